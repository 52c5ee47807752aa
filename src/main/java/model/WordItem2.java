/*
 * Holds a word, its meaning and a three-state favourite flag; the meaning is protected so
 * subclasses can fill it in later, while the word never changes.
 */
package model;

/**
 * A word and its meaning as listed in the word lists (history, favourites, log, search results).
 * The favourite state starts unknown (-1); the adapters look it up once and store it here.
 */
public class WordItem2 {
    private final String word;
    protected String meaning;
    /**
     * isFavorite() is false while this is -1, so callers that must tell unknown from not-favourite
     * read getFavoriteState().
     */
    private int favoriteState = -1;

    public WordItem2(String word, String meaning) {
        this.word = word;
        this.meaning = meaning;
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }

    /**
     * -1 while not yet looked up, 1 for a favourite, 0 otherwise.
     */
    public int getFavoriteState() {
        return favoriteState;
    }

    public boolean isFavorite() {
        return favoriteState == 1;
    }

    public void setFavorite(boolean favorite) {
        favoriteState = favorite ? 1 : 0;
    }
}
