/*
 * Maps a flat item list onto rows of two, keeping each row's current page in pages; setItemCount
 * must run before the list draws, since every row indexes that array. getView hands the row's page
 * and its two item indexes to the subclass's five-argument getView, which draws it.
 */
package paging;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrivo.android.main.activity.DBhandlerActivity;

import cardsource.CardSource;

/**
 * List of card rows over a list of items, two items a row. Each row shows one of three pages: 0 the
 * first item's card, 1 the merged page with both items, 2 the second item's card (-1 = none).
 */
public abstract class PagedAdapter extends BaseAdapter {
    private final CardSource source;
    private int itemCount;
    private int[] pages = new int[0];

    public PagedAdapter(DBhandlerActivity activity, CardSource source) {
        this.source = source;
    }

    public abstract View getView(int page, View convertView, ViewGroup parent, int first, int second);

    /** Sets the number of items; every row starts again on the source's default page. */
    public void setItemCount(int count) {
        itemCount = count;
        // One slot per row, (count + 1) / 2; e.g. 5 items give 3 rows, the last holding item 4
        // alone.
        pages = new int[getCount()];
        java.util.Arrays.fill(pages, source.getDefaultPage());
    }

    /** Turns the row to its next page: merged, first card, second card, merged again. */
    public void flip(int row) {
        int page = pages[row];
        // 1 goes to 0; 0 goes to 2 when the row has a second item, else back to 1; 2 goes to 1. A
        // full row cycles 1, 0, 2, 1 and a single-item row 1, 0, 1.
        pages[row] = page == 1 ? 0 : page == 0 && second(row) != -1 ? 2 : 1;
        notifyDataSetChanged();
    }

    private int second(int row) {
        // E.g. with 5 items row 2 asks for item 5, which is not below 5, so it gets -1.
        return 2 * row + 1 < itemCount ? 2 * row + 1 : -1;
    }

    @Override
    public int getCount() {
        return (itemCount + 1) / 2;
    }

    @Override
    public Object getItem(int row) {
        return row;
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int row) {
        // The merged page (0) and the single cards (1) use different layouts, so views are
        // recycled only within the same type.
        return pages[row] == 1 ? 0 : 1;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        return getView(pages[row], convertView, parent, 2 * row, second(row));
    }
}
