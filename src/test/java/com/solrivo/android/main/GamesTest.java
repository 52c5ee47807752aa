/*
 * Plays each game screen under Robolectric by sending real touch events, drags and speech
 * recognizer callbacks, then checks scores, toasts and the rows written to the installed
 * WordDatabase. Every game is started through start or startMatching, which record its controller
 * so that leaveGames can tear it down after the test and stop its timers. Word-matching moves are
 * computed rather than scripted: wordPath reads the game dictionary, asks WordSolver for a word on
 * the current grid and path finds adjacent tiles spelling it, which drag then feeds to the screen.
 * Database state is set up or read with raw SQL through count and db.insert.
 */
package com.solrivo.android.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.game.tpcstld.GameActivity2048;
import com.solrivo.android.main.activity.ActivityProntest;
import com.solrivo.android.main.activity.ActivitySpellingTest;
import com.solrivo.android.main.activity.ActivityWordMatching;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.ScoreActivity;
import com.solrivo.android.main.activity.WordSearchActivity;
import com.solrivo.android.main.game.CellGridLayout;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.wordsearch.PlayerNameInputActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import database.WordDatabase;
import prefs.PrefsHelper;
import wordgame.GridSize;
import wordgame.SpellDictionary;
import wordgame.WordSolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class GamesTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Matches both visible text and content descriptions, so toolbar icons can be found by a
     * description such as "Finish game"; returns the first match or null.
     */
    private static View find(View root, CharSequence textOrDescription) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, textOrDescription, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    private static int count(WordDatabase db, String sql, String... args) {
        // The query must return a single number, such as a count(*); args fill its ? placeholders
        // in order.
        return (int) DatabaseUtils.longForQuery(db.getDatabase(), sql, args);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Coordinates are local to v, because the event goes straight to v's dispatchTouchEvent
        // rather than through the window.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Games started by a test; destroyed after it so that their round timers stop, as leaving the screen does. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void leaveGames() {
        // Pause, stop and destroy in this order follow the lifecycle a screen goes through when
        // the user leaves it.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent(TestSupport.context(), cls) : intent).setup();
        started.add(c);
        return c.get();
    }

    private static ActivityController<ActivityWordMatching> startMatching(Intent intent) throws Exception {
        ActivityController<ActivityWordMatching> c = Robolectric.buildActivity(ActivityWordMatching.class,
                intent == null ? new Intent(TestSupport.context(), ActivityWordMatching.class) : intent).setup();
        started.add(c);
        // Focus is given by hand, then the test waits until the grid has its letters and the score
        // counter has text; wordPath reads the letter grid, so it must not be null when play
        // begins.
        c.get().onWindowFocusChanged(true);
        CellGridLayout grid = c.get().findViewById(R.id.grid);
        TestSupport.waitFor(() -> grid.getLetterGrid() != null && text(c.get(), R.id.score_devide_rest).length() > 0);
        return c;
    }

    /**
     * Depth-first search for tiles spelling word, each a neighbour of the previous one and used
     * once; returns row-major indexes or null. Neighbours differ by at most one in both row and
     * column: with 4 columns, from index 5 (row 1, col 1) index 10 (row 2, col 2) gives max(1, 1)
     * = 1 and passes, while index 7 (row 1, col 3) gives 2 and is skipped. For the first letter
     * last equals i, so any cell may start. Letters are compared in upper case.
     */
    private static List<Integer> path(GridSize g, String word, List<Integer> cells) {
        if (cells.size() == word.length()) {
            return cells;
        }
        int n = g.getColumnCount();
        for (int i = 0; i < n * g.getRowCount(); i++) {
            int last = cells.isEmpty() ? i : cells.get(cells.size() - 1);
            if (cells.contains(i) || Math.max(Math.abs(last / n - i / n), Math.abs(last % n - i % n)) > 1
                    || g.getLetter(i / n, i % n) != Character.toUpperCase(word.charAt(cells.size()))) {
                continue;
            }
            List<Integer> next = new ArrayList<>(cells);
            next.add(i);
            List<Integer> found = path(g, word, next);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drags a finger through the tiles (row-major indexes) and lifts it, as on the screen. */
    private static void drag(ActivityWordMatching a, List<Integer> cells) {
        CellGridLayout grid = a.findViewById(R.id.grid);
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        // The loop runs one step past the last tile: step 0 sends DOWN, middle steps MOVE, and the
        // final step repeats the last tile with UP. For tiles [4, 5] that is DOWN on 4, MOVE on 5,
        // UP on 5.
        for (int k = 0; k <= cells.size(); k++) {
            View tile = grid.getChildAt(cells.get(Math.min(k, cells.size() - 1)));
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == cells.size() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            long t = SystemClock.uptimeMillis();
            // Tile centres are in the grid's coordinates, so the grid's window position is added
            // before dispatching through the activity.
            a.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + (tile.getLeft() + tile.getRight()) / 2f,
                    at[1] + (tile.getTop() + tile.getBottom()) / 2f, 0));
        }
    }

    private static List<Integer> wordPath(ActivityWordMatching a) throws Exception {
        GridSize grid = ((CellGridLayout) a.findViewById(R.id.grid)).getLetterGrid();
        SpellDictionary dictionary = SpellDictionary.read(new DataInputStream(new FileInputStream(AppConstants.getGameDataPath(a))));
        // Takes whichever word the solver reports first; the test needs only some valid word on
        // this board.
        String word = new WordSolver(dictionary).findWords(grid).iterator().next().getWord();
        return path(grid, word, new ArrayList<>());
    }

    /** Plays a word, then ends the game with the toolbar's finish button. */
    private static int playAndFinish(ActivityWordMatching a) throws Exception {
        drag(a, wordPath(a));
        // The score is read while the progress counter still shows this game's points.
        int score = Integer.parseInt(text(a, R.id.progress));
        find(a.getWindow().getDecorView(), "Finish game").performClick();
        TestSupport.idle();
        return score;
    }

    @Test
    public void drawerRowsStartTheGames() throws Exception {
        DictionaryActivity main = TestSupport.startMain(null);
        View drawer = main.findViewById(R.id.all_item);
        Object[][] rows = {{"onGameClick", ActivityWordMatching.class}, {"onWordSearchGame", WordSearchActivity.class},
                {"onGame2048Click", GameActivity2048.class}, {"onSpellingGameClick", ActivitySpellingTest.class},
                {"onGameProntestClick", ActivityProntest.class}};
        for (Object[] row : rows) {
            // Up to 40 steps of 100 pixels downward until the row's tag is laid out; the list
            // never scrolls back up between rows.
            for (int i = 0; drawer.findViewWithTag(row[0]) == null && i < 40; i++) {
                drawer.scrollBy(0, 100);
            }
            drawer.findViewWithTag(row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void wordMatchingScoresAWordAndStoresTheResult() throws Exception {
        WordDatabase db = TestSupport.installDatabase();
        ActivityWordMatching a = startMatching(null).get();
        // Waiting for the clock to leave 05:00 ensures the round is running before the drag.
        TestSupport.waitFor(() -> !text(a, R.id.remaining_time).equals("05:00"));
        drag(a, wordPath(a));
        TestSupport.png(a, "games-matching");
        // A counter starting with "01/" means exactly one word was accepted.
        assertTrue(text(a, R.id.score_devide_rest).startsWith("01/"));
        int score = Integer.parseInt(text(a, R.id.progress));
        assertTrue(score > 0);

        find(a.getWindow().getDecorView(), "Finish game").performClick();
        TestSupport.waitFor(() -> a.findViewById(R.id.draggable_view).getVisibility() == View.VISIBLE);
        assertEquals("" + score, text(a, R.id.score));
        assertEquals(View.VISIBLE, a.findViewById(R.id.congrats).getVisibility());
        TextView name = a.findViewById(R.id.user_name);
        name.setText("Ada");
        // The name is stored under "k52" when the keyboard's done action fires, with no button
        // pressed.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Ada", PrefsHelper.getString(a, "k52", null));
        TestSupport.png(a, "games-matching-result");

        find(a.findViewById(R.id.draggable_view), "HIGH SCORES").performClick();
        // The newest wrd_matching row, joined to its user, must hold this game's score and name,
        // and the high-score screen must be opened with that row's id as "highlighted".
        try (Cursor c = db.rawQuery("select wrd_matching._id, score, name from wrd_matching join usertbl on usertbl._id = user_id order by wrd_matching._id desc")) {
            c.moveToFirst();
            assertEquals(score, c.getInt(1));
            assertEquals("Ada", c.getString(2));
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(c.getLong(0), next.getLongExtra("highlighted", -1));
            ScoreActivity scores = start(ScoreActivity.class, next);
            TestSupport.idle();
            TestSupport.png(scores, "games-scores");
            assertNotNull(find(scores.findViewById(R.id.score_list), "Ada"));
        }
    }

    @Test
    public void wordMatchingLevelDialogRestartsWithA4x4Grid() throws Exception {
        TestSupport.installDatabase();
        ActivityController<ActivityWordMatching> c = startMatching(null);
        ActivityWordMatching a = c.get();
        find(a.getWindow().getDecorView(), "Game level").performClick();
        TestSupport.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing list item 1 and confirming stores 1 in "k64" and restarts the screen, which the
        // next game shows as a grid of four rows.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(1, PrefsHelper.getInt(a, 0, "k64"));
        assertTrue(a.isFinishing());
        // The old screen is paused before the restarted one is built, as when one activity
        // replaces another.
        c.pause();
        ActivityWordMatching next = startMatching(shadowOf(a).getNextStartedActivity()).get();
        TestSupport.idle();
        TestSupport.png(next, "games-matching-4x4");
        assertEquals(4, ((CellGridLayout) next.findViewById(R.id.grid)).getLetterGrid().getRowCount());
    }

    @Test
    public void wordMatchingHistoryRowActions() throws Exception {
        WordDatabase db = TestSupport.installDatabase();
        ActivityWordMatching a = startMatching(null).get();
        playAndFinish(a);
        View list = a.findViewById(R.id.rv_bottom_view);
        String word = ((TextView) list.findViewById(R.id.word)).getText().toString();
        // The favourites live in wn_lwp_new; the count for the played word goes to 1 after adding
        // and back to 0 after removing.
        String inFavorites = "select count(*) from wn_lwp_new where word = ?";

        list.findViewById(R.id.add_favorite).performClick();
        TestSupport.waitFor(() -> count(db, inFavorites, word) == 1);
        assertEquals("\"" + word + "\" added to favorite", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.remove_favorite).performClick();
        TestSupport.waitFor(() -> count(db, inFavorites, word) == 0);

        ((View) list.findViewById(R.id.word).getParent().getParent().getParent()).performClick();
        // The row click just above goes to the container three parents up from the word view; it
        // must open details carrying the word as EXTRA_TEXT.
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(word, details.getStringExtra(Intent.EXTRA_TEXT));

        // The divider fills the gap above the second row, not the row's own top line.
        RecyclerView history = (RecyclerView) list;
        Bitmap drawn = Bitmap.createBitmap(history.getWidth(), history.getHeight(), Bitmap.Config.ARGB_8888);
        history.draw(new Canvas(drawn));
        // Reads the pixel one above the second row's top, halfway across the list; any alpha above
        // zero means something was drawn in that gap.
        assertTrue(Color.alpha(drawn.getPixel(history.getWidth() / 2, history.getChildAt(1).getTop() - 1)) > 0);

        int rows = ((ViewGroup) list).getChildCount();
        list.findViewById(R.id.delete).performClick();
        TestSupport.idle();
        assertEquals(rows - 1, ((ViewGroup) list).getChildCount());
    }

    @Test
    public void wordMatchingRules() throws Exception {
        WordDatabase db = TestSupport.installDatabase();
        ActivityWordMatching a = startMatching(null).get();
        // A two-letter path that is no word costs one point per started minute left.
        GridSize grid = ((CellGridLayout) a.findViewById(R.id.grid)).getLetterGrid();
        SpellDictionary dictionary = SpellDictionary.read(new DataInputStream(new FileInputStream(AppConstants.getGameDataPath(a))));
        // The lowest bit of lookup marks a complete word; the loop stops at the first column whose
        // top two letters, read downward, lack it.
        int from = 0;
        while ((dictionary.lookup(("" + grid.getLetter(0, from) + grid.getLetter(1, from)).toLowerCase()) & 1) == 1) {
            from++;
        }
        // With three columns, from + 3 is the tile right below from, the same pair checked above.
        // Just under five minutes are left, so five started minutes cost five points and the
        // counter reads -005.
        drag(a, Arrays.asList(from, from + 3));
        assertEquals("-005", text(a, R.id.progress));
        // A result without points is never stored.
        int rows = count(db, "select count(*) from wrd_matching");
        find(a.getWindow().getDecorView(), "Finish game").performClick();
        TestSupport.idle();
        assertEquals(View.GONE, a.findViewById(R.id.congrats).getVisibility());
        find(a.findViewById(R.id.draggable_view), "NEW GAME").performClick();
        assertEquals(rows, count(db, "select count(*) from wrd_matching"));

        // With more than 50 scores a better one replaces the lowest; the next new game stores it once.
        for (int i = 0; i <= 50; i++) {
            // Across the 51 passes this inserts one row scoring 1 and fifty scoring 1000 for user
            // 1, so the table holds more than 50 scores with exactly one lowest row for the new
            // score to replace.
            ContentValues row = new ContentValues();
            row.put("score", i == 0 ? 1 : 1000);
            row.put("user_id", 1);
            db.insert("wrd_matching", row);
        }
        rows = count(db, "select count(*) from wrd_matching");
        int score = playAndFinish(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.congrats).getVisibility());
        find(a.findViewById(R.id.draggable_view), "NEW GAME").performClick();
        // An unchanged row count, the score-1 row gone and one row with the new score together
        // show a replacement, not an addition.
        assertEquals(rows, count(db, "select count(*) from wrd_matching"));
        assertEquals(0, count(db, "select count(*) from wrd_matching where score = 1"));
        assertEquals(1, count(db, "select count(*) from wrd_matching where score = ?", "" + score));

        // A game left unfinished after a stored one is not stored.
        drag(a, wordPath(a));
        // Starting a new game mid-round leaves the count as it was after the stored game.
        find(a.getWindow().getDecorView(), "New game").performClick();
        assertEquals(rows, count(db, "select count(*) from wrd_matching"));
    }

    /**
     * The four answer buttons of the spelling test, searched for the option that matches the shown
     * meaning.
     */
    private static final int[] SPELLINGS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};

    private static WordSearchActivity startWordSearch() throws Exception {
        WordSearchActivity a = start(WordSearchActivity.class,
                new Intent(TestSupport.context(), WordSearchActivity.class).putExtra("title", "Word Search"));
        // The test waits until the menu's play button exists before using it.
        TestSupport.waitFor(() -> a.findViewById(R.id.btnPlay) != null);
        return a;
    }

    private static View startWordSearchGame(WordSearchActivity a) throws Exception {
        a.findViewById(R.id.btnPlay).performClick();
        TestSupport.idle();
        // After Play, the game board is the first child of the surface container.
        return ((ViewGroup) a.findViewById(R.id.surface)).getChildAt(0);
    }

    /** Drags along every straight line of the board, as a player trying each one. */
    private static void solve(View board) {
        // Treats the board as 10 by 10 cells spanning its width. Directions are right, down,
        // down-right and up-right; for each length from 2 to 10 and each start cell the end cell
        // is computed, and the drag is sent only when it stays on the board. Start 23 (row 2, col
        // 3) going down-right with length 3 ends at row 4, col 5, so DOWN goes to (3.5, 2.5) cells
        // and UP to (5.5, 4.5). The column never goes negative, so only its upper bound is
        // checked.
        float cell = board.getWidth() / 10f;
        int[][] directions = {{0, 1}, {1, 0}, {1, 1}, {-1, 1}};
        for (int length = 2; length <= 10; length++) {
            for (int[] d : directions) {
                for (int i = 0; i < 100; i++) {
                    int row = i / 10 + d[0] * (length - 1), col = i % 10 + d[1] * (length - 1);
                    if (row >= 0 && row < 10 && col < 10) {
                        touch(board, MotionEvent.ACTION_DOWN, (i % 10 + .5f) * cell, (i / 10 + .5f) * cell);
                        touch(board, MotionEvent.ACTION_UP, (col + .5f) * cell, (row + .5f) * cell);
                    }
                }
            }
        }
    }

    @Test
    public void wordSearchPlaysAGridAndSavesANewRecord() throws Exception {
        WordDatabase db = TestSupport.installDatabase();
        WordSearchActivity a = startWordSearch();
        assertEquals("Animals", text(a, R.id.topic));
        TestSupport.png(a, "games-search-menu");
        a.findViewById(R.id.ajudaSurface).performClick();
        TestSupport.png(a, "games-search-options");
        // The second child of the options control is the Yes choice; a down and up at (5, 5)
        // inside it selects it, and it later appears as help_enabled = 1 in the stored record.
        View yes = ((ViewGroup) a.findViewById(R.id.comboSurface)).getChildAt(1);
        touch(yes, MotionEvent.ACTION_DOWN, 5, 5);
        touch(yes, MotionEvent.ACTION_UP, 5, 5);
        assertEquals("Yes", text(a, R.id.eAjuda));

        View board = startWordSearchGame(a);
        TestSupport.png(a, "games-search-play");
        // The second line of the info text lists the hidden words separated by ", "; each must
        // match exactly one words row in category '0'.
        for (String word : text(a, R.id.info_view).split("\n")[1].split(", ")) {
            assertEquals(1, count(db, "select count(*) from words where catgry = '0' and upper(word) = ?", word));
        }
        solve(board);
        assertTrue(text(a, R.id.info_view).startsWith("Found 5/5"));
        // A new record makes the screen ask for a name in an activity started for a result; that
        // activity is built here and its result passed back by hand.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        PlayerNameInputActivity name = start(PlayerNameInputActivity.class, request.intent);
        TestSupport.png(name, "games-search-name");
        ((TextView) name.findViewById(R.id.user_name)).setText("Bo");
        find(name.getWindow().getDecorView(), "OK").performClick();
        shadowOf(a).receiveResult(request.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        TestSupport.waitFor(() -> a.findViewById(R.id.recordSurface) != null && find(a.findViewById(R.id.recordSurface), "Bo") != null);
        TestSupport.png(a, "games-search-records");
        assertEquals(1, count(db, "select count(*) from wrd_search join usertbl on usertbl._id = user_id where name = 'Bo' and help_enabled = 1"));
    }

    @Test
    public void wordSearchTimeNoBetterThanFifteenRecordsIsNoRecord() throws Exception {
        WordDatabase db = TestSupport.installDatabase();
        db.delete("wrd_search", null);
        // Fifteen records with duration 0 for topic 0 and level 5: no finishing time can beat
        // them, so the solved game is no new record and no name is asked for.
        for (int i = 0; i < 15; i++) {
            ContentValues row = new ContentValues();
            row.put("user_id", 1);
            row.put("topic", 0);
            row.put("difficult_level", 5);
            row.put("duration", 0);
            row.put("help_enabled", 0);
            row.put("number_of_word", 0);
            db.insert("wrd_search", row);
        }
        WordSearchActivity a = startWordSearch();
        solve(startWordSearchGame(a));
        TestSupport.waitFor(() -> "Not a new record".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).peekNextStartedActivityForResult());
        assertNotNull(a.findViewById(R.id.btnPlay));
        assertEquals(15, count(db, "select count(*) from wrd_search"));
    }

    @Test
    public void game2048IsPlayedBySwipesToGameOver() throws Exception {
        TestSupport.installDatabase();
        GameActivity2048 a = start(GameActivity2048.class, null);
        View board = ((ViewGroup) a.findViewById(R.id.board)).getChildAt(0);
        // Each swipe runs from the board's centre by half its width or height, in the order left,
        // up, right, down, for at most 5000 moves or until Game over shows.
        float x = board.getWidth() / 2f, y = board.getHeight() / 2f;
        float[][] swipes = {{-x, 0}, {0, -y}, {x, 0}, {0, y}};
        for (int move = 0; move < 5000 && !text(a, R.id.status).equals("Game over"); move++) {
            touch(board, MotionEvent.ACTION_DOWN, x, y);
            touch(board, MotionEvent.ACTION_UP, x + swipes[move % 4][0], y + swipes[move % 4][1]);
        }
        TestSupport.png(a, "games-2048");
        assertEquals("Game over", text(a, R.id.status));
        // The score label reads "Score: " followed by the number, so the prefix is cut off before
        // parsing.
        assertTrue(Integer.parseInt(text(a, R.id.score).substring("Score: ".length())) > 0);
        find(a.getWindow().getDecorView(), "NEW GAME").performClick();
        assertEquals("Score: 0", text(a, R.id.score));
    }

    @Test
    public void spellingTestIsPlayedInTimedRoundsToAScore() throws Exception {
        WordDatabase db = TestSupport.installDatabase();
        ActivitySpellingTest a = start(ActivitySpellingTest.class, null);
        TestSupport.waitFor(() -> a.findViewById(R.id.loading).getVisibility() == View.GONE);
        TestSupport.png(a, "games-spelling");
        // No answer is given in the first round, so it times out; the score stays 0/10, and nine
        // correct rounds then follow for 9 of 10.
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Time is up"));
        assertEquals("0/10", text(a, R.id.score));
        for (int round = 1; round < 10; round++) {
            // The question's second line holds the meaning; the option whose text shares a words
            // row with that meaning is the correct spelling.
            String meaning = text(a, R.id.question).split("\n")[1];
            for (int id : SPELLINGS) {
                if (count(db, "select count(*) from words where word = ? and meaning = ?", text(a, id), meaning) > 0) {
                    a.findViewById(id).performClick();
                    break;
                }
            }
            assertEquals("Correct", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("Test over. Your score: 9 of 10", text(a, R.id.question));
        assertEquals(View.VISIBLE, a.findViewById(R.id.restart).getVisibility());
    }


    @Test
    public void spellingTestTakesItsWordsFromTheChosenSource() throws Exception {
        WordDatabase db = TestSupport.installDatabase();
        // Emptying wn_word_of_day and setting "a20" to 3 leaves the word-of-the-day source with no
        // words, shown as a message instead of a question.
        db.delete("wn_word_of_day", null);
        PrefsHelper.putInt(TestSupport.context(), 3, "a20");
        ActivitySpellingTest a = start(ActivitySpellingTest.class, null);
        TestSupport.waitFor(() -> a.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals("No words in Word of the day", text(a, R.id.question));
        find(a.getWindow().getDecorView(), "SOURCE").performClick();
        // Item 1 of the source dialog stores 1 in "a20" and takes the next question's meaning from
        // wn_history_new.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> a.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(1, PrefsHelper.getInt(a, 0, "a20"));
        String meaning = text(a, R.id.question).split("\n")[1];
        assertTrue(count(db, "select count(*) from wn_history_new where b_meaning = ?", meaning) > 0);
    }

    private static Bundle heard(String text) {
        Bundle results = new Bundle();
        // Wraps one heard phrase in the list that the results callback reads under
        // RESULTS_RECOGNITION.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        return results;
    }

    private static ActivityProntest startProntest() throws Exception {
        // Audio permission is granted first, and the test waits until loading is done and a
        // recognizer exists, since every later step goes through that recognizer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityProntest a = start(ActivityProntest.class, null);
        TestSupport.waitFor(() -> a.findViewById(R.id.loading).getVisibility() == View.GONE
                && ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null);
        return a;
    }

    @Test
    public void pronunciationTestScoresSpokenWordsToTheEnd() throws Exception {
        WordDatabase db = TestSupport.installDatabase();
        ActivityProntest a = startProntest();
        find(a.getWindow().getDecorView(), "SOURCE").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> a.findViewById(R.id.loading).getVisibility() == View.GONE);
        String word = text(a, R.id.word);
        assertEquals(1, count(db, "select count(*) from wn_history_new where word = ?", word));
        TestSupport.png(a, "games-pronunciation");

        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnReadyForSpeech(new Bundle());
        TestSupport.idle();
        // Speaking the shown word in lower case is accepted and gives a score between 1 and 999,
        // with all five lives kept.
        recognizer.triggerOnResults(heard(word.toLowerCase()));
        int score = Integer.parseInt(text(a, R.id.total));
        assertTrue(score > 0 && score < 1000);
        assertEquals(5, ((ViewGroup) a.findViewById(R.id.life)).getChildCount());
        // Up to ten unmatched tries, stopping as soon as the screen finishes; it ends with the
        // score from the one correct word.
        for (int i = 0; i < 10 && !a.isFinishing(); i++) {
            recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        }
        assertTrue(a.isFinishing());
        assertEquals("Ended with score: " + score, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pronunciationMissesCostLives() throws Exception {
        TestSupport.installDatabase();
        ActivityProntest a = startProntest();
        ViewGroup lives = a.findViewById(R.id.life);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnReadyForSpeech(new Bundle());
        // Listening for 10.5 seconds with no result costs a life and shows Heard: nothing; a
        // network error then costs none, while a wrong word does. Lives go 5, 4, 4, 3, and three
        // no-match errors take the last three.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        assertEquals(4, lives.getChildCount());
        assertEquals("Heard: nothing", text(a, R.id.preview));
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        assertEquals(4, lives.getChildCount());
        recognizer.triggerOnResults(heard("xyz"));
        assertEquals(3, lives.getChildCount());
        assertEquals("Heard: xyz", text(a, R.id.preview));
        for (int i = 0; i < 3; i++) {
            recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        }
        assertTrue(a.isFinishing());
        assertEquals("Ended with score: 0", ShadowToast.getTextOfLatestToast());
    }
}
