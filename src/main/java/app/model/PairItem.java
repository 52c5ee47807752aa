/*
 * Immutable pair: the constructor fixes both strings, which may be null, and the getters return
 * them unchanged.
 */
package app.model;

/**
 * The last searched word and its description, as stored in the preferences.
 */
public class PairItem {
    private final String word;
    private final String description;

    public PairItem(String word, String description) {
        this.word = word;
        this.description = description;
    }

    public String getWord() {
        return word;
    }

    public String getDescription() {
        return description;
    }
}
