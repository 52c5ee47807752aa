/*
 * Runs a spoken-word quiz. A loader thread (ProntestUpdater 1) fills words. loadQuestion shows
 * each word, startTimer waits 1.5 s, and startListening opens the speech recognizer.
 * onSpeechResults then scores the answer and moves on. All game state lives in this activity's
 * fields, which the static helpers and the ProntestUpdater kinds read and write. lives also acts
 * as the "game running" flag: it is zeroed while loading and guards every listening and result
 * path. stopRound runs before any reload, finish or result handling, so no countdown or recognizer
 * session from an earlier round keeps running.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;

import database.WordDatabase;
import prefs.PrefsHelper;
import model.WordItem2;

/**
 * Pronunciation test: words of the chosen source ("a24") are shown one by one and the player says
 * them to the speech recognizer within ten seconds. A word recognised earns the points left on
 * the countdown (tapScore); a miss costs a life. Ten words or no lives left end the game.
 */
public class ActivityProntest extends BannerAppCompatActivity implements View.OnLayoutChangeListener {

    /**
     * Lives given at each board reset; each missed word takes one, and reaching zero ends the
     * game.
     */
    private static final int LIVES = 5;

    WordDatabase database;
    /**
     * Raw list of WordItem2 entries filled by the loader; onSpeechResults casts each entry it
     * reads.
     */
    ArrayList words = new ArrayList();
    /**
     * Index of the word on screen; loadQuestion advances it before showing, so once the list is
     * used up it points past the last word.
     */
    int currentIndex;
    int correctCount;
    int wrongCount;
    int remainingCount;
    int lives;
    int score;
    /**
     * Points the current word is still worth, set to 1000 when a word is shown and again when
     * listening starts; a negative value adds nothing to score.
     */
    int tapScore;
    int level = 1;
    int timeLeft;
    ProntestTimer timer;
    View loadingView;
    private SpeechRecognizer recognizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DictionaryUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prontest);
        loadingView = findViewById(R.id.loading);
        // The life bars depend on the width of R.id.life, so its size changes trigger a rebuild
        // through onLayoutChange.
        findViewById(R.id.life).addOnLayoutChangeListener(this);
        database = DictionaryUtils.openDatabase(this);
        loadWords();
    }

    private void loadWords() {
        stopRound();
        // Zero lives blocks startListening and makes onSpeechResults drop results until resetBoard
        // gives LIVES back.
        lives = 0;
        loadingView.setVisibility(View.VISIBLE);
        // Words are loaded off the UI thread; loadQuestion hides the loading view itself when the
        // list turns out empty.
        new Thread(new ProntestUpdater(this, 1)).start();
    }

    /** The life bars take their width from the container: built before its layout, they are built again. */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a width change matters, for example 0 to 720 px on the first layout; height-only
        // changes keep the bars as they are.
        if (right - left != oldRight - oldLeft) {
            ((ViewGroup) v).removeAllViews();
            // Posted so the rebuild happens after the layout pass that is running now, not inside
            // it.
            v.post(new ProntestUpdater(this, 2));
        }
    }

    static void resetBoard(ActivityProntest test) {
        test.score = 0;
        test.lives = LIVES;
        new ProntestUpdater(test, 2).run();
    }

    static void loadQuestion(ActivityProntest test) {
        // Advanced before any check, so after the last word kind 6 ends the game instead of
        // showing another word.
        test.currentIndex++;
        // With no words the name of the source saved under "a24" is shown, taken from
        // ActivitySpellingTest.SOURCES, and no round starts.
        if (test.words.isEmpty()) {
            test.loadingView.setVisibility(View.GONE);
            ((TextView) test.findViewById(R.id.word)).setText("No words in "
                    + ActivitySpellingTest.SOURCES[PrefsHelper.getInt(test, 0, "a24")]);
            return;
        }
        if (test.currentIndex >= test.words.size()) {
            new ProntestUpdater(test, 6).run();
            return;
        }
        test.tapScore = 1000;
        new ProntestUpdater(test, 3).run();
    }

    static void updateScore(ActivityProntest test) {
        new ProntestUpdater(test, 5).run();
    }

    /** Starts listening for the current word a moment after it is shown. */
    static void startTimer(ActivityProntest test) {
        // No listening is scheduled once the words are used up or no lives remain; the 1500 ms
        // delay gives the player time to read the word.
        if (test.currentIndex < test.words.size() && test.lives > 0) {
            test.loadingView.postDelayed(new ProntestUpdater(test, 0), 1500);
        }
    }

    final void startListening() {
        // Checked again because the delayed call can arrive after the game ended or the screen
        // began closing.
        if (lives <= 0 || currentIndex >= words.size() || isFinishing()) {
            return;
        }
        // Without microphone permission it asks for it and returns; onRequestPermissionsResult
        // calls this method again when it is granted.
        if (checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        new ProntestUpdater(this, 4).run();
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(this);
            recognizer.setRecognitionListener(new SpeechListener(this));
        }
        // One recognizer is reused for every word, so any session still open is cancelled before a
        // new one starts.
        recognizer.cancel();
        tapScore = 1000;
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        // Up to five guesses come back, and onSpeechResults accepts the word if any one of them
        // matches.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        recognizer.startListening(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, which is the single audio permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startListening();
        }
    }

    /** results is null when nothing was recognised in time. */
    static void onSpeechResults(ActivityProntest test, Bundle results) {
        // The countdown and recognizer are stopped first, so nothing from this round keeps running
        // while the answer is scored.
        test.stopRound();
        // Results that arrive after game over, or with no current word, are dropped.
        if (test.lives <= 0 || test.currentIndex < 0 || test.currentIndex >= test.words.size()) {
            return;
        }
        test.findViewById(R.id.recognition_view).setVisibility(View.GONE);
        String word = ((WordItem2) test.words.get(test.currentIndex)).getWord();
        ArrayList<String> heard = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        boolean right = false;
        if (heard != null) {
            for (String text : heard) {
                // Trimmed, case-insensitive match: a guess of " Water " matches the word "water".
                right |= text != null && text.trim().equalsIgnoreCase(word);
            }
        }
        if (right) {
            test.correctCount++;
            // Example: a word recognised with tapScore at 640 adds 640, while a tapScore of -20
            // adds 0.
            test.score += Math.max(test.tapScore, 0);
        } else {
            test.wrongCount++;
            test.lives--;
        }
        // remainingCount drops once per answered word; at zero, or with no lives left, kind 6 ends
        // the game.
        test.remainingCount--;
        TextView preview = (TextView) test.findViewById(R.id.preview);
        preview.setText((right ? "Correct: " : "Heard: ")
                + (heard == null || heard.isEmpty() ? "nothing" : heard.get(0)));
        preview.setVisibility(View.VISIBLE);
        updateScore(test);
        new ProntestUpdater(test, 2).run();
        if (test.lives <= 0 || test.remainingCount <= 0) {
            new ProntestUpdater(test, 6).run();
            return;
        }
        loadQuestion(test);
        startTimer(test);
    }

    static void finishGame(ActivityProntest test) {
        // Cancelled before finish so no recognizer or timer callback reaches a closing screen.
        test.stopRound();
        test.finish();
    }

    private void stopRound() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    public void onTapClick(View view) {
        startListening();
    }

    public void onSourceClick(View view) {
        new AlertDialog.Builder(this).setTitle("Words from")
                .setSingleChoiceItems(ActivitySpellingTest.SOURCES, PrefsHelper.getInt(this, 0, "a24"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PrefsHelper.putInt(ActivityProntest.this, which, "a24");
                        // The new source takes effect by reloading the words, which also zeroes
                        // lives until the board is reset.
                        loadWords();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // The recognizer is destroyed after any open session is cancelled, releasing its
        // connection to the speech service.
        stopRound();
        if (recognizer != null) {
            recognizer.destroy();
        }
        super.onDestroy();
    }
}
