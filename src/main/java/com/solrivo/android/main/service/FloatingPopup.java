/*
 * Look-up window added directly to the WindowManager. The constructor reads the position
 * preference and builds the layout params. show inflates the view, wires every listener, adds it
 * to the window and posts the first tasks. release cancels the suggestion task, shuts down speech
 * and removes the view. search is the central step: it reads the box, fills ResultAdapter, writes
 * the summary into resultView and starts two PopupTask codes on background threads. The static
 * helpers take the popup as an argument so the package's other classes can reach its private
 * state. All view work must run on the main thread.
 */
package com.solrivo.android.main.service;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.ClipboardHelper;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.view.MyAutoComplete;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.adapters.SuggestionAdapter;
import database.WordDatabase;
import model.ActionItem;
import prefs.PrefsHelper;
import search.SuggestionTask;
import model.WordItem2;

/**
 * The look-up window shown by ShareActivity in a window of its own. A text found as one entry is
 * "word mode" (adapter mode 1: the word, its one-line definition, expand opens it in the app);
 * otherwise each known word of the text is a result (mode 0: expand shows the list).
 * Window position "k71" (0 top, 1 centre, 2 bottom); an outside touch closes it while the
 * keyboard is away and "k68" is on.
 */
public class FloatingPopup implements View.OnTouchListener, AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener {

    final Context context;
    final boolean scanning;
    final WindowManager windowManager;
    final WindowManager.LayoutParams layoutParams;
    /**
     * Bound to the main looper, so posted tasks run on the UI thread after the current call, such
     * as show, returns.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null when openDatabase fails; search then finds nothing but still updates the views.
     */
    final WordDatabase database;
    final List suggestionList = new ArrayList();
    final ResultAdapter adapter = new ResultAdapter(this);
    /**
     * Null before show and after release. showSuggestions checks it to drop results that arrive
     * late.
     */
    View layout;
    AutoCompleteTextView searchBox;
    TextView resultView;
    TextView definitionView;
    View extraResultsView;
    private SuggestionAdapter suggestions;
    private SuggestionTask searchTask;
    /**
     * Text of the last search. While the box still holds exactly this text, showSuggestions keeps
     * the drop-down closed, so it doesn't reopen for a word already looked up.
     */
    private String lastSearch = "";
    /**
     * Created on the first speak tap, then reused until release shuts it down.
     */
    private TextToSpeech tts;

    /** scanning: opened for copied text (clipboard scanning) rather than from the floating icon. */
    public FloatingPopup(Context context, boolean scanning) {
        this.context = context;
        this.scanning = scanning;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        database = DictionaryUtils.openDatabase(context.getApplicationContext());
        // Full width and content height. FLAG_NOT_TOUCH_MODAL passes touches outside the window to
        // whatever lies behind it. FLAG_WATCH_OUTSIDE_TOUCH still reports those touches as
        // ACTION_OUTSIDE, which onTouch uses to close the popup.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        int position = PrefsHelper.getInt(context, 0, "k71");
        // Any value other than 0 and 2, including out-of-range ones, centres the window.
        layoutParams.gravity = position == 0 ? Gravity.TOP : position == 2 ? Gravity.BOTTOM : Gravity.CENTER;
    }

