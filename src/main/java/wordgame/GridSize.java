/*
 * The letters live in one row-major char array of rows x cols; until generate() runs, every cell
 * holds the zero char.
 */
package wordgame;

import java.util.Random;

/**
 * A rows x cols grid of upper-case letters. generate() fills it at random, weighted by how often
 * letters occur in English words; toString() gives the letters row by row.
 */
public class GridSize {

    /**
     * Each letter's chance is its share of this pool: E appears 8 times in 74 characters, Z once.
     */
    private static final String LETTERS = "EEEEEEEEAAAAAAIIIIIOOOOONNNNNRRRRRTTTTTSSSSLLLLUUUDDDGGBBCCMMPPFHHVWYKJXQZ";
    private static final Random RANDOM = new Random();

    private final int rows;
    private final int cols;
    private final char[] letters;

    public GridSize(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        letters = new char[rows * cols];
    }

    public void generate() {
        for (int i = 0; i < letters.length; i++) {
            letters[i] = LETTERS.charAt(RANDOM.nextInt(LETTERS.length()));
        }
    }

    public int getRowCount() {
        return rows;
    }

    public int getColumnCount() {
        return cols;
    }

    public char getLetter(int row, int col) {
        // Row-major index: with 4 columns, (2, 1) is 2 x 4 + 1 = 9. There is no bounds check
        // beyond the array's own.
        return letters[row * cols + col];
    }

    @Override
    public String toString() {
        return new String(letters);
    }
}
