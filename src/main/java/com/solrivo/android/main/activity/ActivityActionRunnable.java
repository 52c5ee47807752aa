/*
 * Runs one of 29 small jobs picked by an action number. Most are posted to the UI thread after
 * work elsewhere finishes: closing progress dialogs and refreshing screens, resetting and ticking
 * game timers, playing word-matching animations, and reporting favorite or quote edits. The same
 * target field holds a different object for each action, so the casts in a branch only hold if the
 * creator pairs the matching object with the number. Some branches chain: action 6 fills the
 * spelling list and then posts action 5 with itself as target, and action 9 schedules further
 * runnables on the matching screen's handler.
 */
package com.solrivo.android.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;

import app.adapters.QuoteListAdapter;
import model.Question;
import model.SpellingWordSource;
import model.WordEntry;
import model.WordSource;
import prefs.PrefsHelper;

final class ActivityActionRunnable implements Runnable {
    /**
     * Picks the branch that run takes; it is fixed at construction.
     */
    public final int action;
    /**
     * The object the chosen branch works on; its type differs per action, for example a
     * DbTypeLoadTask for 0, an ActivitySpellingTest for 6 and another ActivityActionRunnable for
     * 5.
     */
    final Object target;

    @Override
    public final void run() {
        Object object = this.target;
        switch (this.action) {
            // Runs once the database-type load ends: the dialog is closed first, and a failed
            // dismiss is only printed so the screen is still refreshed.
            case 0: {
                try {
                    ((DbTypeLoadTask)object).dialog.dismiss();
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                byte[] arr = DictionaryUtils.keyBytes;
                DbTypeLoadTask loadTask = (DbTypeLoadTask)object;
                ActivityDBType.refreshViews(loadTask.activity);
                ActivityDBType activityDBType = loadTask.activity;
                // The chosen type is applied again after the views are rebuilt, then the buttons
                // are updated, and pendingItems is emptied last.
                ActivityDBType.applySelection(activityDBType, activityDBType.selectedType);
                ActivityDBType.updateButtons(activityDBType);
                activityDBType.pendingItems.clear();
                break;
            }
            // Closes the dialog carried in payload and cancels the download; each step has its own
            // try, so a failure in one still lets the other and the refresh run.
            case 1: {
                try {
                    ((Dialog)((UiTaskRunnable)object).payload).dismiss();
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                try {
                    ((ActivityDBType)((UiTaskRunnable)object).target).downloadTask.cancel();
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                ActivityDBType.refreshViews((ActivityDBType)((UiTaskRunnable)object).target);
                break;
            }
            // Ends setup of the database-type screen: a failed dismiss is ignored, orientation is
            // applied, and 16 is written under "a43" only on the first launch.
            case 2: {
                try {
                    ((ActivityDBType)((ResultCallback)object).owner).progressDialog.dismiss();
                }
                catch (Exception ignored) {}
                DictionaryUtils.applyOrientation((ActivityDBType)((ResultCallback)object).owner);
                if (((ActivityDBType)((ResultCallback)object).owner).isFirstLaunch) {
                    PrefsHelper.putInt((ActivityDBType)((ResultCallback)object).owner, 16, "a43");
                }
                ActivityDBType.finishSetup((ActivityDBType)((ResultCallback)object).owner);
                break;
            }
            // Starts a new round: the counters go back to 10 remaining, 0 correct, 0 wrong and
            // index -1 before the board, question, score and timer are set up, so those calls all
            // see the reset state.
            case 3: {
                ((ProntestUpdater)((ResultCallback)object).owner).activity.correctCount = 0;
                ((ProntestUpdater)((ResultCallback)object).owner).activity.remainingCount = 10;
                ((ProntestUpdater)((ResultCallback)object).owner).activity.wrongCount = 0;
                ((ProntestUpdater)((ResultCallback)object).owner).activity.currentIndex = -1;
                ActivityProntest.resetBoard(((ProntestUpdater)((ResultCallback)object).owner).activity);
                ActivityProntest.loadQuestion(((ProntestUpdater)((ResultCallback)object).owner).activity);
                ActivityProntest.updateScore(((ProntestUpdater)((ResultCallback)object).owner).activity);
                ActivityProntest.startTimer(((ProntestUpdater)((ResultCallback)object).owner).activity);
                break;
            }
            // Each run takes 5 off the tap score and shows the new value, so 100 becomes 95;
            // nothing here stops it from going below zero.
            case 4: {
                ((ProntestTimer)object).activity.tapScore -= 5;
                TextView textView = (TextView)((ProntestTimer)object).activity.findViewById(R.id.tap);
                textView.setText("" + ((ProntestTimer)object).activity.tapScore);
                break;
            }
            // Posted by action 6, which passes itself as target, so the activity is reached
            // through that runnable's target; the loading view is hidden only after the round has
            // started.
            case 5: {
                ActivitySpellingTest.resetGame((ActivitySpellingTest)((ActivityActionRunnable)object).target);
                ((ActivitySpellingTest)((ActivityActionRunnable)object).target).startRound();
                ((ActivitySpellingTest)((ActivityActionRunnable)object).target).loadingView.setVisibility(View.GONE);
                break;
            }
            // Loads the spelling words, using the source number stored under "a20" (0 when unset).
            case 6: {
                ActivitySpellingTest activitySpellingTest = (ActivitySpellingTest)object;
                activitySpellingTest.getClass();
                int source = PrefsHelper.getInt(activitySpellingTest, 0, "a20");
                WordSource wordSource = new SpellingWordSource(activitySpellingTest);
                // When the source has no words or no questions come back, the old word list is
                // kept and only the UI step below runs.
                if (wordSource.count() != 0) {
                    ArrayList list = DictionaryUtils.buildQuestionList(activitySpellingTest.dbHelper, activitySpellingTest, source, wordSource);
                    if (list.size() != 0) {
                        activitySpellingTest.words.clear();
                        for (Question question : (ArrayList<Question>)list) {
                            // Each question becomes one entry that pairs its title with the text
                            // of its first choice.
                            activitySpellingTest.words.add(new ImageLoader(question.getTitle(), question.getChoices().get(0).getText()));
                        }
                    }
                }
                // Always hands back to the UI thread as action 5, even when the list was left
                // unchanged.
                activitySpellingTest.runOnUiThread(new ActivityActionRunnable(5, this));
                break;
            }
            // Each call advances the clock by 100 ms and maps elapsed time to a 0-100 progress
            // value; for example, 30000 of 60000 ms gives 50.
            case 7: {
                // The test is strict and runs before the increment: with totalMillis 1000, the
                // tick at 1000 still advances to 1100, and onTimeUp fires on the next tick without
                // adding more.
                if (((ActivitySpellingTest)((GameTimerTask)object).host).elapsedMillis > ((ActivitySpellingTest)((GameTimerTask)object).host).totalMillis) {
                    ActivitySpellingTest.onTimeUp((ActivitySpellingTest)((GameTimerTask)object).host);
                    break;
                }
                ((ActivitySpellingTest)((GameTimerTask)object).host).elapsedMillis += 100;
                // A totalMillis of 0 throws ArithmeticException here, which is caught and printed
                // like any other failure.
                try {
                    ((ActivitySpellingTest)((GameTimerTask)object).host).timerProgress.setProgress(((ActivitySpellingTest)((GameTimerTask)object).host).elapsedMillis * 100 / ((ActivitySpellingTest)((GameTimerTask)object).host).totalMillis);
                    break;
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                    break;
                }
            }
            // The target is a listener that wraps an action runnable, which wraps another
            // listener; the matching activity sits at the end of that chain.
            case 8: {
                ((ActivityWordMatching)((AnimationEndListener)((ActivityActionRunnable)((AnimationEndListener)object).target).target).target).draggableView.clearAnimation();
                ((ActivityWordMatching)((AnimationEndListener)((ActivityActionRunnable)((AnimationEndListener)object).target).target).target).draggableView.restore();
                break;
            }
            // A hidden draggable view is shown and scaled up from nothing; a visible one instead
            // gets two delayed follow-ups, at 400 and 900 ms.
            case 9: {
                if (((ActivityWordMatching)((AnimationEndListener)object).target).draggableView.getVisibility() == View.GONE) {
                    ((ActivityWordMatching)((AnimationEndListener)object).target).draggableView.setVisibility(View.VISIBLE);
                    // The pivot values are absolute pixels equal to the screen width and height,
                    // so the view grows out of the point that far right and down from its own
                    // top-left corner.
                    Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, DictionaryUtils.getScreenWidth((ActivityWordMatching)((AnimationEndListener)object).target), DictionaryUtils.getScreenHeight((ActivityWordMatching)((AnimationEndListener)object).target));
                    // The end of the animation is reported to an AnimationEndListener with action
                    // 4 that holds this runnable.
                    animation.setAnimationListener(new AnimationEndListener(4, this));
                    animation.setDuration(600L);
                    ((ActivityWordMatching)((AnimationEndListener)object).target).draggableView.clearAnimation();
                    ((ActivityWordMatching)((AnimationEndListener)object).target).draggableView.startAnimation(animation);
                    break;
                }
                ActivityWordMatching.getUiHandler((ActivityWordMatching)((AnimationEndListener)object).target).postDelayed(new DeviceViewHolder(this, 0), 400L);
                ActivityWordMatching.getUiHandler((ActivityWordMatching)((AnimationEndListener)object).target).postDelayed(new DeviceViewHolder(this, 1), 900L);
                break;
            }
            // Posted by WordMatchingTask action 0 once the word dictionary has been read.
            case 10: {
                ActivityWordMatching.initGame(((WordMatchingTask)object).matching);
                break;
            }
            // Posted by BannerActionRunnable action 0 after the game data is built. The dialog
            // field is set to null after dismissing so a later check skips it, and dismiss
            // failures are ignored so setup still runs.
            case 11: {
                try {
                    if (((ActivityWordMatching)((BannerActionRunnable)object).activity).loadingDialog != null) {
                        ((ActivityWordMatching)((BannerActionRunnable)object).activity).loadingDialog.dismiss();
                        ((ActivityWordMatching)((BannerActionRunnable)object).activity).loadingDialog = null;
                    }
                }
                catch (Exception ignored) {}
                ActivityWordMatching.setupViews((ActivityWordMatching)((BannerActionRunnable)object).activity);
                break;
            }
            // Posted after WordMatchingTask takes its grid snapshot. A null or recycled bitmap is
            // skipped because the capture may have failed, but the shrink animation starts either
            // way.
            case 12: {
                ImageView imageView = (ImageView)((WordMatchingTask)object).matching.findViewById(R.id.image_view);
                ActivityWordMatching activityWordMatching = ((WordMatchingTask)object).matching;
                Bitmap bitmap = activityWordMatching.bitmap;
                if (bitmap != null && !bitmap.isRecycled()) {
                    imageView.setImageBitmap(activityWordMatching.bitmap);
                }
                activityWordMatching.findViewById(R.id.game_screen).startAnimation(activityWordMatching.shrinkAnimation);
                break;
            }
            // One-second tick of the matching game's clock; the count is read and written through
            // the activity's accessors before the display is refreshed.
            case 13: {
                ActivityWordMatching activityWordMatching = (ActivityWordMatching)((GameTimerTask)object).host;
                ActivityWordMatching.setElapsedSeconds(activityWordMatching, ActivityWordMatching.getElapsedSeconds(activityWordMatching) + 1);
                ((ActivityWordMatching)((GameTimerTask)object).host).updateTimeDisplay();
                break;
            }
            // Reports a removed favorite: the dictionary screen's own state is updated only when
            // the host is a DictionaryActivity, the icon is reset on the tapped view's parent, and
            // a local broadcast carries the word with favorite set to false.
            case 14: {
                FavoriteRemoveTask removeTask = (FavoriteRemoveTask)object;
                BottomSheetActivity bottomSheetActivity = removeTask.activity;
                WordEntry wordEntry = removeTask.word;
                if (bottomSheetActivity instanceof DictionaryActivity) {
                    ((DictionaryActivity)bottomSheetActivity).updateFavoriteState(wordEntry, false);
                }
                String message = "\"" + wordEntry.getWord() + "\" removed from favorite";
                DictionaryUtils.showToast(removeTask.activity, 1, message);
                removeTask.activity.setFavoriteIcon((View)removeTask.view.getParent(), false);
                String word = wordEntry.getWord();
                removeTask.activity.getClass();
                // Only receivers registered with LocalBroadcastManager for this action string get
                // the change; the broadcast stays inside the app process.
                Intent intent = new Intent("com.dictionary.favorite.component.updated");
                intent.putExtra("favorite", false);
                intent.putExtra("word", word);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(removeTask.activity).sendBroadcast(intent);
                break;
            }
            case 15: {
                ((CategoryActivity)object).reloadCategories();
                break;
            }
            // Redraws the current page of the category adapter.
            case 16: {
                ((CategoryListTask)object).activity.adapter.refreshPage();
                break;
            }
            // After the page refresh, a category that is null or whose read throws ends the
            // branch.
            case 17: {
                ((CategoryListTask)object).activity.adapter.refreshPage();
                String category;
                try {
                    category = ((CategoryListTask)object).activity.adapter.getCategory();
                    if (category == null) break;
                }
                catch (Exception exception) {
                    break;
                }
                // Numeric categories take their title from the launching intent
                try {
                    // Parsing only tests that the category is numeric; a non-numeric one throws,
                    // is printed and keeps the current title, as does a missing or empty "title"
                    // extra.
                    Integer.parseInt(category);
                    String title = ((CategoryListTask)object).activity.getIntent().getStringExtra("title");
                    if (title != null && !title.equals("")) {
                        ((CategoryListTask)object).activity.updateTitle(title);
                    }
                }
                catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                }
                break;
            }
            // The show and the dismiss happen in this one UI-thread run, so the dialog is open
            // only while the row is updated.
            case 18: {
                ((DbStartupTask)object).host.progressDialog.setMessage("Set Wallpaper");
                ((DbStartupTask)object).host.progressDialog.show();
                // The clear has run: the row says what a tap does now and the dialog closes.
                ((DbStartupTask)object).host.updateWallpaperRow();
                ((DbStartupTask)object).host.progressDialog.dismiss();
                break;
            }
            // Opens the database-type chooser as a first-time run; 107 is the request code the
            // host receives with the result.
            case 19: {
                ComponentActivity componentActivity = ((DbStartupTask)object).host;
                componentActivity.getClass();
                Intent intent = new Intent(componentActivity, ActivityDBType.class);
                intent.putExtra("first_time", true);
                intent.putExtra("updated", false);
                componentActivity.startActivityForResult(intent, 107);
                break;
            }
            // Same as action 19, except that "updated" is true.
            case 20: {
                ComponentActivity componentActivity = ((DbStartupTask)object).host;
                componentActivity.getClass();
                Intent intent = new Intent(componentActivity, ActivityDBType.class);
                intent.putExtra("first_time", true);
                intent.putExtra("updated", true);
                componentActivity.startActivityForResult(intent, 107);
                break;
            }
            // Mails the edited words to the support address. The body names the task's fileName,
            // extra and sourcePath, then appends the output of exportWordMeanings under a heading,
            // and dirName is passed as the third argument of sendMail.
            case 21: {
                UserWordExportTask exportTask = (UserWordExportTask)object;
                DictionaryActivity dictionary = exportTask.dictionary;
                String recipient = AppConstants.SUPPORT_EMAIL;
                String body = "Following word " + exportTask.fileName + " with the application\n" + exportTask.extra + ":" + exportTask.sourcePath + "\nList of all edited words\n\n" + DictionaryUtils.exportWordMeanings(exportTask.dictionary.wordDatabase);
                DictionaryUtils.sendMail(dictionary, recipient, exportTask.dirName, body);
                break;
            }
            case 22: {
                ((DictionaryTask)object).dictionary.homeFragment.refreshAds();
                break;
            }
            case 23: {
                DictionaryActivity.refreshHome(((DictionaryTask)object).dictionary);
                break;
            }
            case 24: {
                ((DictionaryActivity)((UiTaskRunnable)object).target).finish();
                break;
            }
            // Action 25 has no effect.
            case 25: {
                break;
            }
            // Without an adapter, the list is built by loadList; with one, the adapter is set on
            // the RecyclerView again and told its data changed. Any failure is printed.
            case 26: {
                try {
                    if (((GREListActivity)((GameTimerTask)object).host).adapter == null) {
                        ((GREListActivity)((GameTimerTask)object).host).loadList();
                        break;
                    }
                    ((GREListActivity)((GameTimerTask)object).host).recyclerView.setAdapter(((GREListActivity)((GameTimerTask)object).host).adapter);
                    ((GREListActivity)((GameTimerTask)object).host).adapter.getClass();
                    ((GREListActivity)((GameTimerTask)object).host).adapter.notifyDataSetChanged();
                    break;
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                    break;
                }
            }
            // One-second countdown for the MCQ test: elapsedSeconds grows by 1 each tick, and
            // pendingCount is the limit.
            case 27: {
                MCQActivity mcqActivity = (MCQActivity)((GameTimerTask)object).host;
                int elapsed = mcqActivity.elapsedSeconds + 1;
                mcqActivity.elapsedSeconds = elapsed;
                int pending = mcqActivity.pendingCount;
                // With pendingCount 600, tick 600 shows 0 remaining and tick 601 ends the test:
                // hints are turned on, the timer stops and the results are shown with the
                // time-over message.
                if (elapsed > pending) {
                    mcqActivity.questionAdapter.setShowHints(true);
                    mcqActivity.stopTimer();
                    mcqActivity.showResultDialog();
                    mcqActivity.showResult(mcqActivity.durationMinutes, mcqActivity.elapsedSeconds, "Your time is finished");
                    break;
                }
                int remaining = pending - elapsed;
                TextView textView = mcqActivity.timeRemainingText;
                // The remaining-time label may be absent, in which case only the counter advances.
                if (textView != null) {
                    textView.setText(DictionaryUtils.formatDuration(remaining));
                }
                break;
            }
            // Expands the stored group and redraws the quote list.
            case 28: {
                ((SyncState)object).owner.expandableListView.expandGroup(((SyncState)object).groupPosition);
                ((SyncState)object).owner.quoteList.notifyDataSetChanged();
                break;
            }
            // Any action not listed above, including numbers past 28, lands here and reports a
            // finished quote edit: a toast, both fields unfocused, the keyboard hidden and the
            // word field cleared.
            default: {
                QuoteUpdateTask updateTask = (QuoteUpdateTask)object;
                DictionaryUtils.showToast(updateTask.activity, 1, updateTask.quote + " is updated successfully");
                QuotesActivity quotesActivity = updateTask.activity;
                quotesActivity.sheetView.findViewById(R.id.et_word).clearFocus();
                quotesActivity.sheetView.findViewById(R.id.et_meaning).clearFocus();
                DictionaryUtils.hideKeyboard(quotesActivity.sheetView.findViewById(R.id.et_meaning), quotesActivity);
                ((EditText)quotesActivity.sheetView.findViewById(R.id.et_word)).setText("");
                QuoteListAdapter quotesAdapter = quotesActivity.quoteList;
                // The adapter may not exist yet; when it does, only its last group is refreshed.
                if (quotesAdapter != null) {
                    quotesAdapter.refreshGroup(quotesAdapter.getLastGroup());
                }
            }
        }
    }

    /**
     * The pair fixes which branch run takes and which type target is cast to.
     */
    public ActivityActionRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
