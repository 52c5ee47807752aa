/*
 * Builds the puzzle once in the constructor: words are taken from the list in order and placed at
 * random cells and directions, then the empty cells get random letters. A one-second Handler loop
 * in run() counts seconds while running is true, and release() and resume() stop and restart it.
 * Touch events build a selection line whose cells checkSelection() reads back. A match stores the
 * line for onDraw, and on the last word the timer stops before the listener is called.
 */
package wordgame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bddroid.android.hausa.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

import listeners.OnDataListener;
import prefs.PrefsHelper;

/**
 * The word-search board: the chosen number of words ("b17") hidden in a square of letters in the
 * directions the difficulty ("b16") allows. A straight drag over a hidden word marks it found. The
 * info view shows the progress and the time, and with help on ("b18") the words still to find.
 * The listener hears when every word is found; getDuration() is the time taken in seconds.
 */
public class WordSearchView extends View implements Runnable {

    private static final int SIZE = 10;
    /**
     * Steps as {row, col}: right, down, down-right, up-right, then their reverses. A difficulty
     * allows only a prefix of this array.
     */
    private static final int[][] DIRECTIONS = {{0, 1}, {1, 0}, {1, 1}, {-1, 1}, {0, -1}, {-1, 0}, {-1, -1}, {1, -1}};
    /**
     * How many leading DIRECTIONS each difficulty may use: index 0 allows left-to-right only,
     * index 5 all eight.
     */
    private static final int[] DIRECTION_COUNTS = {1, 2, 3, 4, 6, 8};

    private final OnDataListener listener;
    private final TextView infoView;
    private final Handler handler;
    private final boolean help;
    /**
     * The zero char marks an empty cell while words are being placed.
     */
    private final char[][] letters = new char[SIZE][SIZE];
    private final ArrayList<String> words = new ArrayList<>();
    /**
     * Each entry is {startRow, startCol, endRow, endCol}, the same layout as selection.
     */
    private final ArrayList<int[]> foundLines = new ArrayList<>();
    private final ArrayList<String> foundWords = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int seconds;
    private boolean running;
    private int[] selection;

    public WordSearchView(Context context, OnDataListener listener, Vector wordList, TextView infoView, Handler handler) {
        super(context);
        this.listener = listener;
        this.infoView = infoView;
        this.handler = handler;
        help = PrefsHelper.getInt(context, 0, "b18") == 1;
        String[] counts = getResources().getStringArray(R.array.combination);
        // The stored choice is clamped to the last entry of the array, and that entry's text is
        // trimmed and parsed as the word count.
        int count = Integer.parseInt(counts[Math.min(PrefsHelper.getInt(context, 0, "b17"), counts.length - 1)].trim());
        int directions = DIRECTION_COUNTS[Math.min(PrefsHelper.getInt(context, 5, "b16"), DIRECTION_COUNTS.length - 1)];
        Random random = new Random();
        // Words over 10 letters, or with no room after 100 tries, are skipped, so fewer than count
        // words may be hidden.
        for (int i = 0; i < wordList.size() && words.size() < count; i++) {
            String word = ((String) wordList.get(i)).toUpperCase();
            if (word.length() <= SIZE && place(word, directions, random)) {
                words.add(word);
            }
        }
        for (int row = 0; row < SIZE; row++) {
            for (int col = 0; col < SIZE; col++) {
                if (letters[row][col] == 0) {
                    letters[row][col] = (char) ('A' + random.nextInt(26));
                }
            }
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(infoView.getCurrentTextColor());
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        updateInfo();
        resume();
    }

    private boolean place(String word, int directions, Random random) {
        for (int attempt = 0; attempt < 100; attempt++) {
            int[] d = DIRECTIONS[random.nextInt(directions)];
            int row = random.nextInt(SIZE);
            int col = random.nextInt(SIZE);
            // End cell of the word: "HELLO" placed rightwards from (2, 7) ends at column 11, off
            // the grid, so the attempt is dropped.
            int endRow = row + d[0] * (word.length() - 1);
            int endCol = col + d[1] * (word.length() - 1);
            if (endRow < 0 || endRow >= SIZE || endCol < 0 || endCol >= SIZE) {
                continue;
            }
            boolean fits = true;
            for (int i = 0; i < word.length() && fits; i++) {
                char c = letters[row + d[0] * i][col + d[1] * i];
                // A cell already holding the same letter may be shared, which lets words cross.
                fits = c == 0 || c == word.charAt(i);
            }
            if (fits) {
                // Letters are written only after the whole path fits, so a failed attempt leaves
                // the grid unchanged.
                for (int i = 0; i < word.length(); i++) {
                    letters[row + d[0] * i][col + d[1] * i] = word.charAt(i);
                }
                return true;
            }
        }
        return false;
    }

    public int getDuration() {
        return seconds;
    }

    public void release() {
        // Without this the posted runnable keeps re-posting itself every second.
        running = false;
        handler.removeCallbacks(this);
    }

    public void resume() {
        // The running flag prevents a second chain of posts that would tick twice a second. A
        // finished game is never restarted.
        if (!running && foundWords.size() < words.size()) {
            running = true;
            handler.postDelayed(this, 1000);
        }
    }

    @Override
    public void run() {
        if (running) {
            seconds++;
            updateInfo();
            handler.postDelayed(this, 1000);
        }
    }

    private void updateInfo() {
        StringBuilder text = new StringBuilder("Found " + foundWords.size() + "/" + words.size() + "   "
                + PrefsHelper.formatScore(seconds, true));
        if (help) {
            ArrayList<String> left = new ArrayList<>(words);
            left.removeAll(foundWords);
            text.append('\n').append(TextUtils.join(", ", left));
        }
        infoView.setText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) SIZE;
        linePaint.setStrokeWidth(cell * 0.8f);
        linePaint.setColor(getResources().getColor(R.color.gestureColor));
        for (int[] line : foundLines) {
            drawLine(canvas, line, cell);
        }
        if (selection != null) {
            linePaint.setColor(getResources().getColor(R.color.alreadyColor));
            // Alpha is set after setColor because setColor replaces the whole ARGB value, alpha
            // included.
            linePaint.setAlpha(120);
            drawLine(canvas, selection, cell);
        }
        textPaint.setTextSize(cell * 0.6f);
        for (int row = 0; row < SIZE; row++) {
            for (int col = 0; col < SIZE; col++) {
                // Centre alignment puts x in the middle of the cell; the baseline at 0.72 of the
                // cell lowers the letters towards the middle of their row.
                canvas.drawText(String.valueOf(letters[row][col]), (col + 0.5f) * cell, (row + 0.72f) * cell, textPaint);
            }
        }
    }

