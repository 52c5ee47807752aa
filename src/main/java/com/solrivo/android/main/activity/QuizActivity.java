package com.solrivo.android.main.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.rey.material.app.Dialog;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.DisplayConfig;
import com.solrivo.android.main.utility.QuizData;

import config.Config;
import drawable.BackgroundDrawable;
import prefs.PrefsHelper;

/**
 * Quiz activity: levels of up to 10 questions each, taken from the 1168-row question table.
 * Progress is stored in SharedPreferences:
 *   - QUESTION_INDEX_PREF: index of the current question
 *   - LEVEL_INDEX_PREF:    index of the current level
 *   - UNLOCK_STATUS_PREF:  '0'/'1' string tracking which questions in the current
 *                          level have been answered correctly (0=not yet, 1=answered)
 *   - IS_COMPLETE_PREF:    set to true when all levels are finished
 */
public class QuizActivity extends BannerAppCompatActivity {

    // Root container for the flip-card animation (question + answer sub-layouts)
    RelativeLayout mainLayout;

    // Game-play screen
    TextView questionText;
    TextView option1Text;
    TextView option2Text;
    TextView option3Text;
    TextView option4Text;

    // Row of level-progress cells at the bottom of the screen
    TextView[] levelCells;

    // Result screen
    TextView titleText;
    TextView correctTitle;
    TextView wrongTitle;
    TextView answerText;       // which option was right
    TextView meaningText;      // word meaning from dictionary
    TextView answerDetails;    // word details from dictionary
    TextView answerQuestion;   // the question being answered
    TextView nextButton;
    TextView remainingText;    // "N questions remaining" counter

    // Initial "start level" screen
    View     initialLayout;
    TextView initialLevelTitle;   // "You are now on level X of 116"
    TextView initialYesText;      // Yes button
    TextView initialNoText;       // No button

    // Help bottom-sheet
    private Dialog helpDialog;
    android.view.View helpView;

    // Levels-complete screen
    View     completeLayout;
    TextView resetText;           // "Reset quiz" button text
    TextView yesText;             // Yes (dialog)
    TextView noText;              // No (dialog)
    TextView continueText;        // "Continue level"
    SeekBar  progressBar;
    int      maxProgress = 10;    // number of questions in the current level

    // True until restoreProgress() has shown the initial screen once
    public boolean firstTime = true;

    // Question and answer screens
    View         questionLayout;
    DisplayConfig dimens;
    View         answerLayout;

    private static final String  QUESTION_INDEX_PREF = "b65";
    private static final String  UNLOCK_STATUS_PREF   = "b66";
    private static final String  IS_COMPLETE_PREF      = "b68";
    private static final String  LEVEL_INDEX_PREF      = "b67";
    private static final String  INITIAL_STATUS        = "00000000000000000000";

    /**
     * Transform a stored option value into a display string.
     *
     * A numeric value is the index of another question row; the correct answer of that
     * row is shown instead. Any other value is returned unchanged.
     */
    public static String resolveLocalized(String cell) {
        try {
            // A numeric cell is a row index into the question table. That row's column 5 then
            // picks which of its columns to show.
            int col = Integer.parseInt(cell);
            String[] folderName = QuizData.questions[col];
            int    index = Integer.parseInt(folderName[5]);
            return folderName[index];
        } catch (Exception e) {
            return cell;
        }
    }

