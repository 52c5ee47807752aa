/*
 * Adds the time a word was added to WordItem2; the shorter constructors chain to the full one with
 * time 0, and the word-only one also leaves the meaning null.
 */
package models;

import model.WordItem2;

/**
 * A word row with the time it was added (history, favourites, log). Time 0 means not known.
 */
public class WordPair extends WordItem2 {
    private long time;

    public WordPair(String word, long time, String meaning) {
        super(word, meaning);
        this.time = time;
    }

    public WordPair(String word, String meaning) {
        this(word, 0L, meaning);
    }

    public WordPair(String word) {
        this(word, 0L, null);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
