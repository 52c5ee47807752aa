/*
 * Performs one step of the pronunciation game, chosen by kind: start listening, load random words,
 * rebuild the life bars, show the current word, hide the preview, show the score, or end the game.
 * Kind 1 queries the database and then signals a ResultCallback, whose onDone posts the follow-up
 * to the UI thread. The view-changing kinds must themselves run on the UI thread.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;

import database.WordDatabase;
import model.WordItem2;
import prefs.PrefsHelper;

final class ProntestUpdater implements Runnable {

    final ActivityProntest activity;
    public final int kind;

    public ProntestUpdater(ActivityProntest activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.startListening();
                break;
            case 1:
                WordDatabase wordDatabase = activity.database;
                String tablePrefix;
                // The word count defaults to 20 and the mode to 0 when unset. A count of 0, or no
                // database, gives an empty list but still signals completion.
                int count = PrefsHelper.getInt(activity, 20, "a26");

                ResultCallback callback = new ResultCallback(1, this);

                int mode = PrefsHelper.getInt(activity, 0, "a24");

                // A fresh list is stored on the activity before any early return, so later steps
                // never see the previous round's words.
                ArrayList list = activity.words = new ArrayList<>();

                if (wordDatabase == null || count == 0) {
                    callback.onDone();
                    return;
                }

                String column = "meaning";
                String rest = " where speciality='1'";
                String tabn = "words";

                // Mode 0 reads meaning from words rows with speciality '1'. Any other mode reads
                // non-empty b_meaning from a table chosen by mode; 1 and 2 have their own tables,
                // and other values fall back to wn_word_of_day.
                if (mode != 0) {
                    column = "b_meaning";
                    rest = " where b_meaning!=''";
                    tablePrefix = "wn_word_of_day";
                    if (mode == 1) tablePrefix = "wn_history_new";
                    else if (mode == 2) tablePrefix = "wn_lwp_new";
                } else tablePrefix = tabn;

                // For example, mode 1 with count 20 builds: SELECT word,b_meaning FROM
                // wn_history_new where b_meaning!='' ORDER BY RANDOM() LIMIT 20.
                Cursor cursor = wordDatabase.rawQuery("SELECT word," + column + " FROM " + tablePrefix +
                        rest + " ORDER BY RANDOM() LIMIT " + count);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        list.add(new WordItem2(cursor.getString(0), cursor.getString(1)));
                    } while (cursor.moveToNext());
                }
                if (cursor != null) cursor.close();

                callback.onDone();

                break;
            case 2:
                ViewGroup group = (ViewGroup) activity.findViewById(R.id.life);
                int totalWidth = group.getMeasuredWidth();
                int oldCount = group.getChildCount();
                // One bar per remaining life
                for (int i = oldCount; i < activity.lives; i++) {
                    // Each bar is a tenth of the row width minus 4 dp, and the 2 dp margins add 4
                    // dp back. So every bar takes exactly a tenth of the row, and ten bars fill
                    // it.
                    int width = (totalWidth / 10) - DictionaryUtils.dpToPx(activity.getResources(), 4);
                    View image = new View(activity);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                    int margin = DictionaryUtils.dpToPx(activity.getResources(), 2);
                    params.setMargins(margin, margin, margin, margin);
                    image.setLayoutParams(params);
                    image.setBackgroundColor(activity.getResources().getColor(R.color.colorSwitchThumbNormal));
                    group.addView(image);
                }
                // Extra bars are removed from the end until the child count matches the lives
                // left.
                while (oldCount > activity.lives)
                    group.removeViewAt(--oldCount);
                break;
            case 3:
                // currentIndex must point inside the word list; only an empty or missing list is
                // guarded.
                if (activity.words == null || activity.words.size() == 0) return;
                WordItem2 wordListItem = (WordItem2) activity.words.get(activity.currentIndex);
                TextView wordView = ((TextView) activity.findViewById(R.id.word));
                TextView meaningView = ((TextView) activity.findViewById(R.id.meaning));
                wordView.setText(wordListItem.getWord());
                meaningView.setText(wordListItem.getMeaning());
                {
                    TextView tapView = (TextView) activity.findViewById(R.id.tap);
                    tapView.setVisibility(View.VISIBLE);
                    tapView.setText("Tap to speak");
                    activity.loadingView.setVisibility(View.GONE);
                }
                break;
            case 4:
                activity.findViewById(R.id.preview).setVisibility(View.GONE);
                break;
            case 5:
                TextView total = (TextView) activity.findViewById(R.id.total);
                total.setText("" + activity.score);
                break;
            default:
                DictionaryUtils.showToast(activity, 1, "Ended with score: " + activity.score);
                ActivityProntest.finishGame(activity);
        }
    }
}
