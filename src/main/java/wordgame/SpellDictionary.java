/*
 * Holds the words in an array and answers word and prefix queries by binary search, so the array
 * must be in String's natural order, as the TreeSet writer produces it.
 */
package wordgame;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * The word list of the word-matching game, read from the game data file that EnvironmentSetup
 * writes (a count, then the lower-case words in sorted order).
 */
public class SpellDictionary {

    private final String[] words;

    private SpellDictionary(String[] words) {
        this.words = words;
    }

    public static SpellDictionary read(DataInputStream in) throws IOException {
        try {
            String[] words = new String[in.readInt()];
            for (int i = 0; i < words.length; i++) {
                words[i] = in.readUTF();
            }
            return new SpellDictionary(words);
        } finally {
            // The stream is closed even when reading fails part-way.
            in.close();
        }
    }

    /**
     * Bit 1: the text is a word; bit 2: a longer word starts with it.
     */
    public int lookup(String text) {
        int index = Arrays.binarySearch(words, text);
        int result = 0;
        if (index >= 0) {
            result = 1;
            index++;
        } else {
            index = -index - 1;
        }
        // Only the next word needs checking, because words starting with text sort right after it.
        // With [ca, cat, dog], "ca" gives 1 | 2 = 3 and "cb" gives 0.
        if (index < words.length && words[index].startsWith(text)) {
            result |= 2;
        }
        return result;
    }
}
