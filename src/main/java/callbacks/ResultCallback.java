/*
 * Tells the listener that a page of word-list rows has loaded.
 */
package callbacks;

/**
 * Told when a category word list (WordCursorAdapter) has loaded a page of rows.
 */
public interface ResultCallback {

    void onLoaded();
}
