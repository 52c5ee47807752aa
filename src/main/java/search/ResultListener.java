package search;

import java.util.List;

/**
 * Receives the words a StateHolder lookup found, on the UI thread.
 */
public interface ResultListener {

    void onResults(List results);
}
