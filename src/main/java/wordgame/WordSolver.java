/*
 * Depth-first search from every cell through its eight neighbours, extending the text one letter
 * at a time and asking SpellDictionary.lookup at each step. Bit 1 records a word, and without bit
 * 2 the branch stops. One used array marks the current path and is cleared on the way back, and
 * the TreeSet drops words reached by several paths and sorts them.
 */
package wordgame;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeSet;

import model.WordItem2;

/**
 * Finds every dictionary word that can be traced through neighbouring cells of a grid, each cell
 * used at most once per word.
 */
public class WordSolver {

    private final SpellDictionary dictionary;

    public WordSolver(SpellDictionary dictionary) {
        this.dictionary = dictionary;
    }

    public Collection<WordItem2> findWords(GridSize grid) {
        TreeSet<String> found = new TreeSet<>();
        boolean[] used = new boolean[grid.getRowCount() * grid.getColumnCount()];
        for (int row = 0; row < grid.getRowCount(); row++) {
            for (int col = 0; col < grid.getColumnCount(); col++) {
                search(grid, row, col, "", used, found);
            }
        }
        ArrayList<WordItem2> words = new ArrayList<>();
        for (String word : found) {
            // Only the first letter is capitalised, and the second value passed is an empty
            // string.
            words.add(new WordItem2(Character.toUpperCase(word.charAt(0)) + word.substring(1), ""));
        }
        return words;
    }

    private void search(GridSize grid, int row, int col, String prefix, boolean[] used, TreeSet<String> found) {
        int index = row * grid.getColumnCount() + col;
        // The bounds tests come first in the ||, so an index computed off the grid is never read.
        if (row < 0 || col < 0 || row >= grid.getRowCount() || col >= grid.getColumnCount() || used[index]) {
            return;
        }
        String text = prefix + Character.toLowerCase(grid.getLetter(row, col));
        int match = dictionary.lookup(text);
        if ((match & 1) != 0 && text.length() > 1) {
            found.add(text);
        }
        // Pruning: a text that no word starts with, such as "qz", stops the branch here.
        if ((match & 2) == 0) {
            return;
        }
        // The cell stays marked only while this branch runs and is cleared below, so other paths
        // may use it later.
        used[index] = true;
        for (int dr = -1; dr <= 1; dr++) {
            for (int dc = -1; dc <= 1; dc++) {
                if (dr != 0 || dc != 0) {
                    search(grid, row + dr, col + dc, text, used, found);
                }
            }
        }
        used[index] = false;
    }
}
