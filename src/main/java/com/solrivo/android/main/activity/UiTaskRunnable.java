/*
 * One Runnable carries many separate UI, database and network jobs, each selected by kind, with
 * target and payload cast to whatever that branch expects. Several jobs run in two steps. A branch
 * does its work, then posts a new UiTaskRunnable (or an ActivityActionRunnable) with itself as
 * target. The follow-up then reaches the first step's target and payload through target.target and
 * target.payload. Callers must pair each kind with the exact target and payload types its branch
 * casts to, or a ClassCastException is thrown when it runs.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;

import app.adapters.ResultsAdapter;
import database.WordDatabase;
import model.DeviceInfo;
import app.model.DrawerItem;
import model.QuizSettings;
import model.RecordItem;
import model.WordItem2;
import models.WordPair;
import prefs.PrefsHelper;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class UiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Kinds 0 to 24 have their own case, and any other value falls to
     * the default, which loads record items.
     */
    public final int kind;
    /**
     * Object the branch acts on. Its runtime type differs per kind, and in follow-up kinds it is
     * the earlier UiTaskRunnable that posted the follow-up.
     */
    final Object target;
    /**
     * Per-kind data such as a message, file, word, socket or list. Some follow-ups read the
     * payload of the runnable in target instead.
     */
    final Object payload;

    @Override
    public final void run() {

        // Only the kind-5 lookup uses this. It stays null when neither the direct search nor any
        // variant finds a match.
        WordItem2 word = null;
        switch (kind) {
            case 0: {

                ActivityDBType activity = (ActivityDBType) target;
                // Runs SQLite VACUUM on the activity's database, then switches to the UI thread
                // for the ActivityActionRunnable kind 1 follow-up.
                activity.database.execute("vacuum");
                activity.runOnUiThread(new ActivityActionRunnable(1, this));
                return;
            }
            case 1: {

                // The dialog may already be gone. Any failure while dismissing it is ignored so
                // the error toast below still appears.
                try {
                    ((ActivityDBType) ((ResultCallback) target).owner).progressDialog.dismiss();
                } catch (Exception e) {
                }
                // payload is the Exception behind the failed download; its message is appended to
                // the toast text.
                DictionaryUtils.showToastOnMain(((ActivityDBType) ((ResultCallback) target).owner),
                        "Error while downloading  initial DB:" + ((Exception) payload).getMessage());
                return;
            }
            case 2: {

                ActivitySubtitle activity = (ActivitySubtitle) target;
                File file = (File) payload;

                // True is passed to the translator when the option box is unchecked, and false
                // when it is checked.
                boolean throwOnMissingWord = !activity.optionCheckBox.isChecked();
                // Results come back through a ResultCallback of kind 2 that holds this runnable.
                DictionaryUtils.translateSubtitleFile(activity.database, activity, file, throwOnMissingWord, new ResultCallback(2, (this)));
                return;
            }
            case 3: {

                Activity activity = (ActivityWordMatching) target;
                DictionaryUtils.showToast(activity, Toast.LENGTH_LONG,
                        (String) payload);

                // Setting the field to null after dismissal keeps a later call from dismissing the
                // same dialog again. Dismiss failures are ignored so finish() still runs.
                try {
                    if (((ActivityWordMatching) target).loadingDialog != null) {
                        ((ActivityWordMatching) target).loadingDialog.dismiss();
                        ((ActivityWordMatching) target).loadingDialog = null;
                    }
                } catch (Exception e) {
                }

                activity.finish();
                return;
            }

            // Follow-up posted by kind 5. target is that kind-5 runnable, whose own target is the
            // BottomSheetActivity, and payload is the word that was found.
            case 4: {

                ((BottomSheetActivity) ((UiTaskRunnable) target).target).showWordSheet((WordItem2) payload);
                return;
            }
            case 5: {

                String text = (String) payload;
                BottomSheetActivity activity = (BottomSheetActivity) target;

                // Text for which containsLetters is true goes through searchWord. Any other text
                // goes through lookupWordPair.
                WordDatabase dbAccess = DictionaryUtils.openDatabase(activity);
                if (DictionaryUtils.containsLetters(activity, text))
                    word = DictionaryUtils.searchWord(dbAccess, text);
                else
                    word = DictionaryUtils.lookupWordPair(dbAccess, text);

                if (word == null) {
                    // Fallback when the first lookup found nothing. Text with letters is tried
                    // against each variant from buildWordVariants, and other text gets a second
                    // lookupWordPair call.
                    dbAccess = DictionaryUtils.openDatabase(activity);
                    if (DictionaryUtils.containsLetters(activity, text)) {
                        Set<String> suggestions = DictionaryUtils.buildWordVariants(text);

                        String matchedWord = null;
                        try {
                            if (dbAccess != null) {
                                for (String variant : suggestions) {
                                    // A null or blank variant ends the search rather than being
                                    // skipped, so variants after it are never tried.
                                    if (variant == null || variant.trim().equals(""))
                                        break;
                                    // sqlEscapeString quotes the variant, and limit 0,1 asks for
                                    // at most one row. The first variant that returns a row wins,
                                    // and the word stored in the table is used.
                                    String query = "SELECT word from words WHERE word = "
                                            + DatabaseUtils.sqlEscapeString(variant) + " limit 0,1";
                                    Cursor cursor = dbAccess.rawQuery(query);

                                    if (cursor != null && cursor.moveToFirst()) {
                                        matchedWord = cursor.getString(0);
                                        cursor.close();
                                        break;
                                    } else if (cursor != null)
                                        cursor.close();
                                }
                            }
                        } catch (Exception e) {
                            // Any query failure drops a partial match, so nothing is shown for
                            // this text.
                            matchedWord = null;
                        }

                        if (matchedWord != null)
                            word = new WordPair(matchedWord);

                    } else {
                        word = DictionaryUtils.lookupWordPair(dbAccess, text);
                    }
                }
                if (word != null) {
                    // Passing this as target lets kind 4 reach the BottomSheetActivity through
                    // target.target. Nothing is posted when no word was found.
                    activity.runOnUiThread(new UiTaskRunnable(4, this, word));
                }

                return;
            }
            case 6: {

                // target is a FavoriteAddTask holding the activity, the added word and the view
                // whose parent carries the favorite icon; payload is the WordPair.
                FavoriteAddTask holder = (FavoriteAddTask) target;
                BottomSheetActivity activity = ((FavoriteAddTask) target).activity;
                // Only a DictionaryActivity has its favorite state updated here. Other
                // BottomSheetActivity types skip this step.
                if (activity instanceof DictionaryActivity)
                    ((DictionaryActivity) activity).updateFavoriteState((WordPair) payload, true);
                WordItem2 item =
                        holder.word;

                String message = "\"" + item.getWord() + "\" added to favorite";
                DictionaryUtils.showToast(activity, Toast.LENGTH_LONG,
                        message);
                activity.setFavoriteIcon(((View) holder.anchorView.getParent()), true);
                String str = item.getWord();
                // Local broadcast carrying the word and favorite=true, so other components in the
                // same app can update for this word.
                Intent intent = new Intent("com.dictionary.favorite.component.updated");
                intent.putExtra("favorite", true);
                intent.putExtra("word", str);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                return;
            }
            case 7: {

                // Accept loop on the ServerSocket in payload. accept() blocks, so this kind holds
                // its thread until the socket is closed. Each accepted client goes to
                // handleClient. After each pass, whether a client was served or an error hit a
                // still-open socket, serverInfo is rebuilt.
                while (true) {
                    try {
                        @SuppressWarnings("resource")
                        Socket s = ((ServerSocket) payload).accept();
                        ((DataSharingActivity) target).handleClient(s);
                    } catch (Exception e) {
                        // A closed socket (the screen was left) ends the loop.
                        if (((ServerSocket) payload).isClosed()) return;
                    }
                    DataSharingActivity activity = ((DataSharingActivity) target);
                    activity.serverInfo = DataSharingActivity.buildServerInfo(activity);
                }
            }
            case 8: {

                try {
                    JSONObject json = (JSONObject) payload;
                    // Only device_id is read from the JSON. A missing or non-int value throws
                    // JSONException, which is printed, and no device is added.
                    DeviceInfo device_info = new DeviceInfo(json.getInt("device_id"));
                    DataSharingActivity activity = (DataSharingActivity) target;
                    activity.deviceAdapter.addDevice(device_info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return;
            }
            // payload is the status message written into the activity's status text.
            case 9: {

                ((DataSharingActivity) target).statusText.setText((String) payload);
                return;
            }
            // Follow-up posted by kind 11. target is the kind-11 runnable, whose target is the
            // MeaningTextWatcher, and payload is the meaning found, or null.
            case 10: {
                // If the meaning field can't be set, the method returns and the buttons keep their
                // current state.
                try {
                    ((MeaningTextWatcher) ((UiTaskRunnable) target).target).meaningText.setText((String) payload);
                } catch (Exception e) {
                    return;
                }

                // With a null meaning, the primary button is enabled with the enabled background
                // and white text, and the secondary button is disabled with the theme colour. A
                // found meaning swaps both states and styles.
                if (payload == null) { //fetch failed
                    MeaningTextWatcher watcher = (MeaningTextWatcher) ((UiTaskRunnable) target).target;
                    watcher.primaryButton.setEnabled(true);
                    watcher.primaryButton.setBackground(watcher.activity.getApplicationContext().getResources()
                            .getDrawable(R.drawable.round_button_background_boarder_enable));
                    watcher.secondaryButton.setEnabled(false);
                    watcher.secondaryButton.setBackground(watcher.activity.getApplicationContext().getResources()
                            .getDrawable(R.drawable.round_button_background_boarder));

                    watcher.primaryButton.setTextColor(watcher.activity.getResources().getColor(R.color.white));
                    watcher.secondaryButton.setTextColor(watcher.activity.getResources()
                            .getColor(DictionaryUtils.getThemeColor(watcher.activity, 1)));

                } else {
                    MeaningTextWatcher watcher = (MeaningTextWatcher) ((UiTaskRunnable) target).target;
                    watcher.primaryButton.setEnabled(false);
                    watcher.secondaryButton.setEnabled(true);
                    watcher.primaryButton.setBackground(watcher.activity.getApplicationContext().getResources()
                            .getDrawable(R.drawable.round_button_background_boarder));
                    watcher.secondaryButton.setBackground(watcher.activity.getApplicationContext().getResources()
                            .getDrawable(R.drawable.round_button_background_boarder_enable));

                    watcher.primaryButton.setTextColor(watcher.activity.getResources()
                            .getColor(DictionaryUtils.getThemeColor(watcher.activity, 1)));
                    watcher.secondaryButton.setTextColor(watcher.activity.getResources().getColor(R.color.white));
                }

                return;
            }
            case 11: {
                // payload is the typed text. Its meaning is looked up in the activity's database
                // and handed to kind 10 through the activity's handler, with this runnable as
                // target.
                String word_meaning = ((CharSequence) payload).toString();
                MeaningTextWatcher watcher = (MeaningTextWatcher) target;
                String meaning = DictionaryUtils.getMeaning(watcher.activity.getDatabase(), word_meaning);

                watcher.activity.handler.post(new UiTaskRunnable(10, this, meaning));

                return;
            }
            case 12: {
                // Exports the word meanings from the activity's database as one message and passes
                // it to sendMail with the support address and the address in payload.
                DBhandlerActivity activity = ((DictionaryTask) target).dictionary;
                String toEmail = (String) payload;
                String message = DictionaryUtils.exportWordMeanings(activity.getDatabase());
                DictionaryUtils.sendMail(activity, AppConstants.SUPPORT_EMAIL, toEmail, message);

                return;
            }
            case 13: {

                // When the home fragment has a selection, the search query is set to the banner
                // runnable's second value with flag true. Otherwise restoreSearch is called
                // instead.
                DictionaryActivity activity = (DictionaryActivity) ((BannerActionRunnable) target).activity;
                if (activity.homeFragment.hasSelection())
                    activity.homeFragment.setSearchQuery((String) ((BannerActionRunnable) target).second, true);
                else
                    activity.homeFragment.restoreSearch();
                return;
            }
            // payload is the adapter whose current page is refreshed.
            case 14: {

                ((ResultsAdapter) payload).refreshPage();
                return;
            }
            case 15: {

                try {
                    DictionaryActivity activity = (DictionaryActivity) target;
                    DrawerItem drawerItem = (DrawerItem) payload;
                    // The bookmark is set from the drawer item's quote and its favorite value.
                    DictionaryUtils.setBookmark(((DrawerItem) payload).getQuote(), activity.getDatabase(), drawerItem.getFavorite());
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the user is asked to relaunch, and ActivityActionRunnable
                    // kind 24 runs on the UI thread.
                    final DictionaryActivity message = (DictionaryActivity) target;
                    DictionaryUtils.showToastOnMain(message, "Please relaunch the app again");
                    message.runOnUiThread(new ActivityActionRunnable(24, (this)));
                }

                return;
            }
            case 16: {
                // target is the kind-17 runnable. Its payload is the Dialog to close, and its
                // target is the DictionaryActivity. A failure to dismiss is ignored.
                try {
                    ((Dialog) ((UiTaskRunnable) target).payload).dismiss();
                } catch (Exception e) {
                }
                String filePath = (String) payload;
                // A null path comes from kind 17's failure branch. Both null and empty show the
                // nothing-to-share message instead of sharing.
                if (filePath == null || filePath.isEmpty()) {
                    DictionaryActivity.showNoWordToShare(((DictionaryActivity) ((UiTaskRunnable) target).target));
                    return;
                }
                DictionaryUtils.shareText(((DictionaryActivity) ((UiTaskRunnable) target).target), filePath);
                return;
            }
            // If creating the file throws, kind 16 is posted without a path, so the dialog is
            // dismissed and the user is told there is nothing to share.
            case 17: {
                // Builds the share text, then posts kind 16 through the handler with this runnable
                // as target, so kind 16 can find the dialog and the activity.
                try {
                    String filePath = DictionaryActivity.buildShareText((DictionaryActivity) target);
                    ((DictionaryActivity) target)
                            .handler.post(new UiTaskRunnable(16, (this), filePath));

                } catch (Exception e) {
                    e.printStackTrace();
                    ((DictionaryActivity) target).handler.post(new UiTaskRunnable(16, (this), null));
                }

                return;
            }

            case 18: {

                // Toggles the favorite for the item's word and meaning in the listener's activity
                // database, then runs ActivityActionRunnable kind 25 on the UI thread.
                WordItem2 item = (WordItem2) payload;
                DictionaryUtils.toggleFavorite(item
                        .getWord(), item
                        .getMeaning(), ((ListItemLongClickListener) target).activity.database, ((ListItemLongClickListener) target).activity);
                ((ListItemLongClickListener) target).activity
                        .runOnUiThread(new ActivityActionRunnable(25, (this)));
                return;
            }
            case 19: {

                ((FloatingActionButton) payload).show(true);
                // The button is shown before the animations are set, so a failure to load an
                // animation, which is ignored, still leaves it visible.
                try {
                    ((FloatingActionButton) payload).setShowAnimation(AnimationUtils.loadAnimation(((MCQActivity) target), R.anim.show_from_bottom));
                    ((FloatingActionButton) payload).setHideAnimation(AnimationUtils.loadAnimation(((MCQActivity) target), R.anim.hide_to_bottom));
                } catch (Exception e) {
                }
                return;
            }

            case 20: {
                // target is the SetLoaderTask and payload is its list of generated questions. A
                // null list means generation failed.
                MCQActivity activity = ((SetLoaderTask) target).activity;
                List questions = (List) payload;

                if (questions == null) {
                    DictionaryUtils.showToast(activity,
                            Toast.LENGTH_LONG, "Error in generating questions");
                    activity.progressView.setVisibility(View.GONE);
                    activity.progressView.stopAnimation();

                } else {
                    // The int read under "k107" names the question source in messages: 2 is
                    // Favorite, 1 is History, and any other value is Log View.
                    int setId =
                            PrefsHelper.getInt(activity, 0, "k107");
                    byte[] bytes = DictionaryUtils.BYTES;

                    String setName;
                    if (setId == 2)
                        setName = "Favorite";
                    else if (setId == 1)
                        setName = "History";
                    else
                        setName = "Log View";

                    // For an empty list, the type settings open if no question type is checked.
                    // Otherwise the user is told the source has too few words. testState becomes 2
                    // either way, but the timer is not started.
                    if (questions.size() == 0) {

                        activity.progressView.setVisibility(View.GONE);
                        activity.progressView.stopAnimation();
                        activity.testState = 2;
                        if (new QuizSettings(activity).getCheckedTypeCount() == 0)
                            activity.showQuestionTypeSetting();
                        else
                            DictionaryUtils.showToast(activity,
                                    Toast.LENGTH_LONG,
                                    setName.concat(" has not enough words to generate a question"));

                    } else {
                        int numberOfQuestions = PrefsHelper.getInt(activity,
                                20,
                                "k51");
                        // Having fewer questions than numberOfQuestions (read under "k51") only
                        // warns. The test still runs with the questions there are.
                        if (questions.size() < numberOfQuestions) {

                            DictionaryUtils.showToast(activity,
                                    Toast.LENGTH_LONG,
                                    setName + " has not enough words to generate " + numberOfQuestions + " questions");
                        }

                        activity.questionAdapter.setQuestions(questions);
                        // One minute per question: 15 questions give durationMinutes 15 and
                        // pendingCount 900, and formatHoursMinutes is passed the same 900.
                        activity.durationMinutes = questions.size();
                        activity.pendingCount = activity.durationMinutes * 60;

                        int ll = questions.size();

                        activity.timeRemainingText.setVisibility(View.VISIBLE);

                        activity.timeRemainingText.setText("" + DictionaryUtils.formatHoursMinutes(ll * 60));

                        activity.generatingText.setText("Time Remaining ");
                        int examDuration = questions.size();
                        // Header time and marks both equal the question count. These views may be
                        // absent, so both are checked before writing.
                        if (activity.headerTimeText != null && activity.marksText != null) {
                            activity.headerTimeText.setText("Time " + examDuration + " min");
                            activity.marksText.setText("Marks " + examDuration);
                        }

                        activity.progressView.setVisibility(View.GONE);
                        activity.progressView.stopAnimation();

                        // The timer starts only after the adapter, counts and labels are set.
                        activity.startTimer();
                        activity.testState = 2;
                    }
                }
                return;
            }

            // Same flow as kind 10, but target is the QuoteMeaningWatcher itself, and the meaning
            // goes into the et_meaning field of the dialog activity's sheet view. If setting it
            // fails, the buttons are left unchanged.
            case 21: {
                try {
                    ((EditText) ((QuoteMeaningWatcher) target).dialog.activity.sheetView.findViewById(R.id.et_meaning)).setText((String) payload);
                } catch (Exception e) {
                    return;
                }

                // A null meaning enables the primary button and disables the secondary one.
                // Otherwise the states are reversed, and backgrounds and text colours follow the
                // enabled state.
                if (payload == null) {
                    QuoteMeaningWatcher watcher = (QuoteMeaningWatcher) target;
                    watcher.primaryButton.setEnabled(true);
                    QuoteMeaningDialog dialog = watcher.dialog;
                    watcher.primaryButton.setBackground(dialog.activity
                            .getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder_enable));

                    watcher.secondaryButton.setEnabled(false);
                    watcher.secondaryButton.setBackground(dialog.activity
                            .getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));

                    watcher.primaryButton.setTextColor(dialog.activity.getResources().getColor(R.color.white));
                    watcher.secondaryButton.setTextColor(dialog.activity.getResources()
                            .getColor(DictionaryUtils.getThemeColor(dialog.activity, 1)));
                } else {
                    QuoteMeaningWatcher watcher = (QuoteMeaningWatcher) target;
                    watcher.primaryButton.setEnabled(false);
                    watcher.secondaryButton.setEnabled(true);
                    QuoteMeaningDialog dialog = watcher.dialog;

                    watcher.primaryButton.setBackground(dialog.activity
                            .getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
                    watcher.secondaryButton.setBackground(dialog.activity
                            .getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder_enable));
                    watcher.primaryButton.setTextColor(dialog.activity.getResources()
                            .getColor(DictionaryUtils.getThemeColor(dialog.activity, 1)));

                    watcher.secondaryButton.setTextColor(dialog.activity.getResources().getColor(R.color.white));
                }
                return;
            }
            case 22: {
                DictionaryUtils.shareText(((ShareTextTask) target).activity, (String) payload);
                return;
            }
            case 23: {

                // payload is the list of suggestion strings handed to the activity for display.
                SuggestionTypeActivity activity = (SuggestionTypeActivity) target;
                List<String> list = (List<String>) payload;

                SuggestionTypeActivity.showSuggestions(activity, list);
                return;
            }
            // Reached by any kind outside 0 to 24. It loads the records for the WordSearchActivity
            // and posts kind 24 to the UI thread with this runnable as target, so this runnable's
            // payload must be the LinearLayout the rows are added to.
            default: {

                WordSearchActivity activity = (WordSearchActivity) target;
                ArrayList<RecordItem> list = WordSearchActivity.loadRecords(activity);
                activity.runOnUiThread(new UiTaskRunnable(24, (this), list));
                return;
            }
            case 24: {
                List<RecordItem> list = (List<RecordItem>) payload;

                // An empty list adds one record_line row holding the listEmpty text. Its
                // background is white when the activity is ready and black otherwise.
                if (list.size() == 0) {

                    LinearLayout scrowView = ((LinearLayout) ((UiTaskRunnable) target).payload);
                    LayoutInflater.from(((WordSearchActivity) ((UiTaskRunnable) target).target)
                            .getApplicationContext()).inflate(R.layout.record_line, scrowView, true);
                    //Setting empty message.
                    LinearLayout lineSurface = (LinearLayout) ((WordSearchActivity) ((UiTaskRunnable) target)
                            .target).findViewById(R.id.lineSurface);

                    if (lineSurface != null)

                        if (((WordSearchActivity) ((UiTaskRunnable) target)
                                .target).ready)
                            lineSurface.setBackgroundColor(Color.parseColor("#ffffff"));
                        else
                            lineSurface.setBackgroundColor(Color.parseColor("#000000"));

                    TextView nomRecord = (TextView) ((WordSearchActivity) ((UiTaskRunnable) target)
                            .target).findViewById(R.id.nomRecord);
                    if (nomRecord != null) {
                        nomRecord.setText(((WordSearchActivity) ((UiTaskRunnable) target)
                                .target).getResources().getString(R.string.listEmpty));
                        // Clearing the id keeps later findViewById calls on the activity from
                        // returning this view.
                        nomRecord.setId(0);
                        nomRecord.setTextColor(DictionaryUtils.getThemeTextColor(((WordSearchActivity) ((UiTaskRunnable) target)
                                .target)));
                    }
                } else {
                    // Each record adds a record_line row to the container. Every row uses the same
                    // view ids, and findViewById returns the first match. Each filled view
                    // therefore has its id set to 0, so the next pass finds the new row's views.
                    for (int i = 1; i <= list.size(); i++) {

                        // Rows are ranked from #1 in list order, so the third record shows "#3".
                        RecordItem rcItem = list.get(i - 1);
                        String nom = rcItem.getName();
                        int score = rcItem.getScore();
                        int id = rcItem.getId();

                        // The row whose id equals the activity's recordId gets the highlight
                        // colour; the others get a near-white background.
                        boolean isActive = (id == ((WordSearchActivity) ((UiTaskRunnable) target)
                                .target).recordId);

                        LayoutInflater.from(((WordSearchActivity) ((UiTaskRunnable) target)
                                .target).getApplicationContext()).inflate(R.layout.record_line,
                                (LinearLayout) ((UiTaskRunnable) target).payload, true);

                        LinearLayout lineSurface = (LinearLayout) ((WordSearchActivity) ((UiTaskRunnable) target)
                                .target)
                                .findViewById(R.id.lineSurface);
                        if (lineSurface != null) {
                            if (isActive)
                                lineSurface.setBackgroundColor(Color.parseColor("#559acebd"));
                            else
                                lineSurface.setBackgroundColor(Color.rgb(255, 250, 250));
                            lineSurface.setId(0);
                        }

                        TextView textCol1 = (TextView) ((WordSearchActivity) ((UiTaskRunnable) target)
                                .target).findViewById(R.id.idRecord);
                        textCol1.setTextColor(DictionaryUtils.getThemeTextColor(((WordSearchActivity) ((UiTaskRunnable) target)
                                .target)));
                        textCol1.setText("#" + Integer.toString(i));
                        textCol1.setId(0);

                        TextView textCol2 = (TextView) ((WordSearchActivity) ((UiTaskRunnable) target)
                                .target).findViewById(R.id.nomRecord);
                        if (textCol2 != null) {
                            textCol2.setText(nom);
                            textCol2.setId(0);
                            textCol2.setTextColor(DictionaryUtils.getThemeTextColor(((WordSearchActivity) ((UiTaskRunnable) target)
                                    .target)));
                        }
                        TextView textCol3 = (TextView) ((WordSearchActivity) ((UiTaskRunnable) target)
                                .target).findViewById(R.id.scoreRecord);
                        if (textCol3 != null) {
                            textCol3.setText(PrefsHelper.formatScore(score, true));
                            textCol3.setId(0);
                            textCol3.setTextColor(DictionaryUtils.getThemeTextColor(((WordSearchActivity) ((UiTaskRunnable) target)
                                    .target)));
                        }

                    }

                }
                return;
            }
        }
    }

    public UiTaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

}
