/*
 * A single callback through which SuggestionTask hands over its refilled results list.
 */
package search;

import java.util.List;

/**
 * Receives the words a SuggestionTask lookup found, on the UI thread.
 */
public interface ResultListener {

    void onResults(List results);
}
