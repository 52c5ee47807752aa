/*
 * Gives dictionary screens shared helpers: one bottom sheet drawn over the content, text-to-speech
 * in two locales, sharing, copying and favourite toggling. The sheet lives in a FrameLayout added
 * once to the window content. showSheet swaps that container's child and records sheetView,
 * closeSheet clears both, and subclasses hear of each change through onHideSearch and
 * onSheetClosed. Speech chains through utterance ids: handleWordPair tags the word with "couple:"
 * plus its meaning. onSpeechDone, reached on the UI thread from the engine's callback, then speaks
 * that meaning on the second engine under "dead_end", which ends the chain.
 */
package com.solrivo.android.main.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.HashMap;
import java.util.Locale;

import model.WordEntry;
import model.WordItem2;

/**
 * Base of the dictionary screens below DBhandlerActivity. It owns the bottom sheet (one layout at
 * a time, laid over the bottom of the screen), the two text-to-speech engines (English and the
 * second language) and the word sheet that the meaning cards open.
 */
public abstract class BottomSheetActivity extends BannerAppCompatActivity {

    public TextToSpeech textToSpeech;
    public TextToSpeech secondTextToSpeech;
    /**
     * Shared parameters for handleWordPair; the utterance id in it is overwritten on every call.
     */
    public HashMap<String, String> ttsParams = new HashMap<String, String>();

    /** Root of the layout the sheet shows now, or null when no sheet is shown. */
    public View sheetView;

