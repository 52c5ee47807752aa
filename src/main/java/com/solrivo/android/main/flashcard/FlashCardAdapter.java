/*
 * Supplies flash cards to the list from word and meaning pairs, which are loaded a page of up to
 * twelve at a time into a synchronized list shared with background threads. reloadCards picks the
 * table and columns for the mode stored under "k66" and starts a CardLoader, which sets totalCount
 * and loads the first page through loadMoreCards. getView renders either a two-word merged page or
 * a single card, and shows Loading.... for positions not yet loaded. While the user moves forward,
 * it starts a CardPageLoader thread once an unloaded position below totalCount is within twelve of
 * the card shown. The loading flag keeps getView from starting another page load while it is set.
 */
package com.solrivo.android.main.flashcard;

import android.database.Cursor;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.DBhandlerActivity;
import com.solrivo.android.main.utility.QuizData;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import cardsource.CardSource;
import model.WordItem2;
import models.WordPair;
import paging.PagedAdapter;
import prefs.PrefsHelper;

final class FlashCardAdapter extends PagedAdapter {
    final FlashCardActivity activity;
    /**
     * Column and table names chosen by reloadCards for the current mode. They are joined into the
     * SQL text in loadMoreCards.
     */
    String meaningColumn;
    String wordColumn;
    String tableName;
    Handler handler;
    /**
     * Upper limit on how many entries each loadMoreCards call reads.
     */
    int pageSize = 12;
    /**
     * Number of cards the current mode can hold, set by CardLoader. getView never prefetches for a
     * position at or beyond it.
     */
    protected int totalCount;
    /**
     * pos2 of the previous single card, used to detect a backward move; a backward move starts no
     * prefetch.
     */
    int lastPosition = 0;
    // The next QuizData.questions index that GRE mode reads; skipped words make it run ahead of items.
    int questionIndex;
    /**
     * Set just before a page-loading thread starts; while it is true, getView starts no other
     * load.
     */
    AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Wrapped as synchronized in the constructor, because pages are appended on background threads
     * while getView reads on the UI thread.
     */
    protected List items = new ArrayList();

    public FlashCardAdapter(FlashCardActivity flashcardActivity, DBhandlerActivity db, CardSource cardSource, Handler handler) {
        super(db, cardSource);
        this.activity = flashcardActivity;
        // The database is stored on the activity, where CardLoader and loadMoreCards read it.
        // reloadCards runs last, so the database, handler and synchronized list are already in
        // place.
        activity.wordDatabase = DictionaryUtils.openDatabase(db);
        this.handler = handler;
        this.items = Collections.synchronizedList(this.items);
        reloadCards();
    }

