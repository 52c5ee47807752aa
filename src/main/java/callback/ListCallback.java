/*
 * Callbacks from the home result list to its screen, in the order a look-up runs.
 */
package callback;

/**
 * The home result list reports to its screen: a look-up starts, a word is not found (its key), or
 * a word was shown and stored in the history.
 */
public interface ListCallback {

    void onStart();

    void onError(String key);

    void refresh();
}
