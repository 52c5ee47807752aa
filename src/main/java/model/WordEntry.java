/*
 * Adds a fixed derived meaning to a WordItem2; word and plain meaning go to the base class, which
 * also keeps the favourite state.
 */
package model;

/**
 * A word row that also carries the meaning derived from related words.
 */
public class WordEntry extends WordItem2 {
    private final String derivedMeaning;

    public WordEntry(String word, String meaning, String derivedMeaning) {
        super(word, meaning);
        this.derivedMeaning = derivedMeaning;
    }

    public String getDerivedMeaning() {
        return derivedMeaning;
    }
}
