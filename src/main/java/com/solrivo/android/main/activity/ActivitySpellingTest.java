/*
 * Runs a four-choice spelling quiz. A loader thread (ActivityActionRunnable 6) fills words, and
 * resetGame shuffles them and rewinds round. Each startRound shows one meaning, with the right
 * spelling mixed among up to three made by misspell. A click (handleOptionClick) or the time limit
 * (onTimeUp) stops the timer, reports the answer and calls startRound again. This repeats until
 * round passes the end of the list and the score is shown. The Timer field is non-null only while
 * a round is waiting, and every path cancels it before another starts, so one countdown runs at a
 * time.
 */
package com.solrivo.android.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import database.WordDatabase;
import prefs.PrefsHelper;

/**
 * Spelling test: for each word of the chosen source ("a20") its meaning is shown with four
 * spellings, one right. A round lasts ten seconds (GameTimerTask 0, ActivityActionRunnable 7).
 */
public class ActivitySpellingTest extends BannerAppCompatActivity {

    static final int TEST_MODE = 0;
    /**
     * Names of the word sources, indexed by the saved choice: "a20" here, "a24" in
     * ActivityProntest.
     */
    static final String[] SOURCES = {"Dictionary", "History", "Favourites", "Word of the day"};
    private static final Random RANDOM = new Random();