    private void drawLine(Canvas canvas, int[] line, float cell) {
        // Indices 1 and 3 are columns and give x; indices 0 and 2 are rows and give y.
        canvas.drawLine((line[1] + 0.5f) * cell, (line[0] + 0.5f) * cell, (line[3] + 0.5f) * cell, (line[2] + 0.5f) * cell, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!running) {
            // Once stopped, by release() or a finished game, touches are ignored and not consumed.
            return false;
        }
        float cell = getWidth() / (float) SIZE;
        // Clamping maps a drag beyond the edges to the nearest border cell.
        int row = Math.max(0, Math.min(SIZE - 1, (int) (event.getY() / cell)));
        int col = Math.max(0, Math.min(SIZE - 1, (int) (event.getX() / cell)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new array on each press matters, because checkSelection may keep this one in
                // foundLines.
                selection = new int[]{row, col, row, col};
                break;
            case MotionEvent.ACTION_MOVE:
                if (selection != null) {
                    selection[2] = row;
                    selection[3] = col;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (selection != null) {
                    selection[2] = row;
                    selection[3] = col;
                    checkSelection(selection);
                }
                selection = null;
                break;
            default:
                selection = null;
        }
        invalidate();
        return true;
    }

    private void checkSelection(int[] line) {
        int rows = line[2] - line[0];
        int cols = line[3] - line[1];
        // Only straight lines pass: horizontal, vertical or at 45 degrees. A drag from (0, 0) to
        // (2, 3) is rejected, and a single cell passes with length 1.
        if (rows != 0 && cols != 0 && Math.abs(rows) != Math.abs(cols)) {
            return;
        }
        int length = Math.max(Math.abs(rows), Math.abs(cols)) + 1;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // signum gives the step: from (5, 5) to (2, 2) each step is -1, -1, and four letters
            // are read.
            text.append(letters[line[0] + Integer.signum(rows) * i][line[1] + Integer.signum(cols) * i]);
        }
        String forward = text.toString();
        // reverse() changes the builder, so the forward text is taken first.
        String backward = text.reverse().toString();
        for (String word : words) {
            // Either reading direction counts, so a word can be dragged from either end, and a
            // word already found is never counted twice.
            if (!foundWords.contains(word) && (word.equals(forward) || word.equals(backward))) {
                foundWords.add(word);
                foundLines.add(line);
                updateInfo();
                if (foundWords.size() == words.size()) {
                    // The timer stops before the listener runs, so getDuration() is final when the
                    // listener hears.
                    release();
                    listener.onDataLoaded();
                }
                return;
            }
        }
    }
}
