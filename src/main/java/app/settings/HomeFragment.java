/*
 * Shows the dictionary home screen: a card feed in basicVerbRecycler, served by one ListHost
 * adapter, plus a "not found" panel and an optional draggable order list. onCreateView inflates
 * the view once and keeps it in rootView, and onDestroyView detaches it so the same view can be
 * returned again. loadResources rebuilds the feed from stored preferences, and when a value isn't
 * stored it starts a background TaskRunner for that card. The static helpers take the fragment as
 * an argument, which lets the listener and runner classes in this package reach its private
 * fields. resultsAdapter, notFoundContainer and orderRecycler are shared by all of these paths and
 * are only non-null once onCreateView has run.
 */
package app.settings;

import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.ClipboardHelper;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.DisplayConfig;
import com.solrivo.android.main.view.FlowLayout;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import app.adapters.ListHost;
import app.adapters.TypedListAdapter;
import database.WordDatabase;
import drag.DragDropHandler;
import model.ActionItem;
import model.CategoryItem;
import app.model.DailyWordItem;
import app.model.DrawerItem;
import model.McqSection;
import model.OrderItem;
import app.model.PairItem;
import model.ResultItem;
import prefs.PrefsHelper;
import showcase.ScrollWatcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class HomeFragment extends BaseFragment {
    public static final int DEFAULT_POSITION;
    RecyclerView orderRecycler;
    RecyclerView basicVerbRecycler;
    ListHost resultsAdapter;
    View rootView;
    Handler handler;
    AutoCompleteTextView searchInput;
    WordDatabase database;
    DisplayConfig themeColors;
    /**
     * One PointF for the fragment's whole life; getTouchPoint returns this same object, so
     * anything that writes into it is seen by every later reader.
     */
    private final PointF touchPoint = new PointF();
    /**
     * These start as dp counts and onCreateView converts them to pixels in place; the early return
     * for a cached rootView is what stops them from being scaled a second time.
     */
    int sixDp = 6;
    int oneDp = 1;
    WrapContentLinearLayoutManager layoutManager;
    private ViewGroup notFoundContainer;
    TypedListAdapter orderAdapter;
    /**
     * Holds the order codes read from "b57" as strings; it is cleared before each rebuild so codes
     * don't pile up.
     */
    ArrayList orderIndices = new ArrayList<>();

    static {
        DEFAULT_POSITION = 0;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // basicVerbRecycler is assigned in onCreateView, which runs before this, and
        // setupDictionaryList dereferences it without a null check.
        setupDictionaryList();
    }

    static PointF getTouchPoint(HomeFragment homeFragment) {
        return homeFragment.touchPoint;
    }

    /**
     * true gives the search icon and false the add icon; when the fab was never wired (see
     * onCreateView), nothing happens.
     */
    static void updateFabIcon(HomeFragment homeFragment, boolean searchMode) {
        FloatingActionButton fab = homeFragment.fab;
        if (fab != null) {
            if (searchMode) {
                fab.setImageResource(R.drawable.ic_search_white_24dp);
            } else {
                fab.setImageResource(R.drawable.ic_add_white_24dp);
            }
        }
    }

    /**
     * Does the same reset as the start of loadResources but keeps the adapter's items;
     * notFoundContainer has no null check, so this needs onCreateView to have run first.
     */
    static void showSearchResults(HomeFragment homeFragment) {
        ScrollWatcher progressController = homeFragment.progressController;
        if (progressController != null) {
            progressController.reset();
        }
        homeFragment.notFoundContainer.setVisibility(View.GONE);
        if (homeFragment.orderRecycler != null) {
            homeFragment.orderRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the panel shown when a search misses. The cleaned word appears as one chip per
     * space-separated part, followed by one row per action. Each action button carries the cleaned
     * word as its tag, and a ClickHandler code picks the action: 5 Speak, 0 Web Search, 1 Edit, 2
     * Translate. After the panel is built, TaskRunner 0 is started on its own thread.
     */
    static void showSuggestions(HomeFragment homeFragment, String word) {
        if (word == null) return;

        String cleanedWord = DictionaryUtils.cleanWord(word);

        if (homeFragment.getActivity() == null) return;

        FlowLayout container = new FlowLayout(homeFragment.getActivity());
        // The chips use the adapter's long-click listener, so a long press on a chip acts like a
        // long press on a result word.
        DictionaryUtils.populateFlowLayout(cleanedWord.split(" "), container, null, homeFragment.resultsAdapter.getLongClickListener(), homeFragment.themeColors, homeFragment.getActivity(), false);
        homeFragment.notFoundContainer.setVisibility(View.VISIBLE);
        // Clearing first means a second miss replaces the panel instead of stacking another set of
        // rows under it.
        homeFragment.notFoundContainer.removeAllViews();
        homeFragment.notFoundContainer.addView(container);

        ViewGroup actionRow = new FlowLayout(homeFragment.getActivity());
        View speakButton = com.solrivo.android.main.utility.DictionaryUtils.createTextView(homeFragment.getActivity(), "Speak", homeFragment.themeColors.searchItemExampleEnglishSize, DictionaryUtils.getThemeTextColor(homeFragment.requireContext()));
        speakButton.setTag(cleanedWord);
        actionRow.addView(speakButton);
        homeFragment.notFoundContainer.addView(actionRow);
        speakButton.setOnClickListener(new ClickHandler(homeFragment, 5));

        ViewGroup webRow = new FlowLayout(homeFragment.getActivity());
        View webButton = com.solrivo.android.main.utility.DictionaryUtils.createTextView(homeFragment.getActivity(), "Web Search", homeFragment.themeColors.searchItemExampleEnglishSize, DictionaryUtils.getThemeTextColor(homeFragment.requireContext()));
        webButton.setTag(cleanedWord);
        webRow.addView(webButton);
        webButton.setOnClickListener(new ClickHandler(homeFragment, 0));
        homeFragment.notFoundContainer.addView(webRow);

        ViewGroup editRow = new FlowLayout(homeFragment.getActivity());
        View editButton = com.solrivo.android.main.utility.DictionaryUtils.createTextView(homeFragment.getActivity(), "Edit to Search", homeFragment.themeColors.searchItemExampleEnglishSize, DictionaryUtils.getThemeTextColor(homeFragment.requireContext()));
        editButton.setTag(cleanedWord);
        editRow.addView(editButton);
        homeFragment.notFoundContainer.addView(editRow);
        editButton.setOnClickListener(new ClickHandler(homeFragment, 1));

        // The translate row is only for multi-word input: "good morning" gets four action rows,
        // while "house" gets three.
        if (cleanedWord.contains(" ")) {
            ViewGroup translateRow = new FlowLayout(homeFragment.getActivity());
            View translateButton = com.solrivo.android.main.utility.DictionaryUtils.createTextView(homeFragment.getActivity(), "Translate Sentence", homeFragment.themeColors.searchItemExampleEnglishSize, DictionaryUtils.getThemeTextColor(homeFragment.requireContext()));
            translateButton.setTag(cleanedWord);
            translateRow.addView(translateButton);
            homeFragment.notFoundContainer.addView(translateRow);
            translateButton.setOnClickListener(new ClickHandler(homeFragment, 2));
        }

        new Thread(new TaskRunner(homeFragment, 0)).start();
    }


    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        ((DictionaryActivity) getActivity()).homeFragment = this;
        // Returning the kept view skips inflation, dp conversion and all the wiring below; this
        // relies on onDestroyView having removed it from its old parent.
        if (rootView != null) {
            return rootView;
        }
        sixDp = DictionaryUtils.dpToPx(getResources(), sixDp);
        oneDp = DictionaryUtils.dpToPx(getResources(), oneDp);
        rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        // headerView, which is inherited, is dereferenced from here on and must be set once
        // bindRootView returns.
        super.bindRootView(rootView);
        database = ((DictionaryActivity) getActivity()).getDatabase();
        searchInput = ((DictionaryActivity) getActivity()).getSearchInput();
        handler = ((DictionaryActivity) getActivity()).getHandler();
        ImageView icon2 = (ImageView) headerView.findViewById(R.id.icon_2);
        com.solrivo.android.main.utility.DictionaryUtils.setDrawableFromRes(requireContext(), icon2, R.drawable.gre);
        TextView text2 = (TextView) headerView.findViewById(R.id.text_2);
        text2.setText("GRE");
        ImageView icon3 = (ImageView) headerView.findViewById(R.id.icon_3);
        com.solrivo.android.main.utility.DictionaryUtils.setDrawableFromRes(requireContext(), icon3, R.drawable.custom_search);
        TextView text3 = (TextView) headerView.findViewById(R.id.text_3);
        text3.setText("Custom");
        TextView text1 = (TextView) headerView.findViewById(R.id.text_1);
        com.solrivo.android.main.utility.DictionaryUtils.applyTextSize(getActivity(), text1, text2, text3);
        notFoundContainer = rootView.findViewById(R.id.not_found);
        headerView.setEnabled(false);
        themeColors = ((DictionaryActivity) getActivity()).getDisplayConfig();
        int headerColor = getResources().getColor(R.color.header_2);
        int greenLime = getResources().getColor(R.color.green_lime);

        // The guard keeps one adapter and layout manager for the fragment's life, so the loaded
        // cards survive view re-creation.
        if (basicVerbRecycler == null) {
            basicVerbRecycler = rootView.findViewById(R.id.rv_basic_verb);
            resultsAdapter = new ListHost(getActivity(), database, new ResultCallback(this));
            layoutManager = new WrapContentLinearLayoutManager();

            basicVerbRecycler.setLayoutManager(layoutManager);
            basicVerbRecycler.setAdapter(resultsAdapter);
            resultsAdapter.setPresenter(progressController);
            resultsAdapter.setRecyclerView(basicVerbRecycler);
        }

        // The fab is looked up and wired only when a saved setting exists; in every other case the
        // fab stays as the base class left it, which is why the helpers null-check it.
        if (com.solrivo.android.main.utility.DictionaryUtils.hasSavedSetting(getActivity())) {
            fab = rootView.findViewById(R.id.fab);
            fab.setShown(false);
            updateFabImage();
            // The button starts hidden, and TaskRunner 8 is posted to the main thread 300 ms
            // later.
            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(this, 8), 300L);
            fab.setOnClickListener(new ClickHandler(this, 4));
            fab.setOnLongClickListener(new OptionLongClickListener(this, 1));
        }

        // While a search is pending, the activity reopens it instead, and the card feed is not
        // built on this pass.
        if (((DictionaryActivity) getActivity()).searchPending) {
            ((DictionaryActivity) getActivity()).reopenSearch();
        } else {
            loadResources();
        }

        // TaskRunner 3 runs on its own thread each time the view is first built.
        new Thread(new TaskRunner(this, 3)).start();
        return this.rootView;
    }

    /**
     * This follows updateFabIcon but takes the mode from the "k77" preference (default false); any
     * exception is swallowed and the current icon is kept.
     */
    public final void updateFabImage() {
        try {
            boolean useSearchIcon = PrefsHelper.getBoolean(getActivity(), "k77", false);
            if (fab != null) {
                if (useSearchIcon) {
                    fab.setImageResource(R.drawable.ic_search_white_24dp);
                } else {
                    fab.setImageResource(R.drawable.ic_add_white_24dp);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void reloadResults() {
        if (resultsAdapter == null) return;
        // Its only effect is to unregister the adapter's receiver; before onCreateView this does
        // nothing.
        resultsAdapter.unregisterReceiver();
    }

    public final void resetAndReload() {
        if (rootView == null) return;
        // The selection is cleared before the rebuild; nothing happens until the first inflation
        // has set rootView.
        resultsAdapter.clearSelection();
        loadResources();
    }

    public final String getQuery() {
        return resultsAdapter.getSelectedWordKey();
    }

    /**
     * Back/forward through the looked-up words: shows the word the clipboard history now points
     * at.
     */
    public final void showHistoryWord() {
        if (resultsAdapter == null) return;
        resultsAdapter.reloadWordOfDay();
    }

    /**
     * withReset false refreshes only the entry already selected: if the selected key is "Ruwa",
     * the query "ruwa" reloads it, and any other query is ignored. withReset true runs a full
     * async lookup, subscribing when containsLetters holds.
     */
    public final void setSearchQuery(String query, boolean withReset) {
        if (rootView == null) return;
        if (!withReset) {
            if (getQuery() != null && getQuery().equalsIgnoreCase(query)) {
                resultsAdapter.loadWordByKey(query);
            }
        } else {
            searchWith(query, com.solrivo.android.main.utility.DictionaryUtils.containsLetters(getActivity(), query));
        }
    }

    public final DrawerItem getFilterSettings() {
        return DictionaryUtils.loadSettings(getActivity(), database);
    }

    public final void setAdapterEnabled() {
        resultsAdapter.loadMcq(true);
    }

    public final void notifyDataChanged() {
        resultsAdapter.loadWordOfDay();
    }

    public final void refreshAds() {
        try {
            // The ad item is removed only when "a40" or "a42" is set, which makes shouldHideAds
            // return false; errors are ignored.
            if (!shouldHideAds()) {
                resultsAdapter.removeAdItem();
            }
        } catch (Exception ignored) {
        }
    }

    public final boolean hasSelection() {
        return resultsAdapter.getSelectedWord() != null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (fab != null) {
            // "not hidden": the button shows again when the page comes back
            fab.setShown(true);
        }
        if (progressController != null) {
            // This stops the scroll watcher each time the page comes back into view.
            progressController.stop();
        }
    }

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
    }

    public final void searchWith(String query, boolean subscribe) {
        resultsAdapter.loadWordAsync(query, subscribe);
    }

    /**
     * This re-shows the recent word that loadResources stores as "k44" (word) and "k45"
     * (description); note that loadWordWithSearch takes the description first. A missing value is
     * passed on as null.
     */
    public final void restoreSearch() {
        if (rootView == null) return;

        if (getActivity() == null) return;
        resultsAdapter.clearSelection();
        resultsAdapter.loadWordWithSearch(PrefsHelper.getString(getActivity(), "k45", null), PrefsHelper.getString(getActivity(), "k44", null));
        resultsAdapter.loadWordByKey(PrefsHelper.getString(getActivity(), "k44", null));
    }

    @Override
    protected final void setupDictionaryList() {
        // The super call runs first, and progressController is then dereferenced without a null
        // check.
        super.setupDictionaryList();
        int bottomTabHeight = getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
        // Registering progressController as a scroll listener feeds it basicVerbRecycler's scroll
        // events, which it reports to ItemListener 1.
        progressController.setListener(new ItemListener(this, 1));
        basicVerbRecycler.addOnScrollListener(progressController);
    }

    /**
     * Returns false as soon as "a40" or "a42" is true, and true otherwise; when true,
     * loadResources adds the 1002 card.
     */
    private boolean shouldHideAds() {
        if (PrefsHelper.getBoolean(getActivity(), "a40", false)) {
            return false;
        }
        if (PrefsHelper.getBoolean(getActivity(), "a42", false)) {
            return false;
        }
        byte[] keyBytes = DictionaryUtils.keyBytes;
        return true;
    }

    public final boolean isAdapterEmpty() {
        // With no adapter this reports not empty, so loadResources leaves the order list visible.
        if (resultsAdapter == null) return false;
        return resultsAdapter.isEmpty();
    }

    public void onOptionClick(View view) {
        resultsAdapter.onOptionClicked(view);
    }

    public final void processClipboard() {
        // A pending clipboard word is searched with subscribe set to true.
        if (com.solrivo.android.main.utility.ClipboardHelper.getInstance().hasPendingWord()) {
            searchWith(com.solrivo.android.main.utility.ClipboardHelper.getInstance().getPendingWord(), true);
        }
        // The pending word is cleared only while a view exists; without one it stays pending for a
        // later call.
        if (getView() != null) {
            com.solrivo.android.main.utility.ClipboardHelper.getInstance().clearPendingWord();
        }
    }

    public final void clearAdapter() {
        if (database == null) return;

        if (getActivity() == null) return;
        resultsAdapter.clearSelection();
    }

    public final void addResultItems(ArrayList items) {
        if (resultsAdapter == null) return;
        // New items go right after the 1001 card, which is the recent-word card that loadResources
        // adds.
        resultsAdapter.insertItemsAfterType(1001, items);
    }

    /**
     * This returns the item's type, not an id; it gives -1 when there is no adapter or no item at
     * that position.
     */
    public final int getItemIdAt(int pos) {
        if (resultsAdapter == null) return -1;
        ResultItem item = resultsAdapter.getItemAt(pos);
        if (item == null) {
            return -1;
        }
        return item.getType();
    }

    /**
     * state 1 marks the quote card (type 1003) as a favourite, and any other value clears it; the
     * payload list holding 1 asks the adapter for a partial rebind instead of a full one.
     */
    public final void setOptionState(int state) {
        ListHost adapter = this.resultsAdapter;
        int position = adapter.indexOfType(1003);
        CategoryItem categoryItem = (CategoryItem) adapter.getItemAt(position);
        if (categoryItem != null) {
            ((ActionItem) categoryItem).setFavorite(state == 1);
            ArrayList payload = new ArrayList<>();
            payload.add(Integer.valueOf(1));
            adapter.notifyItemChanged(position + 1, payload);
        }
    }

    /**
     * The recent-word card (1001) takes the new word and description; nothing happens if that card
     * isn't in the list.
     */
    public final void updateWithItem(PairItem item) {
        if (resultsAdapter == null) return;
        CategoryItem categoryItem = (CategoryItem) resultsAdapter.findItemByType(1001);
        if (categoryItem == null) {
            return;
        }
        categoryItem.setTitle(item.getWord());
        categoryItem.setSubtitle(item.getDescription());
        resultsAdapter.notifyItemChangedByType(1001);
    }

    public final void loadResources() {
        // Both guards are needed because database is only set in onCreateView.
        if (database == null) return;
        if (getActivity() == null) return;
        if (progressController != null) {
            progressController.reset();
        }
        notFoundContainer.setVisibility(View.GONE);
        if (orderRecycler != null) {
            orderRecycler.setVisibility(View.VISIBLE);
        }
        if (resultsAdapter != null) {
            try {
                // A failure while clearing is only printed; building then continues on top of
                // whatever items remain.
                resultsAdapter.clearItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (getActivity() == null) return;

        ListHost adapter = this.resultsAdapter;
        FragmentActivity activity = getActivity();
        byte[] keyBytes = DictionaryUtils.keyBytes;
        PrefsHelper.getInt(activity, 0, "k106");
        // The clipboard card is prepended, so it sits above every card added after it; text that
        // isNonWordText rejects gets no card.
        if (PrefsHelper.getBoolean(getActivity(), "b26", true)) {
            String clipboard = com.solrivo.android.main.utility.DictionaryUtils.getClipboardText(getActivity());
            if (!com.solrivo.android.main.utility.DictionaryUtils.isNonWordText(clipboard)) {
                adapter.prependItem(new CategoryItem(1005, clipboard));
            }
        }
        // The recent-word card comes from "k44"/"k45" and its entry is loaded at once; when "k44"
        // is missing, TaskRunner 4 fetches the word in the background.
        if (PrefsHelper.getBoolean(getActivity(), "k82", true)) {
            FragmentActivity context = getActivity();
            PairItem recentWordItem = null;
            String word = PrefsHelper.getString(context, "k44", null);
            if (word != null) {
                String description = PrefsHelper.getString(context, "k45", null);
                recentWordItem = new PairItem(word, description);
            }
            if (recentWordItem != null) {
                ActionItem actionItem = new ActionItem(1001, recentWordItem.getWord(), recentWordItem.getDescription());
                adapter.addItem(actionItem);
                adapter.loadWordByKey(recentWordItem.getWord());
            } else {
                new Thread(new TaskRunner(this, 4)).start();
            }
        }
        // Exactly one prompt card is possible: on API 29 and later the 1006 card appears unless
        // "k108" is set, and on older releases the 1000 card appears unless "k67" is set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (!PrefsHelper.getBoolean(getActivity(), "k108", false)) {
                CategoryItem categoryItem = new CategoryItem(1006, getString(R.string.show_floating_icon));
                adapter.addItem(categoryItem);
            }
        } else if (!PrefsHelper.getBoolean(getActivity(), "k67", false)) {
            adapter.addItem(new CategoryItem(1000, "Enable Instant Scanning"));
        }
        // The quote card is built from "b2" (text), "b3" (author) and "b1" (mode), and it is a
        // favourite only when "k80" equals 1; when there is no stored text, TaskRunner 5 loads one
        // in the background.
        if (PrefsHelper.getBoolean(getActivity(), "k83", true)) {
            FragmentActivity context = getActivity();
            DrawerItem savedQuote = null;
            String setting = PrefsHelper.getString(context, "b2", null);
            if (setting != null) {
                savedQuote = new DrawerItem();
                savedQuote.setMode(PrefsHelper.getInt(context, 1, "b1"));
                savedQuote.setQuote(setting);
                savedQuote.setAuthor(PrefsHelper.getString(context, "b3", null));
                savedQuote.setFavorite(PrefsHelper.getInt(context, 0, "k80"));
            }
            if (savedQuote != null) {
                ActionItem actionItem2 = new ActionItem(1003, savedQuote.getQuote(), savedQuote.getAuthor());
                actionItem2.setFavorite(savedQuote.getFavorite() == 1);
                adapter.addItem(actionItem2);
            } else {
                new Thread(new TaskRunner(this, 5)).start();
            }
        }
        if (PrefsHelper.getBoolean(getActivity(), "k84", true)) {
            McqSection mcqSection = new McqSection();
            adapter.addItem(mcqSection);
        }
        // The cached daily word is used only when its "b29" key equals todayKey(); when it is
        // missing or stale, TaskRunner 6 loads a new one.
        if (PrefsHelper.getBoolean(getActivity(), "b30", true)) {
            FragmentActivity context = getActivity();
            DailyWordItem dailyWordItem = null;
            String word2 = PrefsHelper.getString(context, "b28", null);
            if (word2 != null) {
                dailyWordItem = new DailyWordItem();
                dailyWordItem.setWord(word2);
                dailyWordItem.setDateKey(PrefsHelper.getString(context, "b29", null));
                dailyWordItem.setLabel(PrefsHelper.getString(context, "b31", null));
            }
            if (dailyWordItem == null || !dailyWordItem.getDateKey().equals(DictionaryUtils.todayKey())) {
                new Thread(new TaskRunner(this, 6)).start();
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM");

                // The subtitle is today's day and month, then the stored label: on 5 March with
                // label "noun" it reads "05-03-noun".
                ActionItem actionItem3 = new ActionItem(1007, dailyWordItem.getWord(), sdf.format(new Date()) + "-" + dailyWordItem.getLabel());
                adapter.addItem(actionItem3);
            }
        }
        if (shouldHideAds()) {
            adapter.addItem(new CategoryItem(1002, "ADS | Download full version"));
        }
        // TaskRunner 7 runs on every rebuild, whichever cards were added above.
        new Thread(new TaskRunner(this, 7)).start();
        if (getActivity() == null) return;
        // With "a34" off, the order list is hidden and the reference dropped, so turning "a34"
        // back on makes the next call rebuild it.
        if (!PrefsHelper.getBoolean(getActivity(), "a34", false)) {
            if (orderRecycler != null) {
                orderRecycler.setVisibility(View.GONE);
            }
            orderRecycler = null;
            return;
        }
        // Builds the draggable result-order list once; a missing or unreadable preference skips it
        buildOrder:
        if (orderRecycler == null) {
            // "b57" holds codes joined by ':' and defaults to "0:1:2:3"; each code indexes
            // orderMaps, so "2:0:1:3" lists synonym, translation, English, antonym.
            orderIndices.clear();
            String[] orderStrings;
            try {
                String defaultOrders = PrefsHelper.getString(getActivity(), "b57", "0:1:2:3");
                if (defaultOrders == null || defaultOrders.equals("")) {
                    break buildOrder;
                }
                orderStrings = defaultOrders.split(":");
            } catch (Exception e) {
                e.printStackTrace();
                break buildOrder;
            }
            Collections.addAll(orderIndices, orderStrings);
            ArrayList orderList = new ArrayList();
            int[] orderMaps = {R.string.drag_translation, R.string.drag_english, R.string.drag_synonym, R.string.drag_antonym};
            for (int index = 0; index < orderStrings.length; index++) {
                // A code that isn't a number, or lies outside 0–3, throws here, outside the try.
                int orderValue = Integer.parseInt((String) orderIndices.get(index));
                // Each label is the text after the first ':' in its string resource, so every one
                // of those resources must contain a ':'.
                String label = getString(orderMaps[orderValue]).split(":")[1];
                OrderItem orderItem = new OrderItem(label, orderValue);
                orderList.add(orderItem);
            }
            orderRecycler = rootView.findViewById(R.id.searching_result_order_rv);
            orderRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            orderRecycler.addItemDecoration(new OrderItemDecoration(1, this));
            orderAdapter = new TypedListAdapter(orderList, getActivity(), new ResultCallback(this), 0);
            orderAdapter.setClickListener(new ClickHandler(this, 3));
            orderRecycler.setAdapter(orderAdapter);
            // The drag handler is attached first and then set as the drag listener, so reordering
            // goes through orderAdapter.
            DragDropHandler dragListener = new DragDropHandler(orderRecycler, orderAdapter);
            dragListener.attach();
            orderRecycler.setOnDragListener(dragListener);
        }
        // The order list is shown only while the card feed has items.
        if (isAdapterEmpty()) {
            if (orderRecycler != null) {
                orderRecycler.setVisibility(View.GONE);
            }
        } else {
            if (orderRecycler != null) {
                orderRecycler.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Setting the adapter to null and back makes the RecyclerView drop its view holders and bind
     * new ones, and the full notify then rebinds every row.
     */
    public final void resetRecycler() {
        if (basicVerbRecycler != null) {
            basicVerbRecycler.setAdapter(null);
            basicVerbRecycler.setAdapter(this.resultsAdapter);
        }
        if (resultsAdapter == null) return;
        resultsAdapter.notifyDataSetChanged();
    }

    public final void cancelLoading() {
        resultsAdapter.fetchMcqData();
    }

    public final String getCurrentQuery() {
        if (resultsAdapter == null) return null;
        return resultsAdapter.getSelectedWordText();
    }

    public final void checkAdapter() {
        try {
            resultsAdapter.getClass();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) {
            return;
        }
        // A view that still has a parent can't be added to another container, so the cached
        // rootView is detached here for onCreateView to return it next time.
        ViewParent parent = rootView.getParent();
        if (parent == null) return;
        try {
            ((ViewGroup) parent).removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * query must be non-null because it is trimmed. The keyboard is always hidden, but search
     * focus is cleared only when the input box still holds text; the lookup subscribes when the
     * query containsLetters.
     */
    public final void submitQuery(String query) {
        if (database == null || resultsAdapter == null || getActivity() == null) {
            return;
        }
        if (rootView == null) return;
        String cleanedQuery = query.trim();
        if (getActivity() != null) {
            ((DictionaryActivity) getActivity()).hideKeyboard(searchInput);
            if (!searchInput.getText().toString().trim().isEmpty()) {
                ((DictionaryActivity) getActivity()).clearSearchFocus();
            }
        }
        resultsAdapter.loadWordAsync(cleanedQuery, DictionaryUtils.containsLetters(getActivity(), cleanedQuery));
    }


}
