/*
 * One callback for when a loaded list or a solved puzzle is ready.
 */
package listeners;

/**
 * Told when data a screen waits for is ready: a search list has loaded (WordSearchAdapter,
 * SearchTask) or a word-search puzzle has been solved (WordSearchView).
 */
public interface OnDataListener {

    void onDataLoaded();
}