    /**
     * Created by setupBottomSheet; null until then, and stays null when the window has no content
     * view.
     */
    private FrameLayout sheetContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The locale and done-listener are set only when the engine starts successfully;
                // otherwise no onDone arrives, so no "couple:" follow-up is spoken.
                if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
                    textToSpeech.setLanguage(Locale.US);
                    textToSpeech.setOnUtteranceProgressListener(new SpeechDoneListener());
                }
            }
        });
        secondTextToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS && secondTextToSpeech != null) {
                    // The second engine is given Locale "ha"; the result of setLanguage is not
                    // used.
                    secondTextToSpeech.setLanguage(new Locale("ha"));
                    secondTextToSpeech.setOnUtteranceProgressListener(new SpeechDoneListener());
                }
            }
        });
    }

    /** Reports the end of each utterance to onSpeechDone on the UI thread. */
    private final class SpeechDoneListener extends UtteranceProgressListener {
        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onDone(final String utteranceId) {
            // A null id cannot carry a follow-up, so nothing is forwarded.
            if (utteranceId == null) {
                return;
            }
            // onDone arrives on a text-to-speech thread, so the follow-up is handed to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSpeechDone(utteranceId);
                }
            });
        }

        @Override
        public void onError(String utteranceId) {
        }
    }

    /**
     * Speaks text on the given engine, replacing what it is saying. Nothing happens without text or
     * engine.
     */
    public final void speak(String text, TextToSpeech engine, HashMap<String, String> params) {
        if (text == null || engine == null) {
            return;
        }
        engine.speak(text, TextToSpeech.QUEUE_FLUSH, params);
    }

    /**
     * Called on the UI thread when an utterance ends. An id "couple:<text>" means the first part
     * of a pair was spoken: the second part, text, follows on the second-language engine.
     */
    protected void onSpeechDone(String utteranceId) {
        if (utteranceId == null || !utteranceId.startsWith("couple:")) {
            return;
        }
        // Example: the id "couple:abc" leaves "abc" to speak.
        String text = utteranceId.substring("couple:".length());
        // Empty text is skipped, and so is the literal "null" that concatenating a null meaning
        // would produce.
        if (text.length() == 0 || "null".equals(text)) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // "dead_end" does not start with "couple:", so when the follow-up ends the chain stops
        // after this one step.
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
        // Falls back to the English engine when the second one is missing.
        TextToSpeech engine = secondTextToSpeech != null ? secondTextToSpeech : textToSpeech;
        speak(text, engine, params);
    }

    /**
     * Creates the container that holds the sheet, laid over the bottom of the content. showSheet
     * calls it when needed.
     */
    public final void setupBottomSheet() {
        // Returns early on later calls, so the container is made only once per activity.
        if (sheetContainer != null) {
            return;
        }
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        sheetContainer = new FrameLayout(this);
        sheetContainer.setVisibility(View.GONE);
        // Clickable so touches on the sheet do not reach the views beneath it.
        sheetContainer.setClickable(true);
        // 16 dp converted to pixels (32 px at density 2), lifting the sheet above the content.
        sheetContainer.setElevation(16 * getResources().getDisplayMetrics().density);
        // Full width, as tall as its content, pinned to the bottom of the android.R.id.content
        // frame.
        content.addView(sheetContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Shows the layout in the bottom sheet, in place of any sheet shown before, and returns its
     * root view (null when it cannot be shown).
     */
    public final View showSheet(int layoutId) {
        setupBottomSheet();
        if (sheetContainer == null) {
            return null;
        }
        View view;
        try {
            // Inflated against the container for its layout params but not attached, so a failure
            // returns null and leaves the old sheet in place.
            view = LayoutInflater.from(this).inflate(layoutId, sheetContainer, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The previous layout is removed first, so only one sheet shows at a time.
        sheetContainer.removeAllViews();
        sheetContainer.addView(view);
        sheetContainer.setVisibility(View.VISIBLE);
        // Keeps the sheet above content views added after it.
        sheetContainer.bringToFront();
        try {
            // A failed animation is only logged, since the sheet is already visible.
            sheetContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.show_from_bottom));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sheetView = view;
        // Called after sheetView is set, so subclasses see isSheetShown as true.
        onHideSearch();
        return view;
    }

    public final boolean isSheetShown() {
        return sheetView != null;
    }

    /**
     * Hides the sheet, if one is shown, and reports it through onSheetClosed.
     */
    public void closeSheet() {
        // With nothing shown the state is cleared, but onSheetClosed is not called.
        if (sheetContainer == null || sheetView == null) {
            sheetView = null;
            return;
        }
        sheetContainer.removeAllViews();
        sheetContainer.setVisibility(View.GONE);
        sheetView = null;
        onSheetClosed();
    }

    /** Called after the sheet has been closed. */
    protected void onSheetClosed() {
    }

    /** Called when a sheet is shown over the bottom of the screen, which covers the search bar. */
    protected void onHideSearch() {
    }

    /** Called with an intent that reaches the running screen by local broadcast ("wordoftheday"). */
    protected void onNewIntentReceived(Intent intent) {
    }

    /**
     * Shows a looked-up word in the sheet: word, meaning, the favourite pair (FavoriteAddTask /
     * FavoriteRemoveTask) and the speak, share, search and close buttons, each carrying the word
     * in its tag.
     */
    public void showWordSheet(WordItem2 item) {
        if (item == null) {
            return;
        }
        View view = showSheet(R.layout.sheet_word);
        if (view == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.word)).setText(item.getWord());
        ((TextView) view.findViewById(R.id.meaning)).setText(item.getMeaning());
        // The tags let the shared click handlers, such as onSheetSearchClick, find the word from
        // the clicked view alone.
        view.findViewById(R.id.speak).setTag(item);
        view.findViewById(R.id.share).setTag(item);
        view.findViewById(R.id.sheet_search).setTag(item);

        final WordItem2 word = item;
        View add = view.findViewById(R.id.add_favorite);
        // The favourite pair's common parent is passed so setFavoriteIcon can switch both icons.
        setFavoriteIcon((View) add.getParent(), DictionaryUtils.isInMainWordList(this, item.getWord()));
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The favourite is added on a new thread, and the clicked view is passed along
                // with it.
                new Thread(new FavoriteAddTask(BottomSheetActivity.this, word, v)).start();
            }
        });
        view.findViewById(R.id.remove_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal builds a WordEntry from the word and meaning, with null as its third
                // value.
                new Thread(new FavoriteRemoveTask(BottomSheetActivity.this,
                        new WordEntry(word.getWord(), word.getMeaning(), null), v)).start();
            }
        });
    }

    /**
     * The word sheet's search button: the tagged word is looked up on the main screen.
     */
    public void onSheetSearchClick(View v) {
        Object tag = v.getTag();
        // Only views tagged by showWordSheet carry a WordItem2; any other view is ignored.
        if (!(tag instanceof WordItem2)) {
            return;
        }
        WordItem2 item = (WordItem2) tag;
        closeSheet();
        // On the dictionary screen the word is searched in place; from any other screen, that
        // screen is started with the word as shared plain text.
        if (this instanceof DictionaryActivity) {
            ((DictionaryActivity) this).searchWord(item);
            return;
        }
        Intent intent = new Intent(this, DictionaryActivity.class);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, item.getWord());
        startActivity(intent);
    }

    /**
     * Shows the favourite state on the pair of icons below parent: add_favorite when the word is
     * not a favourite, remove_favorite when it is.
     */
    public void setFavoriteIcon(View parent, boolean favorite) {
        if (parent == null) {
            return;
        }
        View add = parent.findViewById(R.id.add_favorite);
        View remove = parent.findViewById(R.id.remove_favorite);
        if (add != null) {
            // Exactly one icon of the pair shows: true shows remove_favorite, false shows
            // add_favorite.
            add.setVisibility(favorite ? View.GONE : View.VISIBLE);
        }
        if (remove != null) {
            remove.setVisibility(favorite ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the layout in a dialog with an OK button and returns the layout's root view, so the
     * caller can fill it.
     */
    public final View showCustomDialog(int layoutId) {
        View view = LayoutInflater.from(this).inflate(layoutId, null, false);
        // The OK button has no listener, so it only closes the dialog; the view is returned after
        // show, so the caller fills a dialog already on screen.
        new AlertDialog.Builder(this).setView(view).setPositiveButton("OK", null).show();
        return view;
    }

    /** Gives the action bar, when the screen has one, the header colour of the theme. */
    public final void setupActionBar() {
        ActionBar bar = getSupportActionBar();
        if (bar == null) {
            return;
        }
        bar.setBackgroundDrawable(new ColorDrawable(DictionaryUtils.getAccentColor(this)));
    }

    /** Shares "word - meaning" as text. */
    public void shareWordItem(WordItem2 item) {
        if (item == null) {
            return;
        }
        String text = item.getWord();
        // Example: word "x" with meaning "y" gives "x - y"; a null or empty meaning leaves just
        // the word.
        if (item.getMeaning() != null && item.getMeaning().length() > 0) {
            text = text + " - " + item.getMeaning();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            // The chooser is titled with the app name; a failure to start it is only logged.
            startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The meaning card's copy button: copies "word - meaning" to the clipboard. */
    public void handleWordItem(WordItem2 item) {
        if (item == null || item.getWord() == null) {
            return;
        }
        String text = item.getWord();
        if (item.getMeaning() != null && item.getMeaning().length() > 0) {
            text = text + " - " + item.getMeaning();
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied and no toast appears; otherwise the clip
        // is labelled with the word.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(item.getWord(), text));
            Toast.makeText(this, "Copied: " + text, Toast.LENGTH_SHORT).show();
        }
    }

    /** The meaning card's second speaker: speaks the meaning in the second language. */
    public void handleText(String text) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
        // The "dead_end" id keeps onSpeechDone from chaining anything after this utterance.
        speak(text, secondTextToSpeech != null ? secondTextToSpeech : textToSpeech, params);
    }

    /** The meaning card's first speaker: speaks the word, then its meaning (see onSpeechDone). */
    public void handleWordPair(String word, String meaning) {
        ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
                meaning != null ? "couple:" + meaning : "dead_end");
        speak(word, textToSpeech, ttsParams);
    }

    /**
     * Long press on a word of a meaning: the word is looked up off the UI thread and shown in the
     * word sheet when found.
     */
    public boolean handleLongClick(View view) {
        String text = null;
        // The text comes from a String tag first, then a WordItem2 tag, then the view's own text.
        Object tag = view.getTag();
        if (tag instanceof String) {
            text = (String) tag;
        } else if (tag instanceof WordItem2) {
            text = ((WordItem2) tag).getWord();
        } else if (view instanceof TextView) {
            text = ((TextView) view).getText().toString();
        }
        if (text == null || text.trim().length() == 0) {
            // Blank text returns false, leaving the long press unconsumed.
            return false;
        }
        // The lookup runs on a new thread as UiTaskRunnable kind 5, and returning true consumes
        // the long press.
        new Thread(new UiTaskRunnable(5, this, text.trim())).start();
        return true;
    }
}
