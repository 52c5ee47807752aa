/*
 * Robolectric tests that drive the level quiz, the timed multiple-choice test and the home page's
 * question card through their real layouts, checking what each screen shows and what it stores.
 * The helpers at the top either start an activity from the main screen's drawer or build it
 * directly. The quiz tests first seed preferences through mask, so that a run starts at a chosen
 * question and level. answer, option and homeAnswer find the right or a wrong choice from the data
 * behind the screen, so the tests hold for any question order. Every MCQ activity is kept in tests
 * and torn down after each test so that its countdown stops.
 */
package com.solrivo.android.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.MCQActivity;
import com.solrivo.android.main.activity.QuizActivity;
import com.solrivo.android.main.utility.QuizData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowShortcutManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.adapters.ListHost;
import app.adapters.QuestionAdapter;
import model.Question;
import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class QuizTest {

    /**
     * Column 5 of QuizData.questions holds the right answer as a 1-based number, so answer n is
     * the view OPTIONS[n - 1].
     */
    private static final int[] OPTIONS = {R.id.id_level_game_option_1, R.id.id_level_game_option_2,
            R.id.id_level_game_option_3, R.id.id_level_game_option_4};

    /**
     * Starts the main screen, clicks the view tagged with the handler's name, and returns the
     * intent that the click started, without launching it. The caller builds the target activity
     * from that intent, so a click that started nothing gives null here.
     */
    private static Intent fromDrawer(String handler) throws Exception {
        DictionaryActivity main = TestSupport.startMain(null);
        main.getWindow().getDecorView().findViewWithTag(handler).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes the first view whose text or content description matches, then climbs to the nearest
     * clickable ancestor, because the match is often a label inside a clickable row or button.
     * found.get(0) throws when nothing matches, so a mistyped label fails the test at once.
     */
    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View view = found.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Every test click goes through here, so TestSupport.idle always runs before the next
     * assertion reads the screen.
     */
    private static void click(View view) throws Exception {
        view.performClick();
        TestSupport.idle();
    }

    // ---------------------------------------------------------------- level quiz

    private static ActivityController<QuizActivity> quiz(Intent intent) {
        // A null intent builds a plain launch intent, for tests that seed their state through mask
        // instead of coming from the drawer.
        if (intent == null) {
            intent = new Intent(TestSupport.context(), QuizActivity.class);
        }
        return Robolectric.buildActivity(QuizActivity.class, intent).setup();
    }

    /** Picks the right (or a wrong) option of the question on screen. */
    private static void answer(QuizActivity q, boolean right) throws Exception {
        // Reads the current row back from "b65", the key mask writes, and checks that the screen
        // really shows that row before choosing. A right answer clicks OPTIONS[correct - 1] and a
        // wrong one clicks OPTIONS[correct % 4], which is always another option. For example,
        // correct 4 gives index 3 for right and index 0 for wrong, and correct 2 gives 1 and 2.
        int row = PrefsHelper.getInt(q, 0, "b65");
        assertEquals(QuizData.questions[row][0], text(q, R.id.id_level_game_question));
        int correct = Integer.parseInt(QuizData.questions[row][5]);
        click(q.findViewById(OPTIONS[right ? correct - 1 : correct % 4]));
    }

    /**
     * Pads done with zeros and cuts it to exactly 20 characters for "b66"; "0111111110" becomes
     * those ten characters followed by ten zeros. The question row goes to "b65" and the level to
     * "b67". Levels hold ten rows each, as the tests use them: row 99 is in level 9 and row 10
     * starts level 1.
     */
    private static void mask(String done, int question, int level) {
        PrefsHelper.putString(TestSupport.context(), "b66", (done + "00000000000000000000").substring(0, 20));
        PrefsHelper.putInt(TestSupport.context(), question, "b65");
        PrefsHelper.putInt(TestSupport.context(), level, "b67");
    }

    @Test
    public void quizFromDrawerGivesVerdictsAndContinues() throws Exception {
        // The drawer path starts on level 1. A right answer leaves 9 questions and moves the seek
        // bar to 1. A wrong answer changes neither, so only right answers count towards the level.
        QuizActivity q = quiz(fromDrawer("onQuizClick")).get();
        assertEquals("You are now on level 1 of 117", text(q, R.id.initial_level_title));
        click(q.findViewById(R.id.initial_yes));
        answer(q, true);
        assertEquals(View.VISIBLE, q.findViewById(R.id.display_ans_layout).getVisibility());
        assertEquals(View.VISIBLE, q.findViewById(R.id.game_level_ans_title).getVisibility());
        assertEquals("Meaning: kare", text(q, R.id.game_level_ans_bangla_meaning));
        assertEquals("9 questions remaining to complete this level", text(q, R.id.remaining_question_to_ans));
        assertEquals(1, ((SeekBar) q.findViewById(R.id.seekBar1)).getProgress());
        TestSupport.png(q, "quiz-answer");

        click(q.findViewById(R.id.nextQuestion));
        answer(q, false);
        assertEquals(View.VISIBLE, q.findViewById(R.id.game_level_ans_wrong_title).getVisibility());
        assertEquals(View.INVISIBLE, q.findViewById(R.id.game_level_ans_title).getVisibility());
        assertEquals("9 questions remaining to complete this level", text(q, R.id.remaining_question_to_ans));
        assertEquals(1, ((SeekBar) q.findViewById(R.id.seekBar1)).getProgress());

        // A brand-new activity opens on row 2. This shows that the position after the wrong answer
        // was stored in preferences, and that a wrong answer still moves on to the next question.
        QuizActivity again = quiz(null).get();
        click(again.findViewById(R.id.initial_yes));
        assertEquals(QuizData.questions[2][0], text(again, R.id.id_level_game_question));
    }

    @Test
    public void quizShowsTheMeaningAndDetailsAgainAfterAWordWithout() throws Exception {
        TestSupport.installDatabase();
        // Row 99 has no meaning and row 90 has one.
        mask("0111111110", 99, 9);
        QuizActivity q = quiz(null).get();
        click(q.findViewById(R.id.initial_yes));
        answer(q, true);
        TextView meaning = q.findViewById(R.id.game_level_ans_bangla_meaning);
        // A max height of 0 is how the meaning view is hidden for a row without a meaning. The
        // next answer checks that the height is given back, not left at 0 from the row before.
        assertEquals(0, meaning.getMaxHeight());
        click(q.findViewById(R.id.nextQuestion));
        answer(q, true);
        assertTrue(meaning.getMaxHeight() > 0);
        assertTrue(text(q, R.id.game_level_ans_bangla_meaning).startsWith("Meaning: "));

        // Row 89 has no details and row 80 has some.
        mask("0111111110", 89, 8);
        q = quiz(null).get();
        click(q.findViewById(R.id.initial_yes));
        answer(q, true);
        View details = q.findViewById(R.id.game_level_ans_details);
        assertEquals(View.INVISIBLE, details.getVisibility());
        click(q.findViewById(R.id.nextQuestion));
        answer(q, true);
        assertEquals(View.VISIBLE, details.getVisibility());
    }

    @Test
    public void quizLevelCompleteMovesToNextLevel() throws Exception {
        // Only the last place is 0 and the current row is 9, so one right answer finishes level 1.
        // The seek bar then reaches 10, and the next click opens the start screen of level 2.
        mask("1111111110", 9, 0);
        QuizActivity q = quiz(null).get();
        click(q.findViewById(R.id.initial_yes));
        answer(q, true);
        assertEquals("Congratulation you have completed this level", text(q, R.id.remaining_question_to_ans));
        assertEquals(10, ((SeekBar) q.findViewById(R.id.seekBar1)).getProgress());
        click(q.findViewById(R.id.nextQuestion));
        assertEquals("You are now on level 2 of 117", text(q, R.id.initial_level_title));
        ViewGroup cells = q.findViewById(R.id.bottom_layout);
        // bottom_layout holds one cell per level, 117 in all. After level 1, only cell 0 has
        // level_finish_color.
        assertEquals(117, cells.getChildCount());
        int done = q.getResources().getColor(R.color.level_finish_color);
        assertEquals(done, ((ColorDrawable) cells.getChildAt(0).getBackground()).getColor());
        assertTrue(done != ((ColorDrawable) cells.getChildAt(1).getBackground()).getColor());
        click(q.findViewById(R.id.initial_yes));
        // Level 2 begins at row 10, since each level spans ten rows.
        assertEquals(QuizData.questions[10][0], text(q, R.id.id_level_game_question));
    }

    @Test
    public void quizLeftAfterLevelCompleteContinuesOnNextLevel() throws Exception {
        // Row 3 is the only open question. The activity is torn down after the answer, before next
        // is pressed, yet the new one still opens level 2, so completion is stored when the answer
        // is given.
        mask("1110111111", 3, 0);
        ActivityController<QuizActivity> first = quiz(null);
        click(first.get().findViewById(R.id.initial_yes));
        answer(first.get(), true);
        first.pause().stop().destroy();
        QuizActivity q = quiz(null).get();
        assertEquals("You are now on level 2 of 117", text(q, R.id.initial_level_title));
        click(q.findViewById(R.id.initial_yes));
        assertEquals(QuizData.questions[10][0], text(q, R.id.id_level_game_question));
    }

    @Test
    public void quizLastLevelShowsFinalScreenAndResetStartsOver() throws Exception {
        // Level 116 is displayed as "level 117 of 117". Finishing it sets "b68" and shows
        // display_complete_layout instead of another level start.
        mask("1111111", 1167, 116);
        QuizActivity q = quiz(null).get();
        assertEquals("You are now on level 117 of 117", text(q, R.id.initial_level_title));
        click(q.findViewById(R.id.initial_yes));
        answer(q, true);
        assertEquals("Congratulation you have completed this level", text(q, R.id.remaining_question_to_ans));
        click(q.findViewById(R.id.nextQuestion));
        assertTrue(PrefsHelper.getBoolean(q, "b68", false));
        assertEquals(View.VISIBLE, q.findViewById(R.id.display_complete_layout).getVisibility());
        assertEquals(117, ((ViewGroup) q.findViewById(R.id.final_bottom_layout)).getChildCount());
        TestSupport.png(q, "quiz-final");

        // The "b68" flag carries over into a new activity, which opens on the complete screen.
        // Pressing yes clears the flag and starts again at level 1, row 0.
        q = quiz(null).get();
        assertEquals(View.VISIBLE, q.findViewById(R.id.display_complete_layout).getVisibility());
        click(q.findViewById(R.id.yes));
        assertEquals("You are now on level 1 of 117", text(q, R.id.initial_level_title));
        assertFalse(PrefsHelper.getBoolean(q, "b68", false));
        click(q.findViewById(R.id.initial_yes));
        assertEquals(QuizData.questions[0][0], text(q, R.id.id_level_game_question));
    }

    @Test
    public void quizHelpSheetOpensAndCloses() throws Exception {
        QuizActivity q = quiz(null).get();
        // The help sheet is taken as the latest dialog after the click and is closed through its
        // CLOSE label.
        click(withText(q.getWindow().getDecorView(), "Help"));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        click(withText(help.getWindow().getDecorView(), "CLOSE"));
        assertFalse(help.isShowing());
    }

    // ---------------------------------------------------------------- MCQ test

    private static QuestionAdapter adapter(MCQActivity m) {
        // Tests read the questions from the adapter of the listview RecyclerView, not from the
        // option views.
        return (QuestionAdapter) ((RecyclerView) m.findViewById(R.id.listview)).getAdapter();
    }

    /**
     * Each controller is added to tests before ready waits, so leaveTests tears it down even when
     * the wait times out.
     */
    private static MCQActivity mcq(Intent intent) throws Exception {
        if (intent == null) {
            TestSupport.installDatabase();
            intent = new Intent(TestSupport.context(), MCQActivity.class);
        }
        ActivityController<MCQActivity> c = Robolectric.buildActivity(MCQActivity.class, intent).setup();
        tests.add(c);
        ready(c.get());
        return c.get();
    }

    /** MCQ tests started by a test; left after it so that their countdown timers stop. */
    private static final List<ActivityController<MCQActivity>> tests = new ArrayList<>();

    @After
    public void leaveTests() {
        // tests is static, so it is cleared here to keep controllers from one test out of the next
        // test's teardown.
        for (ActivityController<MCQActivity> c : tests) c.pause().stop().destroy();
        tests.clear();
    }

    private static void ready(MCQActivity m) throws Exception {
        // tv_generatingQuestion starts with "Time" once a set is ready. Every test waits on it
        // after creating a set and again after generating a new one.
        TestSupport.waitFor(() -> text(m, R.id.tv_generatingQuestion).startsWith("Time"));
    }

    private static Question question(MCQActivity m, int k) {
        return (Question) adapter(m).getQuestions().get(k);
    }

    /**
     * Option views are tagged "question:choice" and only the first correct index is used. The
     * wrong choice is (correct + 1) % 4, so for question 0 with correct 3 the tags are "0:3" and
     * "0:0".
     */
    private static View option(MCQActivity m, int k, boolean right) {
        int correct = question(m, k).getCorrectIndexes()[0];
        return m.findViewById(R.id.listview).findViewWithTag(k + ":" + (right ? correct : (correct + 1) % 4));
    }

    /**
     * The dialog the fab opens is taken as the latest one after the click.
     */
    private static Dialog fab(MCQActivity m) throws Exception {
        click(m.findViewById(R.id.fab));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Asserts that the menu item is visible before invoking it by id. The latest dialog is
     * returned even for items that open none; callers of those ignore the result.
     */
    private static Dialog menu(MCQActivity m, int item) throws Exception {
        click(withText(m.getWindow().getDecorView(), "Settings"));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().findItem(item).isVisible());
        popup.getMenu().performIdentifierAction(item, 0);
        TestSupport.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void mcqFromDrawerScoresRightAndWrongAnswers() throws Exception {
        MCQActivity m = mcq(fromDrawer("onMCQClick"));
        // The default set has 20 questions worth 20 marks. Question 1 gets a wrong tick and then a
        // right one. The second tick is refused with a toast and stays unchecked, so only question
        // 0 scores: 1 of 20.
        assertEquals(20, adapter(m).getQuestions().size());
        assertEquals("Marks 20", text(m, R.id.marks));
        click(option(m, 0, true));
        click(option(m, 1, false));
        click(option(m, 1, true));
        assertEquals("Already a wrong answer selected", ShadowToast.getTextOfLatestToast());
        assertFalse(question(m, 1).getChoices().get(question(m, 1).getCorrectIndexes()[0]).isChecked());

        Dialog result = fab(m);
        assertEquals("Your score is 1", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("Total question was 20", ((TextView) result.findViewById(R.id.tv_number_of_question)).getText().toString());
        TestSupport.png(m, "mcq-result");
    }

    @Test
    public void mcqTickingAWrongChoiceBesideTheRightOneScoresNothing() throws Exception {
        // Ticking a wrong choice next to the right one on the same question scores 0, so a
        // question counts only when its ticks match exactly.
        MCQActivity m = mcq(null);
        click(option(m, 0, true));
        click(option(m, 0, false));
        assertEquals("Your score is 0", ((TextView) fab(m).findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void mcqTimerCountsDownAndTimeOverLocksAnswers() throws Exception {
        MCQActivity m = mcq(null);
        // The clock starts at 20:00 but may already have ticked by the time ready returns, so
        // 19:5x is accepted too.
        assertTrue(text(m, R.id.tv_time_remaining).matches("20:00|19:5\\d"));
        TestSupport.waitFor(() -> text(m, R.id.tv_time_remaining).startsWith("19:5"));
        // Setting elapsedSeconds to 1200 through reflection makes the next tick reach the
        // 20-minute limit without waiting. The field name must stay in step with MCQActivity.
        ReflectionHelpers.setField(m, "elapsedSeconds", 20 * 60);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Your time is finished", ((TextView) result.findViewById(R.id.tv_time_remaining)).getText().toString());
        click(withText(result.getWindow().getDecorView(), "CLOSE"));
        // After time is over, a tick is refused with a toast and the right choice stays unchecked.
        click(option(m, 0, true));
        assertEquals("Sorry, your time is finished", ShadowToast.getTextOfLatestToast());
        assertFalse(question(m, 0).getChoices().get(question(m, 0).getCorrectIndexes()[0]).isChecked());
    }

    @Test
    public void mcqShowAnswersThenGenerateAgain() throws Exception {
        MCQActivity m = mcq(null);
        Question first = question(m, 0);
        // SHOW ANSWERS stops the clock at 00:00 and turns on hints. Each option row then shows its
        // second child, and the question text gains a line with its title followed by " : ".
        click(withText(fab(m).getWindow().getDecorView(), "SHOW ANSWERS"));
        assertEquals("00:00", text(m, R.id.tv_time_remaining));
        assertTrue(adapter(m).isShowHints());
        View row = option(m, 0, true);
        assertEquals(View.VISIBLE, ((ViewGroup) row).getChildAt(1).getVisibility());
        assertTrue(first.getText().contains("\n" + first.getTitle() + " : "));
        TestSupport.png(m, "mcq-answers");

        click(withText(fab(m).getWindow().getDecorView(), "NEW QUESTIONS"));
        ready(m);
        assertFalse(adapter(m).isShowHints());
        assertEquals(20, adapter(m).getQuestions().size());
        // The identity check proves NEW QUESTIONS built new Question objects rather than reusing
        // the old ones.
        assertTrue(question(m, 0) != first);
    }

    @Test
    public void mcqSettingsNumberAndSourceShapeTheNextSet() throws Exception {
        MCQActivity m = mcq(null);
        Dialog number = menu(m, R.id.number_of_question);
        // The number dialog opens with cb_option3 checked for the default 20. Choosing "10
        // questions" checks cb_option1 and unchecks cb_option3, and the regenerated set is worth
        // 10 marks.
        assertTrue(((CompoundButton) number.findViewById(R.id.cb_option3)).isChecked());
        click(withText(number.getWindow().getDecorView(), "10 questions"));
        assertTrue(((CompoundButton) number.findViewById(R.id.cb_option1)).isChecked());
        assertFalse(((CompoundButton) number.findViewById(R.id.cb_option3)).isChecked());
        click(withText(number.getWindow().getDecorView(), "GENERATE AGAIN"));
        ready(m);
        assertEquals("Marks 10", text(m, R.id.marks));

        Dialog source = menu(m, R.id.question_source);
        click(withText(source.getWindow().getDecorView(), "History"));
        // Choosing History stores 1 under "k107". With the test database, History can fill only 5
        // questions, so the set holds 5 and a toast explains the shortfall.
        assertEquals(1, PrefsHelper.getInt(m, 0, "k107"));
        click(withText(source.getWindow().getDecorView(), "GENERATE AGAIN"));
        ready(m);
        assertEquals("History has not enough words to generate 10 questions", ShadowToast.getTextOfLatestToast());
        assertEquals(5, adapter(m).getQuestions().size());
    }

    @Test
    public void mcqSettingsTypesAndInstantResult() throws Exception {
        MCQActivity m = mcq(null);
        menu(m, R.id.instant_result);
        // The instant_result item stores false under "a8". A right tick then keeps its hint row
        // GONE until the completion item reveals it.
        assertFalse(PrefsHelper.getBoolean(m, "a8", true));
        click(option(m, 0, true));
        assertEquals(View.GONE, ((ViewGroup) option(m, 0, true)).getChildAt(1).getVisibility());
        menu(m, R.id.completion);
        assertEquals(View.VISIBLE, ((ViewGroup) option(m, 0, true)).getChildAt(1).getVisibility());

        Dialog types = menu(m, R.id.question_type);
        // text_1 shows how many questions each checked type gets: 20 with one type, and 10 and 10
        // once Synonym is added. After Synonym and then Meaning are clicked, the toast appears and
        // cb_option1 is expected to be unchecked.
        assertEquals("20", ((TextView) types.findViewById(R.id.text_1)).getText().toString());
        click(withText(types.getWindow().getDecorView(), "Synonym"));
        assertEquals("10", ((TextView) types.findViewById(R.id.text_1)).getText().toString());
        assertEquals("10", ((TextView) types.findViewById(R.id.text_2)).getText().toString());
        click(withText(types.getWindow().getDecorView(), "Synonym"));
        click(withText(types.getWindow().getDecorView(), "Meaning"));
        assertEquals("At least one question type should be checked to generate questions", ShadowToast.getTextOfLatestToast());
        assertFalse(((CompoundButton) types.findViewById(R.id.cb_option1)).isChecked());
        click(withText(types.getWindow().getDecorView(), "GENERATE AGAIN"));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != types && ShadowDialog.getLatestDialog().findViewById(R.id.numb_questions) != null);
    }

    @Test
    public void mcqShortcutCreateAndRemove() throws Exception {
        MCQActivity m = mcq(null);
        // create_shortcut pins a shortcut with id "1" that opens MCQActivity. The removal is
        // checked through ShadowShortcutManager's static disabledPinnedShortcuts map, read by
        // reflection.
        menu(m, R.id.create_shortcut);
        ShortcutManager shortcuts = m.getSystemService(ShortcutManager.class);
        assertEquals("1", shortcuts.getPinnedShortcuts().get(0).getId());
        assertEquals(MCQActivity.class.getName(), shortcuts.getPinnedShortcuts().get(0).getIntent().getComponent().getClassName());
        menu(m, R.id.remove_shortcut);
        Map<String, ?> disabled = ReflectionHelpers.getStaticField(ShadowShortcutManager.class, "disabledPinnedShortcuts");
        assertTrue(disabled.containsKey("1"));
    }

    @Test
    public void mcqBackAsksBeforeExit() throws Exception {
        MCQActivity m = mcq(null);
        // The exit prompt reuses tv_time_remaining for its question and hides linear0. NO keeps
        // the activity, and waiting for the clock text to change shows the timer is still running.
        // YES finishes the activity.
        m.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Exit?", ((TextView) prompt.findViewById(R.id.tv_time_remaining)).getText().toString());
        assertEquals(View.GONE, prompt.findViewById(R.id.linear0).getVisibility());
        click(withText(prompt.getWindow().getDecorView(), "NO"));
        assertFalse(prompt.isShowing());
        assertFalse(m.isFinishing());
        String before = text(m, R.id.tv_time_remaining);
        TestSupport.waitFor(() -> !text(m, R.id.tv_time_remaining).equals(before));
        m.onBackPressed();
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "YES"));
        assertTrue(m.isFinishing());
    }

    /** Ticks the given choices of the home page's question card and presses DONE. */
    private static void homeAnswer(DictionaryActivity main, ListHost host, int... offsets) throws Exception {
        // The card is two parents up from id_done. Rows are picked as (right + offset) % 4, so
        // offset 0 is the right choice; with right 2, offsets 0 and 1 tick rows 2 and 3.
        View done = main.findViewById(R.id.id_done);
        View card = (View) done.getParent().getParent();
        int right = host.findMcqItem().getQuestion().getCorrectIndexes()[0];
        int[] rows = {R.id.mcq_linear1, R.id.mcq_linear2, R.id.mcq_linear3, R.id.mcq_linear4};
        for (int offset : offsets) {
            click(card.findViewById(rows[(right + offset) % 4]));
        }
        click(done);
    }

    @Test
    public void homeMcqCardCountsOnlyTheExactTicks() throws Exception {
        DictionaryActivity main = TestSupport.startMain(null);
        View list = main.findViewById(R.id.id_done);
        // Climbs from id_done to the enclosing RecyclerView, whose adapter is the ListHost that
        // owns the question card.
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        ListHost host = (ListHost) ((RecyclerView) list).getAdapter();
        homeAnswer(main, host, 0, 1);
        // A right tick plus a wrong one is judged wrong. id_new then loads a fresh card, a right
        // tick alone is judged correct, and "k81" becomes 1, so only the exact answer is counted.
        TestSupport.waitFor(() -> "Answer is wrong".equals(ShadowToast.getTextOfLatestToast()));

        click(main.findViewById(R.id.id_new));
        TestSupport.waitFor(() -> !host.findMcqItem().isAnswered());
        homeAnswer(main, host, 0);
        TestSupport.waitFor(() -> "Answer is correct".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, PrefsHelper.getInt(main, 0, "k81"));
    }
}
