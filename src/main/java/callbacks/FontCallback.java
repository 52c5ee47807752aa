package callbacks;

/**
 * Outcome of an optional download: a feature module, the grammar or the database asset pack.
 * One interface for the names the code used for it (listeners.FontCallback, callbacks.FeatureCallback).
 */
public interface FontCallback {

    /** The download or install finished; the feature or data can be used. */
    void onComplete();

    /** The download or install failed, or the user declined it. */
    void onError(Exception e);
}
