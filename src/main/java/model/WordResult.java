/*
 * A plain data holder whose public fields are filled and read by other code; each letter list runs
 * parallel to its count list, the count at index i belonging to the letter at index i.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The first-letter index of the word list: for words and for meanings, the letters in order, the
 * number of entries under each, and the total. Cached between runs, hence Serializable.
 */
public class WordResult implements Serializable {
    /**
     * A fixed serialVersionUID keeps a cached copy readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public int wordCount;
    public int meaningCount;
    public ArrayList wordLetters = new ArrayList();
    public ArrayList wordLetterCounts = new ArrayList();
    public ArrayList meaningLetters = new ArrayList();
    public ArrayList meaningLetterCounts = new ArrayList();
}
