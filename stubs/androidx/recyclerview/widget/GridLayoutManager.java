// Stand-in for androidx GridLayoutManager (Google Maven is not reachable here): a vertical
// LinearLayoutManager whose lines hold spanCount rows side by side.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(VERTICAL);
        // Spans below one become one; androidx throws IllegalArgumentException.
        mSpanCount = Math.max(1, spanCount);
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    @Override
    int spanCount() {
        return mSpanCount;
    }
}