    View loadingView;
    WordDatabase dbHelper;
    /**
     * Each entry holds the word in title and its meaning in text.
     */
    final List<ImageLoader> words = new ArrayList<>();
    /**
     * Time spent on the current round, reset to 0 by startRound; totalMillis is the 10 000 ms
     * limit for a round.
     */
    int elapsedMillis;
    final int totalMillis = 10000;
    ProgressBar timerProgress;
    private Timer timer;
    private int round;
    private int score;
    private TextView questionText;
    private final TextView[] options = new TextView[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DictionaryUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spelling_test);
        loadingView = findViewById(R.id.loading);
        timerProgress = (ProgressBar) findViewById(R.id.timer_progress);
        questionText = (TextView) findViewById(R.id.question);
        int[] ids = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};
        for (int i = 0; i < ids.length; i++) {
            options[i] = (TextView) findViewById(ids[i]);
            // All four buttons share one handler kind; the spelling a button stands for is read
            // back from its tag.
            options[i].setOnClickListener(new ActivityClickListener(this, 2));
        }
        dbHelper = DictionaryUtils.openDatabase(this);
        loadWords();
    }

    private void loadWords() {
        stopTimer();
        loadingView.setVisibility(View.VISIBLE);
        // Words are loaded off the UI thread while the loading view shows.
        new Thread(new ActivityActionRunnable(6, this)).start();
    }

    static void resetGame(ActivitySpellingTest test) {
        test.stopTimer();
        Collections.shuffle(test.words);
        // Set to -1 so the increment at the start of startRound lands on word 0.
        test.round = -1;
        test.score = 0;
        test.findViewById(R.id.restart).setVisibility(View.GONE);
    }

    final void startRound() {
        round++;
        ((TextView) findViewById(R.id.score)).setText(score + "/" + words.size());
        // The test ends past the last word, and at once for an empty list, where round 0 is not
        // below size 0.
        boolean over = round >= words.size();
        for (TextView option : options) {
            option.setVisibility(over ? View.GONE : View.VISIBLE);
        }
        if (over) {
            questionText.setText(words.isEmpty() ? "No words in " + SOURCES[PrefsHelper.getInt(this, 0, "a20")]
                    : "Test over. Your score: " + score + " of " + words.size());
            findViewById(R.id.restart).setVisibility(View.VISIBLE);
            return;
        }
        ImageLoader word = words.get(round);
        questionText.setText("Pick the right spelling of the word that means:\n" + word.text);
        // Up to three wrong spellings are made, the right one is added and the list is shuffled,
        // so its button changes from round to round.
        List<String> choices = misspell(word.title);
        choices.add(word.title);
        Collections.shuffle(choices);
        for (int i = 0; i < options.length; i++) {
            // Buttons beyond the number of choices are hidden; for example, two wrong spellings
            // found leaves three options visible.
            options[i].setVisibility(i < choices.size() ? View.VISIBLE : View.GONE);
            if (i < choices.size()) {
                options[i].setText(choices.get(i));
                options[i].setTag(choices.get(i));
            }
        }
        elapsedMillis = 0;
        timerProgress.setProgress(0);
        timer = new Timer();
        // The task runs every 100 ms on the Timer's own background thread, first after 100 ms, so
        // a 10 000 ms round spans 100 ticks.
        timer.schedule(new GameTimerTask(this, 0), 100, 100);
    }

    /** Up to three wrong spellings: two letters swapped, a letter doubled or dropped, a vowel changed. */
    private static List<String> misspell(String word) {
        ArrayList<String> wrong = new ArrayList<>();
        // Each attempt tries one change, cycling swap, double, drop and vowel by attempt % 4. It
        // stops at three distinct results or after 60 attempts, so short words can yield fewer.
        for (int attempt = 0; attempt < 60 && wrong.size() < 3; attempt++) {
            StringBuilder text = new StringBuilder(word);
            // The position runs from 1 to length-1, so the first letter is never touched. For
            // "cat", nextInt(2) gives i of 1 or 2; a one-letter word gets 1 and falls back to 0.
            int i = 1 + RANDOM.nextInt(Math.max(1, word.length() - 1));
            if (i >= word.length()) {
                i = word.length() - 1;
            }
            switch (attempt % 4) {
                case 0:
                    // A swap needs a following letter; at the last position the text stays
                    // unchanged and is rejected below.
                    if (i + 1 < word.length()) {
                        text.setCharAt(i, word.charAt(i + 1));
                        text.setCharAt(i + 1, word.charAt(i));
                    }
                    break;
                case 1:
                    text.insert(i, word.charAt(i));
                    break;
                case 2:
                    // Letters are dropped only from words longer than three letters.
                    if (word.length() > 3) {
                        text.deleteCharAt(i);
                    }
                    break;
                default:
                    if ("aeiou".indexOf(word.charAt(i)) >= 0) {
                        // The random vowel can equal the old one; that result matches the word and
                        // is rejected below.
                        text.setCharAt(i, "aeiou".charAt(RANDOM.nextInt(5)));
                    }
            }
            String spelling = text.toString();
            // Compared without case, so a change only in letter case never counts as a wrong
            // spelling; exact repeats are skipped.
            if (!spelling.equalsIgnoreCase(word) && !wrong.contains(spelling)) {
                wrong.add(spelling);
            }
        }
        return wrong;
    }

    static void handleOptionClick(ActivitySpellingTest test, View view) {
        test.stopTimer();
        String right = test.words.get(test.round).title;
        // The tag holds the option's spelling, compared exactly, case included, with the right
        // one.
        if (right.equals(view.getTag())) {
            test.score++;
            DictionaryUtils.showToast(test, 0, "Correct");
        } else {
            DictionaryUtils.showToast(test, 0, "Wrong, it is spelled \"" + right + "\"");
        }
        test.startRound();
    }

    static void onTimeUp(ActivitySpellingTest test) {
        // A null timer means the round already ended through a click, so a late time-up is
        // ignored.
        if (test.timer == null) {
            return;
        }
        test.stopTimer();
        DictionaryUtils.showToast(test, 0, "Time is up: \"" + test.words.get(test.round).title + "\"");
        test.startRound();
    }

    private void stopTimer() {
        if (timer != null) {
            // cancel discards the scheduled ticks, and the null tells onTimeUp that no round is
            // waiting.
            timer.cancel();
            timer = null;
        }
    }

    public void onRestartClick(View view) {
        loadWords();
    }

    public void onSourceClick(View view) {
        new AlertDialog.Builder(this).setTitle("Words from")
                .setSingleChoiceItems(SOURCES, PrefsHelper.getInt(this, 0, "a20"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PrefsHelper.putInt(ActivitySpellingTest.this, which, "a20");
                        loadWords();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }
}
