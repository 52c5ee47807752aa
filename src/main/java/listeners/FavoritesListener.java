/*
 * Callback run after a bulk favourites change finishes.
 */
package listeners;

/**
 * Result of a bulk change of the favourites (add all / remove all words of a list): args[0] is the
 * list of the words that changed.
 */
public interface FavoritesListener {

    void onFavoritesChanged(Object... args);
}
