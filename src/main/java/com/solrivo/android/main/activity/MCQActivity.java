/*
 * Runs a timed multiple-choice quiz screen with settings dialogs and a result dialog. onCreate
 * wires the header, list and floating button, then generateQuestions clears the adapter and starts
 * a SetLoaderTask on a new thread, and onDone posts another SetLoaderTask to the UI thread. A
 * java.util.Timer, made in startTimer and cancelled in stopTimer, runs a GameTimerTask each
 * second; the settings and result dialogs, onPause and back press stop it, and onResume restarts
 * it. The dialogs share the popupDialog and settingView fields and save choices under PrefsHelper
 * keys such as "k51", "k107" and "a12" to "a15", and showResult grades the adapter's questions
 * into resultView.
 */
package com.solrivo.android.main.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.QuestionAdapter;
import ads.AdController;
import database.WordDatabase;
import drawable.BackgroundDrawable;
import listeners.QuestionsListener;
import prefs.PrefsHelper;
import model.Choice;
import model.Question;
import model.QuizSettings;

import com.bddroid.android.hausa.R;
import com.rey.material.widget.ProgressView;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.core.HeaderDecorator;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.DisplayConfig;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.List;
import java.util.Timer;

public class MCQActivity extends BannerAppCompatActivity implements PopupMenu.OnMenuItemClickListener, QuestionsListener {
    /**
     * Zero sentinel: setCountView hides a count equal to it, and it is the default index read for
     * "k107".
     */
    public static final int DEFAULT_INT = 0;

    DisplayConfig dimens;
    /**
     * Set to 1 by generateQuestions while questions are being made; onSettingOption and
     * onShowResultClick do nothing while it is 1.
     */
    int testState = 1;
    QuestionAdapter questionAdapter;

    WordDatabase quizData;
    TextView timeRemainingText;
    TextView generatingText;
    TextView marksText;
    TextView headerTimeText;
    TextView titleText;
    ProgressView progressView;

    /**
     * The one dialog tracked at a time: showPopupDialog stores each new dialog here, and
     * showResultDialog and onCloseMCQResultBootmSheet dismiss it and set it to null.
     */
    private com.rey.material.app.Dialog popupDialog;
    /**
     * Count down timer.
     */
    Timer timer;

    int pendingCount;

    /**
     * Seconds used in the current test; onShowResultClick subtracts it from durationMinutes * 60
     * to get the time left, and onGenerateQuestionAgain sets it to -1.
     */
    int elapsedSeconds;

    int durationMinutes;

    /**
     * Root of the inflated result layout, or null when no result dialog is open; showResult
     * returns early when it is null.
     */
    View resultView;

    /**
     * Root of the latest settings dialog; setCountView and setCheckedOptions look up their ids
     * inside it, so it must be set before they run.
     */
    View settingView;