    /**
     * Called after an answer is chosen.
     *
     * Marks a correctly answered question in UNLOCK_STATUS_PREF, shows the result screen with
     * the correct answer and dictionary details, then flips to it.
     */
    @SuppressLint("SetTextI18n")
    private void onAnswerChosen(int selectedIndex) {
        int questionIndex = PrefsHelper.getInt(QuizActivity.this, 0, QUESTION_INDEX_PREF);

        // column 5 of a question row holds the index of the correct option
        if (Integer.parseInt(QuizData.questions[questionIndex][5]) == selectedIndex) {
            correctTitle.setVisibility(View.VISIBLE);
            wrongTitle.setVisibility(View.INVISIBLE);
            // Mark question as correctly answered in the unlock mask
            String mask = PrefsHelper.getString(QuizActivity.this, UNLOCK_STATUS_PREF, INITIAL_STATUS);
            // Each level uses one shared 10-slot mask, so the slot is the question's position
            // inside its level block. For example, question 57 maps to slot 7. The mask is cleared
            // in updateLevelRange once all of its slots are '1'.
            int pos = questionIndex % 10;
            // The mask is rebuilt by splicing, so its length never changes. The stored mask must
            // be at least pos + 1 characters long; the default has 20.
            PrefsHelper.putString(QuizActivity.this, UNLOCK_STATUS_PREF,
                    mask.substring(0, pos) + "1" + mask.substring(pos + 1));
        } else {
            correctTitle.setVisibility(View.INVISIBLE);
            wrongTitle.setVisibility(View.VISIBLE);
        }

        answerQuestion.setText(QuizData.questions[questionIndex][0]);
        String[] row = QuizData.questions[questionIndex];
        answerText.setText(row[Integer.parseInt(row[5])]); // text of the correct option

        // Show dictionary details
        String details = DictionaryUtils.getFullDefinition(DictionaryUtils.openDatabase(QuizActivity.this), QuizData.questions[questionIndex][0]);

        if (details == null)  {
            answerDetails.setVisibility(View.INVISIBLE);
        } else {
            answerDetails.setVisibility(View.VISIBLE);
            answerDetails.setText("Details: " + details);
        }

        int left = countRemaining();
        // Singular and plural wording is picked for 0, 1 and many remaining.
        remainingText.setText(
                left == 0 ? "Congratulation you have completed this level"
                        : left == 1 ? "One more question remaining"
                        : left + " questions remaining to complete this level"
        );

        String bankla = DictionaryUtils.getMeaning(DictionaryUtils.openDatabase(QuizActivity.this), QuizData.questions[questionIndex][0]);

        if (bankla == null) {
            // A zero height collapses the line. answerDetails is made INVISIBLE instead, so it
            // keeps its space.
            meaningText.setHeight(0);
        } else {
            meaningText.setMinHeight(0);
            meaningText.setMaxHeight(Integer.MAX_VALUE);
            meaningText.setText("Meaning: " + bankla);
        }

        // Progress shows how many questions of this level were answered correctly
        progressBar.setProgress((maxProgress - 0 - countRemaining()));

        // Advance to the next question index so it's ready when the player continues
        PrefsHelper.putInt(QuizActivity.this, questionIndex + 1, QUESTION_INDEX_PREF);
        flipLayout(mainLayout);
    }

    private void flipLayout(RelativeLayout card) {
        Animation out = AnimationUtils.loadAnimation(card.getContext(), R.anim.flip1);
        Animation in = AnimationUtils.loadAnimation(card.getContext(), R.anim.flip2);
        out.setAnimationListener(new QuizFlipAnimationListener(this, card, in));
        card.startAnimation(out);
    }

