/*
 * Keeps one shared, synchronized history of at most 50 words with a cursor into it. add() appends
 * after the cursor and first cuts off any words ahead of it, as a browser history does. previous()
 * and next() only move the cursor and set the moved flag, which isEnabled() reports until reset()
 * clears it.
 */
package com.solrivo.android.main.utility;

import android.view.View;

import java.util.ArrayList;

/**
 * Process-wide history of looked-up words with a cursor, behind the back and forward buttons of
 * the result card, the home screen and the floating look-up window.
 * previous()/next() move the cursor and mark a move; the screen then shows getWord() if
 * isEnabled() and calls reset(). Looking the shown word up again does not change the history.
 */
public final class ClipboardHelper {

    /**
     * Cap on the history length; an add that goes past it drops the oldest word.
     */
    private static final int MAX_WORDS = 50;

    private static ClipboardHelper instance;

    private final ArrayList<String> words = new ArrayList<>();
    /**
     * -1 means the history is empty; otherwise this is an index into words.
     */
    private int position = -1;
    private boolean moved;
    private String pendingWord;

    private ClipboardHelper() {
    }

    public static synchronized ClipboardHelper getInstance() {
        if (instance == null) {
            instance = new ClipboardHelper();
        }
        return instance;
    }

    /**
     * Records a looked-up word after the cursor, dropping the words that were ahead of it. The
     * word under the cursor is not recorded again.
     */
    public synchronized void add(String word) {
        if (word == null || word.trim().length() == 0) {
            return;
        }
        // Compared case-insensitively, so looking up "Run" while "run" is shown leaves the history
        // as it is.
        if (position >= 0 && word.equalsIgnoreCase(words.get(position))) {
            return;
        }
        // Example: words [a, b, c] with the cursor on a after two back steps; adding d removes c
        // and b, giving [a, d].
        while (words.size() > position + 1) {
            words.remove(words.size() - 1);
        }
        words.add(word);
        // Removing index 0 shifts the rest down by one, and the next line puts the cursor on the
        // new last word, so it stays in range.
        if (words.size() > MAX_WORDS) {
            words.remove(0);
        }
        position = words.size() - 1;
    }

    /** One word back, if there is one. */
    public synchronized void previous() {
        if (position > 0) {
            position--;
            moved = true;
        }
    }

    /** One word forward, if there is one. */
    public synchronized void next() {
        if (position < words.size() - 1) {
            position++;
            moved = true;
        }
    }

    /** True after previous() or next() moved the cursor, until reset(). */
    public synchronized boolean isEnabled() {
        return moved;
    }

    /** The word under the cursor, or null with an empty history. */
    public synchronized String getWord() {
        return position >= 0 ? words.get(position) : null;
    }

    public synchronized void reset() {
        moved = false;
    }

    /** Puts the cursor back on the newest word (a newly opened look-up window starts there). */
    public synchronized void load() {
        position = words.size() - 1;
        moved = false;
    }

    public synchronized boolean hasPendingWord() {
        return pendingWord != null;
    }

    public synchronized String getPendingWord() {
        return pendingWord;
    }

    public synchronized void clearPendingWord() {
        pendingWord = null;
    }

    /** Dims the back / forward button when there is no word in that direction. */
    public synchronized void applyNavTint(View back, View forward) {
        // With an empty history (position -1) both buttons are dimmed, since -1 > 0 and -1 < -1
        // are both false.
        back.setAlpha(position > 0 ? 1f : 0.3f);
        forward.setAlpha(position < words.size() - 1 ? 1f : 0.3f);
    }
}
