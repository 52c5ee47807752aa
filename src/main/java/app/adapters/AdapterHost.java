/*
 * Overview: AdapterHost is a callback interface implemented by the page that owns a
 * ResultsAdapter. It has no state of its own.
 */
package app.adapters;

import model.WordItem2;

/**
 * The page that shows a ResultsAdapter: told on the UI thread when the adapter has (re)loaded its
 * rows, and when a reload drops the selected row.
 */
public interface AdapterHost {

    void onAdapterUpdated(ResultsAdapter adapter);

    void setSelectedItem(WordItem2 item);
}
