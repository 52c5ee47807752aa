/*
 * Overview: SuggestionAdapter is an ArrayAdapter of suggestion strings. Words are added one by one
 * or replaced as a batch. The filter it hands out lets every word through and only asks the list
 * to redraw.
 */
package app.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions of the main screen's search box. The words are shown as they are given: the box's
 * own filtering is turned off, because the lookups already matched them to the typed text.
 */
public final class SuggestionAdapter extends ArrayAdapter<String> {

    /**
     * This is the same list object handed to ArrayAdapter's constructor, which the filter reports
     * as its results.
     */
    private final List<String> words;

    public SuggestionAdapter(Context context, int layout) {
        this(context, layout, new ArrayList<String>());
    }

    private SuggestionAdapter(Context context, int layout, List<String> words) {
        super(context, layout, words);
        this.words = words;
    }

    public final void addSuggestion(String word) {
        add(word);
    }

    public final void replaceAll(List list) {
        // Notifications are paused so clearing and refilling do not send one change per item.
        setNotifyOnChange(false);
        clear();
        for (Object word : list) {
            // Null entries are skipped, and every other entry is stored as its toString text.
            if (word != null) add(word.toString());
        }
        setNotifyOnChange(true);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The constraint is ignored, so every word passes the filter.
                results.values = words;
                results.count = words.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results are not read; the adapter just redraws its current words.
                notifyDataSetChanged();
            }
        };
    }
}