    // mode 1 shows the merged page with two words, other modes a single card
    @Override
    public final View getView(int position, View oldView, ViewGroup parent, int pos1, int pos2) {
        FlashCardHolder viewHolder;
        View v;
        FlashCardActivity activity = this.activity;
        // A fresh holder inflates both layouts, the merged page and the single-card info view, and
        // keeps both together.
        if (oldView == null) {
            viewHolder = new FlashCardHolder();
            v = activity.getLayoutInflater().inflate(R.layout.friends_merge_page, parent, false);
            viewHolder.firstText = (TextView) v.findViewById(R.id.first);
            viewHolder.secondText = (TextView) v.findViewById(R.id.second);
            viewHolder.firstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.textSettings.searchItemExampleMeaningSize);
            viewHolder.secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.textSettings.searchItemExampleMeaningSize);
            viewHolder.arrowView = v.findViewById(R.id.image_right_to_left);
            viewHolder.infoView = activity.getLayoutInflater().inflate(R.layout.friends_info, parent, false);
            viewHolder.wordText = (TextView) viewHolder.infoView.findViewById(R.id.word_english);
            viewHolder.meaningText = (TextView) viewHolder.infoView.findViewById(R.id.word_bangla);
            viewHolder.wordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.textSettings.searchItemExampleMeaningSize);
            viewHolder.meaningText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.textSettings.searchItemExampleMeaningSize);
            viewHolder.firstImage = (ImageView) viewHolder.infoView.findViewById(R.id.image_first);
            viewHolder.secondImage = (ImageView) viewHolder.infoView.findViewById(R.id.image_second);
            viewHolder.cardLayout = (RelativeLayout) viewHolder.infoView.findViewById(R.id.layout_english_bangla);
            v.setTag(viewHolder);
        } else {
            // Both returned views carry the same holder as their tag, so whichever one comes back
            // as oldView reuses it.
            viewHolder = (FlashCardHolder) oldView.getTag();
            v = oldView;
        }
        if (position == 1) {
            TextView first = viewHolder.firstText;
            WordItem2 firstItem = null;
            // items.get throws for a position whose page is not loaded yet. The exception is
            // printed and the row shows Loading.... instead of failing.
            try {
                firstItem = (WordItem2) this.items.get(pos1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (firstItem == null) {
                first.setText("Loading....");
            } else {
                first.setText(firstItem.getWord());
            }
            // pos2 of -1 means there is no second word on this page, so the arrow is hidden.
            if (pos2 == -1) {
                viewHolder.arrowView.setVisibility(View.GONE);
            } else {
                viewHolder.arrowView.setVisibility(View.VISIBLE);
                TextView second = viewHolder.secondText;
                WordItem2 secondItem = null;
                try {
                    secondItem = (WordItem2) this.items.get(pos2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (secondItem == null) {
                    second.setText("Loading....");
                } else {
                    second.setText(secondItem.getWord());
                }
            }
            return v;
        } else {
            // In mode 0 the card shows pos1; other modes use pos2 as given. A pos2 of -1 leaves
            // the card contents and the prefetch untouched.
            if (position == 0) {
                pos2 = pos1;
            }
            if (pos2 != -1) {
                WordItem2 item = null;
                try {
                    Object obj = this.items.get(pos2);
                    if (obj != null)
                        item = (WordItem2) obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (item == null) {
                    viewHolder.wordText.setText("Loading....");
                    viewHolder.meaningText.setText("Loading....");
                } else {
                    viewHolder.wordText.setText(item.getWord());
                    viewHolder.meaningText.setText(item.getMeaning());
                    // The two images alternate by position: for example, pos2 5 shows the second
                    // image and pos2 4 shows the first.
                    if (pos2 % 2 == 1) {
                        viewHolder.secondImage.setVisibility(View.VISIBLE);
                        viewHolder.firstImage.setVisibility(View.GONE);
                    } else {
                        viewHolder.secondImage.setVisibility(View.GONE);
                        viewHolder.firstImage.setVisibility(View.VISIBLE);
                    }
                }
                // Background and tint follow pos1. Positions 0, 4, 8 and so on are white with
                // gray18; the rest are ice white with gray19.
                if (pos1 % 4 == 0) {
                    viewHolder.cardLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                    DictionaryUtils.setTintFromRes(activity.getApplicationContext(), viewHolder.firstImage, R.color.gray18);
                    DictionaryUtils.setTintFromRes(activity.getApplicationContext(), viewHolder.secondImage, R.color.gray18);
                } else {
                    viewHolder.cardLayout.setBackgroundColor(activity.getResources().getColor(R.color.ice_white));
                    DictionaryUtils.setTintFromRes(activity.getApplicationContext(), viewHolder.firstImage, R.color.gray19);
                    DictionaryUtils.setTintFromRes(activity.getApplicationContext(), viewHolder.secondImage, R.color.gray19);
                }
                // type becomes true when pos2 is below the last card shown, which means the user
                // moved back.
                boolean type = false;
                if (pos2 < this.lastPosition) {
                    type = true;
                }

                // when moving forward, start loading the next page before the cards run out
                if (!this.loading.get() && !type) {
                    // Looks for the first of the next 12 positions that is below totalCount but
                    // not yet in items. With 12 items and totalCount 100, pos2 0 finds position 12
                    // at i = 12 and starts a load. With 24 items, pos2 5 only checks positions 6
                    // to 17 and finds nothing.
                    for (int i = 1; i <= 12; i++) {
                        position = pos2 + i;
                        if (position < this.totalCount && position >= this.items.size()) {
                            if (activity.wordDatabase != null) {
                                // The flag is set before the thread starts, so later getView calls
                                // do not start a second load. The loop stops at the first gap even
                                // when there is no database.
                                this.loading.set(true);
                                new Thread(new CardPageLoader(this)).start();
                            }
                            break;
                        }
                    }
                }
                this.lastPosition = pos2;
            }
            viewHolder.infoView.setTag(viewHolder);
            // Every mode other than 1 returns the info view rather than v.
            return viewHolder.infoView;
        }
    }

    public final void reloadCards() {
        FlashCardActivity activity = this.activity;
        // The list is detached here and reattached by FlashCardRunnable 1, after CardLoader has
        // cleared items and loaded the first page.
        activity.listView.setAdapter(null);
        int i = PrefsHelper.getInt(activity.getApplicationContext(), 0, "k66");
        this.wordColumn = "word";
        // User tables keep their meanings in b_meaning. Modes that read the words table (0, 4 and
        // any unknown value) switch to meaning below.
        this.meaningColumn = "b_meaning";
        // Modes are 0 for GRE questions, 1 for favorites, 2 for history, 3 for log, and anything
        // else for random words. Mode 0 and the default both name table EB, so CardLoader and
        // loadMoreCards tell them apart by the stored mode.
        if (i == 0) {
            this.tableName = "EB";
            this.wordColumn = "word";
            this.meaningColumn = "meaning";
            activity.setActionBarTitle("Flash - GRE");
        } else if (i == 1) {
            this.tableName = "wn_lwp_new";
            activity.setActionBarTitle(activity.getResources().getString(R.string.flash_card_from_favorite));
        } else if (i == 2) {
            this.tableName = "wn_history_new";
            activity.setActionBarTitle(activity.getResources().getString(R.string.flash_card_from_history));
        } else if (i == 3) {
            this.tableName = "wn_word_of_day";
            activity.setActionBarTitle(activity.getResources().getString(R.string.flash_card_from_log));
        } else {
            this.tableName = "EB";
            this.wordColumn = "word";
            this.meaningColumn = "meaning";
            activity.setActionBarTitle(activity.getResources().getString(R.string.flash_card_from_random));
        }
        // Counting and the first page load run off the UI thread, in CardLoader type 0.
        new Thread(new CardLoader(this, 0)).start();
    }

    /**
     * Appends up to pageSize pairs to items, choosing the source by the stored mode; without a
     * database it adds nothing.
     */
    public final void loadMoreCards() {
        if (this.items != null) {
            Cursor cursor = null;
            FlashCardActivity activity = this.activity;

            if (activity.wordDatabase != null) {
                int type = PrefsHelper.getInt(activity.getApplicationContext(), 0, "k66");
                if (type == 0) {
                    int count = this.questionIndex;
                    // start marks where this page began, so the loop reads at most pageSize
                    // entries.
                    int start = count;
                    // Reads QuizData.questions from the first index not yet read for at most
                    // pageSize entries, never past 1168. Each meaning is looked up by the
                    // capitalized word, and words with no match are skipped.
                    while (count < start + this.pageSize && count < 1168) {

                        String word = QuizData.questions[count][0];
                        cursor = activity.wordDatabase.rawQuery("select " + this.meaningColumn + " from words where word = '" + DictionaryUtils.escapeSql(DictionaryUtils.capitalize(word)) + "' limit 0,1");

                        if (cursor != null && cursor.moveToNext()) {
                            WordPair wordPair = new WordPair(word, cursor.getString(0));
                            this.items.add(wordPair);
                            cursor.close();
                        }
                        if (cursor != null)
                            cursor.close();
                        count++;
                    }
                    // questionIndex advances by entries read, not by pairs added. Starting from 0,
                    // a page with 3 unmatched words adds 9 pairs and leaves questionIndex at 12.
                    this.questionIndex = count;
                } else {


                    if (this.tableName.equals("EB")) {
                        // Random mode takes rows with speciality '1' and a non-empty meaning in
                        // random order. It skips items.size() rows and takes pageSize rows, and
                        // the order is drawn anew on each call.
                        cursor = activity.wordDatabase.rawQuery("SELECT " + this.wordColumn+ "," + this.meaningColumn + " FROM words where speciality='1' and (meaning is not NULL and meaning !='') ORDER BY RANDOM() LIMIT " + this.items.size() + "," + this.pageSize);

                    } else {
                        // User tables are read newest first by ins_time, with the offset and page
                        // size appended to the ordering text; for example, 24 loaded items give
                        // limit 24,12.
                        cursor = activity.wordDatabase.query(this.tableName, new String[]{this.wordColumn, this.meaningColumn}, null,  "ins_time desc limit " + this.items.size() + "," + this.pageSize);

                    }

                    if (cursor != null && cursor.moveToFirst()) {
                        // Column positions are looked up by name once, before the row loop.
                        int wIndex = cursor.getColumnIndex(this.wordColumn);
                        int mIndex = cursor.getColumnIndex(this.meaningColumn);
                        do {
                            WordPair wordPair = new WordPair(cursor.getString(wIndex), cursor.getString(mIndex));
                            this.items.add(wordPair);
                        } while (cursor.moveToNext());
                    }
                    if (cursor != null)
                        cursor.close();


                }
            }
        }
    }
}
