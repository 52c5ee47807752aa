/*
 * Shared page logic for the dictionary tabs. A subclass's createSearch must assign prefixSearch,
 * and the base then wires it to the RecyclerView, the letter bar and the search box. Calls come in
 * from the activity (searchFor, countResults, refreshList, openSearch, reset, onHide) and from
 * rows and the letter bar (openWord, showLetter). Each call first checks that prefixSearch exists,
 * and most also wait for prefixSearch.isFlagged(). Adapter positions are list indices plus one
 * throughout, so lookups and scrolls add one and counts subtract one.
 */
package app.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.adapters.PrefixCountSearch;
import database.WordDatabase;
import prefs.PrefsHelper;
import model.WordItem2;

/**
 * Base of the two dictionary pages: the whole word list in letter order (PrefixCountSearch), a bar
 * of its first letters, and the search of the main screen's search box within the list. The list
 * shows words or meanings as "k88" (the typing language of the search bar) says.
 */
public abstract class AbstractSearchFragment extends BaseFragment {

    /**
     * Null until createSearch runs in the first setupDictionaryList, and kept afterwards so the
     * list and its loaded data survive view recreation.
     */
    public PrefixCountSearch prefixSearch;
    /**
     * Taken from the activity, or a main-looper handler when the activity has none; countResults
     * posts its list changes to it.
     */
    protected Handler handler;
    /**
     * Handed to the list by subclasses through setSpacing inside createSearch.
     */
    protected int spacing;
    WordDatabase database;
    RecyclerView listView;
    LetterPageAdapter pageAdapter;
    protected View contentView;

    protected abstract int getScreenId();