    /**
     * Shows the "game complete" screen.
     */
    public final void showFinalScreen() {
        questionLayout.setVisibility(View.INVISIBLE);
        answerLayout.setVisibility(View.INVISIBLE);
        initialLayout.setVisibility(View.INVISIBLE);

        // Fill every cell in the bottom bar as "complete"
        LinearLayout progressRow = (LinearLayout) findViewById(R.id.final_bottom_layout);
        // A zero width with weight 1 splits the row evenly among all cells.
        LinearLayout.LayoutParams cellParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        cellParams.leftMargin = 2;
        // This uses the same 117 cells as the game-play bar, all drawn as finished.
        for (int i = 0; i < 117; i++) {
            TextView cell = new TextView(this);
            cell.setLayoutParams(cellParams);
            cell.setBackgroundColor(getResources().getColor(R.color.level_finish_color));
            progressRow.addView(cell);
        }
        completeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Moves on after an answer:
     *   - Level complete, quiz done:  set IS_COMPLETE_PREF + showFinalScreen()
     *   - Level complete otherwise:   advance LEVEL_INDEX_PREF + showInitialScreen()
     *   - Level not complete:         restoreProgress()
     * Then flips the card.
     */
    public void onBacktoNewQuestion(View view) {
        String mask = PrefsHelper.getString(QuizActivity.this, UNLOCK_STATUS_PREF, INITIAL_STATUS);
        // The level counts as done when none of its first maxProgress slots is still '0'.
        if (!mask.substring(0, maxProgress).contains("0")) {
            // Current level's questions are all done
            if (isAllBlocksDone()) {
                PrefsHelper.putBoolean(QuizActivity.this, IS_COMPLETE_PREF, true);
                showFinalScreen();
            } else {
                // Advance to the next level
                PrefsHelper.putInt(QuizActivity.this,
                        PrefsHelper.getInt(QuizActivity.this, 0, LEVEL_INDEX_PREF) + 1,
                        LEVEL_INDEX_PREF);
                // Next session starts at the beginning of the new level's question block
                PrefsHelper.putInt(QuizActivity.this,
                        PrefsHelper.getInt(QuizActivity.this, 0, LEVEL_INDEX_PREF) * 10,
                        QUESTION_INDEX_PREF);
                // Must run before showInitialScreen so that maxProgress and the mask match the new
                // level.
                updateLevelRange();
                showInitialScreen();
            }
        } else {
            restoreProgress();
        }
        flipLayout(mainLayout);
    }

    // Help dialog

    public void onCloseBottomSheet(View v) {
        try {
            // The field is cleared after dismissing, so a second close does nothing.
            if (helpDialog != null) {
                helpDialog.dismiss();
                helpDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialise all UI references and choose the starting screen based on saved state:
     *   - IS_COMPLETE_PREF true  → showFinalScreen()
     *   - otherwise              → updateLevelRange() and restoreProgress()
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        DictionaryUtils.applyTheme(this);
        try {
            // A window feature has to be requested before any content is set, so this comes before
            // super.onCreate and setContentView. Failures are swallowed so the screen still opens.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            getSupportActionBar().hide();
        } catch (Exception e) {
            // ignored
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        dimens = DisplayConfig.getInstance(this);
        // Screen references
        questionLayout = findViewById(R.id.display_question_layout);
        answerLayout = findViewById(R.id.display_ans_layout);
        initialLayout = findViewById(R.id.display_initial_layout);
        completeLayout = findViewById(R.id.display_complete_layout);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        progressBar = (SeekBar)findViewById(R.id.seekBar1);
        // Game-play widgets
        titleText = (TextView) findViewById(R.id.title);
        questionText = (TextView) findViewById(R.id.id_level_game_question);
        option1Text = (TextView) findViewById(R.id.id_level_game_option_1);
        option2Text = (TextView) findViewById(R.id.id_level_game_option_2);
        option3Text = (TextView) findViewById(R.id.id_level_game_option_3);
        option4Text = (TextView) findViewById(R.id.id_level_game_option_4);

        // The sizes from DisplayConfig are applied as raw pixels.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.searchItemLevelSize);
        questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.searchItemHeaderSize);
        option1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.searchItemMoreOrLessSize);
        option2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.searchItemMoreOrLessSize);
        option3Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.searchItemMoreOrLessSize);
        option4Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.searchItemMoreOrLessSize);

        // Result-screen widgets
        remainingText = (TextView) findViewById(R.id.remaining_question_to_ans);
        wrongTitle = (TextView) findViewById(R.id.game_level_ans_wrong_title);
        correctTitle = (TextView) findViewById(R.id.game_level_ans_title);
        answerText = (TextView) findViewById(R.id.game_level_ans);
        meaningText = (TextView) findViewById(R.id.game_level_ans_bangla_meaning);
        answerDetails = (TextView) findViewById(R.id.game_level_ans_details);
        answerQuestion = (TextView) findViewById(R.id.id_level_game_ans_question);
        nextButton = (TextView) findViewById(R.id.nextQuestion);

        wrongTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.searchItemLevelSize);
        correctTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.searchItemLevelSize);
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.searchItemLevelSize);
        answerQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.searchItemExampleEnglishSize);
        answerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.searchItemExampleEnglishSize);
        meaningText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.searchItemExampleEnglishSize);
        answerDetails.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.searchItemMoreOrLessSize);

        // Initial-screen widgets
        initialLevelTitle = (TextView)findViewById(R.id.initial_level_title);
        resetText = (TextView)findViewById(R.id.reset_quiz);
        yesText = (TextView)findViewById(R.id.yes);
        noText = (TextView)findViewById(R.id.no);
        continueText = (TextView)findViewById(R.id.quiz_continue);
        initialYesText = (TextView)findViewById(R.id.initial_yes);
        initialNoText = (TextView)findViewById(R.id.initial_no);

        initialLevelTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.gameEndStateSize);
        resetText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.gameEndStateSize);
        yesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.gameEndStateSize);
        noText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.gameEndStateSize);
        continueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.gameEndStateSize);
        initialYesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.gameEndStateSize);
        initialNoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.gameEndStateSize);

        remainingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.drawerTextSize);


        // Build the 117-cell level-progress bar
        ViewGroup progressRow = (LinearLayout) findViewById(R.id.bottom_layout);
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        cellParams.leftMargin = 2;
        // One cell per level index 0..116. showInitialScreen colours cells up to the level index,
        // so that index must stay within this array.
        levelCells = new TextView[117];

        for (int i = 0; i < 117; i++) {
            levelCells[i] = new TextView(this);
            levelCells[i].setLayoutParams(cellParams);
            levelCells[i].setBackgroundColor(getResources().getColor(R.color.level_intial_color));
            progressRow.addView(levelCells[i]);
        }

        // Resume from saved state
        if (PrefsHelper.getBoolean(QuizActivity.this, IS_COMPLETE_PREF, false)) {
            showFinalScreen();
        } else {
            updateLevelRange();
            restoreProgress();
        }

        loadBanner("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    /**
     * On destroy, if all questions of the current level are answered, mark the quiz complete
     * or increment LEVEL_INDEX_PREF.
     */
    @Override
    protected final void onDestroy() {
        String mask = PrefsHelper.getString(QuizActivity.this, UNLOCK_STATUS_PREF, INITIAL_STATUS);
        // This is the same completion test as onBacktoNewQuestion. Leaving with a fully answered
        // level still records it as done.
        if (!mask.substring(0, maxProgress).contains("0")) {
            if (isAllBlocksDone()) {
                PrefsHelper.putBoolean(QuizActivity.this, IS_COMPLETE_PREF, true);
            } else {
                PrefsHelper.putInt(QuizActivity.this,
                        PrefsHelper.getInt(QuizActivity.this, 0, LEVEL_INDEX_PREF) + 1,
                        LEVEL_INDEX_PREF);
            }
        }
        super.onDestroy();
    }


    /**
     * Handle a click on one of the answer options; the view's tag is the option index.
     */
    public void onLevelGameOptionClick(View view) {
        try {
            // The tag must parse as an int. A missing or non-numeric tag is logged and the click
            // has no effect.
            onAnswerChosen(Integer.parseInt(view.getTag().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all persisted progress and returns to the initial screen.
     */
    public void onResetClick(View v) {
        PrefsHelper.remove(this, LEVEL_INDEX_PREF);
        PrefsHelper.remove(this, QUESTION_INDEX_PREF);
        PrefsHelper.remove(this, UNLOCK_STATUS_PREF);
        PrefsHelper.remove(this, IS_COMPLETE_PREF);
        // updateLevelRange only ever subtracts from maxProgress, so it has to be restored to the
        // full block size first.
        maxProgress = 10;
        updateLevelRange();
        for (int i = 0; i < 117; i++) {
            levelCells[i].setBackgroundColor(getResources().getColor(R.color.level_intial_color));
        }
        // Forces restoreProgress to show the level screen again instead of a question.
        firstTime = true;
        restoreProgress();
    }

    /**
     * Opens the help bottom-sheet dialog.
     */
    public void onShowInfoClick(View v) {

        helpDialog = new Dialog(this);
        helpDialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View helpView = LayoutInflater.from(QuizActivity.this).inflate(R.layout.quiz_help, null);


        // Background drawable
        BackgroundDrawable background = new BackgroundDrawable();

        int color = Config.value;

        helpView.setBackground(background);


        // Position the sheet near the bottom of the screen
        helpDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        helpDialog.getWindow().getAttributes().y = DictionaryUtils.dpToPx(getResources(), 48);
        helpDialog.contentView(helpView);
        helpDialog.show();

        this.helpView = helpView;
    }

    // Persistence and navigation helpers

    public void onViewClick(View view) {
    }

    /**
     * "Yes" → begin the next question.
     */
    public void onYesClick(View v) {
        loadNextQuestion();
    }

    /**
     * "No" → exit the activity.
     */
    public void onNoClick(View v) {
        finish();
    }

    /**
     * Show the level screen: highlight all completed levels and display the current
     * level number ("You are now on level X of 116").
     */
    public final void showInitialScreen() {
        questionLayout.setVisibility(View.INVISIBLE);
        answerLayout.setVisibility(View.INVISIBLE);
        initialLayout.setVisibility(View.VISIBLE);
        completeLayout.setVisibility(View.INVISIBLE);
        TextView initialTitle = (TextView) findViewById(R.id.initial_level_title);
        // The stored level index is 0-based, so index 0 is shown as level 1.
        initialTitle.setText(
                "You are now on level " +
                        (PrefsHelper.getInt(QuizActivity.this, 0, LEVEL_INDEX_PREF) + 1) +
                        " of "
                        + 117);

        // Every level below the stored index is finished. Cells are only recoloured forward here;
        // onResetClick restores the initial colour.
        int completedLevels = PrefsHelper.getInt(QuizActivity.this, 0, LEVEL_INDEX_PREF);
        for (int i = 0; i < completedLevels; i++) {
            levelCells[i].setBackgroundColor(getResources().getColor(R.color.level_finish_color));
        }
    }

    /**
     * Display the next unanswered question in the current level's 10-question block.
     * <p>
     * If the saved question is not available the block is searched again from its start;
     * if none is left the level index is advanced and the initial screen is shown again.
     */
    public final void loadNextQuestion() {
        questionLayout.setVisibility(View.VISIBLE);
        answerLayout.setVisibility(View.INVISIBLE);
        initialLayout.setVisibility(View.INVISIBLE);
        completeLayout.setVisibility(View.INVISIBLE);
        // -1 means no playable question was found.
        int index = -1;
        int resumeAt = PrefsHelper.getInt(QuizActivity.this, 0, QUESTION_INDEX_PREF);
        String mask = PrefsHelper.getString(QuizActivity.this, UNLOCK_STATUS_PREF, INITIAL_STATUS);
        // When the level has no '0' slot, index stays -1 and the level is advanced below.
        if (mask.substring(0, maxProgress).contains("0")) {
            if (!isLevelAvailable(resumeAt)) {
                // Wrap around within the current 10-question level block
                int levelStart = PrefsHelper.getInt(QuizActivity.this, 0, LEVEL_INDEX_PREF) * 10;
                int blockEnd = levelStart + 10;
                if (blockEnd > 1168) blockEnd = 1168;

                boolean found = false;
                // The first scan runs from the saved position to the block end. The next scan
                // restarts at the block start, so unanswered questions skipped earlier are still
                // reached.
                for (int i = resumeAt; i < blockEnd; i++) {
                    if (isLevelAvailable(i)) {
                        PrefsHelper.putInt(QuizActivity.this, i, QUESTION_INDEX_PREF);
                        found = true;
                        index = i;
                        break;
                    }
                }
                if (!found) {
                    for (int i = levelStart; i < blockEnd; i++) {
                        if (isLevelAvailable(i)) {
                            PrefsHelper.putInt(QuizActivity.this, i, QUESTION_INDEX_PREF);
                            found = true;
                            index = i;
                            break;
                        }
                    }
                }
                if (!found) {
                    for (int i = levelStart; i < blockEnd; i++) {
                        if (isLevelAvailable(i)) {
                            PrefsHelper.putInt(QuizActivity.this, i, QUESTION_INDEX_PREF);
                            found = true;
                            index = i;
                            break;
                        }
                    }
                }
                if (!found) {
                    index = -1;
                }
            } else {
                index = resumeAt;
            }
        }

        // Column 0 is the question and columns 1..4 are the options, each passed through
        // resolveLocalized.
        if (index >= 0) {
            TextView questionTitle = questionText;
            questionTitle.setText(QuizData.questions[index][0]);
            option1Text.setText(resolveLocalized(QuizData.questions[index][1]));
            option2Text.setText(resolveLocalized(QuizData.questions[index][2]));
            option3Text.setText(resolveLocalized(QuizData.questions[index][3]));
            option4Text.setText(resolveLocalized(QuizData.questions[index][4]));
        } else {
            // Current level exhausted: advance level and show level screen
            PrefsHelper.putInt(QuizActivity.this,
                    PrefsHelper.getInt(QuizActivity.this, 0, LEVEL_INDEX_PREF) + 1,
                    LEVEL_INDEX_PREF);
            updateLevelRange();
            showInitialScreen();
        }
    }

    /**
     * Returns true when the current level is answered and it is the last level of the
     * 1168-question pool.
     */
    public final boolean isAllBlocksDone() {
        String mask = PrefsHelper.getString(QuizActivity.this, UNLOCK_STATUS_PREF, INITIAL_STATUS);
        int currentLevel = PrefsHelper.getInt(QuizActivity.this, 0, LEVEL_INDEX_PREF);
        // Only the last level satisfies this. Level 115 gives 1160, which is below 1168, while
        // level 116 gives 1170.
        return !mask.substring(0, maxProgress).contains("0")
                && (currentLevel + 1) * 10 >= 1168;
    }

    /**
     * Returns true if a question at the given index is available to play, meaning it lies below
     * the end of the current level block and has NOT yet been answered correctly.
     *
     * @param index Absolute 0-based question index to evaluate.
     */
    public final boolean isLevelAvailable(int index) {
        int levelStart = PrefsHelper.getInt(QuizActivity.this, 0, LEVEL_INDEX_PREF) * 10;
        int blockEnd = levelStart + 10;
        if (blockEnd > 1168) blockEnd = 1168;
        // Must be below the end of the current level block
        if (index >= blockEnd) return false;
        // and not in an earlier level (a question index left from the level before)
        if (index < levelStart) return false;
        // Must not have been answered yet
        String mask = PrefsHelper.getString(QuizActivity.this, UNLOCK_STATUS_PREF, INITIAL_STATUS);
        // Only the slot's '1' is tested. Any other character, including the default '0', counts as
        // available.
        return mask.toCharArray()[index % 10] != '1';
    }

    /**
     * Returns the number of questions in the current level that have not yet been answered.
     */
    public final int countRemaining() {
        String mask = PrefsHelper.getString(QuizActivity.this, UNLOCK_STATUS_PREF, INITIAL_STATUS);
        mask = mask.substring(0, maxProgress);
        // Counts the '0' slots by removing them and comparing lengths. For example, "1101000000"
        // gives 10 - 3 = 7.
        return mask.length() - mask.replace("0", "").length();
    }

    /**
     * Adjusts {@code maxProgress} to reflect the actual number of questions available in the
     * current level (usually 10, but fewer for the final level because 1168 is not divisible
     * by 10) and clears the unlock mask when all its slots are already answered.
     */
    public final void updateLevelRange() {
        // For example, level index 116 gives levelEnd 1170, so maxProgress drops by 2 to 8 and
        // only mask slots 0..7 count for that level. Because this subtracts from the current
        // value, maxProgress must be back at 10 before it is recomputed.
        int levelEnd = (PrefsHelper.getInt(QuizActivity.this, 0, LEVEL_INDEX_PREF) + 1) * 10;
        if (levelEnd >= 1168) {
            maxProgress -= (levelEnd - 1168);
        }
        String mask = PrefsHelper.getString(QuizActivity.this, UNLOCK_STATUS_PREF, INITIAL_STATUS);
        // Clearing the mask lets the next level start from the default all-'0' mask instead of
        // inheriting a full one.
        if (!mask.substring(0, maxProgress).contains("0")) {
            PrefsHelper.remove(QuizActivity.this, UNLOCK_STATUS_PREF);
        }
        progressBar.setMax(maxProgress);
    }

    /**
     * Navigate to the next screen based on the saved state:
     * <ul>
     *   <li>First call, or no unanswered question left in the level → {@link #showInitialScreen()}</li>
     *   <li>Otherwise, if the whole quiz is done → {@link #showFinalScreen()}</li>
     *   <li>Otherwise → continue with {@link #loadNextQuestion()}</li>
     * </ul>
     */
    public final void restoreProgress() {
        String mask = PrefsHelper.getString(QuizActivity.this, UNLOCK_STATUS_PREF, INITIAL_STATUS);
        // On the first call the level screen is shown even when questions remain, so the player
        // confirms before playing.
        if (mask.substring(0, maxProgress).contains("0") && !firstTime) {
            if (isAllBlocksDone()) {
                showFinalScreen();
            } else {
                loadNextQuestion();
            }
        } else {
            // Later calls go straight to the questions.
            firstTime = false;  // later calls continue with the questions
            showInitialScreen();
        }
    }

    // Flag exposed through the static accessors below

    private boolean busy = false;
    /**
     * Static accessors let code outside this class read and set the private flag.
     */
    static boolean isBusy(QuizActivity activity) { return activity.busy; }
    static void setBusy(QuizActivity activity, boolean value) { activity.busy = value; }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

}
