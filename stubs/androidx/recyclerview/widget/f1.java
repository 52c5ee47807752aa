// Stand-in for androidx RecyclerView.ViewHolder under its obfuscated name (Google Maven is not
// reachable here): field c is the row view (itemView), c() its adapter position.
package androidx.recyclerview.widget;

import android.view.View;

public class f1 extends RecyclerView.ViewHolder {

    public final View c;

    public f1(View itemView) {
        super(itemView);
        this.c = itemView;
    }

    /** Obfuscated getAdapterPosition: the position last bound, or NO_POSITION. */
    public final int c() {
        return mPosition;
    }
}
