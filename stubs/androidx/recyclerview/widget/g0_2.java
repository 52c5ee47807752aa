// Stand-in for androidx RecyclerView.Adapter under its obfuscated name (Google Maven is not reachable
// here). The code's adapters override the obfuscated members (f count, g view type, q bind, r bind
// with payloads, s create) and call both obfuscated (h, i, j, k, l, m, n, p) and real notify names;
// this class bridges them to the real RecyclerView.Adapter members the RecyclerView calls.
package androidx.recyclerview.widget;

import android.view.ViewGroup;

import java.util.List;

public abstract class g0_2 extends RecyclerView.Adapter<f1> {

    /** getItemCount; an adapter overrides either this or getItemCount. */
    public int f() {
        return getItemCount();
    }

    @Override
    public int getItemCount() {
        return f();
    }

    /** getItemViewType. */
    public int g(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return g(position);
    }

    /** onBindViewHolder. */
    public abstract void q(f1 holder, int position);

    /** onBindViewHolder with payloads; an empty list means a full bind. */
    public void r(f1 holder, int position, List payloads) {
        onBindViewHolder(holder, position);
    }

    /** onCreateViewHolder. */
    public abstract f1 s(RecyclerView parent, int viewType);

    @Override
    public f1 onCreateViewHolder(ViewGroup parent, int viewType) {
        return s((RecyclerView) parent, viewType);
    }

    @Override
    protected void onBindViewHolder(f1 holder, int position) {
        q(holder, position);
    }

    @Override
    public void onBindViewHolder(f1 holder, int position, List<Object> payloads) {
        r(holder, position, payloads);
    }

    /** notifyDataSetChanged. */
    public final void h() {
        notifyDataSetChanged();
    }

    /** notifyItemChanged. */
    public final void i(int position) {
        notifyItemChanged(position);
    }

    /** notifyItemChanged with a payload. */
    public final void j(int position, Object payload) {
        notifyItemChanged(position, payload);
    }

    /** notifyItemInserted. */
    public final void k(int position) {
        notifyItemInserted(position);
    }

    /** notifyItemMoved. */
    public final void l(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }

    /** notifyItemRangeChanged. */
    public final void m(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    /** notifyItemRangeInserted. */
    public final void n(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /** notifyItemRemoved. */
    public final void p(int position) {
        notifyItemRemoved(position);
    }
}
