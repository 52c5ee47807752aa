/*
 * Plays 2048 on a 4 x 4 int array. Cell value 0 means empty, any other value is the tile. A swipe
 * on BoardView is turned into a direction and passed to move. move slides and merges each row or
 * column, adds a tile if anything moved and checks for game over. refresh then updates the score,
 * the status line and the board drawing. All state lives in the activity and is read by the inner
 * BoardView when it draws.
 */
package com.game.tpcstld;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * 2048: swipe to slide the tiles of a 4 x 4 board; two equal tiles that meet merge into their sum,
 * which is added to the score. A new tile (2, sometimes 4) comes after every move. The game is over
 * when no move is left.
 */
public class GameActivity2048 extends Activity {

    private static final int SIZE = 4;
    /**
     * COLORS[0] paints empty cells and COLORS[k] paints the tile 2^k. For example, 2 uses index 1
     * and 2048 uses index 11. Tiles above 2048 reuse the last color.
     */
    private static final int[] COLORS = {0xFFCDC1B4, 0xFFEEE4DA, 0xFFEDE0C8, 0xFFF2B179, 0xFFF59563, 0xFFF67C5F,
            0xFFF65E3B, 0xFFEDCF72, 0xFFEDCC61, 0xFFEDC850, 0xFFEDC53F, 0xFFEDC22E};