    /**
     * Shows a count in the given TextView of settingView, or hides the view when the count is
     * zero; for example a count of 3 shows "3".
     */
    private void setCountView(int count, int textViewId) {
        TextView textView = (TextView) this.settingView.findViewById(textViewId);

        if (count == DEFAULT_INT) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText("" + count);
        }
    }

    /**
     * The view tag holds two integers joined by ':', for example "4:2" calls selectOption(4, 2);
     * the first part is also what onOptionClick passes to isFlagged.
     */
    public void alterRadio(final View view) {
        String input = view.getTag().toString();

        String[] output = input.split(":");
        this.questionAdapter.selectOption(Integer.parseInt(output[0]), Integer.parseInt(output[1]));
    }

    /**
     * Can be called any number of times: nulling the field makes later calls do nothing. A
     * cancelled Timer cannot be scheduled again, so startTimer always makes a new one.
     */
    public final void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    @Override
    public final void onBackPressed() {
        // Back press reuses the result dialog as an exit prompt: the timer stops, the dialog
        // opens, then every section except mcq_linear4 is hidden and the time line is replaced by
        // the question.
        this.stopTimer();
        this.showResultDialog();

        if (this.resultView != null) {
            this.resultView.findViewById(R.id.linear0).setVisibility(View.GONE);
            this.resultView.findViewById(R.id.mcq_linear1).setVisibility(View.GONE);
            this.resultView.findViewById(R.id.mcq_linear2).setVisibility(View.GONE);
            this.resultView.findViewById(R.id.mcq_linear3).setVisibility(View.GONE);
            this.resultView.findViewById(R.id.mcq_linear4).setVisibility(View.VISIBLE);
            ((TextView) this.resultView.findViewById(R.id.tv_time_remaining)).setText("Do you want to Exit?");
        }
    }

    /**
     * Dismisses the dialog before exitQuiz finishes the activity.
     */
    public void onClickFinish(View view) {
        this.onCloseMCQResultBootmSheet(null);
        this.exitQuiz();
    }

    /**
     * Dismiss failures are printed and swallowed; resultView is cleared either way, so showResult
     * treats the result dialog as gone.
     */
    public void onCloseMCQResultBootmSheet(View view) {
        try {
            if (this.popupDialog != null) {
                this.popupDialog.dismiss();
                this.popupDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.resultView = null;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceBundle) {
        // The theme is applied before super.onCreate and setContentView so inflated views use it;
        // requestWindowFeature must also run before content is set. Any failure here, such as a
        // missing action bar, is ignored.
        DictionaryUtils.applyTheme(this);
        try {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            getSupportActionBar().hide();
        } catch (Exception ignored) {
        }
        super.onCreate(savedInstanceBundle);

        this.setContentView(R.layout.activity_for_mcq);
        this.dimens = DisplayConfig.getInstance(this);


        DictionaryUtils.setupWindow(this);

        this.quizData = DictionaryUtils.openDatabase(this);

        View allItem = this.findViewById(R.id.all_item);

        timeRemainingText = (TextView) allItem.findViewById(R.id.tv_time_remaining);
        generatingText = (TextView) allItem.findViewById(R.id.tv_generatingQuestion);
        marksText = (TextView) allItem.findViewById(R.id.marks);
        headerTimeText = (TextView) allItem.findViewById(R.id.header_time);
        titleText = (TextView) allItem.findViewById(R.id.mcq_title);

        // Sizes come from DisplayConfig in pixels, hence COMPLEX_UNIT_PX.
        timeRemainingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dimens.searchItemMoreOrLessSize);
        generatingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dimens.searchItemMoreOrLessSize);
        marksText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dimens.searchItemExampleEnglishSize);
        headerTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dimens.searchItemExampleEnglishSize);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dimens.searchItemLevelSize);

        RecyclerView listView = allItem.findViewById(R.id.listview);
        this.progressView = allItem.findViewById(R.id.mcq_circular_progrees);

        listView.setLayoutManager(new WrapContentLinearLayoutManager(0));
        listView.setHasFixedSize(true);

        FloatingActionButton floatingActionButton = allItem.findViewById(R.id.fab);
        floatingActionButton.setShown(false);
        // The button starts hidden, and a UiTaskRunnable holding it is posted on the main thread
        // after 300 ms; FabScrollListener gets the same button for list scrolling.
        new Handler(Looper.getMainLooper()).postDelayed((new UiTaskRunnable(19, this, floatingActionButton)), 300);
        listView.addOnScrollListener(new FabScrollListener(floatingActionButton));

        // The header is found in all_item, its minimum height is read and its callback set before
        // attachDecoration is called.
        HeaderDecorator h = HeaderDecorator.create(listView);
        h.findHeader((ViewGroup) this.findViewById(R.id.all_item));
        h.readMinHeight();
        h.setCallback(new HeaderImageProvider());
        h.attachDecoration();

        // The adapter takes quizData, so it must be built after openDatabase has run.
        this.questionAdapter = new QuestionAdapter(this, this.quizData);
        listView.setAdapter(this.questionAdapter);

        // generateQuestions uses questionAdapter, generatingText, timeRemainingText and
        // progressView, so it must come after all of them are assigned.
        this.generateQuestions();
        this.loadBanner("YOUR_ADMOB_BANNER_AD_UNIT_ID");
    }

    @Override
    protected final void onDestroy() {
        // Cancels the timer so no GameTimerTask runs after the activity is destroyed.
        this.stopTimer();
        super.onDestroy();
    }

    public void onFinishActivity(View view) {
        this.stopTimer();
        this.exitQuiz();
    }

    /**
     * Starts a new set of questions: hints are turned off, and any open dialog is closed before
     * elapsedSeconds is reset.
     */
    public void onGenerateQuestionAgain(View view) {
        this.generateQuestions();
        this.questionAdapter.setShowHints(false);
        this.onCloseMCQResultBootmSheet(null);
        this.elapsedSeconds = -1;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // "a8" set false means instant result; showPopup hides completion when "a8" is true (its
        // default) and instant_result when false, so the menu only offers switching to the other
        // mode.
        if (menuItem.getItemId() == R.id.instant_result) {
            PrefsHelper.putBoolean(this, "a8", false);
            this.questionAdapter.setHighlight(false);
            return true;
        }


        if (menuItem.getItemId() == R.id.completion) {
            PrefsHelper.putBoolean(this, "a8", true);
            this.questionAdapter.setHighlight(true);
            return true;
        }


        // "k107" stores a source index from 0 to 3, matched to cb_option1 to cb_option4; any other
        // value leaves all four unchecked.
        if (menuItem.getItemId() == R.id.question_source) {
            this.settingView = this.showPopupDialog(R.layout.mcq_question_source);
            this.stopTimer();
            switch (PrefsHelper.getInt(this, DEFAULT_INT, "k107")) {
                case 0:
                    ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option1)).setChecked(true);
                    break;
                case 1:
                    ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option2)).setChecked(true);
                    break;
                case 2:
                    ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option3)).setChecked(true);
                    break;
                case 3:
                    ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option4)).setChecked(true);
                    break;
                default:
                    break;
            }
            return true;
        }


        if (menuItem.getItemId() == R.id.number_of_question) {
            this.settingView = this.showPopupDialog(R.layout.mcq_question_number_setting);
            this.stopTimer();

            // "k51" defaults to 20; counts 10, 15, 20, 25, 30 and 50 map to cb_option1 to
            // cb_option6, the same mapping onSettingRadioClick writes back.
            switch (PrefsHelper.getInt(this, 20, "k51")) {
                case 10:
                    ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option1)).setChecked(true);
                    break;
                case 15:
                    ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option2)).setChecked(true);
                    break;
                case 20:
                    ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option3)).setChecked(true);
                    break;
                case 25:
                    ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option4)).setChecked(true);
                    break;
                case 30:
                    ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option5)).setChecked(true);
                    break;
                case 50:
                    ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option6)).setChecked(true);
                    break;
                default:
                    break;
            }
            return true;
        }


        if (menuItem.getItemId() == R.id.question_type) {
            this.showQuestionTypeSetting();
            return true;
        }

        // Shortcut id 1 is used for both create and remove, and "b70" is written as the opposite
        // of whether a shortcut now exists.
        if (menuItem.getItemId() == R.id.create_shortcut) {
            DictionaryUtils.createShortcut(this, "MCQ Test", R.drawable.mutiple_coice_icon, MCQActivity.class, 1);
            PrefsHelper.putBoolean(this, "b70", false);
            return true;
        }


        // Returns false for any item not handled above, so the click is not consumed.
        if (menuItem.getItemId() != R.id.remove_shortcut) {
            return false;
        }
        DictionaryUtils.removeShortcut(1, this, MCQActivity.class);
        PrefsHelper.putBoolean(this, "b70", true);
        return true;
    }

    /**
     * Checks run in order: a flagged question is refused first, then a question while hints are
     * shown; only then is the choice changed through alterRadio.
     */
    public void onOptionClick(View view) {
        String[] split = view.getTag().toString().split(":");
        if (this.questionAdapter.isFlagged(Integer.parseInt(split[0]))) {
            DictionaryUtils.showToast(this, 1, "Already a wrong answer selected");
        } else if (this.questionAdapter == null ? false : this.questionAdapter.isShowHints()) {
            DictionaryUtils.showToast(this, 1, "Sorry, your time is finished");
        } else {
            this.alterRadio(view);
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
        this.stopTimer();
    }

    public void onQuestionTypeAntonym(View view) {
        this.toggleOption(view, R.id.cb_option3, "a14");
    }

    public void onQuestionTypeGrammar(View view) {
        this.toggleOption(view, R.id.cb_option4, "a15");
    }

    public void onQuestionTypeMeaning(View view) {
        this.toggleOption(view, R.id.cb_option1, "a12");
    }

    public void onQuestionTypeSynonym(View view) {
        this.toggleOption(view, R.id.cb_option2, "a13");
    }


    /**
     * Flips the checkbox, stores the new state under itemKey, then refreshes the counts; for
     * example tapping an unchecked synonym box writes "a13" = true.
     */
    private void toggleOption(View bottomSheet, int resourceId, String itemKey) {
        CompoundButton checkBox = (com.rey.material.widget.CompoundButton) bottomSheet.findViewById(resourceId);
        boolean checked = !checkBox.isChecked();
        checkBox.setChecked(checked);

        PrefsHelper.putBoolean(this, itemKey, checked);

        this.validateQuestionTypes();
    }

    @Override
    protected final void onResume() {
        // stopTimer runs first because startTimer returns early without cancelling when the
        // adapter has one item or fewer.
        super.onResume();
        this.stopTimer();
        this.startTimer();
    }

    /**
     * An ad failure is printed and does not stop finish() from running.
     */
    private void exitQuiz() {
        try {
            AdController.getInstance().showAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.finish();
    }

    /**
     * The settings menu opens only after question generation has left testState 1.
     */
    public void onSettingOption(View view) {
        if (this.testState != 1) {
            this.showPopup(view);
        }
    }

    /**
     * The tag is 1 to 4, marks that button alone, and saves tag minus 1 under "k107"; for example
     * tag "2" stores 1.
     */
    public void onSettingQuestionSourceRadioButton(View view) {
        int intValue = Integer.parseInt(view.getTag().toString());
        boolean[] zArr = new boolean[4];
        zArr[intValue - 1] = true;


        this.setCheckedOptions(zArr);


        PrefsHelper.putInt(this, intValue - 1, "k107");

    }

    /**
     * The tag is 1 to 6, checks only that box and saves the matching count; for example tag "4"
     * sets checks[3] and saves 25.
     */
    public void onSettingRadioClick(View view) {
        int intValue = Integer.parseInt(view.getTag().toString());
        boolean[] checks = new boolean[6];
        checks[intValue - 1] = true;

        this.setCheckedOptions(checks);
        switch (intValue) {
            case 1:
                this.saveQuestionCount(10);
                return;
            case 2:
                this.saveQuestionCount(15);
                return;
            case 3:
                this.saveQuestionCount(20);
                return;
            case 4:
                this.saveQuestionCount(25);
                return;
            case 5:
                this.saveQuestionCount(30);
                return;
            case 6:
                this.saveQuestionCount(50);
                return;
            default:
        }
    }

    /**
     * When hints are shown the time is reported as finished; otherwise time left is
     * durationMinutes * 60 - elapsedSeconds, so 10 minutes with 130 seconds used gives 470
     * seconds, whose formatted text is split on ':' into minute and second parts.
     */
    public void onShowResultClick(View view) {
        if (!(this.testState == 1)) {
            this.stopTimer();
            this.showResultDialog();
            String str;

            boolean showHints = this.questionAdapter == null ? false : this.questionAdapter.isShowHints();
            if (showHints) {
                str = "Your time is finished";
                this.showResult(durationMinutes, elapsedSeconds, str);
            } else {
                String[] split = DictionaryUtils.formatTime((this.durationMinutes * 60) - this.elapsedSeconds).split(":");
                str = "You have " + DictionaryUtils.formatMinutes(split[0]) + " and " + DictionaryUtils.formatSeconds(split[1]);
                showResult(durationMinutes, elapsedSeconds, str);
            }
        }
    }

    public final void saveQuestionCount(int questions) {
        PrefsHelper.putInt(this, questions, "k51");
    }

    /**
     * Sets cb_option1 to cb_option6 from the array in order; any exception is printed and
     * swallowed, leaving the buttons already set as they are.
     */
    public final void setCheckedOptions(boolean[] nArr) {

        try {
            ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option1)).setChecked(nArr[0]);
            ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option2)).setChecked(nArr[1]);
            ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option3)).setChecked(nArr[2]);
            ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option4)).setChecked(nArr[3]);
            ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option5)).setChecked(nArr[4]);
            ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option6)).setChecked(nArr[5]);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Turning hints on makes onOptionClick refuse further choices and onShowResultClick report the
     * time as finished; the timer stops and the display reads 00:00.
     */
    public void showAns(View view) {
        this.questionAdapter.setShowHints(true);
        this.onCloseMCQResultBootmSheet(null);
        this.stopTimer();
        this.timeRemainingText.setText("00:00");
    }

    /**
     * On Android O and later only one shortcut item stays, remove when a shortcut with id 1 exists
     * and create otherwise; earlier versions lose both items.
     */
    public void showPopup(View view) {
        final PopupMenu popupMenu = DictionaryUtils.createPopupMenu(view, this);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.getMenuInflater().inflate(R.menu.mcq_menu, popupMenu.getMenu());
        if (PrefsHelper.getBoolean(this, "a8", true)) {
            popupMenu.getMenu().findItem(R.id.completion).setVisible(false);
        } else {
            popupMenu.getMenu().findItem(R.id.instant_result).setVisible(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (DictionaryUtils.hasShortcut(this, 1)) {

                popupMenu.getMenu().removeItem(R.id.create_shortcut);
            } else {

                popupMenu.getMenu().removeItem(R.id.remove_shortcut);
            }
        } else {
            popupMenu.getMenu().removeItem(R.id.create_shortcut);
            popupMenu.getMenu().removeItem(R.id.remove_shortcut);
        }
        popupMenu.show();


    }

    /**
     * Meaning ("a12") defaults to checked and synonym, antonym and grammar to unchecked; the
     * header shows the "k51" question count, default 20.
     */
    public final void showQuestionTypeSetting() {
        this.settingView = this.showPopupDialog(R.layout.mcq_type_setting);
        this.stopTimer();
        ((TextView) this.settingView.findViewById(R.id.numb_questions)).setText(PrefsHelper.getInt(this, 20, "k51") + " questions");

        ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option1)).setChecked(PrefsHelper.getBoolean(this, "a12", true));
        ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option2)).setChecked(PrefsHelper.getBoolean(this, "a13", false));
        ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option3)).setChecked(PrefsHelper.getBoolean(this, "a14", false));
        ((com.rey.material.widget.CompoundButton) this.settingView.findViewById(R.id.cb_option4)).setChecked(PrefsHelper.getBoolean(this, "a15", false));


        this.validateQuestionTypes();
    }

    /**
     * Closes any open dialog first, so popupDialog and resultView both refer to the new result
     * dialog.
     */
    public final void showResultDialog() {
        try {
            if (this.popupDialog != null) {
                this.popupDialog.dismiss();
                this.popupDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.resultView = this.showPopupDialog(R.layout.mcq_result_layout);
    }

    /**
     * duration is shown as the question total; the score counts fully correct questions and the
     * time line splits elapsedSeconds into minutes and seconds.
     */
    public final void showResult(int duration, int elapsedSeconds, String timeText) {

        if (this.resultView == null) {
            return;
        }

        ((TextView) this.resultView.findViewById(R.id.tv_time_remaining)).setText(timeText);

        String str = "Total question was " + duration;
        ((TextView) this.resultView.findViewById(R.id.tv_number_of_question)).setText(str);

        TextView textView = (TextView) this.resultView.findViewById(R.id.tv_score);

        StringBuilder append = new StringBuilder().append("Your score is ");
        List questions = this.questionAdapter.getQuestions();
        int score = 0;
        // Each question's choices are checked in positions 0 to 3 against getCorrectIndexes, read
        // in order; for {1, 3}, choices 1 and 3 must be checked and 0 and 2 unchecked. This needs
        // at least four choices and correct indexes in rising order.
        for (int i = 0; i < questions.size(); i++) {
            List<Choice> list = ((Question) questions.get(i)).getChoices();
            int[] answers = ((Question) questions.get(i)).getCorrectIndexes();
            boolean flag = true;

            // a question counts only when exactly its answer choices are selected
            for (int k = 0, index = 0; k < 4; k++) {
                if (index < answers.length && answers[index] == k) {
                    if (!list.get(k).isChecked()) {
                        flag = false;
                        break;
                    }
                    index++;
                } else if (list.get(k).isChecked()) {
                    flag = false;
                    break;
                }
            }

            if (flag) {
                score++;
            }
        }
        textView.setText(append.append(score).toString());


        TextView scoreTimeTextview = (TextView) this.resultView.findViewById(R.id.tv_final_score_total_time);

        // For example 135 seconds gives minutes 2 and seconds 135 - 120 = 15.
        int minutes = elapsedSeconds / 60;

        String content = "You take " + DictionaryUtils.formatMinutes("" + (minutes)) + " and " + DictionaryUtils.formatSeconds("" + (elapsedSeconds - (minutes * 60)));

        scoreTimeTextview.setText(content);
    }

    @Override
    public final void onDone() {
        this.runOnUiThread(new SetLoaderTask(this, 1));
    }

    /**
     * Resets the list, labels, hints and testState on the UI thread, shows the progress view, then
     * starts a SetLoaderTask on a new thread.
     */
    public final void generateQuestions() {
        this.questionAdapter.clearQuestions();
        this.generatingText.setText("Generating Questions ....");
        this.timeRemainingText.setVisibility(View.GONE);
        this.testState = 1;

        this.questionAdapter.setShowHints(false);

        this.progressView.setVisibility(View.VISIBLE);

        this.progressView.start();
        new Thread(new SetLoaderTask(this, 0)).start();
    }

    /**
     * Runs only when the adapter has more than one item; any old timer is cancelled, then ticks
     * start after one second and repeat each second. Failures are printed and leave no timer
     * started.
     */
    public final void startTimer() {
        try {
            if (!(this.questionAdapter == null ? false : this.questionAdapter.getItemCount() > 1)) {
                return;
            }
            this.stopTimer();
            this.timer = new Timer();
            this.timer.schedule(new GameTimerTask(this, 3), 1000, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * After a dialog that paused the test: the countdown goes on where it stopped.
     */
    public final void resumeQuiz() {
        this.startTimer();
    }

    /**
     * Builds a full-width dialog at the top of the window, 48 dp down, stores it in popupDialog
     * with a DismissListener, and returns the inflated view even if showing it throws.
     */
    private View showPopupDialog(int layoutId) {
        this.popupDialog = new com.rey.material.app.Dialog(this);
        this.popupDialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(layoutId, null);
        BackgroundDrawable background = new BackgroundDrawable();
        view.setBackground(background);
        Window window = this.popupDialog.getWindow();

        window.getAttributes().gravity = Gravity.TOP;
        window.getAttributes().y = DictionaryUtils.dpToPx(this.getResources(), 48);
        this.popupDialog.setOnDismissListener(new DismissListener(this, 1));
        try {
            this.popupDialog.contentView(view);
            this.popupDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    /**
     * A new QuizSettings is built on each call; the four type counts are shown or hidden, and a
     * toast warns when no type is checked.
     */
    private void validateQuestionTypes() {
        QuizSettings questionTypeSettingss = new QuizSettings(this);

        this.setCountView(questionTypeSettingss.getMeaningCount(), R.id.text_1);
        this.setCountView(questionTypeSettingss.getSynonymCount(), R.id.text_2);
        this.setCountView(questionTypeSettingss.getAntonymCount(), R.id.text_3);
        this.setCountView(questionTypeSettingss.getGrammarCount(), R.id.text_4);

        if (questionTypeSettingss.getCheckedTypeCount() == 0) {
            DictionaryUtils.showToast(this, 1, "At least one question type should be checked to generate questions");
        }
    }

}