    /** Creates prefixSearch (the page's list) and starts loading its letter counts. */
    public abstract void createSearch();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only when contentView is null means a recreated view reuses the same layout
        // instead of building a new one.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_dictionary, container, false);
        }
        bindRootView(contentView);
        return contentView;
    }

    /** Puts the page's list in place; the list itself is created once, the first time. */
    @Override
    protected void setupDictionaryList() {
        super.setupDictionaryList();
        DictionaryActivity activity = (DictionaryActivity) getActivity();
        if (handler == null) {
            // The fallback to the main looper guarantees that posted work always has a thread to
            // run on.
            handler = activity.getHandler() != null ? activity.getHandler() : new Handler(Looper.getMainLooper());
        }
        if (database == null) {
            database = activity.getDatabase();
        }
        listView = contentView.findViewById(R.id.word_list);
        listView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
        // A new letter adapter is made on every setup, and it stays empty until showLetters passes
        // it the letters.
        pageAdapter = new LetterPageAdapter((LinearLayout) contentView.findViewById(R.id.letters));
        // Created only on the first setup; later setups attach the same adapter again, keeping its
        // data and listeners.
        if (prefixSearch == null) {
            createSearch();
            // createSearch must have set prefixSearch by this point, otherwise this call throws.
            prefixSearch.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openWord(view);
                }
            });
            prefixSearch.setItemLongClickListener(new OptionLongClickListener(this, 2));
        }
        listView.setAdapter(prefixSearch);
        setBottomLabels("Display", DictionaryUtils.isEnglish() ? "Tabs" : "Search", "Custom");
        showLetters();
    }

    /** A row was tapped: its word (the row's tag is its index in the list) is looked up on home. */
    private void openWord(View view) {
        try {
            // Row tags are list indices while getWord takes adapter positions, hence the +1; for
            // example, the row tagged 0 reads position 1. A missing or non-Integer tag is caught
            // and only logged.
            WordItem2 item = prefixSearch.getWord((Integer) view.getTag() + 1);
            if (item != null) {
                ((DictionaryActivity) getActivity()).searchWord(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The letter counts of the list are loaded: the rows and the letter bar are shown. */
    public void refreshResults() {
        if (prefixSearch == null) {
            return;
        }
        prefixSearch.notifyDataSetChanged();
        showLetters();
    }

    private void showLetters() {
        // Until prefixSearch reports isFlagged this does nothing; refreshResults calls it again
        // once the counts are in.
        if (pageAdapter == null || prefixSearch == null || !prefixSearch.isFlagged()) {
            return;
        }
        // The bar takes its letters from the word list or the meaning list, whichever language the
        // list is in at the moment.
        List letters = prefixSearch.isUsingEnglish() ? prefixSearch.getWordList() : prefixSearch.getMeaningList();
        pageAdapter.setLetters(letters, new PageSelector(this));
    }

    /** Moves the list to the first word of the letter at the bar's position. */
    final void showLetter(int position) {
        String letter = pageAdapter.getLetter(position);
        // A position with no letter gives null, and then the list does not move.
        if (letter == null || prefixSearch == null) {
            return;
        }
        // positionOf gives the list index of the letter's first entry. The page around it is
        // loaded, then the scroll adds one for the adapter offset; for example, index 40 scrolls
        // to position 41.
        int start = prefixSearch.positionOf(letter);
        prefixSearch.loadPageAsync(start, false, true);
        listView.smoothScrollToPosition(start + 1);
    }

    /** Moves the list to the place of text, as typed in the search box. */
    public void searchFor(String text) {
        if (prefixSearch == null || text == null || !prefixSearch.isFlagged()) {
            return;
        }
        // The text is trimmed and an empty query is ignored, so a cleared box leaves the list
        // where it is.
        String query = text.trim();
        if (query.isEmpty()) {
            return;
        }
        if (prefixSearch.isUsingEnglish()) {
            // Only the English list gets a capitalized query; the meaning list is searched with
            // the text as typed.
            query = DictionaryUtils.capitalize(query);
        }
        int position = prefixSearch.positionOf(query);
        prefixSearch.loadPageAsync(position, false, true);
        // listView stays null until setupDictionaryList runs, so an early search loads the page
        // but does not scroll.
        if (listView != null) {
            listView.smoothScrollToPosition(position + 1);
        }
    }

    /**
     * The custom search sheet: shows only the rows whose column (word when isWord, else meaning)
     * is like filter (an SQL pattern with its quotes, e.g. 'ab%'), or all rows when filter is null,
     * and returns how many there are. Called off the UI thread; the list changes on it.
     */
    public Integer countResults(final String filter, String column, final boolean isWord) {
        if (prefixSearch == null || !prefixSearch.isFlagged()) {
            return 0;
        }
        // The latch lets this background caller wait for the change made on the handler's thread
        // before counting. countDown sits in finally, so a search that throws still releases the
        // waiter.
        final CountDownLatch done = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (filter == null) {
                        prefixSearch.exitSearch(isEnglish());
                    } else {
                        prefixSearch.startSearch(filter, isWord);
                    }
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            // The wait lasts at most ten seconds. On timeout or interruption, the count below is
            // still read from whatever state the list is in.
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The item count is one more than the number of matching rows, matching the +1 offset used
        // for positions.
        return prefixSearch.getItemCount() - 1;
    }

    /** The custom search sheet was closed: the whole list comes back. */
    public void onHide() {
        // Acts only while a custom search is active, so closing the sheet after plain browsing
        // changes nothing.
        if (prefixSearch != null && prefixSearch.isSearching()) {
            prefixSearch.exitSearch(isEnglish());
            showLetters();
        }
    }

    /** Display settings changed: the rows are drawn again, in the current language. */
    public void refreshList() {
        applyLanguage();
        if (prefixSearch != null) {
            prefixSearch.notifyDataSetChanged();
        }
    }

    /** The language of the search bar was switched: the list follows it, and search opens. */
    public void openSearch() {
        applyLanguage();
        ((DictionaryActivity) getActivity()).showSearchInput();
    }

    /** The page was selected: a custom search left over is dropped. */
    public void reset() {
        applyLanguage();
    }

    private boolean isEnglish() {
        // The default is true, so a missing k88 counts as English.
        return PrefsHelper.getBoolean(getActivity(), "k88", true);
    }

    private void applyLanguage() {
        // Brings the list into the language of k88. An active search is left through exitSearch,
        // which is given that language. Otherwise the list is toggled only when it differs. When
        // neither applies, the method returns before redrawing the letter bar.
        if (prefixSearch == null || !prefixSearch.isFlagged()) {
            return;
        }
        boolean english = isEnglish();
        if (prefixSearch.isSearching()) {
            prefixSearch.exitSearch(english);
        } else if (prefixSearch.isUsingEnglish() != english) {
            prefixSearch.toggleLanguage();
        } else {
            return;
        }
        showLetters();
    }

    /** The row the last search went to (or the first row). */
    private WordItem2 currentItem() {
        if (prefixSearch == null) {
            return null;
        }
        // A negative selected position (no search yet) is clamped to 0, so the first word is used;
        // for example, -1 reads adapter position 1.
        int position = Math.max(0, prefixSearch.getSelectedPosition());
        return prefixSearch.getWord(position + 1);
    }

    /** The word of the row the last search went to, or null. */
    public String getCurrentWord() {
        // Unlike currentItem, when no search has happened yet this returns null rather than the
        // first word.
        if (prefixSearch == null || prefixSearch.getSelectedPosition() < 0) {
            return null;
        }
        WordItem2 item = prefixSearch.getWord(prefixSearch.getSelectedPosition() + 1);
        return item == null ? null : item.getWord();
    }

    /** What the speaker button reads: the current row in the list's language. */
    public String getSpeakText() {
        WordItem2 item = currentItem();
        if (item == null) {
            return null;
        }
        // getSpeakText and getUtteranceId give the same row in opposite languages: with an English
        // list, one returns the word and the other the meaning.
        return prefixSearch.isUsingEnglish() ? item.getWord() : item.getMeaning();
    }

    /** Read after getSpeakText: the current row in the other language. */
    public String getUtteranceId() {
        WordItem2 item = currentItem();
        if (item == null) {
            return null;
        }
        return prefixSearch.isUsingEnglish() ? item.getMeaning() : item.getWord();
    }
}
