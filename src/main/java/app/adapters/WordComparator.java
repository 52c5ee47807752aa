/*
 * Orders WordItem2 objects by their word for the sort options: mode 0 sorts A to Z ignoring case,
 * 1 sorts Z to A, 2 puts the shortest first and any other mode the longest first.
 */
package app.adapters;

import java.util.Comparator;

import model.WordItem2;

public final class WordComparator implements Comparator {
    public final int mode;

    public WordComparator(int mode) {
        this.mode = mode;
    }

    public final int compareWords(WordItem2 wordItem1, WordItem2 wordItem2) {
        switch (mode) {
            case 0:
                return wordItem1.getWord().compareToIgnoreCase(wordItem2.getWord());
            case 1:
                return wordItem2.getWord().compareToIgnoreCase(wordItem1.getWord());
            case 2:
                // Length difference: "cat" against "horse" gives 3 - 5 = -2, so cat comes first.
                return wordItem1.getWord().length() - wordItem2.getWord().length();
            default:
                return wordItem2.getWord().length() - wordItem1.getWord().length();
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {

        // Every branch makes the same call and the mode switch inside compareWords decides the
        // order; an argument that is not a WordItem2 throws ClassCastException.
        switch (this.mode) {
            case 0:
                return compareWords((WordItem2) obj, (WordItem2) obj2);
            case 1:
                return compareWords((WordItem2) obj, (WordItem2) obj2);
            case 2:
                return compareWords((WordItem2) obj, (WordItem2) obj2);
            default:
                return compareWords((WordItem2) obj, (WordItem2) obj2);
        }
    }
}
