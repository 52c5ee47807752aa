package prefs;

/**
 * Marker implemented by the main dictionary screen; nothing in the app calls through it.
 */
public interface ScreenCallbacks {
}