    private final int[][] board = new int[SIZE][SIZE];
    private final Random random = new Random();
    private int score;
    /**
     * Once set, moves are ignored until onNewGameClick starts a new game.
     */
    private boolean over;
    private TextView scoreText;
    private TextView statusText;
    private View boardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before setContentView inflates the layout, so the inflated views
        // pick it up.
        DictionaryUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_2048);
        scoreText = (TextView) findViewById(R.id.score);
        statusText = (TextView) findViewById(R.id.status);
        boardView = new BoardView(this);
        ((ViewGroup) findViewById(R.id.board)).addView(boardView);
        // The view argument is not read, so null works for starting the first game.
        onNewGameClick(null);
    }

    public void onNewGameClick(View view) {
        for (int[] row : board) {
            Arrays.fill(row, 0);
        }
        score = 0;
        over = false;
        // A new game starts with two tiles on different cells, because the second call only picks
        // from cells that are still empty.
        addTile();
        addTile();
        refresh();
    }

    private void addTile() {
        ArrayList<int[]> empty = new ArrayList<>();
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                if (board[r][c] == 0) {
                    empty.add(new int[]{r, c});
                }
            }
        }
        if (!empty.isEmpty()) {
            int[] cell = empty.get(random.nextInt(empty.size()));
            // nextInt(10) returns 0 in one case out of ten, so about 10% of new tiles are 4 and
            // the rest are 2.
            board[cell[0]][cell[1]] = random.nextInt(10) == 0 ? 4 : 2;
        }
    }

    /** direction: 0 left, 1 right, 2 up, 3 down. */
    private void move(int direction) {
        if (over) {
            return;
        }
        boolean moved = false;
        for (int i = 0; i < SIZE; i++) {
            // Each of the four lines is rebuilt in a scratch array, walking from the edge the
            // tiles slide toward.
            int[] line = new int[SIZE];
            int count = 0;
            for (int j = 0; j < SIZE; j++) {
                int value = board[row(direction, i, j)][col(direction, i, j)];
                if (value == 0) {
                    continue;
                }
                // A merged tile is stored negated, so it can never equal the next positive value
                // and merges only once. Left-swiping [2,2,2,2] gives [-4,-4,0,0], which is
                // [4,4,0,0] with 8 added to the score. [2,2,4,0] gives [4,4,0,0], not [8,0,0,0].
                if (count > 0 && line[count - 1] == value) {
                    line[count - 1] = -2 * value;
                    score += 2 * value;
                } else {
                    line[count++] = value;
                }
            }
            for (int j = 0; j < SIZE; j++) {
                // Math.abs removes the merge marker before the line is written back.
                int value = Math.abs(line[j]);
                // A move counts only if some cell changed. A swipe against a wall where nothing
                // slides adds no tile.
                moved |= board[row(direction, i, j)][col(direction, i, j)] != value;
                board[row(direction, i, j)][col(direction, i, j)] = value;
            }
        }
        if (moved) {
            addTile();
            // Game over is checked after the new tile is placed, because that tile may fill the
            // last free cell.
            over = !canMove();
            refresh();
        }
    }

    private static int row(int direction, int i, int j) {
        // The loops use i as the line and j as the step from the target edge. Left reads
        // board[i][j], right reads board[i][3-j], up reads board[j][i] and down reads
        // board[3-j][i].
        return direction < 2 ? i : direction == 2 ? j : SIZE - 1 - j;
    }

    private static int col(int direction, int i, int j) {
        return direction >= 2 ? i : direction == 0 ? j : SIZE - 1 - j;
    }

    private boolean canMove() {
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                // Comparing each cell only with its right and lower neighbor covers every adjacent
                // pair once.
                if (board[r][c] == 0 || (c + 1 < SIZE && board[r][c] == board[r][c + 1])
                        || (r + 1 < SIZE && board[r][c] == board[r + 1][c])) {
                    return true;
                }
            }
        }
        return false;
    }

    private void refresh() {
        scoreText.setText("Score: " + score);
        int best = 0;
        for (int[] row : board) {
            for (int value : row) {
                best = Math.max(best, value);
            }
        }
        // "Game over" takes precedence. The win message shows while a tile of at least 2048
        // exists, but play goes on.
        statusText.setText(over ? "Game over" : best >= 2048 ? "You made 2048!" : "Swipe to move the tiles");
        boardView.invalidate();
    }

    private final class BoardView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float downX;
        private float downY;

        BoardView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setFakeBoldText(true);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the smaller of the offered width and height on both sides, so the board stays
            // square.
            int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            setMeasuredDimension(size, size);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Each cell is a quarter of the width, and the gap is 1/16 of a cell. For example, a
            // 480 px board gives 120 px cells with 7.5 px gaps.
            float cell = getWidth() / (float) SIZE;
            float gap = cell / 16;
            canvas.drawColor(0xFFBBADA0);
            paint.setTextSize(cell / 3);
            for (int r = 0; r < SIZE; r++) {
                for (int c = 0; c < SIZE; c++) {
                    int value = board[r][c];
                    // For powers of two, the trailing-zero count is the exponent: 8 is 1000 in
                    // binary, so it gets index 3. The index is capped at the last color.
                    int index = value == 0 ? 0 : Math.min(Integer.numberOfTrailingZeros(value), COLORS.length - 1);
                    paint.setColor(COLORS[index]);
                    canvas.drawRoundRect(c * cell + gap, r * cell + gap, (c + 1) * cell - gap, (r + 1) * cell - gap, gap, gap, paint);
                    if (value != 0) {
                        paint.setColor(value <= 4 ? 0xFF776E65 : Color.WHITE);
                        // The text is horizontally centered by the CENTER alignment. Its baseline
                        // sits 0.62 of a cell down, so digits drawn above the baseline look
                        // vertically centered.
                        canvas.drawText(String.valueOf(value), (c + 0.5f) * cell, (r + 0.62f) * cell, paint);
                    }
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // Short drags are ignored. The threshold is 1/12 of the width, for example 40 px
                // on a 480 px board.
                if (Math.max(Math.abs(dx), Math.abs(dy)) > getWidth() / 12f) {
                    // The larger of the two distances picks the axis. A drag of dx -100, dy 30 is
                    // a left swipe (0), and dx 10, dy 90 is a down swipe (3).
                    move(Math.abs(dx) > Math.abs(dy) ? (dx < 0 ? 0 : 1) : (dy < 0 ? 2 : 3));
                }
            }
            // Returning true also for ACTION_DOWN keeps this view receiving the rest of the
            // gesture, including ACTION_UP.
            return true;
        }
    }
}