    public void show() {
        // Inflated with no parent because the view becomes the root of its own window.
        layout = LayoutInflater.from(context).inflate(R.layout.floating_popup, null);
        searchBox = layout.findViewById(R.id.search_box);
        resultView = layout.findViewById(R.id.result);
        definitionView = layout.findViewById(R.id.definition);
        // extraResultsView must be a ListView in the layout, since it is cast to one to receive
        // the adapter.
        extraResultsView = layout.findViewById(R.id.extra_results);
        ((ListView) extraResultsView).setAdapter(adapter);
        suggestions = new SuggestionAdapter(context, R.layout.item_suggestion);
        searchBox.setAdapter(suggestions);
        // The search box must be a MyAutoComplete in the layout, since it is cast to one to take
        // the callback.
        searchBox.addTextChangedListener(new SearchTextWatcher(this, searchBox));
        ((MyAutoComplete) searchBox).setCallback(new FloatingIconCallbacks(this));
        searchBox.setOnItemClickListener(this);
        searchBox.setOnEditorActionListener(this);
        // The box and the root both report touches to onTouch, which tells them apart by the view
        // passed in.
        searchBox.setOnTouchListener(this);
        layout.setOnTouchListener(this);
        // index = PopupClickListener action
        int[] ids = {R.id.open, R.id.favorite_button, R.id.settings, R.id.close, R.id.definition, R.id.result,
                0, 0, R.id.speak, R.id.search, R.id.expand, R.id.undo, R.id.redo};
        // The zero slots 6 and 7 are skipped. ResultAdapter.getView attaches those two actions to
        // each result row and its buttons.
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != 0) layout.findViewById(ids[i]).setOnClickListener(new PopupClickListener(this, i));
        }
        // the settings section of ActivitySettings' background tab
        layout.findViewById(R.id.settings).setTag(scanning ? 35 : 34);
        // The window appears once the view is added. release must remove it again.
        windowManager.addView(layout, layoutParams);
        // Code 4 runs right away in this thread, before any of the posted tasks.
        new PopupTask(this, 4).run();
        // When scanning, code 1 is always posted. Otherwise "b33" (default on) decides, and code 0
        // can only be posted when it is off and the keyboard setting allows it.
        if (scanning || PrefsHelper.getBoolean(context, "b33", true)) {
            handler.post(new PopupTask(this, 1));
        } else if (shouldShowKeyboard(this)) {
            handler.post(new PopupTask(this, 0));
        }
    }

    /** Called by ShareActivity.onDestroy. */
    public void release() {
        // Cancelling with interruption may stop a running lookup early. Any result that still
        // arrives is ignored by showSuggestions, because layout becomes null below.
        if (searchTask != null) searchTask.cancel(true);
        if (tts != null) tts.shutdown();
        // The attached check keeps a second release, or a release before show, from removing a
        // view that was never added. removeViewImmediate takes the view out synchronously.
        if (layout != null && layout.isAttachedToWindow()) windowManager.removeViewImmediate(layout);
        layout = null;
    }

    void setWindowFlags(int flags) {
        // This only changes the params. The window picks them up when updateViewLayout is called,
        // as onTouch does.
        layoutParams.flags = flags;
    }

    void setSearchText(String text) {
        // The trimmed text is searched at once, with the cursor placed at the end. A null text
        // searches an empty box.
        searchBox.setText(text == null ? "" : text.trim());
        searchBox.setSelection(searchBox.getText().length());
        search(this);
    }

    /** Shows the word the clipboard history's cursor moved to. */
    void refreshFromHistory() {
        ClipboardHelper history = ClipboardHelper.getInstance();
        // With history off, the box stays as it is, but the history is reset either way.
        if (history.isEnabled()) setSearchText(history.getWord());
        history.reset();
    }

    void onFavClick(View v) {
        // Toggles only the first result, which is the one the star shows. With no results, nothing
        // happens.
        if (adapter.getCount() > 0) setFavorite(0, !adapter.getItem(0).isFavorite());
    }

    void onHistoryAddToFavoriteClick(View v) {
        // The tag is the row position that ResultAdapter.getView sets.
        setFavorite((Integer) v.getTag(), true);
    }

    void onRemoveFromFavoriteClick(View v) {
        setFavorite((Integer) v.getTag(), false);
    }

    /** Removes the row's word from the history and from the results. */
    void onHistoryDelClick(View v) {
        // The cast to int picks List.remove(int index) rather than remove(Object). The tag holds
        // the row's position, and the removed item's word is then passed on.
        WordItem2 item = adapter.items.remove((int) (Integer) v.getTag());
        DictionaryUtils.countWordHistory(database, item.getWord());
        adapter.notifyDataSetChanged();
    }

    void onSpeakClick(View v) {
        // Speaks the first result's word, or the typed text when there are no results. Empty text
        // speaks nothing.
        final String text = adapter.getCount() > 0 ? adapter.getItem(0).getWord() : searchBox.getText().toString().trim();
        if (text.isEmpty()) return;
        if (tts != null) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "popup");
            return;
        }
        // The first tap creates the engine, and speech starts in onInit once the engine is ready.
        // The final text is captured for that later call.
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.SUCCESS) return;
                // The language is fixed to US English whatever the word is.
                tts.setLanguage(Locale.US);
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "popup");
            }
        });
    }

    private void setFavorite(int position, boolean favorite) {
        WordItem2 item = adapter.getItem(position);
        // The toggle runs only when the state differs, so asking for the current state flips
        // nothing. The item then stores whatever state toggleFavorite returns.
        if (item.isFavorite() != favorite) {
            item.setFavorite(DictionaryUtils.toggleFavorite(item.getWord(), item.getMeaning(), database, context));
        }
        // The rows and the star are redrawn even when nothing changed.
        adapter.notifyDataSetChanged();
        showFavorite();
    }

    private void showFavorite() {
        // The star mirrors the first result. With no results it shows off.
        boolean favorite = adapter.getCount() > 0 && adapter.getItem(0).isFavorite();
        ((ImageView) layout.findViewById(R.id.favorite_button)).setImageResource(
                favorite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    /**
     * Any value but 1, unknown ones included, returns true.
     */
    static boolean shouldShowKeyboard(FloatingPopup popup) {
        // "b40": 0 always, 1 never, 2 when nothing is copied (PopupTask decides that case)
        return PrefsHelper.getInt(popup.context, 0, "b40") != 1;
    }

    static SuggestionTask getSearchTask(FloatingPopup popup) {
        return popup.searchTask;
    }

    static void setSearchTask(FloatingPopup popup, SuggestionTask task) {
        // The previous task is replaced here without being cancelled.
        popup.searchTask = task;
    }

    static void clearResults(FloatingPopup popup) {
        // Clearing lastSearch lets the next suggestions open the drop-down again.
        popup.lastSearch = "";
        popup.adapter.items.clear();
        popup.adapter.notifyDataSetChanged();
        popup.resultView.setText("");
        popup.definitionView.setVisibility(View.GONE);
        popup.extraResultsView.setVisibility(View.GONE);
        popup.searchBox.dismissDropDown();
        popup.showFavorite();
    }

    static void showSuggestions(FloatingPopup popup, List words) {
        // Suggestions that arrive after release are dropped.
        if (popup.layout == null) return;
        // The adapter gets the new words even when the drop-down stays closed.
        popup.suggestions.replaceAll(words);
        if (words.isEmpty() || popup.searchBox.getText().toString().trim().equals(popup.lastSearch)) {
            popup.searchBox.dismissDropDown();
        } else if (popup.searchBox.getWindowToken() != null) {
            popup.searchBox.showDropDown();
        }
    }

    /** Looks the search box's text up and shows the results. */
    static void search(FloatingPopup popup) {
        String text = popup.searchBox.getText().toString().trim();
        // Recorded first, so suggestions arriving for this same text keep the drop-down closed.
        popup.lastSearch = text;
        popup.searchBox.dismissDropDown();
        ResultAdapter adapter = popup.adapter;
        adapter.items.clear();
        // Mode 0 unless the whole text matches one entry.
        adapter.mode = 0;
        if (!text.isEmpty() && popup.database != null) {
            ActionItem entry = DictionaryUtils.lookupWord(popup.database, text, false);
            if (entry != null) {
                adapter.mode = 1;
                adapter.add(entry);
            } else {
                // Splits on runs of characters that are not letters, apostrophes or hyphens. For
                // example, "don't stop-now, ok" gives the tokens don't, stop-now and ok.
                for (String token : text.split("[^\\p{L}'-]+")) {
                    entry = DictionaryUtils.lookupWord(popup.database, token, false);
                    // Duplicates are dropped by title, ignoring case, so "Go go" gives a single
                    // row.
                    if (entry != null && !adapter.contains(entry.getTitle())) adapter.add(entry);
                }
            }
        }
        adapter.notifyDataSetChanged();
        StringBuilder shown = new StringBuilder();
        // Rows are joined by newlines. Mode 1 lists only the word, while mode 0 lists "word:
        // meaning". For example, two results give "a: x\nb: y".
        for (WordItem2 item : adapter.items) {
            if (shown.length() > 0) shown.append('\n');
            shown.append(item.getWord());
            if (adapter.mode == 0) shown.append(": ").append(item.getMeaning());
        }
        // An empty box gives an empty result line rather than the not-found message.
        if (adapter.items.isEmpty() && !text.isEmpty()) shown.append("No meaning found for \"").append(text).append('"');
        popup.resultView.setText(shown);
        popup.resultView.setMaxLines(3);
        popup.definitionView.setVisibility(View.GONE);
        popup.extraResultsView.setVisibility(View.GONE);
        // The open button's tag carries the first result's word, or the raw text when nothing was
        // found.
        popup.layout.findViewById(R.id.open).setTag(adapter.items.isEmpty() ? text : adapter.items.get(0).getWord());
        popup.showFavorite();
        if (!adapter.items.isEmpty()) {
            // Started only when there is at least one result, two new threads per search.
            new Thread(new PopupTask(popup, 2)).start();
            new Thread(new PopupTask(popup, 3)).start();
        }
    }

    /** A suggestion picked. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // AutoCompleteTextView has already put the picked suggestion into the box, so search reads
        // it from there.
        search(this);
    }

    /** The keyboard's search key. */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        search(this);
        DictionaryUtils.hideKeyboard(searchBox, context);
        // Returning true consumes the action, so the editor's default handling doesn't run.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The window can take the keyboard only while FLAG_NOT_FOCUSABLE is clear.
        boolean focusable = (layoutParams.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
        if (v == layout) {
            // Action 3 is the close slot of the ids table in show.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !focusable
                    && PrefsHelper.getBoolean(context, "k68", true)) {
                new PopupClickListener(this, 3).onClick(v);
            }
        } else if (!focusable) {
            // the search box was touched: the window takes the keyboard again
            setWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            // The new flags leave out FLAG_NOT_FOCUSABLE, and updateViewLayout applies them to the
            // live window.
            windowManager.updateViewLayout(layout, layoutParams);
        }
        // Returning false lets the touched view handle the event as usual, so the box still takes
        // focus and moves its cursor.
        return false;
    }

    /** The results: one row per word, with favourite and delete-from-history actions. */
    static final class ResultAdapter extends BaseAdapter {

        final FloatingPopup popup;
        final List<WordItem2> items = new ArrayList<>();
        int mode;

        ResultAdapter(FloatingPopup popup) {
            this.popup = popup;
        }

        int getMode() {
            return mode;
        }

        /** A copy, safe to read off the main thread. */
        List<WordItem2> getItems() {
            return new ArrayList<>(items);
        }

        void add(ActionItem entry) {
            // The entry's title becomes the word and its subtitle the meaning.
            WordItem2 item = new WordItem2(entry.getTitle(), entry.getSubtitle());
            item.setFavorite(entry.isFavorite());
            items.add(item);
        }

        boolean contains(String word) {
            // Linear scan, ignoring case.
            for (WordItem2 item : items) {
                if (item.getWord().equalsIgnoreCase(word)) return true;
            }
            return false;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public WordItem2 getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so a row's id changes when an earlier row is removed.
            return position;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            // All three buttons share PopupClickListener action 7 and tell which row they belong
            // to by their tag.
            int[] actions = {R.id.add, R.id.remove, R.id.del};
            // Listeners are attached once per inflated row. Recycled rows keep them and only get
            // new tags below.
            if (row == null) {
                row = LayoutInflater.from(popup.context).inflate(R.layout.floating_popup_row, parent, false);
                row.setOnClickListener(new PopupClickListener(popup, 6));
                for (int id : actions) row.findViewById(id).setOnClickListener(new PopupClickListener(popup, 7));
            }
            WordItem2 item = items.get(position);
            ((TextView) row.findViewById(R.id.word)).setText(item.getWord() + " - " + item.getMeaning());
            // Tags are set on every bind, because a recycled row may have shown another position
            // before.
            row.setTag(position);
            for (int id : actions) row.findViewById(id).setTag(position);
            // Exactly one of add and remove is visible, chosen by the favourite state.
            row.findViewById(R.id.add).setVisibility(item.isFavorite() ? View.GONE : View.VISIBLE);
            row.findViewById(R.id.remove).setVisibility(item.isFavorite() ? View.VISIBLE : View.GONE);
            return row;
        }
    }
}
