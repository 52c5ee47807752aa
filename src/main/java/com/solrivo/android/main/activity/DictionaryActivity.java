package com.solrivo.android.main.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.bddroid.android.hausa.R;
import com.keyboard.KeyboardDictionary;
import com.keyboard.KeyboardViewCustom;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.DisplayConfig;
import com.solrivo.android.main.utility.ClipboardHelper;
import com.solrivo.android.main.utility.WordHistory;
import com.solrivo.android.main.view.MyAutoComplete;
import com.solrivo.android.main.view.SideMenu;

import androidx.recyclerview.widget.RecyclerView;
import app.adapters.FavoritesAdapter;
import app.adapters.HistoryAdapter;
import app.adapters.LogAdapter;
import app.adapters.ResultsAdapter;
import app.adapters.SuggestionAdapter;
import app.adapters.WordComparator;
import app.adapters.WordSearchAdapter;
import callbacks.HostCallbacks;
import app.settings.AbstractSearchFragment;
import app.settings.DictionaryFragment;
import app.settings.FavoritesFragment;
import app.settings.FirstDictFragment;
import app.settings.HistoryFragment;
import app.settings.HomeFragment;
import app.settings.LogFragment;
import app.settings.SecondaryHomeFragment;
import app.settings.WordsFragment;
import app.model.DrawerItem;
import model.WordItem2;
import models.WordPair;
import prefs.PrefsHelper;
import prefs.ScreenCallbacks;
import database.WordDatabase;
import search.SuggestionTask;
import theme.ThemeColors;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class DictionaryActivity extends DBhandlerActivity implements ActionBar.TabListener, HostCallbacks,
		androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener, ScreenCallbacks {
	
	/**
	 * Pager positions of the seven pages. They are not final, but every page check in this class
	 * compares pager.getCurrentItem() against them, and updateTitle maps a position through
	 * tabOrder to its title.
	 */
	public static int TAB_HOME=0, TAB_FIRST_DICT=1, TAB_SECOND_DICT=2, TAB_HISTORY=3, TAB_FAVORITES=4, TAB_LOG=5, TAB_WORDS = 6;
	public HomeFragment homeFragment;
	public HistoryFragment historyFragment;
	/**
	 * Number of word suggestions, always derived as ("K28" index + 1) * 5: a stored index of 0
	 * gives 5 and an index of 3 gives 20. It is recomputed in onCreate, onResetClick,
	 * onActivityResult and onDialogResult.
	 */
	public int wordsLimit;
	SideMenu sideMenu;
	/**
	 * Row that the popup menu items (edit, speak, open, delete, add or remove favourite) act on;
	 * loadWordDetails sets it before the menu for that row is shown.
	 */
	int selectedPosition;
	
	/**
	 * Copied from "k99" once in onCreate; it decides which set of view ids becomes the search box,
	 * clear, back and switch views, so changing "k99" only takes effect after
	 * onAlterSearchBarClick restarts the activity.
	 */
	public boolean messengerMode = false;
	
	SecondaryHomeFragment secondaryFragment;
	
	FirstDictFragment firstDictFragment;
	FavoritesFragment favoritesFragment;
	LogFragment logFragment;
	WordsFragment wordsFragment;
 
	/**
	 * Given to the tab strip as its delegate page listener in setupContent, so page changes reach
	 * it through the strip rather than by being set on the pager directly.
	 */
	private final ViewPager.OnPageChangeListener tabPageListener = new PageChangeListener(this, 1);
	
	
	PagerSlidingTabStrip tabStrip;
	ViewPager pager;
	
	SuggestionTask suggestionTask;
	/** Where the suggestion lookups of the search box read, and the list they fill. */
	WordDatabase suggestionSource;
	ArrayList<String> searchOptions = new ArrayList<String>();
	/** The lists of the history, favourites and log pages, scrolled while they are read aloud. */
	public RecyclerView primaryList, secondaryList, tertiaryList;
	
	private LinearLayout tabsLayout;
	private AutoCompleteTextView searchBox;
	View clearView, rightBackView, topRightView, tvBarsView, searchLayout, switchLayout, backSearchView;
	/**
	 * Alternatives from a voice recognition result with more than one match; dialog 14 lists them
	 * and onDialogResult reads the chosen entry back by index, so the array must stay unchanged
	 * while that dialog is open.
	 */
	private CharSequence [] choices;
	/**
	 * Tab order read from "k97" as colon-separated indices, always at least seven of them after
	 * setupContent; entry i picks the colour of tab slot i, and updateTitle looks positions up in
	 * it.
	 */
	String[] tabOrder;
 	
 	private SuggestionAdapter suggestionAdapter;
	
	/**
	 * Suggestion mode from "b12": -1 means no suggestion, which makes setupContent show the prompt
	 * sheet on the home page and makes the result settings sheet show "No Suggestion".
	 */
	private int suggestionType;
	
	/**
	 * True while pendingWord (or a word taken from the first dictionary page) is queued for a home
	 * search; reopenSearch only looks for a word of its own when this is false.
	 */
	public boolean searchPending = false;

	// position of the next word to read aloud in the current list
	protected int ttsStream = 1;
	
	KeyboardDictionary keyboard;
	
	/**
	 * Overlay keyboard objects, created in setupContent only when
	 * DictionaryUtils.isKeyboardAvailable(); otherwise they stay null, and every removeView call
	 * on them sits inside a try.
	 */
	WindowManager windowManager; View keyboardView;
	/**
	 * pendingText is text still waiting for the words page, and pendingWord is a single word
	 * waiting for a home search. pendingWord survives a restart through the "word" entry that
	 * onSaveInstanceState writes and onCreate reads.
	 */
	String pendingText = null, pendingWord = null;
	WindowManager.LayoutParams layoutParams;
	/**
	 * At most one count task runs at a time: runCountSearch cancels the previous task before it
	 * starts another.
	 */
	CountSearchTask countTask;
	/**
	 * True while a list page is being read aloud word by word; onToolbarSpeakerClick flips it, and
	 * updateSpeakButton sets it back to false when the list is empty.
	 */
	private boolean speaking = false;

	/**
	 * Display sizes used for the search box, title and add-word sheet; this is null until onCreate
	 * assigns it.
	 */
	public final DisplayConfig getDisplayConfig() {
		return displayConfig;
	}

	DisplayConfig displayConfig;
 
	
	/**
	 * Entry point for text taken from the clipboard or from a result with request code 116; the
	 * text is routed at once rather than waiting for the next intent.
	 */
	public final void setPendingText(String pendingText) {
		this.pendingText = pendingText;
		handleIncomingText();
	}
	
	static{
		// Runs once when the class is loaded, before any instance inflates its layout, so vector
		// drawables referenced from resources can be loaded through AppCompat.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}
	/**
	 * Routes pendingText. Non-breaking spaces become plain spaces and the ends are trimmed; a text
	 * that DictionaryUtils.hasNoWhitespace accepts becomes pendingWord and is searched on home,
	 * and any other text stays in pendingText and goes to the words page. For example, "apple" is
	 * searched as a word, while "an apple a day" opens the words page.
	 */
	private void handleIncomingText() {
		// pager is assigned only in setupContent, so before that there is no page to route text
		// to.
		if( pager == null) {
			DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "View construction did not go well");
			return;
		}

		if( pendingText != null) {
			pendingText = pendingText.replaceAll("\u00a0", " ").trim();
			if ( !pendingText.isEmpty()){
				if (pendingText.trim().isEmpty()) {
					DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "Application could not receive any text");
				} else if( DictionaryUtils.hasNoWhitespace(pendingText)) {
					// The text moves to pendingWord and pendingText is cleared, so the words-page
					// branch further down does not also run for it.
					pendingWord = pendingText;
					searchPending = true;
					pendingText = null;
				}
			}
		}

		// On the home page the search starts directly; from any other page only the page is
		// switched.
		if ( pendingWord != null ){
			if (pager.getCurrentItem() == TAB_HOME){
				reopenSearch();
			} else {
				pager.setCurrentItem(TAB_HOME);
			}
		}
		
		// Text that still contains whitespace goes to the words page. If that page is already
		// shown, or its fragment exists, the bar is reset, voice input is hidden, the words list
		// is refreshed and the search input is scheduled; with no fragment yet, only the page is
		// switched.
		if ( pendingText != null && !pendingText.trim().isEmpty()){
			if ( pager.getCurrentItem() == TAB_WORDS){
				 resetSearchBar();
				 setVoiceInputVisibility(View.GONE);
				 if (wordsFragment != null) wordsFragment.refreshWords();
				 scheduleSearchInput();
			} else if ( wordsFragment == null ){
				pager.setCurrentItem(TAB_WORDS);
			} else {
				pager.setCurrentItem(TAB_WORDS);
				resetSearchBar();
				setVoiceInputVisibility(View.GONE);
				if ( wordsFragment != null) wordsFragment.refreshWords();
				scheduleSearchInput();
			}
		}
	}
	
	/**
	 * Sets a page up after it becomes current: the title is always updated; home reopens its
	 * search; the two dictionary pages show voice input, empty the suggestion list and reset the
	 * bar; history, favourites and log reset the bar, hide voice input and schedule the search
	 * input. The words page gets only its title here, and any exception is logged instead of
	 * thrown.
	 */
	static void refreshTab(DictionaryActivity dictionaryActivity, int position){
		dictionaryActivity.updateTitle(position);
		try{
		if ( position == TAB_HOME){
			dictionaryActivity.reopenSearch();
		} else if (position == TAB_FIRST_DICT){
			dictionaryActivity.setVoiceInputVisibility(View.VISIBLE);
			// The dropdown is emptied so suggestions from the previous page are not shown over a
			// dictionary page.
			dictionaryActivity.suggestionAdapter.clear();
			dictionaryActivity.suggestionAdapter.notifyDataSetChanged();
			if (dictionaryActivity.firstDictFragment != null) dictionaryActivity.firstDictFragment.reset();
			try {
				dictionaryActivity.resetSearchBar();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		} else if ( position == TAB_SECOND_DICT){
			dictionaryActivity.setVoiceInputVisibility(View.VISIBLE);
			dictionaryActivity.suggestionAdapter.clear();
			dictionaryActivity.suggestionAdapter.notifyDataSetChanged();
			try {
				dictionaryActivity.resetSearchBar();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		} else if ( position == TAB_FAVORITES){
			 dictionaryActivity.resetSearchBar();
			 dictionaryActivity.setVoiceInputVisibility(View.GONE);
			 dictionaryActivity.scheduleSearchInput();
		} else if ( position == TAB_HISTORY){
			 dictionaryActivity.resetSearchBar();
			 dictionaryActivity.setVoiceInputVisibility(View.GONE);
			 dictionaryActivity.scheduleSearchInput();
		} else if ( position == TAB_LOG){
			 dictionaryActivity.resetSearchBar();
			 dictionaryActivity.setVoiceInputVisibility(View.GONE);
			 dictionaryActivity.scheduleSearchInput();
		}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * With "k99" set, voice_input is always hidden and all_settings is left as it is. Otherwise
	 * all_settings takes the opposite visibility: hiding voice input (GONE) shows the settings
	 * button, and VISIBLE or INVISIBLE hides it.
	 */
	private void setVoiceInputVisibility(int vis){
		if ( PrefsHelper.getBoolean(this, "k99", AppConstants.DEFAULT_SEARCH_MODE)){
			findViewById(R.id.voice_input).setVisibility(View.GONE);
			return;
		}
		if ( vis == View.GONE ){
			findViewById(R.id.all_settings).setVisibility(View.VISIBLE);
		} else findViewById(R.id.all_settings).setVisibility(View.GONE);
		findViewById(R.id.voice_input).setVisibility(vis);
	}

	/**
	 * Home shows the translation and OCR buttons and hides the speaker; every other page shows
	 * only the speaker. If the current item cannot be read, the page is treated as home.
	 */
	private void updateSpeakIcons() {
		int position;
		try {
			position = pager.getCurrentItem();
		} catch (Exception e) {
			e.printStackTrace();
			position = TAB_HOME;
		}
		if ( position == TAB_HOME ){ 	
			(findViewById(R.id.iv_speak)).setVisibility(View.GONE);
			(findViewById(R.id.iv_translation)).setVisibility(View.VISIBLE);
			(findViewById(R.id.iv_ocr)).setVisibility(View.VISIBLE);
		} else {	
			(findViewById(R.id.iv_speak)).setVisibility(View.VISIBLE);
			(findViewById(R.id.iv_translation)).setVisibility(View.GONE);
			(findViewById(R.id.iv_ocr)).setVisibility(View.GONE);
		}
	}

	/**
	 * sheetView is the shared, inherited sheet slot, so showSheet has to fill it before the
	 * listeners are attached to its fields. The watchers get codes 1 and 2 for the word and
	 * meaning fields.
	 */
	private void showCustomSearchDialog(){
		sheetView = showSheet(R.layout.custom_search);
		setupCustomSearchListeners();
		((TextView)sheetView.findViewById(R.id.header_title)).setText("Custom Search");
		((EditText)sheetView.findViewById(R.id.et_word)).addTextChangedListener(new InputTextWatcher(this, 1));
		((EditText)sheetView.findViewById(R.id.et_meaning)).addTextChangedListener(new InputTextWatcher(this, 2));
	}
	
	/**
	 * Handles special actions first; then, by MIME type, plain text goes through
	 * handleIncomingText and image text comes from the image inspector. No type, other types and
	 * images without a URI fall through to showSearchIfNeeded.
	 */
	protected final void handleIntent(Intent intent) {
		// Before setupContent there is no pager; setupContent itself calls this method with
		// getIntent() once the pager exists.
		if(pager == null || intent == null)	return;
		if ( handleSpecialAction(intent)) return;
		final String type = intent.getType();
		if (type == null) {
			showSearchIfNeeded();
			return;
		}
		if (type.equals("text/plain")) {
			pendingText = intent.getStringExtra(Intent.EXTRA_TEXT);
			handleIncomingText();
			return;
		}
		if (type.startsWith("image/")) {
			Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
			// A shared image arrives as EXTRA_STREAM; if that extra is missing, the intent's data
			// URI is tried instead.
			if(imageUri == null) {imageUri = intent.getData();}
			if(imageUri != null) {
				StringBuilder inspectorResult;
				try {
					// the image inspector is an optional module looked up by name
					inspectorResult = (StringBuilder) Class.forName("u7.b")
							 .getMethod("inspect",Uri.class, Context.class)
							 .invoke(null,imageUri, this);
				} catch (SecurityException | ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e ) {
					showSearchIfNeeded();
					e.printStackTrace();
					return;
				}
				// A null result means the image gave no text, which is treated the same as a
				// failed inspection.
				if ( inspectorResult == null ){ showSearchIfNeeded(); return; }
				pendingText = inspectorResult.toString();
				handleIncomingText();
			}
		}
		// Also reached after an image was handled; by then pendingText or pendingWord is usually
		// set, and showSearchIfNeeded returns without opening the search box.
		showSearchIfNeeded();
	}

	/**
	 * Returns true only for the "wordnotclick" and "wordoftheday" actions, which tells
	 * handleIntent to stop there; a missing intent or action returns false.
	 */
	private boolean handleSpecialAction(Intent intent) {
		if ( intent == null || intent.getAction() == null ) return false;
		if ( intent.getAction().equals("wordnotclick")){
			// Queued like a shared word: the home page may not exist yet on a cold start.
			pendingWord = PrefsHelper.getString(this, "k44", null);
			searchPending = true;
			handleIncomingText();
			return true;
		}
		if ( intent.getAction().equals("wordoftheday")){
			openWordOfTheDay();
			return true;
		}
		return false;
	}

	/**
	 * Collapses the messenger-style bar. The soft input mode is switched to ADJUST_NOTHING while
	 * the keyboard is hidden, so the window does not resize during the dismissal, and then set to
	 * ADJUST_PAN. The keyboard is hidden even when the bar is already collapsed
	 * (auto_text_view_down visible), but the remaining steps run only when the bar was open.
	 */
	private void showMessengerSearch(){
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | 
				 WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		hideKeyboard(searchBox);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | 
				 WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		if ( findViewById(R.id.auto_text_view_down).getVisibility() == View.VISIBLE) return;
		findViewById(R.id.auto_text_view_down).setVisibility(View.VISIBLE);
		clearSearchInput();
		findViewById(R.id.main_layout).requestFocus();
		findViewById(R.id.search_inactive).setVisibility(View.VISIBLE);
		findViewById(R.id.voice_input_messenger).setVisibility(View.VISIBLE);
		clearView.setVisibility(View.INVISIBLE);
		rightBackView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * setText is skipped when the box is already empty, so the attached text watchers get no
	 * change event in that case.
	 */
	public final void clearSearchInput() {
		if ( searchBox == null ) return;
		if ( searchBox.getText().toString().isEmpty() ) return;
		searchBox.setText("");
	}

	/**
	 * Counterpart of showMessengerSearch for the top bar: the keyboard is always hidden, but the
	 * text is cleared and the title views come back only while topRightView is still hidden, which
	 * marks the bar as open.
	 */
	private void showSearchLayout() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | 
				 WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		hideKeyboard(searchBox);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | 
				 WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		if ( topRightView.getVisibility() == View.VISIBLE ) return;
		clearSearchInput();
		searchLayout.setVisibility(View.INVISIBLE);
		topRightView.setVisibility(View.VISIBLE);
		tvBarsView.setVisibility(View.VISIBLE);
	}

	/**
	 * The touch and focus listeners that drive the overlay keyboard are attached only when it is
	 * available; the editor-action listeners and callbacks are always attached. Both et_word and
	 * et_meaning are cast to MyAutoComplete, so every sheet using these ids must declare them as
	 * that view type.
	 */
	private void setupCustomSearchListeners(){
		if ( DictionaryUtils.isKeyboardAvailable() ){
			sheetView.findViewById(R.id.et_word).setOnTouchListener(new EditTextTouchListener(this));
			sheetView.findViewById(R.id.et_meaning).setOnTouchListener(new EditTextTouchListener(this));
			sheetView.findViewById(R.id.et_word).setOnFocusChangeListener(new ListController(this));
			sheetView.findViewById(R.id.et_meaning).setOnFocusChangeListener(new ListController(this));

		}
		EditText text = ((EditText)sheetView.findViewById(R.id.et_word));
		if ( text != null)
			text.setOnEditorActionListener(new SearchEditorListener(this, text));
		text = ((EditText)sheetView.findViewById(R.id.et_meaning));
		if ( text != null)
			text.setOnEditorActionListener(new SearchEditorListener(this, text));
		AutoCompleteTextView text2 = (((AutoCompleteTextView)sheetView.findViewById(R.id.et_word)));
		if ( text2 != null)
			((MyAutoComplete)text2).setCallback(new DictionaryCallback(this, 2));
		text2 = (((AutoCompleteTextView)sheetView.findViewById(R.id.et_meaning)));
		if ( text2 != null)
			((MyAutoComplete)text2).setCallback(new DictionaryCallback(this, 2));
	}
	   

	/**
	 * Counts matching rows for the custom search on the current dictionary page. As
	 * buildCustomFilter calls it, the third argument carries the LIKE pattern and the last one
	 * carries the column name. Any earlier count task is cancelled first; on pages other than the
	 * two dictionary pages, or while their fragment is missing, no new task is started.
	 */
	private void runCountSearch(TextView textView, String fwhere, boolean isWordFilter, String extra){
		if ( pager == null) return;
		int currentItem = pager.getCurrentItem();
		// to cancel running asynchronous task
		if(countTask != null) countTask.cancel(true);
		if ( currentItem == TAB_FIRST_DICT ) {
			if ( firstDictFragment == null ) return;
			countTask = new CountSearchTask(firstDictFragment, textView, fwhere, isWordFilter, extra);
			countTask.execute();
		} else if ( currentItem == TAB_SECOND_DICT ) {
			if ( secondaryFragment == null) return;
			countTask = new CountSearchTask(secondaryFragment, textView, fwhere, isWordFilter, extra);
			countTask.execute();
		}
	}

	/**
	 * Opens the result-display sheet and fills it from the stored settings.
	 */
	private void showResultSettings() {
		sheetView = showSheet(R.layout.result_settings);
		if ( sheetView != null ) refreshCustomSearchViews();
	}

	/**
	 * Fills the result settings sheet, but only on the home page. Each limit shows its number when
	 * it is greater than 0 and "All" otherwise; for example "k32" at 8 shows "8", and 0 shows
	 * "All". The synonym and antonym limits default to 8, and the part-of-speech limits default to
	 * 5.
	 */
	private void refreshCustomSearchViews(){
 		int max;
 		if ( pager.getCurrentItem() == TAB_HOME){
			boolean cbSynonymVaue = PrefsHelper.getBoolean(this, "K16", true);
			if ( sheetView != null) ((CompoundButton) sheetView.findViewById(R.id.cb_synonym)).setChecked(cbSynonymVaue);
			if ( sheetView != null) {
				max = PrefsHelper.getInt(this, 8, "k32");
				((TextView)sheetView.findViewById(R.id.max_synonym)).setText((max > 0 ? ""+max:"All"));
			}
			if ( sheetView != null) ((CheckBox) sheetView.findViewById(R.id.cb_synonym_attached)).setChecked(PrefsHelper.getBoolean(this, "k54", true));
			if (sheetView != null) {
				((CompoundButton) sheetView.findViewById(R.id.synonym_paragraph_style)).setChecked(PrefsHelper.getBoolean(this, "k55", false));
				((CompoundButton) sheetView.findViewById(R.id.synonym_list_style)).setChecked(!PrefsHelper.getBoolean(this, "k55", false)); 
			}
			if ( sheetView != null) {
				max = PrefsHelper.getInt(this, 8, "k33");
				((TextView)sheetView.findViewById(R.id.max_antonym)).setText((max > 0 ? ""+max:"All"));
			}
			boolean cbAntonymVaue = PrefsHelper.getBoolean(this, "K17", true); 
			if ( sheetView != null) ((CompoundButton) sheetView.findViewById(R.id.cb_antonym)).setChecked(cbAntonymVaue);
			if ( sheetView != null) ((CheckBox) sheetView.findViewById(R.id.cb_antonym_attached)).setChecked(PrefsHelper.getBoolean(this, "k53", true));
			if (sheetView != null) {
				((CompoundButton) sheetView.findViewById(R.id.antonym_paragraph_style)).setChecked(PrefsHelper.getBoolean(this, "k56", false));
				((CompoundButton) sheetView.findViewById(R.id.antonym_list_style)).setChecked(!PrefsHelper.getBoolean(this, "k56", false)); 
			}
			if ( sheetView != null) ((CompoundButton) sheetView.findViewById(R.id.cb_example)).setChecked(PrefsHelper.getBoolean(this, "K15", true));
			if ( sheetView != null) {
				max = PrefsHelper.getInt(this, 5, "K19");
				((TextView)sheetView.findViewById(R.id.max_verb)).setText((max > 0 ? ""+max:"All"));
			}
			if ( sheetView != null) {
				max = PrefsHelper.getInt(this, 5, "K18");
				((TextView)sheetView.findViewById(R.id.max_noun)).setText((max > 0 ? ""+max:"All"));
			}
			if ( sheetView != null) {
				max = PrefsHelper.getInt(this, 5, "K20");
				((TextView)sheetView.findViewById(R.id.max_adverb)).setText((max > 0 ? ""+max:"All"));
			}
			if ( sheetView != null) {
				max = PrefsHelper.getInt(this, 5, "K21");
				((TextView)sheetView.findViewById(R.id.max_adj)).setText((max > 0 ? ""+max:"All"));
			}
			if ( sheetView != null) ((CompoundButton) sheetView.findViewById(R.id.cb_english)).setChecked(PrefsHelper.getBoolean(this, "K22", true));
			if ( sheetView != null){
				// The label index is shifted by one so that the value -1 stays the "No Suggestion"
				// case; for example, type 0 shows SUGGESTION_LABELS[1].
				int type = PrefsHelper.getInt(this, AppConstants.DEFAULT_SUGGESTION_TYPE, "b12");
				if ( type == -1 )
					((TextView)sheetView.findViewById(R.id.suggestion_type)).setText("No Suggestion");
				else ((TextView)sheetView.findViewById(R.id.suggestion_type)).setText("Suggestion: "+AppConstants.SUGGESTION_LABELS[type+1]);
			}
			updateWordsLimitText();
			updateBasicVerbCounts();
		}
	}

	/**
	 * Builds the toast text from the list size: 0 gives "No word " + text, 1 gives the quoted word
	 * + text, and 3 with text "added" gives "3 words added".
	 */
	static void showWordCountToast(DictionaryActivity dictionaryActivity, List<WordItem2> words, String text){ 
		String part = ""+words.size()+" words ";
		if ( words.size() == 0 ) part = "No word "; else
		if ( words.size() == 1 ) part = "\""+words.get(0).getWord()+"\" " ;
		DictionaryUtils.showToast(dictionaryActivity, Toast.LENGTH_LONG, part + text);
	}
	/**
	 * Only when AppConstants.PLATFORM_FLAG is 0. With the overlay keyboard available and "b27" at
	 * 0, the switch gets its dimension width and the back-search view is hidden; otherwise the
	 * switch width becomes 0 and the back-search view is shown. requestLayout makes the new width
	 * take effect.
	 */
	private void updateSwitchWidth() {
		if ( AppConstants.PLATFORM_FLAG != 0 ) return;
		try {
			if ( DictionaryUtils.isKeyboardAvailable() && PrefsHelper.getInt(this, DictionaryUtils.getFlagValue(), "b27") == 0) {
				switchLayout.getLayoutParams().width = (int)getResources().getDimension(R.dimen.switch_width);
				backSearchView.setVisibility(View.GONE);
			} else {
				switchLayout.getLayoutParams().width = 0;
				backSearchView.setVisibility(View.VISIBLE);
			}
			searchLayout.requestLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the four list pages have a ResultsAdapter here; home, the dictionary pages, an unknown
	 * index such as -1, or a list page whose fragment has not registered yet all give null.
	 */
	private ResultsAdapter getAdapterForTab(int tabIndex){
		if ( tabIndex == TAB_FAVORITES && favoritesFragment != null){
			return favoritesFragment.getAdapter();
		}
		if ( tabIndex == TAB_HISTORY && historyFragment != null ) {
			return historyFragment.getAdapter();
		}
		if ( tabIndex == TAB_LOG && logFragment != null ){
			return logFragment.getAdapter();
		}
		if ( tabIndex == TAB_WORDS && wordsFragment != null ){
			return wordsFragment.getAdapter();
		}
		return null;
	}

	/**
	 * Request code 117 is handled in onActivityResult, which reads "b12" again when this activity
	 * returns.
	 */
	static void launchSuggestionType(DictionaryActivity dictionaryActivity) {
		Intent intent = new Intent(dictionaryActivity, SuggestionTypeActivity.class); 
		intent.putExtra("TYPE_KEY", "b12");
		dictionaryActivity.startActivityForResult(intent, 117);
	}
	
	/**
	 * "k88" decides which language label and indicator are shown: true shows the first label with
	 * the left indicator, false shows the second with the right one. Messenger mode uses its own
	 * view ids and also sets the hint of the lower text box.
	 */
	private void updateLanguageLabels(){
		boolean english = PrefsHelper.getBoolean(this, "k88", true);
		if ( messengerMode ){
			
			TextView view1 = (TextView)findViewById(R.id.messenger_language_one);
			TextView view2 = (TextView)findViewById(R.id.messenger_language_two);
			((TextView)findViewById(R.id.auto_text_down)).setHint(AppConstants.MESSENGER_HINT);
			if (english){
				view1.setVisibility(View.VISIBLE);view2.setVisibility(View.GONE);
				
				(findViewById(R.id.messenger_indicator_left)).setVisibility(View.VISIBLE);
				(findViewById(R.id.messenger_indicator_right)).setVisibility(View.GONE);
				view1.setText(AppConstants.MESSENGER_LEFT_LABEL);
			} else {view1.setVisibility(View.GONE);view2.setVisibility(View.VISIBLE);
				
				(findViewById(R.id.messenger_indicator_left)).setVisibility(View.GONE);
				(findViewById(R.id.messenger_indicator_right)).setVisibility(View.VISIBLE);
				view2.setText(AppConstants.MESSENGER_RIGHT_LABEL);
			}
		} else {
			TextView view1 = (TextView)findViewById(R.id.language_one);
			TextView view2 = (TextView)findViewById(R.id.language_two);
			if (english){
				try{
				view1.setVisibility(View.VISIBLE);view2.setVisibility(View.GONE);
				
				(findViewById(R.id.indicator_left)).setVisibility(View.VISIBLE);
				(findViewById(R.id.indicator_right)).setVisibility(View.GONE);
				view1.setText(AppConstants.MESSENGER_LEFT_LABEL);
				} catch(Exception e){e.printStackTrace();}
			} else try{view1.setVisibility(View.GONE);view2.setVisibility(View.VISIBLE);
				(findViewById(R.id.indicator_left)).setVisibility(View.GONE);
			(findViewById(R.id.indicator_right)).setVisibility(View.VISIBLE);
			view2.setText(AppConstants.MESSENGER_RIGHT_LABEL);
			} catch(Exception e){e.printStackTrace();}
		}
	}

	/**
	 * Returns false when the pager is not built yet, so callers never see a page as current before
	 * setupContent.
	 */
	public final boolean isCurrentTab(int tabIndex) {
		if ( pager == null ) return false;
		return pager.getCurrentItem() == tabIndex;
	}

	/**
	 * Any exception in the first steps makes the back press count as not consumed.
	 */
	@Override
	public final boolean consumeBackPress() {
		try{
			if(super.consumeBackPress())return true;
			// Back is consumed in this order: the superclass, then the side menu while SideMenu.isOpen is set, then
			// the expanded search bar, then the hidden messenger bar, then the overlay keyboard.
			if(SideMenu.isOpen){
				SideMenu.close();
				return true;
			}
			if(findViewById(R.id.search_layout).getVisibility()==View.VISIBLE){
				showSearchLayout();
				return true;
			}

			if(findViewById(R.id.auto_text_view_down).getVisibility()==View.GONE){
				showMessengerSearch();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		try {
			// The last step removes the overlay keyboard; removeView throws when the view is not
			// attached (or was never created), and that case returns false, so the back press goes
			// on to onBackPressed.
			windowManager.removeView(keyboardView);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Builds the share text from the current list page: rows with an empty or null meaning are
	 * left out, the rest are copied into a new list (so the adapter's own list is not reordered),
	 * sorted with WordComparator(4), and written as "word - meaning" lines. A closing line names
	 * the app and its package. Returns "" when no row has a meaning.
	 */
	static String buildShareText(DictionaryActivity dictionaryActivity){

		List<WordItem2> words = dictionaryActivity.getCurrentAdapter().getItems();
		ArrayList<WordItem2>list=new ArrayList<WordItem2>();
		for(WordItem2 word : words) {
			if ( word.getMeaning() == null || word.getMeaning().isEmpty()) continue;
			list.add(new WordItem2(word.getWord(), word.getMeaning()));
		}	
		if(list.size()==0)
		{
			return "";	
		}
	    Collections.sort(list, new WordComparator(4));
		StringBuilder sb = new StringBuilder();
		String appName = dictionaryActivity.getString(R.string.app_name);
		appName += "-https://play.google.com/store/apps/details?id="+dictionaryActivity.getPackageName();
		for (WordItem2 word : list)
		{
			if ( word.getMeaning() == null || word.getMeaning().isEmpty()) continue;
			sb.append(word.getWord()).append(" - ").append(word.getMeaning()).append("\n");
		}
		sb.append("\n\nWords shared using ").append(appName);
		list.clear();
		return sb.toString();
	}

	/**
	 * Updates the favourite flag of a word in another page's adapter; a missing fragment or
	 * adapter is skipped, and errors are logged.
	 */
	private static void updateFavoriteInFragment(DictionaryFragment fragment, WordItem2 word, boolean state) {

		if ( fragment == null ) return;
		try {
			ResultsAdapter adapter = fragment.getAdapter() ;
			if ( adapter != null ) adapter.setItemFavorite(word, state);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	@Override
	protected final void onNewIntentReceived(Intent intent) {
		if ( homeFragment != null && homeFragment.isAdapterEmpty() )
		{
			handleSpecialAction(intent);
		}
	}

	/**
	 * Queues the word for a home search and switches to the home page; nothing happens for a null
	 * word or before the pager exists.
	 */
	public final void searchWord(WordItem2 word){
		if ( word == null ) return;
		String text = word.getWord();
		if ( pager != null ){
			searchPending = true;
			pendingWord = text;
			pager.setCurrentItem(TAB_HOME);
		}
 	} 
	
	/**
	 * Collapses whichever bar layout "k99" selects.
	 */
	public final void resetSearchBar() {
		if ( PrefsHelper.getBoolean(this, "k99", AppConstants.DEFAULT_SEARCH_MODE) ){
			showMessengerSearch();
		} else showSearchLayout();
	}
	
	/**
	 * Runs DictionaryTask 3 on the activity handler after 200 ms, so it runs after the current
	 * page change call has returned.
	 */
	private void scheduleSearchInput() {
			this.handler.postDelayed(new DictionaryTask(this, 3), 200L);
	}
	
	/**
	 * Builds the custom search pattern from the sheet. Searching the word or the meaning column
	 * follows et_word's Boolean tag, except that a filled word with an empty meaning forces the
	 * word column and an empty word with a filled meaning forces the meaning column. Contains
	 * takes priority, then prefix plus suffix, then prefix, then suffix; for example, word "ab"
	 * with only prefix checked gives 'ab%' and the description "All word starts with ab".
	 */
	private void buildCustomFilter() {
		if ( sheetView == null ) return;
		android.widget.CompoundButton cbPrefix=((CheckBox)sheetView.findViewById(R.id.cb_prefix));
		android.widget.CompoundButton cbContains = ((CheckBox)sheetView.findViewById(R.id.cb_contains));
		android.widget.CompoundButton cbSuffix = ((CheckBox)sheetView.findViewById(R.id.cb_suffix));
		// A sheet without the prefix box is not the custom search sheet, so nothing is read.
		if ( cbPrefix==null) return;
		
		TextView tvSearch = (TextView)sheetView.findViewById(R.id.tv_search), 
				tvDesc = (TextView)sheetView.findViewById(R.id.tv_description);
		TextView etWord = (TextView)sheetView.findViewById(R.id.et_word), 
				etMeaning = (TextView)sheetView.findViewById(R.id.et_meaning);
		String word = etWord.getText().toString().trim(), meaning = etMeaning.getText().toString().trim();
		tvDesc.setText("");
		// With both fields empty, the count runs with a null pattern and the column flag set to
		// word.
		if ( word.isEmpty() && meaning.isEmpty()) {
			runCountSearch(tvSearch, null, true, null);
			return;
		}

		boolean isWord = false;
		// A missing or non-Boolean tag throws, which is logged and leaves the meaning column
		// selected unless the overrides below change it.
		try { isWord = (Boolean)etWord.getTag(); } catch (Exception e) {e.printStackTrace(); }
		if ( isWord && word.isEmpty() && !meaning.isEmpty()){
			isWord = false;
		}
		if ( !isWord && !word.isEmpty() && meaning.isEmpty() ){
			isWord = true;
		}
		String filter=null;
		String fwhere = isWord ? "word" : "meaning";
		if(!isWord){
			// From here etWord points at whichever field is searched, so the pattern and
			// description read the meaning text when the meaning column is used.
			etWord = etMeaning;
		}
		// quotes are doubled so the text stays inside the SQL literal
		String sqlText = etWord.getText().toString().replace("'", "''");
		if ( cbContains.isChecked() ){ 
			tvDesc.setText("All "+ fwhere +" contain "+etWord.getText().toString());
			filter= "'%"+sqlText+"%'";  
		} 
		else if ( cbPrefix.isChecked() && cbSuffix.isChecked()){
			tvDesc.setText("All "+ fwhere +" starts with "+etWord.getText().toString() + " or ends with "+etWord.getText().toString());
			// This pattern contains its own "or <column> like" part, so the caller's query must
			// place it right after "<column> like"; for "ab" this gives 'ab%' or word like '%ab'.
			filter = "'"+sqlText+"%' or "+fwhere+" like '%" + sqlText+"'" ;
		} 
		else if ( cbPrefix.isChecked() )
		{
			tvDesc.setText("All "+ fwhere +" starts with "+etWord.getText().toString());
			filter = "'"+sqlText+"%'" ;  
		}
		else if ( cbSuffix.isChecked())
		{
			tvDesc.setText("All "+ fwhere +" ends with "+etWord.getText().toString());
			filter  = "'%" + sqlText+"'"; 
		}
		// If no box is checked, the pattern stays null and the description stays empty.
		runCountSearch(tvSearch, filter, isWord, fwhere);
	}

	/**
	 * Fills the dropdown from WordDatabase.querySuggestions, using column 0 of each row. A null or
	 * empty cursor is closed and leaves the previous suggestions untouched rather than clearing
	 * them.
	 */
	public final void loadSuggestions(String text) {
		Cursor cursor = getDatabase().querySuggestions(text);
		if ( cursor == null || !cursor.moveToFirst()){
			if ( cursor != null ) cursor.close();
			return;
		}
		suggestionAdapter.clear();
		
		do suggestionAdapter.addSuggestion(cursor.getString(0)); while (cursor.moveToNext());
			
		cursor.close();
		suggestionAdapter.notifyDataSetChanged();
		try{ searchBox.showDropDown(); } catch(Exception e){ e.printStackTrace(); }
	}

	/**
	 * The favourites adapter adds or updates the entry when state is true, which needs a WordPair
	 * because of the cast, and removes it when state is false; the favourite flag is then set on
	 * the history, words and log pages.
	 */
	public final void updateFavoriteState(WordItem2 word, boolean state){
		DictionaryFragment fragment = favoritesFragment;
		FavoritesAdapter adapter = fragment == null ? null : (FavoritesAdapter)fragment.getAdapter();
		if ( adapter != null ) {
			if ( state ) adapter.addOrUpdateEntry((WordPair)word);
			else adapter.removeEntry(word);
		}
		
		updateFavoriteInFragment(historyFragment, word, state);
		updateFavoriteInFragment(wordsFragment, word, state);
		updateFavoriteInFragment(logFragment, word, state);
	}
	
	/**
	 * Each refresh helper reloads one list page's current page; the cast checks that the adapter
	 * has the expected type, and a page without a fragment is skipped.
	 */
	static void refreshFavorites( DictionaryActivity dictionaryActivity) {
		ResultsAdapter adapter;
		DictionaryFragment fragment = dictionaryActivity.favoritesFragment;
		adapter = fragment == null ? null : (FavoritesAdapter)fragment.getAdapter();
 		if (adapter != null) adapter.refreshPage();
		
	}
	
	static void refreshHistory( DictionaryActivity dictionaryActivity) {
		ResultsAdapter adapter;
		DictionaryFragment fragment = dictionaryActivity.historyFragment;
 		adapter = fragment == null ? null : (HistoryAdapter)fragment.getAdapter();
		if (adapter != null) adapter.refreshPage();
	}
	static void refreshLog( DictionaryActivity dictionaryActivity) {
		ResultsAdapter adapter;
		DictionaryFragment fragment = dictionaryActivity.logFragment;
 		adapter = fragment == null ? null : (LogAdapter)fragment.getAdapter();
		if (adapter != null) adapter.refreshPage();
	}
	
	/**
	 * With "a10" off, the dropdown is emptied. With it on, recent words from WordHistory are
	 * shown, but only on the home page once homeFragment exists; an empty history leaves the
	 * dropdown as it is.
	 */
	private void showSuggestionsIfEnabled(){
		if ( !PrefsHelper.getBoolean(this, "a10", false) ){
			showSuggestions(null);
			return;
		}
		if ( homeFragment == null || pager == null || pager.getCurrentItem()
				!= TAB_HOME ) return;
		ArrayList<String>suggestions = WordHistory.getInstance(this).getRecentWords();
		if ( suggestions == null || suggestions.size() == 0) return;
		showSuggestions(suggestions);
	}
	
	/**
	 * Adds the overlay keyboard at most once; a view that already has a parent is left alone. From
	 * Android M on, a missing overlay permission shows a toast and opens the overlay-permission
	 * settings for this package instead of showing the keyboard.
	 */
	private void showKeyboardOverlay() {
		if ( keyboardView == null ) { return;}
		if ( keyboardView.getParent() != null ) return;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)){
			DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "Inapp keyboard will work if you provide overlay permission");
			startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", 
					Uri.parse("package:" + getPackageName())));
			return;
		}
		windowManager.addView(keyboardView, layoutParams);
	}
	/**
	 * Null before the pager exists and on pages without a list adapter.
	 */
	public final ResultsAdapter getCurrentAdapter() {
		if ( pager == null) return null;
		return getAdapterForTab(pager.getCurrentItem());
	}

	/**
	 * A null or empty list empties the dropdown; otherwise the list replaces its contents and the
	 * dropdown opens. Failures, such as a missing adapter or search box, are logged.
	 */
	private void showSuggestions(List<String> list) {
		try{
			if ( list == null || list.size() == 0 ){
				suggestionAdapter.clear();
				suggestionAdapter.notifyDataSetChanged();
				return;
			}
			suggestionAdapter.replaceAll(list);
			suggestionAdapter.notifyDataSetChanged();
			searchBox.showDropDown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The message goes through the handler as SpeakOrToastTask code 0, the same way onHamClick and
	 * onHomeClick post theirs.
	 */
	static void showNoWordToShare(DictionaryActivity dictionaryActivity) {
		dictionaryActivity.handler.post(new SpeakOrToastTask(dictionaryActivity,
				"No word to share", 0));
	}
	
	/**
	 * Does nothing while text or a word is waiting. Otherwise the search box opens when the intent
	 * extra "search_keyboard" or the setting "k62" is true; unless "b27" is 2, the system keyboard
	 * is also forced visible with ADJUST_PAN.
	 */
	private void showSearchIfNeeded() {
		if ( pendingText != null || pendingWord != null ) return;
		Intent intent = getIntent();
		boolean show = intent == null ? false : intent.getBooleanExtra("search_keyboard", false);
		if ( !show ) show = PrefsHelper.getBoolean(this, "k62", false);
		if ( !show) return;
		if ( PrefsHelper.getInt(this, DictionaryUtils.getFlagValue(), "b27") != 2 )
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | 
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		showSearchInput();
	}
 
	@Override
	public final void setupContent() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		
		String[] order = PrefsHelper.getString(this, "k97", "0:1:2:3:4:5:6").split(":");
		// A stored order with fewer than seven parts is dropped and the default "0:1:2:3:4:5:6" is
		// read instead.
		if ( order == null || order.length < 7 ) {
			PrefsHelper.remove(this, "k97");
			order = PrefsHelper.getString(this, "k97", "0:1:2:3:4:5:6").split(":");
		}
		tabOrder = order;
		if ( PrefsHelper.getBoolean(this, "kl00", AppConstants.DEFAULT_ICONIC_TAB) ){
			int [] colors = new int[7];
			// Slot i gets the colour of the tab it shows; for example, an order starting "2:0"
			// gives slot 0 the colour TAB_COLORS[2] and slot 1 TAB_COLORS[0].
			for ( int i=0; i<7; i++) colors[i] = AppConstants.TAB_COLORS[Integer.parseInt(tabOrder[i])];
			tabStrip.setTabColors(colors);
		}
		pager = (ViewPager) findViewById(R.id.pager);
		RemoteLoader adapter = new RemoteLoader(this, getSupportFragmentManager());
		
		boolean pagerReady = true;
		try{ pager.setAdapter(adapter);} catch (Exception e) { this.finish(); pagerReady = false;}
		if ( pagerReady ) {
			tabStrip.setAllCaps(false);
			tabStrip.setTypeface(null, Typeface.BOLD);
			// The tabs stretch to fill the strip only in the "k99" layout.
			tabStrip.setShouldExpand(PrefsHelper.getBoolean(this, "k99", AppConstants.DEFAULT_SEARCH_MODE));
			tabStrip.setTextSize(DictionaryUtils.dpToPx(this.getResources(),
					this.getResources().getInteger(R.integer.pager_tab_strip_text)));
			tabStrip.setUnderlineHeight(DictionaryUtils.dpToPx(this.getResources(), 1));
			if ( messengerMode) {
				tabStrip.setBackgroundColor(DictionaryUtils.getAccentColor(this));
				if (DictionaryUtils.isSpecialMode(this)){
					tabStrip.setIndicatorColor(getResources().getColor(R.color.black5PercentColor));
					tabStrip.setUnderlineColor(getResources().getColor(R.color.black10PercentColor));
				} else {
					tabStrip.setIndicatorColor(getResources().getColor(R.color.white));
					tabStrip.setUnderlineColor(getResources().getColor(R.color.gray_white));
				}
			}
			
			tabStrip.setDividerColor(getResources().getColor(android.R.color.transparent));
			tabStrip.setIndicatorHeight(DictionaryUtils.dpToPx(this.getResources(), 4)); 
			// The delegate listener is set before setViewPager, so it is in place when the strip
			// attaches to the pager.
			tabStrip.delegatePageListener = tabPageListener;
			tabStrip.setViewPager(pager);
			
			tabsLayout = (LinearLayout)tabStrip.getChildAt(0);
			DictionaryUtils.updateTabStyles(0, tabsLayout, messengerMode, this);

			// With suggestions off (-1) on the home page, a prompt sheet opens; its match button
			// uses listener code 5, and DictionaryTask 1 runs 3 s later, which reloadData
			// describes as closing the prompt if it is still shown.
			if ( suggestionType == -1 && pager.getCurrentItem() == TAB_HOME ) {
				View sheet = showSheet(R.layout.view_bottomsheet);
				if(sheet != null){
					((Button) sheet.findViewById(R.id.sheet_bt_match)).setOnClickListener(new ActivityClickListener(this, 5));
					handler.postDelayed(new DictionaryTask(this, 1), 3000L);
				}
			}
			updateSpeakIcons();	
			updateTitle(0);
			// Input method
			if ( DictionaryUtils.isKeyboardAvailable() ){
				int keyboardFlag ;
				// TYPE_APPLICATION_OVERLAY is the overlay window type from Android O on; earlier
				// versions use TYPE_SYSTEM_ALERT.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) keyboardFlag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
				else  keyboardFlag = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				// Not focusable, so keys go to the app's own views, and watching outside touches
				// lets the overlay learn of taps elsewhere; it is anchored at the bottom and
				// centred horizontally.
				layoutParams =
						new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
								WindowManager.LayoutParams.WRAP_CONTENT, keyboardFlag,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
								PixelFormat.TRANSLUCENT);
				layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				windowManager =(WindowManager) getSystemService(Context.WINDOW_SERVICE);
				LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
				// Inflated with the application context and no parent, because it is added to the
				// WindowManager rather than to the activity's layout.
				keyboardView = inflater.inflate(R.layout.keyboard_view, null);
				keyboard = new KeyboardDictionary(this, (KeyboardViewCustom)keyboardView);
			}
		}

		handleIntent(getIntent());

		new Thread(new DictionaryTask(this, 7)).start();
	}

	/**
	 * Maps a list fragment to its page index, but only when the matching field is set, and returns
	 * the date-range option for that adapter's page state. Any other fragment gives index -1, no
	 * adapter, and "".
	 */
	public final String getFragmentLabel(DictionaryFragment fragment){
		int position = -1;
		if ( pager != null ){
			if ( fragment instanceof FavoritesFragment && favoritesFragment != null ){
				position = TAB_FAVORITES;
			} else if ( fragment instanceof HistoryFragment && historyFragment != null  ){
				position = TAB_HISTORY;
			} else if ( fragment instanceof LogFragment && logFragment != null ){
				position = TAB_LOG;
			} else if ( fragment instanceof WordsFragment && wordsFragment != null ) {
				position = TAB_WORDS;
			}
		}
		ResultsAdapter adapter = getAdapterForTab(position);
		if ( adapter == null ) return "";
		int index = adapter.getPageState();
		return DictionaryUtils.getDateRangeOptions()[index].toString();
	}

	/**
	 * Re-runs the home search. If no search is pending and the first dictionary page exists, its
	 * current word is taken, or else the search box text; searchPending becomes true even when
	 * neither gives a word. A word equal to the home page's current query is dropped so it is not
	 * searched twice. DictionaryTask 6 then runs 200 ms later.
	 */
	public final void reopenSearch() {
		if ( homeFragment == null ) return;
			SideMenu.close();
			if ( !searchPending ){
				if ( firstDictFragment != null ){
					String word = firstDictFragment.getCurrentWord();
					searchPending = true;
					if ( word != null ){
						pendingWord = word;
					} else {
						String text = searchBox.getText().toString().trim();
						if ( text != null && !text.isEmpty()  ) pendingWord = text;
					}
					if ( homeFragment != null && homeFragment.getQuery() != null ){
						if ( pendingWord != null && homeFragment.getQuery().
								equals(pendingWord)) pendingWord = null;
					}
				}
			}
			setVoiceInputVisibility(View.VISIBLE);
			resetSearchBar();
			handler.postDelayed(new DictionaryTask(this, 6), 200L);
	}

	/**
	 * Only checks that the list has items; the favourites page then reloads its current page, and
	 * the list itself is not stored.
	 */
	public final void setWordsFragmentList(List<WordItem2> list) {
		if (list == null || list.size() == 0) return;
		ResultsAdapter asd;
		DictionaryFragment fragment = favoritesFragment;
 		asd = fragment == null ? null : (FavoritesAdapter)fragment.getAdapter();
		if ( asd != null )
			asd.refreshPage();

	}
	
	/**
	 * Speaks with whatever utterance id was last put into ttsParams, so the id set by the previous
	 * caller decides what onSpeechDone does next.
	 */
	public final void speakText(String data){
		speak(data, textToSpeech, ttsParams);
	}

	/**
	 * Writes "k88", the key that updateLanguageLabels and focusSearchInput read; it does not
	 * change "k99" or the messengerMode field.
	 */
	public final void setMessengerMode(boolean state) {
		PrefsHelper.putBoolean(this, "k88", state);
		updateLanguageLabels();
	}


	/**
	 * Dispatches the popup menus by item id; each handled item returns true, and unknown ids
	 * return false. Items that act on a row use selectedPosition on the current list adapter.
	 */
	@Override
	public final boolean onMenuItemClick(MenuItem menuItem) {
		int id = menuItem.getItemId();
		if (id == R.id.add_update)
		{
			// onAddOrEditClick fills sheetView with the add/edit sheet, which the two setText
			// calls below depend on.
			onAddOrEditClick(null);
			WordItem2 word = getCurrentAdapter().getItem(selectedPosition);
			try {
				((EditText)sheetView.findViewById(R.id.et_word)).setText(word.getWord());
				((EditText)sheetView.findViewById(R.id.et_meaning)).setText(word.getMeaning());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return true;
		}
		if(id == R.id.settings)
		{
			onSettingClick(null);
			return true;
		} 
		 
		if(id == R.id.display_settings)
		{
			// On home the result-display sheet shows the current values; its rows open the tab.
			if ( isCurrentTab(TAB_HOME) ) showResultSettings();
			else onDisplaySettingClick(null);
			return true;
		} 

		if(id == R.id.themes)
		{
			onThemeChangeClick(null);
			return true;
		}

		if(id == R.id.wallpaper_settings)
		{
			onLWPSettingsClick(null);
			return true;
		}

		if(id== R.id.id_category)
		{
			onCategory(null);
			return true;
		} 
		if(id == R.id.id_quiz)
		{
			onQuizClick(null);
			return true;
		} 

		if(id==R.id.id_session)
		{
			onSessionClick(null);
			return true;
		} 
		if(id==R.id.id_grammar)
		{
			onGrammarClick(null);
			return true;
		} 
		if(id == R.id.id_grammar_advance)
		{
			onAdvanceGrammarClick(null);
			return true;
		} 
		if(id == R.id.id_mcq)
		{
			onMCQClick(null);
			return true;
		} 
		
		if(id==R.id.id_flash) 
		{ 
			onFlashCardClick(null);
			return true; 
		} 
		if(id==R.id.id_games) {
			onGameClick(null);
			return true; 
		} 
		if(id==R.id.id_quotes) 
		{ 
			onQuoteClick(null);
			return true; 
		} 
		if(id == R.id.enable_edit_mode || id == R.id.disable_edit_mode){
			try {
				// The same call serves both items, because showPopup keeps only the one that
				// matches the adapter's current state.
				getCurrentAdapter().toggleState();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		if(id==R.id.backup_restore)
		{
			onBackupAndRestoreClick(null);
			return true;
		} 
		if(id==R.id.scan_copy)
		{
			onCopyScannerClick(null);
			return true;
		} 
		if(id == R.id.share_word)
		{
			if(getCurrentAdapter()!=null)
			{
				List <WordItem2> items = getCurrentAdapter().getItems();
				 
				if(items==null||items.size()==0)
				{
					DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "No word to share");
				}
				else
				{
					// The share text is built on a worker thread through UiTaskRunnable 17 while
					// this dialog is shown.
					AlertDialog dialog = DictionaryUtils.showProgressDialog(this, "Please Wait...", "Preparing Words to Share", true);
					new Thread(new UiTaskRunnable(17, this, dialog)).start();
				} 
			}
			return true;
		}

		if(id==R.id.clear_all) {
					// With "K26" on (the default), clearing needs confirmation through dialog 2;
					// otherwise the page is cleared at once and history reloads its page.
					if ( PrefsHelper.getBoolean(this, "K26", true)){
						openDialog(2);
					} else {
						ResultsAdapter adapter = getCurrentAdapter();
						
						 if ( adapter != null ) 
							 { adapter.onCleared();
							 HistoryFragment hFragment = historyFragment;
							 ResultsAdapter ha = hFragment == null ? null : (HistoryAdapter) hFragment.getAdapter();
								if ( ha != null ) ha.refreshPage();
							 } 
				
					}
				return true;
			}
		if(id==R.id.speak)
		{
			if(textToSpeech == null){
				
				DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "You need to install text to speech engine, " +
				"Please do it to get this function working properly");
			}
			else {
				ResultsAdapter adapter = getCurrentAdapter();
				if ( adapter != null )
				{
					try{
						// The "dead_end" id is not a "couple" id, so onSpeechDone does not pass it
						// to the superclass.
						ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
						speak(adapter.getItem(selectedPosition).getWord(), textToSpeech, ttsParams);
					} catch (Exception e) {
						e.printStackTrace();
						// If the selected row cannot be read, speak is still called, with null
						// text.
						speak(null, textToSpeech, ttsParams);
					} 
				}
			}
			return true;
		} 
		if(id == R.id.open) 
		{
			try {
			WordItem2 item = getCurrentAdapter().getItem(selectedPosition); 
			String word = item.getWord();
			if ( pager != null ){
				// Same queue-and-switch steps as searchWord.
				searchPending = true;
				pendingWord = word;
				pager.setCurrentItem(TAB_HOME);
				
			} 
		
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		if(id == R.id.del_history)
		{ 
				try {
					getCurrentFragment().getAdapter().loadPage(selectedPosition);
				} catch (Exception e) {
					e.printStackTrace();
				}
			return true;
		}

		if( id == R.id.del_favorites)
		{
				removeFavorite(selectedPosition);
			return true;
		}
		if(id == R.id.add_favorites)
		{
				addFavorite(selectedPosition);
			return true;
		}
		if(id == R.id.add_all_favorites) {
			try {
				// Both bulk favourite actions pass a DictionaryCallback (3 to add all, 4 to remove
				// all) to the current adapter; failures are logged.
				getCurrentAdapter().loadNextPage(new DictionaryCallback(this,3));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		if(id == R.id.del_all_favorites) {
			try {
				getCurrentAdapter().loadFirstPage(new DictionaryCallback(this,4));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}
 
	
	/**
	 * Needs sheetView to be the add-word sheet, because cb_attach_file is read without a null
	 * check. Nothing is sent unless "k75" is on or the attach box is checked; with attachment,
	 * UserWordExportTask builds the mail on a new thread, and otherwise a mail with "word:meaning"
	 * in the body is composed. For example, caption "Adding" gives the subject "<app name>:Adding
	 * a word".
	 */
	public final void sendWordByMail(String caption, String action, String word, String meaning) {
 
		// Brings the checkbox state and the attach option up to date before they are read.
		updateAddWordOptions();
		boolean isAttachEnabled = ((CompoundButton)sheetView.findViewById(R.id.cb_attach_file)).isChecked();
		if ( !PrefsHelper.getBoolean(this, "k75", false) && !isAttachEnabled)
			return;
		String subject = getString(R.string.app_name) + ":"+caption+" a word";
		if ( isAttachEnabled ) subject += " - List Attached";
		if (isAttachEnabled){
			new Thread(new UserWordExportTask(this, subject, action, word, meaning)).start();
			return;
		}
		String body = "Following word "+action+" with the application\n"+word+":"+meaning;
		DictionaryUtils.sendMail(this, AppConstants.SHARE_EMAIL, subject, body);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState); 
	}

	/**
	 * sheetView is cleared first so handlers that check it see no open sheet; then the current
	 * dictionary page is told that its sheet was hidden.
	 */
	@Override
	protected final void onSheetClosed() {
		sheetView = null;
		try {
			if(pager==null)return;
			int tab = pager.getCurrentItem();
			if(tab==TAB_FIRST_DICT){
				if(firstDictFragment!=null)firstDictFragment.onHide();
			}
			if (tab==TAB_SECOND_DICT){
				if(secondaryFragment!=null)secondaryFragment.onHide();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * In the top-bar layout, the title and top-right views are hidden (unless messengerMode is
	 * set) and the search layout is shown; in the "k99" layout, the collapsed bar and its voice
	 * button are hidden instead. Both paths show the back view, hide the clear view, focus the box
	 * and then refresh the suggestions.
	 */
	public final void showSearchInput() {
		if ( !PrefsHelper.getBoolean(this, "k99", AppConstants.DEFAULT_SEARCH_MODE) ){
			closeDrawerIfOpen();
			if ( !messengerMode ){
				tvBarsView.setVisibility(View.INVISIBLE);
				topRightView.setVisibility(View.INVISIBLE);
				rightBackView.setVisibility(View.VISIBLE);
			}
			searchLayout.setVisibility(View.VISIBLE);
			clearView.setVisibility(View.INVISIBLE);
			focusSearchInput(searchBox);
		} else { 
			closeDrawerIfOpen();
			findViewById(R.id.voice_input_messenger).setVisibility(View.GONE);
			findViewById(R.id.auto_text_view_down).setVisibility(View.GONE);
			rightBackView.setVisibility(View.VISIBLE);
			clearView.setVisibility(View.INVISIBLE);
			focusSearchInput(searchBox);
		}
		showSuggestionsIfEnabled();
	}
	
	
	
	/**
	 * Fills the basic part-of-speech limits on the result sheet: each defaults to 5 and shows
	 * "All" when it is 0 or less, so "a28" at 3 shows "3". The relevant checkbox follows "a32".
	 */
	public final void updateBasicVerbCounts() {
		int max=0;
		boolean isall=false;
		if ( sheetView != null) {
			max = PrefsHelper.getInt(this, 5, "a28");
			isall = max  > 0 ? false : true;
			((TextView)sheetView.findViewById(R.id.tv_basic_verb)).
			setText(isall ? "All":""+max);
		}
		if ( sheetView != null) {
			max = PrefsHelper.getInt(this, 5, "a27");
			isall = max  > 0 ? false : true;
			((TextView)sheetView.findViewById(R.id.tv_basic_noun)).setText(isall ? "All":""+max);
		}
		if ( sheetView != null) {
			max = PrefsHelper.getInt(this, 5, "a29");	
			isall = max  > 0 ? false : true;
			((TextView)sheetView.findViewById(R.id.tv_basic_adj)).setText(isall ? "All":""+max);
		}
		if ( sheetView != null) {
			max = PrefsHelper.getInt(this, 5, "a31");
			isall = max  > 0 ? false : true;
			((TextView)sheetView.findViewById(R.id.tv_basic_relevant)).setText(isall ? "All":""+max);
		}
		if ( sheetView != null) {
			max = PrefsHelper.getInt(this, 5, "a30");
			isall = max  > 0 ? false : true;
			((TextView)sheetView.findViewById(R.id.tv_basic_adverb)).setText(isall ? "All":""+max);
		}
		((CompoundButton) sheetView.findViewById(R.id.cb_basic_relevant)).setChecked(PrefsHelper.getBoolean(this, "a32", true));
	}
	
	/**
	 * Needs sheetView to be the add-word sheet. The attach option appears only when at least 5
	 * rows of words have add_update other than -1; for example, 7 such rows show the option with
	 * the text "You added/updated 7 words...".
	 */
	public final void updateAddWordOptions() {
 		((android.widget.CompoundButton) sheetView.findViewById(R.id.cb_send_developer))
				.setChecked(PrefsHelper.getBoolean(this, "k75", false));
		int cnt = DictionaryUtils.queryInt(getDatabase(),
				"select count(add_update) from words where add_update!=-1");
		if (cnt < 5) {
			sheetView.findViewById(R.id.cb_layout_attach).setVisibility(View.GONE);
			sheetView.findViewById(R.id.tv_send_file).setVisibility(View.GONE);
		} else {
			sheetView.findViewById(R.id.cb_layout_attach).setVisibility(View.VISIBLE);
			sheetView.findViewById(R.id.tv_send_file).setVisibility(View.VISIBLE);
			((TextView) sheetView.findViewById(R.id.cb_attach_file_notification))
					.setText("You added/updated " + cnt
							+ " words. If you attach the list, developer will review and will add/update the dictionary database on the next version");
		}
	}

	/**
	 * Page fragments register themselves through these setters; only the latest instance is kept,
	 * and every use checks for null because a page may not have been created yet.
	 */
	public final void setFavoritesFragment(FavoritesFragment favoritesFragment) {
		this.favoritesFragment = favoritesFragment;
		
	}
	
	public final AutoCompleteTextView getSearchInput(){
		return searchBox;
	}

	public final void setFirstDictFragment(FirstDictFragment firstDictFragment) {
		this.firstDictFragment = firstDictFragment;
	}

	public final void setSecondaryFragment(SecondaryHomeFragment secondaryHomeFragment) {
		this.secondaryFragment = secondaryHomeFragment;
	}

	public final void setWordsFragment(WordsFragment wordsFragment) {
		this.wordsFragment = wordsFragment;
	}

	public final void setLogFragment(LogFragment logFragment) {
		this.logFragment = logFragment;
	}

	public final FavoritesFragment getFavoritesFragment() {
		return favoritesFragment;
	}

	public final String getPendingText() {
		return pendingText;
	}
	
	/**
	 * The overlay removal throws when the keyboard is not shown and is ignored; focus is then
	 * cleared from the view and from the overlay keyboard's field before the system keyboard is
	 * hidden.
	 */
	public void hideKeyboard(View view) {
		try {
			windowManager.removeView(keyboardView);
		} catch (Exception e) { }
		if ( view != null ) view.clearFocus();
	 
		if ( keyboard != null ){
			View vw = keyboard.getCurrentFocus();
			if ( vw != null ) vw.clearFocus();
		}
		DictionaryUtils.hideKeyboard(view, this);
	}

	/**
	 * Chooses a keyboard by "b27": 1 always uses the system keyboard, 2 uses the overlay when
	 * available, and 0 uses the overlay only when it is available and "k88" is false. Every other
	 * case falls back to the system keyboard; for example, 0 with "k88" true shows the system
	 * keyboard.
	 */
	public final void focusSearchInput(EditText et) {
		et.requestFocus();
		int flag = PrefsHelper.getInt(this, DictionaryUtils.getFlagValue(), "b27");
		if ( flag == 1 ){ // default keyboard
			DictionaryUtils.showKeyboard(et, this);
			return;
		}
		boolean messenger = PrefsHelper.getBoolean(this, "k88", true);
		if ( flag == 2 && DictionaryUtils.isKeyboardAvailable() ){ // in app keyboard
				showKeyboardOverlay();
			return;
		}
		
		
		if ( flag == 0 && DictionaryUtils.isKeyboardAvailable() && !messenger ){
			showKeyboardOverlay();
			return;
		}
		DictionaryUtils.showKeyboard(et, this);
	}
	
	/**
	 * These static accessors let other classes in this package read private fields and call
	 * private methods of an instance.
	 */
	static SuggestionAdapter getSuggestionAdapterOf(DictionaryActivity dictionaryActivity) {
		return dictionaryActivity.suggestionAdapter;
	}

	static boolean isSpeakingOf( DictionaryActivity dictionaryActivity ) {
		return dictionaryActivity.speaking;
	}

	static LinearLayout getTabsLayoutOf( DictionaryActivity dictionaryActivity ) {
		return dictionaryActivity.tabsLayout;
	}

	static int getSuggestionTypeOf( DictionaryActivity dictionaryActivity ) {
		return dictionaryActivity.suggestionType;
	}

	static void buildCustomFilterFor( DictionaryActivity dictionaryActivity ) {
		dictionaryActivity.buildCustomFilter();
	}
	
	static void updateTabIcons( DictionaryActivity dictionaryActivity ) {
		dictionaryActivity.updateSpeakIcons();
	}
	static void openWordOfTheDayOf(DictionaryActivity dictionaryActivity) {
		dictionaryActivity.openWordOfTheDay();
	}
	static void refreshSuggestionsOf(DictionaryActivity dictionaryActivity ) {
		dictionaryActivity.showSuggestionsIfEnabled();
	}

	static void showSuggestionsListOf(DictionaryActivity dictionaryActivity, List<String> suggestions) {
		dictionaryActivity.showSuggestions(suggestions);
	}

	static void speakCurrentOf(DictionaryActivity dictionaryActivity) {
		dictionaryActivity.updateSpeakButton();
	}
	
	/**
	 * Reads one word of the current list aloud. With no adapter, the speaker icon is reset. An
	 * empty list speaks a short message, ends the reading and resets the icon. The word at
	 * ttsStream is spoken through SpeakOrToastTask code 1 on the UI thread, and a missing word
	 * stops silently. Any exception, such as a missing engine, resets the icon and shows a toast.
	 */
	private void updateSpeakButton() {
		ResultsAdapter adapter = getCurrentAdapter();
		if ( adapter == null ) {
			((ImageView)findViewById(R.id.iv_speak)).setImageResource(R.drawable.ic_volume_up_white_24dp);
			return;
		}
		try{
			if ( adapter.countItems() == 0 ) {
				textToSpeech.speak("No word added to listen. Thank you.", TextToSpeech.QUEUE_ADD, ttsParams);
				this.speaking = false;
				((ImageView)findViewById(R.id.iv_speak)).setImageResource(R.drawable.ic_volume_up_white_24dp);
				return;
			}
			String text1 = adapter.getItem(ttsStream) == null ? null : adapter.getItem(ttsStream).getWord();
			if (text1 == null) return;
			// an utterance id makes the engine report the end, which reads the next word
			ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "list");
			runOnUiThread(new SpeakOrToastTask(this,text1, 1));
		} catch (Exception e) {
			((ImageView)findViewById(R.id.iv_speak)).setImageResource(R.drawable.ic_volume_up_white_24dp);
			DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "You need to install text to speech engine, " +
					"Please do it to get this function working properly");
		}

	}

	/**
	 * Shows the word of the day: the page switches to home, home restores its search, and a log
	 * entry is added from "k44" (word), "k45" (meaning) and the time stored under "b37", which
	 * defaults to 0.
	 */
	private void openWordOfTheDay() {
		if( pager == null ) return;
		int currentTabIndex = pager.getCurrentItem();
		if(currentTabIndex!=TAB_HOME)pager.setCurrentItem(TAB_HOME);
		if ( homeFragment != null ){
			// the restore has to run with "k82" enabled, the old value is put back afterwards
			boolean prefvalue = PrefsHelper.getBoolean(this, "k82", true);
			if ( prefvalue == false )
				PrefsHelper.putBoolean(this, "k82", true);
			homeFragment.restoreSearch();
			PrefsHelper.putBoolean(this, "k82", prefvalue);
		} 
		if ( logFragment != null ){
			String word = PrefsHelper.getString(this, "k44", null);
			String meaning = PrefsHelper.getString(this, "k45", null);
			WordPair pair =  new WordPair(word, PrefsHelper.getLong(0L, this, "b37"), meaning);
			logFragment.addLogEntry(pair);
		}
	}

	
	/**
	 * Releases the row from the current list adapter; a null result stops here. From another page,
	 * the word is also removed from favourites and a toast confirms it; on the favourites page,
	 * only the other pages' flags are cleared. Any exception, for example on a page without a list
	 * fragment, is ignored.
	 */
	private void removeFavorite(int position) {
		try {
			WordItem2 word = getCurrentFragment().getAdapter().releaseItem(position);
			if ( word == null ) return;
			int currentIndex = pager.getCurrentItem();
			if (currentIndex != TAB_FAVORITES){
				this.updateFavoriteState(word, false);
				DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "\""+word.getWord()+"\" removed from favorite");
				return;
			}
			updateFavoriteInFragment(historyFragment, word, false);
			updateFavoriteInFragment(wordsFragment, word, false);
			updateFavoriteInFragment(logFragment, word, false);

		} catch (Exception e) {
		}
	}

	/**
	 * Skipped until onCreate has found the search box.
	 */
	@Override
	protected final void onHideSearch() {
		if ( searchBox == null ) return;
		resetSearchBar();
	}
	
	
	/**
	 * Asks the home page to add the result items listed, here the single value 2; the data, reset
	 * and prepare hooks all call this.
	 */
	private void refreshAdapterItems( ) {
		if ( homeFragment == null ) return;
		ArrayList<Integer> resources = new ArrayList<Integer>();
		resources.add(2);
		homeFragment.addResultItems(resources);
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	

	/**
	 * Appends the tapped view's text to the search box instead of replacing its content, then
	 * opens the search input.
	 */
	public void onCurrentWordClick(View v) {
 		TextView tv = (TextView) v;
		String word = tv.getText().toString().trim();
		 searchBox.append(word);
		 showSearchInput();
		 	 
	}
 

	/**
	 * The author is added after two spaces only when present; speaking uses the "dead_end" id.
	 */
	public void onListenQuote(View v) {
		try {
			if(homeFragment==null)
			return;
			DrawerItem currentItem = homeFragment.getFilterSettings();
			String text = currentItem.getQuote();
			if(currentItem.getAuthor()!=null&&!currentItem.getAuthor().equals(""))
				text = text + "  " + currentItem.getAuthor();
			ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
			speak(text.trim(), textToSpeech, ttsParams);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The setTab handlers close the drawer and switch the pager to a fixed page; before the pager
	 * exists, they only close the drawer.
	 */
	public void setTab0(View v){
		closeDrawerIfOpen();
		if(pager==null)return;
		pager.setCurrentItem(TAB_HOME);
	}


	public void setTab1(View v){
		closeDrawerIfOpen();
		if(pager==null)return;
		pager.setCurrentItem(TAB_FIRST_DICT);
	}

	public void setTab2(View v){
		closeDrawerIfOpen();
		if(pager==null)return;

		pager.setCurrentItem(TAB_SECOND_DICT);
	}
	public void setTab3(View v){
		closeDrawerIfOpen();
		if(pager==null)return;
		pager.setCurrentItem(TAB_HISTORY);
	}
	public void setTab4(View v){
		closeDrawerIfOpen();
		if(pager==null)return;
		pager.setCurrentItem(TAB_FAVORITES);
	}
	 
	public void setTab5(View v){
		closeDrawerIfOpen();
		if(pager==null)return;
		pager.setCurrentItem(TAB_LOG);
	}
	
	public void setTab6(View v){
		closeDrawerIfOpen();
		if(pager==null)return;
		pager.setCurrentItem(TAB_WORDS);
	}

	
	/**
	 * Flips the current quote's favourite value between 1 and 0; the row is saved on a new thread
	 * through UiTaskRunnable 15, while "k80" and the home page's option state get the new value at
	 * once.
	 */
	public void onQuoteFavoriteClick(View v) {
		try{ 
			DrawerItem currentItem = DictionaryUtils.loadSettings(this, getDatabase());
			currentItem.setFavorite(currentItem.getFavorite()==1?0:1);
			new Thread(new UiTaskRunnable(15, this, currentItem)).start();
			PrefsHelper.putInt(this, currentItem.getFavorite(), "k80");
				if(homeFragment!=null)
				{homeFragment.setOptionState(currentItem.getFavorite());}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks the menu by page: home and the dictionary pages get menu_basic, favourites gets
	 * favorite, and history, log and words get history. Pages without an adapter show the menu
	 * unchanged; otherwise only the edit-mode item that matches the adapter's state is kept, and
	 * the words and log pages get their own clear-all titles.
	 */
	public void showPopup(View v) {
		if ( pager == null ) return;
		androidx.appcompat.widget.PopupMenu popup = DictionaryUtils.createPopupMenu(v, this);
		popup.setOnMenuItemClickListener(this);
		SupportMenuInflater inflater = popup.getMenuInflater();
		int currentTab = pager.getCurrentItem();
		int menuRes = (currentTab == TAB_FIRST_DICT || currentTab == TAB_SECOND_DICT || currentTab == TAB_HOME )
				? R.menu.menu_basic : pager.getCurrentItem() == TAB_FAVORITES ?
				R.menu.favorite : R.menu.history;
		inflater.inflate(menuRes, popup.getMenu());
		DictionaryUtils.hasSavedSetting(this);
		ResultsAdapter adapter = getCurrentAdapter();
		if ( adapter == null ) {
			try{
				popup.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		if ( adapter.isToggled() ) popup.getMenu().removeItem(R.id.enable_edit_mode);
		else popup.getMenu().removeItem(R.id.disable_edit_mode);
		if ( pager.getCurrentItem() == TAB_WORDS){
			 popup.getMenu().findItem(R.id.scan_copy).setVisible(true);
			 popup.getMenu().findItem(R.id.clear_all).setTitle("Clear All Words");
		} else if ( pager.getCurrentItem() == TAB_LOG) {
			popup.getMenu().findItem(R.id.clear_all).setTitle("Clear All Log View");
		} 
		try{
			popup.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
 	/**
 	 * On the home page, the result-display settings are removed, so each getter falls back to its
 	 * default; removing "K28", for example, gives a wordsLimit of (0 + 1) * 5 = 5. Then, on any
 	 * page, the display config and suggestion settings are reread and the pages redraw.
 	 */
 	public void onResetClick(View v)
	{
		try {
			int currentIndex = pager.getCurrentItem();
			if(currentIndex==TAB_HOME)
			{
				PrefsHelper.remove(this, "k33");
				PrefsHelper.remove(this, "K17");
				PrefsHelper.remove(this, "k53");
				PrefsHelper.remove(this, "k56");
				PrefsHelper.remove(this, "K22");
				PrefsHelper.remove(this, "K15");
				PrefsHelper.remove(this, "K21");
				PrefsHelper.remove(this, "K20");
				PrefsHelper.remove(this, "K19");
				PrefsHelper.remove(this, "K18");
				PrefsHelper.remove(this, "K28");
				PrefsHelper.remove(this, "k32");
				PrefsHelper.remove(this, "K16");
				PrefsHelper.remove(this, "k54");
				PrefsHelper.remove(this, "k55");
				PrefsHelper.remove(this, "a28");
				PrefsHelper.remove(this, "a27");
				PrefsHelper.remove(this, "a29");
				PrefsHelper.remove(this, "a31");
				PrefsHelper.remove(this, "a30");
				PrefsHelper.remove(this, "a32");
				// Fails inside the try when no result sheet is open, because the last line of
				// updateBasicVerbCounts uses sheetView without a check.
				updateBasicVerbCounts();
			}
			
			DisplayConfig.getInstance(this).reload(this); 
	    	suggestionType = PrefsHelper.getInt(this, AppConstants.DEFAULT_SUGGESTION_TYPE, "b12"); 
	    	wordsLimit = (PrefsHelper.getInt(this, 0, "K28") + 1) * 5;
	    	refreshCustomSearchViews();
 	    	
 	    	if ( pager != null && pager.getCurrentItem() == TAB_HOME && homeFragment != null)
 	    		homeFragment.resetRecycler();
	    	if(firstDictFragment!=null)firstDictFragment.refreshList();
	    	if ( secondaryFragment != null ) secondaryFragment.refreshList();
			DictionaryFragment fersFragment = favoritesFragment;
			FavoritesAdapter favoriteAdapter = fersFragment == null ? null : (FavoritesAdapter)fersFragment.getAdapter();
	 		if (favoriteAdapter != null) favoriteAdapter.notifyDataSetChanged();
			DictionaryFragment hisFragment = historyFragment;
			HistoryAdapter historyAdapter = hisFragment == null ? null : (HistoryAdapter)hisFragment.getAdapter();
			if (historyAdapter != null) historyAdapter.notifyDataSetChanged();
			DictionaryFragment logFrag = logFragment;
			LogAdapter logAdapter = logFrag == null ? null : (LogAdapter)logFrag.getAdapter();
			if (logAdapter != null) logAdapter.notifyDataSetChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds a material dialog for the code, using the light or dark style. configureDialog gets
	 * the first chance; when it returns false, the switch below fills the builder for codes 1, 2,
	 * 5, 6, 7, 8, 11 and 14. The choice comes back to onDialogResult with the same code.
	 */
	@Override
	public final void openDialog(int dialogCode) {
		DialogChoiceBuilder builder = new
				DialogChoiceBuilder(this, (DictionaryUtils.isLightTheme(this) ?
				R.style.SimpleDialogLight : R.style.SimpleDialog), dialogCode);

		if ( !configureDialog(dialogCode, builder)){
			switch ( dialogCode ){ 

				case 6:
					try {
						int rangeIndex = getCurrentAdapter().getPageState();
						CharSequence[] rangeOptions = DictionaryUtils.getDateRangeOptions();
						// The entry for the current page state gets " (n)" with n equal to the
						// adapter's item count minus 2; for example, 12 items give " (10)".
						int rangeIndex2 = getCurrentAdapter().getItemCount() - 2;
						rangeOptions[rangeIndex] = rangeOptions[rangeIndex] + " ("+rangeIndex2+")";
						builder.l(rangeOptions, rangeIndex);
						builder.j("Select date range"); 
						builder.i("OK");
						builder.e("CANCEL");
					} catch (Exception e) {
						DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "Please try again");
					} 
					break;
				case 2:
					int currentTab = pager.getCurrentItem();
					// Pages other than favourites, history, words and log get an empty message.
					String text = "";
					if ( currentTab == TAB_FAVORITES ) text = "Do you really want to clear all favorites?";
					else if ( currentTab == TAB_HISTORY ) text = "Do you really want to clear all history?";
					else if ( currentTab == TAB_WORDS ) text = "Do you really want to clear all words?";
					else if ( currentTab == TAB_LOG ) text = "Do you really want to clear all log view?";
					builder.m(text);
					builder.j("Confirm?"); 
					builder.i("OK");
					builder.e("CANCEL");
					break;
				case 7:
					builder.j("Select date range-(From & To)"); 
					builder.i("OK");
					builder.e("CANCEL");
					// The date pickers are inflated into sheetView, where onDialogResult reads
					// them for code 7.
					sheetView = LayoutInflater.from(this).inflate(R.layout.dialog_date_reange, null);
					builder.d(sheetView);
					break;

				case 11:
					try {
						int sortIndex = getCurrentAdapter().getViewCount();
						// The sort labels come from the current list fragment and the selected
						// index from the adapter; off a list page this throws and a toast asks the
						// user to retry.
						builder.l(getCurrentFragment().getSortLabels(), sortIndex);
						builder.j("Select Sort Criteria"); 
						builder.i("OK");
						builder.e("CANCEL");
					} catch (Exception e) {
						DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "Please try again");
					} 
					break;
				case 8:
					try {
						HistoryAdapter hAdapter = (HistoryAdapter)getCurrentAdapter();
						builder.l(hAdapter.getSessionLabels(), hAdapter.getSelectedSession()+1);
						builder.j("Select a session"); 
						builder.i("OK");
						builder.e("CANCEL");
					} catch (Exception e) {
						DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "Please try again");
					} 
					break;
				case 1:
					// 101 options from "5" to "505" in steps of 5; option i is (i + 1) * 5, so
					// stored index 3 matches "20".
					CharSequence items[] = new CharSequence[101];
					for ( int i=0; i<=100; i++ ) items[i] = (((i+1))*5 )+"";
					builder.l(items, PrefsHelper.getInt(this, 0, "K28"));
					builder.j("Max word suggestions"); 
					builder.i("OK");
					builder.e("CANCEL");
					break;
				case 5:
					// Minimum word lengths "1" to "4"; the stored "k78" value is the option index.
					builder.l(new CharSequence[]{ "1", "2",  "3", "4"},
							PrefsHelper.getInt(this, 0, "k78"));
					builder.j("Minimum Length Of Word"); 
					builder.i("OK");
					builder.e("CANCEL");
					break;
				case 14:
					builder.l(choices, 0);
					builder.j("Select from below"); 
					builder.i("OK");
					builder.e("CANCEL");
					break;
				}
		}
		
		
		// Shown through the fragment manager; a failure, such as showing after the state was
		// saved, is only logged.
		DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(builder);
		
		try {
			dialog.show(getFragmentManager(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// handles the choice made in a dialog opened by openDialog
	static void onDialogResult(DictionaryActivity activity, int dialogCode, int which) {
		// The superclass handles its own dialog codes first; a true result means this choice is
		// done.
		if ( activity.handleDialogAction(dialogCode, which) ) return;
		if ( dialogCode == 1 ) {
			PrefsHelper.putInt(activity.getApplicationContext(), which, "K28");
			// For example, choosing index 3 stores 3 under "K28" and sets wordsLimit to 20; the
			// old suggestions are dropped so new ones use the new limit.
			activity.wordsLimit = (which + 1) * 5;
			activity.updateWordsLimitText();
			SuggestionAdapter suggestions = activity.suggestionAdapter;
			if ( suggestions != null ) {
				suggestions.clear();
				activity.suggestionAdapter.notifyDataSetChanged();
			}
			DisplayConfig.getInstance(activity).reload(activity);
			activity.suggestionType = PrefsHelper.getInt(activity, AppConstants.DEFAULT_SUGGESTION_TYPE, "b12");
			activity.wordsLimit = (PrefsHelper.getInt(activity, 0, "K28") + 1) * 5;
		} else if ( dialogCode == 2 ) {
			ResultsAdapter adapter = activity.getCurrentAdapter();
			if ( adapter != null ) {
				adapter.onCleared();
				DictionaryFragment hFrag = activity.historyFragment;
				ResultsAdapter hAdapter = hFrag == null ? null : (HistoryAdapter) hFrag.getAdapter();
				if ( hAdapter != null ) hAdapter.refreshPage();
			}
		} else if ( dialogCode == 5 ) {
			// A negative choice is stored as 0.
			int length = which < 0 ? 0 : which;
			PrefsHelper.putInt(activity.getApplicationContext(), length, "k78");
			if ( activity.wordsFragment != null ) {
				ResultsAdapter adapter = activity.getCurrentAdapter();
				// Runs only after the words page has registered; UiTaskRunnable 14 gets the
				// current adapter on the UI thread.
				if ( adapter != null ) activity.runOnUiThread(new UiTaskRunnable(14, activity, adapter));
			}
		} else if ( dialogCode == 6 ) {
			// Option 8 opens the from/to date dialog (7) instead of setting a page state.
			if ( which == 8 ) {
				activity.openDialog(7);
			} else {
				ResultsAdapter adapter = activity.getCurrentAdapter();
				if ( adapter != null ) {
					adapter.setPageState(which);
					DictionaryFragment fragment = activity.getCurrentFragment();
					if ( fragment != null ) fragment.onFilterApplied();
				}
			}
		} else if ( dialogCode == 7 ) {
			// The from date starts at the start of its day and the to date ends at the end of its
			// day, so the same date in both pickers covers that whole day; an end before the start
			// shows a toast and changes nothing.
			DatePicker fromPicker = (DatePicker) activity.sheetView.findViewById(R.id.date_from);
			Calendar from = Calendar.getInstance();
			from.set(Calendar.YEAR, fromPicker.getYear());
			from.set(Calendar.MONTH, fromPicker.getMonth());
			from.set(Calendar.DAY_OF_MONTH, fromPicker.getDayOfMonth());
			DictionaryUtils.setStartOfDay(from);
			long fromMillis = from.getTimeInMillis();
			DatePicker toPicker = (DatePicker) activity.sheetView.findViewById(R.id.date_to);
			Calendar to = Calendar.getInstance();
			to.set(Calendar.YEAR, toPicker.getYear());
			to.set(Calendar.MONTH, toPicker.getMonth());
			to.set(Calendar.DAY_OF_MONTH, toPicker.getDayOfMonth());
			DictionaryUtils.setEndOfDay(to);
			long toMillis = to.getTimeInMillis();
			if ( toMillis < fromMillis ) {
				DictionaryUtils.showToast(activity, Toast.LENGTH_LONG,
						"Invalid time range, end date less than start date!!");
			} else {
				ResultsAdapter adapter = activity.getCurrentAdapter();
				if ( adapter != null ) {
					adapter.showRange(fromMillis, toMillis);
					DictionaryFragment fragment = activity.getCurrentFragment();
					if ( fragment != null ) fragment.onFilterApplied();
				}
			}
		} else if ( dialogCode == 8 ) {
			ResultsAdapter adapter = activity.getCurrentAdapter();
			// The cast holds because dialog 8 is opened only from the history page.
			if ( adapter != null ) ((HistoryAdapter) adapter).selectSession(which);
		} else if ( dialogCode == 11 ) {
			ResultsAdapter adapter = activity.getCurrentAdapter();
			if ( adapter != null ) {
				adapter.onSelected(which);
				DictionaryFragment fragment = activity.getCurrentFragment();
				if ( fragment != null ) fragment.onSortApplied();
			}
		} else if ( dialogCode == 14 ) {
			// A negative choice falls back to the first alternative; the chosen text is searched
			// on the current dictionary page, or on home for any other page.
			if ( which < 0 ) which = 0;
			ViewPager pager = activity.pager;
			if ( pager != null ) {
				if ( pager.getCurrentItem() == TAB_FIRST_DICT ) {
					AbstractSearchFragment fragment = activity.firstDictFragment;
					if ( fragment != null ) fragment.searchFor(activity.choices[which].toString());
				} else if ( activity.pager.getCurrentItem() == TAB_SECOND_DICT ) {
					AbstractSearchFragment fragment = activity.secondaryFragment;
					if ( fragment != null ) fragment.searchFor(activity.choices[which].toString());
				} else {
					activity.homeFragment.submitQuery(activity.choices[which].toString());
				}
			}
		}
	}
	 
	/**
	 * Opens the add/edit sheet, sizes its texts from displayConfig and fills the category spinner.
	 * The three fixed entries are inserted at index 0 in reverse, so the spinner lists "word type
	 * ....", "Idioms", "Prepositions" and then the Category rows in serial order.
	 */
	public void onAddOrEditClick(View v) {
		closeDrawerIfOpen();
		sheetView = showSheet(R.layout.add_word_to_db);
		updateAddWordOptions();
		setupCustomSearchListeners();
		final TextView updateSaveMeaningButton =(TextView)sheetView.findViewById(R.id.tv_update);
		final TextView addButton=(TextView)sheetView.findViewById(R.id.tv_add);
		final TextView linkSendButton=((TextView)sheetView.findViewById(R.id.tv_send_file));
		TextView attachedListText = ((TextView)sheetView.findViewById(R.id.attached_list));
		TextView attachmentInformText = ((TextView)sheetView.findViewById(R.id.cb_attach_file_notification));
		final TextView informDeveloperCheckboxText = (TextView)sheetView.findViewById(R.id.inform_developer);
		final TextView wordEditText = (EditText)sheetView.findViewById(R.id.et_word);
		final EditText meaningEditText = (EditText)sheetView.findViewById(R.id.et_meaning);
		linkSendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.searchItemExampleMeaningSize);
		addButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.searchItemExampleMeaningSize);
		updateSaveMeaningButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.searchItemExampleMeaningSize);
		attachmentInformText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.searchItemUccharonSize);
		informDeveloperCheckboxText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.searchItemUccharonSize);
		attachedListText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.searchItemUccharonSize);
		meaningEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.searchItemUccharonSize);
		wordEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.searchItemUccharonSize);
 		Spinner catList=(Spinner)sheetView.findViewById(R.id.spinner);
		ArrayList<String> list = DictionaryUtils.queryStringList(getDatabase(), "select word from Category order by serial");
		list.add(0, "Prepositions");
		list.add(0,	"Idioms");
		list.add(0,	"word type ....");
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		catList.setAdapter(adapter);
		
		// The word field's watcher gets the update and add buttons and the meaning field; the
		// meaning field's watcher uses code 0.
		wordEditText.addTextChangedListener(new MeaningTextWatcher(this, updateSaveMeaningButton, addButton, meaningEditText));
		meaningEditText.addTextChangedListener(new InputTextWatcher(this, 0));
	}

	/**
	 * Works only while a sheet is open; it empties the meaning field.
	 */
	public void onAddUpdateMeaningClearClick(View v) {
		if ( sheetView == null ) return;
		((EditText)sheetView.findViewById(R.id.et_meaning)).setText("");
	}
	
	/**
	 * Reading aloud is stopped, the side menu is closed and its views are released; home reloads
	 * its results before the superclass is destroyed. Errors while releasing the menu are ignored.
	 */
	@Override
	protected final void onDestroy() {
		speaking = false;
		try{
			SideMenu.close();
			// the side menu views exist only once it has been opened
			if ( sideMenu != null ) {
				// These SideMenu fields are static. Emptying and nulling them stops them from keeping
				// this activity's views reachable after it is destroyed.
				ViewGroup menuRoot = SideMenu.overlay;
				if ( menuRoot != null ) {
					menuRoot.removeAllViews();
					SideMenu.overlay = null;
				}
				ViewGroup menuContent = SideMenu.panel;
				if ( menuContent != null ) {
					menuContent.removeAllViews();
					SideMenu.panel = null;
				}
				ViewGroup menuItems = SideMenu.items;
				if ( menuItems != null ) {
					menuItems.removeAllViews();
					SideMenu.items = null;
				}
			}
		} catch (Exception e1) {
		}
		if(homeFragment!=null)homeFragment.reloadResults();
		super.onDestroy();
	}

	public void onAddUpdateWordClearClick(View v) {
		if ( sheetView == null ) return;
		
		((EditText)sheetView.findViewById(R.id.et_word)).setText("");
	}

	/**
	 * messengerMode and the search views are chosen only in onCreate, so after flipping "k99" the
	 * activity is finished and started again. The home query travels as EXTRA_TEXT with type
	 * text/plain, which handleIntent routes back to a search.
	 */
	public void onAlterSearchBarClick(View v) {
		PrefsHelper.putBoolean(this, "k99",
				!PrefsHelper.getBoolean(this, "k99", AppConstants.DEFAULT_SEARCH_MODE));
		try{
		this.finish();
		Intent intent = new Intent(this, DictionaryActivity.class);
		if ( homeFragment.getQuery() != null ) intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT,  homeFragment.getQuery());
		this.startActivity(intent);
		} catch (Exception e){ e.printStackTrace(); }
	}

	public void onAnsCheckClick(View v) {
		if(homeFragment==null)return;
		
		try {
			homeFragment.cancelLoading();
		} catch(Exception e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * From any page other than home, back first returns to home; only on home does the superclass
	 * handle it.
	 */
	@Override
	public final void onBackPressed() {
		if ( pager != null && pager.getCurrentItem() != TAB_HOME ) {
			pager.setCurrentItem(TAB_HOME); return;
		}
		super.onBackPressed();
	}

	/**
	 * Steps back through the ClipboardHelper history and lets home show that entry; onForwardClick
	 * steps the other way.
	 */
	public void onBackwardClick(View v) {
		HomeFragment fragment = homeFragment;
		ClipboardHelper.getInstance().previous();
		fragment.showHistoryWord();
	}

	/**
	 * Home and words request the "dynamic_ocr" feature with callback 0; favourites does nothing;
	 * history opens the session dialog (8); the dictionary pages and log open display settings.
	 */
	public void onBottomFirstClick(View v){
		if ( pager == null ) return;
		if ( pager.getCurrentItem() == TAB_HOME || pager.getCurrentItem() == TAB_WORDS ){
			requireFeature("dynamic_ocr", new DictionaryCallback(this,0));
		} else if (pager.getCurrentItem() == TAB_FAVORITES ){ }
		else if ( pager.getCurrentItem() == TAB_HISTORY ){
			openDialog(8);
		}
		else {
			onDisplaySettingClick(null);		
		}
	}

	/**
	 * Home opens GREListActivity. On a dictionary page, DictionaryUtils.isEnglish() chooses tab
	 * reordering over that page's own search. The list pages open the sort dialog (11).
	 */
	public void onBottomSecondClick(View v){
		if ( pager == null ) return;
		if ( pager.getCurrentItem() == TAB_HOME ){
			Intent intent = new Intent(this, GREListActivity.class);
			this.startActivity(intent);
			return;
		}
		if ( pager.getCurrentItem() == TAB_FIRST_DICT ){
			if ( DictionaryUtils.isEnglish() ){
				onTabReorderClick(null);
				return;
			}
			if ( firstDictFragment != null ) firstDictFragment.openSearch();
			return;
		}
		if ( pager.getCurrentItem() == TAB_SECOND_DICT ){
			if ( DictionaryUtils.isEnglish() ){
				onTabReorderClick(null);
				return;
			}
			if ( secondaryFragment != null ) secondaryFragment.openSearch();
			return;
		}
		
		if ( pager.getCurrentItem() == TAB_FAVORITES || pager.getCurrentItem() == TAB_HISTORY || pager.getCurrentItem() == TAB_LOG 
				|| pager.getCurrentItem() == TAB_WORDS ){
			try {
				openDialog(11);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
	}
 
	/**
	 * From home this switches to the first dictionary page before opening the custom search sheet.
	 * The list pages other than words open the date-range dialog (6); on words, the button clears
	 * the list, asking first when "K26" is on.
	 */
	public void onBottomThirdClick(View v){
		if ( pager == null ) return;
		if ( pager.getCurrentItem() == TAB_HOME ){
			if ( homeFragment == null ) return;
			pager.setCurrentItem(TAB_FIRST_DICT);
			showCustomSearchDialog();
			return;
		}
		if ( pager.getCurrentItem() == TAB_FIRST_DICT || pager.getCurrentItem() == TAB_SECOND_DICT){
			showCustomSearchDialog();
			return;
		}
		if ( pager.getCurrentItem() == TAB_FAVORITES || pager.getCurrentItem() == TAB_HISTORY || pager.getCurrentItem() == TAB_LOG){
			openDialog(6);
			return;
		}
		if ( pager.getCurrentItem() == TAB_WORDS ){
			try {
				boolean isWarn = PrefsHelper.getBoolean(this, "K26", true);
				if ( isWarn ) openDialog(2);
				else {
					ResultsAdapter adapter = getCurrentAdapter();
					if ( adapter != null ) {
						 adapter.onCleared();
						 DictionaryFragment hFrag = historyFragment;
						 ResultsAdapter hAdapter = hFrag == null ? null : (HistoryAdapter)hFrag.getAdapter();
						 if ( hAdapter != null )
								hAdapter.refreshPage();
					} 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
	}
 
	/**
	 * Flips "k75" and refreshes the sheet so the checkbox shows the new value.
	 */
	public void onCbAddAndInform(View v) {
		try {
			PrefsHelper.putBoolean(this, "k75", !PrefsHelper.getBoolean(this, "k75", false));
			updateAddWordOptions();
		} catch (Exception e) {
		}
	}
	
	/**
	 * An open drawer is closed instead of clearing the search box.
	 */
	public void onClearClick(View v) {
		DrawerLayout layout = drawerLayout;
		if(layout != null && layout.isDrawerOpen(Gravity.START))
		{
			drawerLayout.closeDrawers();
			return;
		}
		clearSearchInput();
	}
	
	public void onCloseAddEditDialog(View v) {
		if ( sheetView == null ) return;
		hideKeyboard(sheetView.findViewById(R.id.et_word));
		closeSheet();
	}


	/**
	 * Layout metrics are recomputed for the new configuration.
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DictionaryUtils.updateLayoutMetrics(this);
		DictionaryUtils.applyConfiguration(this);	
	}

	public void onCopyQuote(View v) {
		try {
			DrawerItem item = homeFragment.getFilterSettings();
		String text=(item.getQuote()+"\n\n    "+item.getAuthor()).trim();
		
			DictionaryUtils.copyToClipboard(this, text);
		} catch (Exception e) {
				e.printStackTrace();
		}
	}
 
	/**
	 * The tapped view is hidden before the words page copies its scanned text.
	 */
	public void onCopyScannerClick(View v) {
		if ( wordsFragment == null ) return;
		 if ( v != null ) v.setVisibility(View.GONE);
		 wordsFragment.copyScanned();
	}

	public void onCopyWordOfDayClick(View v) {
		String word = PrefsHelper.getString(this, "k44", null);
		String meaning = PrefsHelper.getString(this, "k45", null);
		handleWordItem(new WordItem2(word, meaning));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		DictionaryUtils.applyTheme(this);
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
		if ( redirectToDemoIfNeeded() ) return;
		 
		DictionaryUtils.applyConfiguration(this);	
		DictionaryUtils.initResources(this);
		DictionaryUtils.updateLayoutMetrics(this);

		if(savedInstanceState != null) pendingWord = savedInstanceState.getString("word");
		try{
			getSupportActionBar().hide();
		} catch (Exception e) {
			e.printStackTrace();
		}

		messengerMode = PrefsHelper.getBoolean(this, "k99", AppConstants.DEFAULT_SEARCH_MODE);
	
		updateLanguageLabels();
		displayConfig = DisplayConfig.getInstance(this);
		try{
			int[] colors = ThemeColors.switchDrawables;
			if ( messengerMode ) {
				findViewById(R.id.messenger_switch_layout_inner).setBackground(
						getResources().getDrawable(colors[DictionaryUtils.getThemeId(this)]));
			} else {
				findViewById(R.id.switch_layout_inner).setBackground(
						getResources().getDrawable(colors[DictionaryUtils.getThemeId(this)]));
			}
		} catch (Exception e){ e.printStackTrace();}
		suggestionType = PrefsHelper.getInt(this, AppConstants.DEFAULT_SUGGESTION_TYPE, "b12");
		wordsLimit = (PrefsHelper.getInt(this, 0, "K28") + 1) * 5;
		topRightView = findViewById(R.id.top_right);
		tvBarsView = findViewById(R.id.tv_bars);
		searchLayout = findViewById(R.id.search_layout);
		if ( messengerMode ){
			searchBox = (AutoCompleteTextView)findViewById(R.id.auto_text_down);
			switchLayout = findViewById(R.id.messenger_switch_layout);
			clearView = findViewById(R.id.tv_clear_action_bottom);
			backSearchView = findViewById(R.id.tv_back_search_messenger);
			rightBackView = findViewById(R.id.tv_right_back_down);
			
			searchBox.setTextSize(
					TypedValue.COMPLEX_UNIT_PX, displayConfig.upperTextSize);
		} else {
		searchBox = (AutoCompleteTextView)findViewById(R.id.auto_text);
		switchLayout = findViewById(R.id.switch_layout);
		backSearchView = findViewById(R.id.tv_back_search);
		rightBackView = findViewById(R.id.tv_right_back);
		clearView = findViewById(R.id.tv_clear_action);
		
		searchBox.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, displayConfig.upperTextSize);
	}
		if ( searchBox != null ){

			// The suggestion adapter exists only when a search box was found; the suggestion
			// helpers log their errors when it is missing.
			suggestionAdapter = new SuggestionAdapter(this, R.layout.item_suggestion);

			suggestionAdapter.setNotifyOnChange(true);
			searchBox.setHint(AppConstants.MESSENGER_HINT);
			searchBox.setAdapter(suggestionAdapter);
		}
		if ( searchBox != null ) 
			((MyAutoComplete) searchBox).setCallback(new DictionaryCallback(this,2));
		if ( searchBox != null )
			searchBox.setOnEditorActionListener(new SearchEditorListener(this, searchBox));
		if ( searchBox != null ) 
			searchBox.setOnItemClickListener(new SuggestionClickListener(this, searchBox));
		if ( searchBox != null ) 
			searchBox.addTextChangedListener(new SearchTextWatcher(this, searchBox));
		// Unlike the calls above, these two are not null-checked, so both layouts must contain the
		// search box.
		searchBox.setOnFocusChangeListener(new ListController(this));
		searchBox.setOnTouchListener(new EditTextTouchListener(this));
		updateSwitchWidth();
	
		loadBanner("ca-app-pub-0000000000000000/0000000000");
		View searchActionLayout = findViewById(R.id.b_search_action);
		// Both layouts hide the search action layout and set its height to 0; they differ in which
		// bar, search and voice controls are shown.
		if ( messengerMode ){
			findViewById(R.id.messenger_type_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.b_like_messenger_type_layout).setVisibility(View.GONE);
			findViewById(R.id.search).setVisibility(View.GONE);
			findViewById(R.id.voice_input).setVisibility(View.GONE);
			findViewById(R.id.all_settings).setVisibility(View.VISIBLE);
			findViewById(R.id.tabs).setVisibility(View.VISIBLE);
			findViewById(R.id.toolbar_shadow).setVisibility(View.GONE);
			searchActionLayout.setVisibility(View.GONE);
			ViewGroup.LayoutParams param = searchActionLayout.getLayoutParams();
			param.height = 0;
			searchActionLayout.setLayoutParams(param);
			} else {
				try{
				findViewById(R.id.messenger_type_layout).setVisibility(View.GONE);
				findViewById(R.id.b_like_messenger_type_layout).setVisibility(View.GONE);
				findViewById(R.id.search).setVisibility(View.VISIBLE);
				findViewById(R.id.voice_input).setVisibility(View.VISIBLE);
				findViewById(R.id.all_settings).setVisibility(View.GONE);
				findViewById(R.id.tabs).setVisibility(View.VISIBLE);
				findViewById(R.id.toolbar_shadow).setVisibility(View.VISIBLE);
				searchActionLayout.setVisibility(View.GONE);
				ViewGroup.LayoutParams param = searchActionLayout.getLayoutParams();
				param.height = 0;
				searchActionLayout.setLayoutParams(param);
				} catch (Exception e){
					e.printStackTrace();
				}
			}
	}
	
	
	/**
	 * The data-ready, reset and prepare hooks all refresh the home result items the same way.
	 */
	@Override
	protected final void onDataReady() {
		refreshAdapterItems();
	}
	

	
	@Override
	protected final void onReset() {
		refreshAdapterItems();
	}
	
	@Override
	protected final void onPrepare() {
		refreshAdapterItems();
	}

	@Override
	protected final void refreshContent() {
		if ( homeFragment != null ) homeFragment.refreshAds();
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		return super.onContextItemSelected(item);
	}

	public void onCustomFilterClick(View v) {
		buildCustomFilter();
	}

	/**
	 * The tapped view's tag gives a home item index. Item ids 1031, 1005 and 1010 open their own
	 * actions; any other id opens ActivitySettings on tab 2, with layout 34 for id 1006 and 35
	 * otherwise, under request code 103. A missing tag gives index -1.
	 */
	public void onEnableInstantScanningClick(View v) {
		int index;
		try {
			index = (Integer)v.getTag();
		} catch (Exception e) {
			e.printStackTrace();
			index = -1;
		}
		int id = homeFragment.getItemIdAt(index);
		if (id == 1031 )
			{ onIphoneVersionClick(null); return; }
		if (id == 1005)
			{ onHomeCopyScannerClick(null); return;}
		if (id == 1010 )
			{ startActivity(new Intent(this, ActivityOnlineCourse.class)); return;}
		
		int args = id == 1006 ? 34 : 35;
		Intent intent = new Intent(this, ActivitySettings.class);
		intent.putExtra("tab", 2);
		intent.putExtra("layout_id", args);
		startActivityForResult(intent, 103);
		DBhandlerActivity.notifyAdsShown();
	}

	public void onEnableQuickOptionClick(View v) {
		// Layout 34 is used above Android P and 35 otherwise; the result comes back under request
		// code 103.
		int layoutId = Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? 34 : 35;
				 
		Intent intent = new Intent(this, ActivitySettings.class);
		intent.putExtra("tab", 2);
		intent.putExtra("layout_id", layoutId);
		startActivityForResult(intent, 103);
		DBhandlerActivity.notifyAdsShown();
	}


	
	public void onForwardClick(View v) {
		HomeFragment fragment = homeFragment;
		ClipboardHelper.getInstance().next();
		fragment.showHistoryWord();
	}


	/**
	 * From a list page, the page switches to home before the search input opens.
	 */
	public void onGoClick(View view) {
		if(pager!=null){
		int tabIndex = pager.getCurrentItem();
		if(tabIndex==TAB_FAVORITES||tabIndex==TAB_HISTORY
				||tabIndex==TAB_LOG||tabIndex==TAB_WORDS)pager.setCurrentItem(TAB_HOME);
		}
		showSearchInput();
	}

	/**
	 * Before the pager exists, a message is shown instead of opening the menu.
	 */
	@Override
	public void onHamClick(View view) {
		int nullFlag = -1;
		String message = "Stil to generate data, please wait";
		if(pager==null)nullFlag = 1;
		if(nullFlag == -1){
			super.onHamClick(view);
		}
		if(nullFlag == 1){
			handler.post(new SpeakOrToastTask(this, message, 0));	
		}
	}


	// menu items are handled in onMenuItemClick
	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem) {
		
		// Returning true reports every options item as handled, so no default handling runs.
		return true;
	}

	@Override
	public void onHelpAndFeedBackClick(View v) {
		closeDrawerIfOpen();
		startActivity(new Intent(this, ActivityHelpAndFeedBack.class));
		DBhandlerActivity.notifyAdsShown();
	}
	

	public void onHistoryAddToFavoriteClick(View v) {
		// The row index is kept in the view's tag; a view without a tag is ignored.
		if(v.getTag()==null) return;
		addFavorite((Integer)v.getTag());
	}

	public void onHistoryDelClick(View v) {
		try {
			// The tag's row index goes to the current adapter's loadPage; failures are ignored.
			getCurrentFragment().getAdapter().loadPage((Integer) v.getTag());
		} catch (Exception e) {
		}
	}

	/**
	 * Clipboard text goes through setPendingText; empty or blank text only shows a toast.
	 */
	public void onHomeCopyScannerClick(View v) {
		String copied = DictionaryUtils.getClipboardText(this);
		if ( copied == null || copied.trim().isEmpty() ) 
		{  DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "You did not copy any text");
		return;
		}
		setPendingText(copied);
	}

	@Override
	public void onHomeClick(View view) {
		closeDrawerIfOpen();
		// Without a pager, a message is posted; otherwise home is shown and reset and reloaded.
		if ( pager == null ){
			handler.post(new SpeakOrToastTask(this,
					"Application encountered a problem, please try again", 0));
		} else {
			if(pager.getCurrentItem()!=TAB_HOME)pager.setCurrentItem(TAB_HOME);
			if ( homeFragment != null )
				homeFragment.resetAndReload();
		}
	}

	public void onLogViewClick(View v) {
		if(pager==null)
		return;
		pager.setCurrentItem(TAB_LOG);
	}

	@Override
	protected final void onNewIntent(Intent intent) {
		// The new intent is handled before the superclass sees it.
		handleIntent(intent);
		super.onNewIntent(intent);
	}
 
	public void onNewQuestionClick(View v) {
		if(homeFragment==null) return;
		
		try {
			homeFragment.setAdapterEnabled();
			} catch(Exception e) {
				e.printStackTrace();
			}
	}

	public void onNewWordOfDayClick(View v) {
		// DictionaryTask 4 runs on its own thread.
		Thread thread = new Thread(new DictionaryTask(this, 4));
		thread.start();
	}

	/**
	 * Marks the row at position as favourite, stamped with the current time; failures, such as no
	 * list fragment or a null row, are ignored.
	 */
	private void addFavorite(int position) {
		try {
			WordItem2 word = getCurrentFragment().getAdapter().lockItem(position);
			updateFavoriteState(new WordPair(word.getWord(), System.currentTimeMillis(), word.getMeaning()), true);
			DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "\""+word.getWord()+"\" added to favorite");

		} catch (Exception e) {
		}
	}
	public void onOptionClick(View v) {
		if(homeFragment==null) return;
		try {
			homeFragment.onOptionClick(v);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Off the words page, the dictionary pages switch to home first and then the search opens. On
	 * the words page, a non-empty WordSearchAdapter list shows its search text in the share sheet,
	 * with a non-clickable icon.
	 */
	public void onParagraphClick(View v) {
	
		if ( pager.getCurrentItem() != TAB_WORDS ){
			if ( pager.getCurrentItem() == TAB_FIRST_DICT || pager.getCurrentItem() == TAB_SECOND_DICT ){
					pager.setCurrentItem(TAB_HOME);
			}
			onGoClick(null);
			return;
		}
		
		ResultsAdapter adapter = getCurrentAdapter();
		if ( adapter == null ) return;
		if ( adapter.countItems() == 0 ){

			DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "No paragraph found");
			return;
		}
		
		
		if ( !(adapter instanceof WordSearchAdapter)) return;
		String args = ((WordSearchAdapter)adapter).getSearchText();
		sheetView = showSheet(R.layout.share_paragraph);
		if ( sheetView == null ) return;
		((TextView)sheetView.findViewById(R.id.paragraph)).setText(args);
		((ImageView)sheetView.findViewById(R.id.icon)).setImageResource(R.drawable.ic_add_white_24);
		sheetView.findViewById(R.id.icon).setClickable(false);
	}

	@Override
	public final void onPause() {
		try {
			// The bar is collapsed whenever the activity pauses; errors are ignored.
			resetSearchBar();
		} catch (Exception e) {
		}
		super.onPause();
	}

	public void onPaymentCrossClick(View v) {
		if(homeFragment==null)return;

			DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "You will find the option from left drawer too");
			// DictionaryTask 2 runs on a new thread after the toast.
			new Thread(new DictionaryTask(this, 2)).start();

	}

	/**
	 * Request 117 is checked before the "changed" extra, so a suggestion-type result never
	 * restarts the app. Any other result carrying "changed" finishes and restarts the app.
	 * Requests 103, 116, 104, 105, 100 and 106 are then handled in turn.
	 */
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 117){
			suggestionType = PrefsHelper.getInt(this, AppConstants.DEFAULT_SUGGESTION_TYPE, "b12");
			// Only the result settings sheet has words_limit, so other open sheets are not
			// refilled.
			if ( sheetView != null && sheetView.findViewById(R.id.words_limit) != null ) refreshCustomSearchViews();
						return;
		}
		if ( data != null && data.getBooleanExtra("changed", false)){
			DictionaryUtils.showToast(this, Toast.LENGTH_SHORT, "Applied settings need reloading......");
			this.finish();
			DictionaryUtils.restartApp(this);
			return;
		}
		if (requestCode == 103) {
			DisplayConfig.getInstance(this).reload(this);
	    	suggestionType = PrefsHelper.getInt(this, AppConstants.DEFAULT_SUGGESTION_TYPE, "b12");
	    	wordsLimit = (PrefsHelper.getInt(this, 0, "K28") + 1) * 5;
	    	// After settings return, the home list, the dictionary lists and the list adapters are
	    	// redrawn with the reloaded sizes.
	    	if ( pager != null && pager.getCurrentItem() == TAB_HOME
	    			&& homeFragment != null) homeFragment.resetRecycler();
	    	if(firstDictFragment!=null)firstDictFragment.refreshList();
	    	if ( secondaryFragment != null ) secondaryFragment.refreshList();
			DictionaryFragment fer = favoritesFragment;
			FavoritesAdapter favoriteAdapter = fer == null ? null : (FavoritesAdapter)fer.getAdapter();
			if (favoriteAdapter != null) favoriteAdapter.notifyDataSetChanged();
			DictionaryFragment hf = historyFragment;
			HistoryAdapter historyAdapter = hf == null ? null : (HistoryAdapter)hf.getAdapter();
			if (historyAdapter != null) historyAdapter.notifyDataSetChanged();
			DictionaryFragment lf = logFragment;
			LogAdapter logAdapter = lf == null ? null : (LogAdapter)lf.getAdapter();
			if (logAdapter != null) logAdapter.notifyDataSetChanged();
			DictionaryUtils.updateLayoutMetrics(this);
			updateSwitchWidth();
			if ( homeFragment == null ) return;
			if ( sheetView != null && sheetView.findViewById(R.id.words_limit) != null ) refreshCustomSearchViews();
			homeFragment.updateFabImage();
			if ( homeFragment.isAdapterEmpty() ){
				homeFragment.resetAndReload();
			}
			return;
		}
		if(requestCode == 116) {
			if (resultCode == RESULT_OK && data != null) {
				String captured_text = data.getStringExtra("String");
				if (captured_text == null || captured_text.isEmpty()) {
					DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "No captured text found");
				} else {
					setPendingText(captured_text);
				}
			}
			return;
		}
		if(requestCode == 104){
			try {

				if ( historyFragment != null ) historyFragment.reload();
				if ( favoritesFragment != null ) favoritesFragment.reload();
				if ( logFragment != null ) logFragment.reload();
			} catch (Exception e) {
				e.printStackTrace();
				DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "Error while trying to sync");
			}
			return;
		}
		if ( requestCode == 105 ) {
			if ( favoritesFragment != null ){
				try{
					favoritesFragment.reload();
				} catch (Exception e) {
					e.printStackTrace();
					DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "Error while trying to sync");
				}
			}
			return;
		}
		if(requestCode == 100) { 
			
			if(resultCode==RESULT_OK && data!=null){
				if ( pager == null ) return;
				

				ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if(results == null || results.size() <= 0) return;
			
				// With only one match, or with "a17" on, the first match is used directly on the
				// current page; otherwise all matches go to choices and dialog 14.
				if(results.size() == 1 || PrefsHelper.getBoolean(this, "a17", false)){ 
					if(pager.getCurrentItem() ==TAB_HOME){
						if ( homeFragment == null ) return;
						homeFragment.submitQuery(results.get(0));
					} else
						if ( pager.getCurrentItem() == TAB_FIRST_DICT ){
							if ( firstDictFragment != null ) firstDictFragment.searchFor(results.get(0));
						} else if ( pager.getCurrentItem() == TAB_SECOND_DICT ){
							if ( secondaryFragment != null ) secondaryFragment.searchFor(results.get(0));
						}
					return;
				}
				choices = results.toArray(new String[results.size()]);
				openDialog(14);	
				
			} else if(!DictionaryUtils.isConnected(this))
			{
				DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "You may need to have network connection " +
						"to get this feature working");
			}
		} 

		// Request 100 does not return, so this check also runs after it; only code 106 reloads the
		// three list pages.
		if(requestCode == 106) {
			DictionaryFragment fr = favoritesFragment;
			ResultsAdapter fAdapter = fr == null ? null : (FavoritesAdapter)fr.getAdapter();
			if (fAdapter != null) (fAdapter).refreshPage();
			fr = historyFragment;
			fAdapter = fr == null ? null : (HistoryAdapter)fr.getAdapter();
			if (fAdapter != null) (fAdapter).refreshPage();
			fr = logFragment;
			fAdapter = fr == null ? null : (LogAdapter)fr.getAdapter();
			if (fAdapter != null) (fAdapter).refreshPage();	
		}
	}

	/**
	 * Fills the add/edit sheet from the home query and its current result, or from the word of the
	 * day ("k44", "k45") when there is no query.
	 */
	public void onRefreshAddEditDialog(View v) {
		if ( homeFragment == null ) return;
		String word = homeFragment.getQuery();
		if ( word != null && !word.isEmpty() ) {
			try {
				((EditText)sheetView.findViewById(R.id.et_word)).setText(word);
				((EditText)sheetView.findViewById(R.id.et_meaning)).setText(homeFragment.getCurrentQuery());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			String dayWord = PrefsHelper.getString(this, "k44", null);
			String dayMeaning = PrefsHelper.getString(this, "k45", null);
			try {
				if ( dayWord != null ) ((EditText)sheetView.findViewById(R.id.et_word)).setText(dayWord);
				if ( dayMeaning != null ) ((EditText)sheetView.findViewById(R.id.et_meaning)).setText(dayMeaning);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void onResume() {
		super.onResume();
		try {
			// The home page checks the clipboard again each time the activity resumes.
			if ( homeFragment != null ) homeFragment.processClipboard();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The side menu is built once, on first use, and right_menu is inflated into its items
	 * container; later calls only open it.
	 */
	public void onRightMenuOpen(View v) {
		if ( sideMenu == null ) {
			sideMenu = new SideMenu(findViewById(R.id.parentLayout), this);
			com.rey.material.ui.j.f(this);
			getLayoutInflater().inflate(R.layout.right_menu, SideMenu.items);
		}
		SideMenu.open();
	}
	
	/**
	 * Word and meaning must both be non-empty after trimming. The save runs on a new thread, so
	 * the success toast and the mail step come before the save completes; the category is passed
	 * as the spinner position. Only the word field is cleared afterwards.
	 */
	public void onSaveClick(View v) {
		String wdstr = ((EditText)sheetView.findViewById(R.id.et_word)).getText().toString().trim();
		String meanstr = ((EditText)sheetView.findViewById(R.id.et_meaning)).getText().toString().trim();
		int categoryPosition = ((Spinner)sheetView.findViewById(R.id.spinner)).getSelectedItemPosition();
		if(wdstr == null || meanstr == null || wdstr.trim().isEmpty() || meanstr.trim().isEmpty())
		{
			hideKeyboard(sheetView.findViewById(R.id.et_meaning));
			DictionaryUtils.showToast(DictionaryActivity.this, Toast.LENGTH_LONG, "Please insert word and meaning correctly"  );
			return;
		}
		new Thread(new DictionaryWordUpdateTask(this, wdstr, meanstr, categoryPosition)).start();
		sheetView.findViewById(R.id.et_word).clearFocus();
		sheetView.findViewById(R.id.et_meaning).clearFocus();
		hideKeyboard(sheetView.findViewById(R.id.et_meaning));
		DictionaryUtils.showToast(DictionaryActivity.this,
				Toast.LENGTH_LONG, wdstr.concat(" is added successfully"));
		// The word is capitalized only in the mail; the saved word is the trimmed input.
		sendWordByMail("Adding", "added", DictionaryUtils.capitalize(wdstr), meanstr);
		((EditText)sheetView.findViewById(R.id.et_word)).setText("");
	}

	@Override
	protected final void onSaveInstanceState(Bundle outState) {
		try {
			// onCreate reads this entry back into pendingWord.
			if ( pendingWord != null ) outState.putString("word", pendingWord);
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Toggles the attach box; sendWordByMail reads it.
	 */
	public void onAttachFileClick(View v) {
		if ( sheetView == null ) return;
		CompoundButton chkBx = (CompoundButton)sheetView.findViewById(R.id.cb_attach_file);
		chkBx.setChecked(!chkBx.isChecked());
	}

	public void onSearchBackClick(View v) {
		try {
			resetSearchBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onSendAddedFileClick(View v) {
		// DictionaryTask 0 runs on a new thread.
		new Thread(new DictionaryTask(this, 0)).start();
	}

	public void onSettingsMenuClick(View v) {
		// Opens the all_settings menu; its items go to onMenuItemClick like the other popups.
		androidx.appcompat.widget.PopupMenu popup = DictionaryUtils.createPopupMenu(v, this);
		popup.setOnMenuItemClickListener(this);
		int menuRes = R.menu.all_settings;
		SupportMenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(menuRes, popup.getMenu());
		DictionaryUtils.hasSavedSetting(this);
		try{
			popup.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onShareParagraphSettingsClick(View v) {
		// The minimum-length dialog opens and the paragraph sheet closes.
		openDialog(5);
		closeSheet();
	}

	public void onShareQuote(View v) {
		try {
				DrawerItem item = homeFragment.getFilterSettings();
				String text = (item.getQuote()+"\n\n    "+item.getAuthor()).trim();
			DictionaryUtils.shareText(this, text);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * List pages use the superclass. Elsewhere, the tapped view's WordItem2 tag is searched on
	 * home and the match sheet is closed.
	 */
	@Override
	public void onSheetSearchClick(View v){
		int currentItemIndex = pager.getCurrentItem();
		if ( currentItemIndex == TAB_FAVORITES || currentItemIndex == TAB_HISTORY 
				|| currentItemIndex == TAB_LOG || currentItemIndex == TAB_WORDS ){
			super.onSheetSearchClick(v);
			return;
		}
		WordItem2 word = (WordItem2)v.getTag();
		homeFragment.searchWith(word.getWord(), true);
		closeSheet(); // to remove match word sheet
	}

	public void onSuggestionClick(View v) {
		// Same as launchSuggestionType; request code 117 rereads "b12".
		Intent intent = new Intent(this, SuggestionTypeActivity.class); 
		intent.putExtra("TYPE_KEY", "b12");
		startActivityForResult(intent, 117);	 
	}

	/**
	 * The tapped view's tag gives a home item index; ids 1011 to 1014 switch pages, and 1015 and
	 * 1016 open the quiz and MCQ screens.
	 */
	public void onTithiAppsItemClick(View v) {
		int index = (Integer)v.getTag();
		if ( homeFragment == null ) return;
		int id = homeFragment.getItemIdAt(index);
		if ( id == 1011 ) { pager.setCurrentItem(TAB_HISTORY); return;} 
		if ( id == 1012 ) { pager.setCurrentItem(TAB_FAVORITES); return;}
		if ( id == 1013 ) { pager.setCurrentItem(TAB_FIRST_DICT); return;}
		if ( id == 1014 ) { pager.setCurrentItem(TAB_SECOND_DICT); return;}
		if ( id == 1016 ) { onMCQClick(v); return;}
		if ( id == 1015 ) { onQuizClick(v); }
	}

	/**
	 * Clears the box and flips "k88"; on a dictionary page this also runs onBottomSecondClick. The
	 * keyboard is hidden and the box is focused again, because with "b27" at 0 the keyboard choice
	 * depends on "k88".
	 */
	public void onToogleLanguageClick(View v) {
		if ( searchBox != null ) searchBox.setText("");
		boolean english = PrefsHelper.getBoolean(this, "k88", true);
		setMessengerMode(!english);
		if ( pager == null ) return;
		int currentTab = pager.getCurrentItem();
		if ( currentTab == TAB_FIRST_DICT || currentTab == TAB_SECOND_DICT ) onBottomSecondClick(null);
		hideKeyboard(searchBox);
		focusSearchInput(searchBox);
	}

	/**
	 * On list pages the speaker toggles list reading: starting reads from the current ttsStream,
	 * and stopping resets ttsStream to 1 and flushes the speech queue. On the dictionary pages the
	 * page's text is spoken; with "b4" on, the id "couple:" plus the page's utterance id lets
	 * onSpeechDone pass the end to the superclass. Failures there are ignored.
	 */
	public void onToolbarSpeakerClick(View v) {
		if ( textToSpeech == null ) {
			DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "You need to install text to speech engine, " +
					"Please do it to get this function working properly");
			return;
		}
		if(pager==null || ttsParams == null)return;
		
		int tabIndex = pager.getCurrentItem();
		
		if(tabIndex==TAB_FAVORITES||tabIndex==TAB_HISTORY
				||tabIndex==TAB_LOG||tabIndex==TAB_WORDS){
			if ( !speaking)
			{
				speaking = true;
				if ( v instanceof ImageView )
					((ImageView)v).setImageResource(R.drawable.ic_volume_off_white_24dp);
				updateSpeakButton();
			} else {

				speaking = false;
				try{
					ttsStream = 1;
					textToSpeech.speak("Thank you for listening",
							TextToSpeech.QUEUE_FLUSH, ttsParams); 
					if ( v instanceof ImageView )
						((ImageView)v).setImageResource(R.drawable.ic_volume_up_white_24dp);
				} catch(Exception ex){
				}
			}
			return;
		}
		if (tabIndex == TAB_FIRST_DICT){
			try{
				if ( PrefsHelper.getBoolean(this, "b4", false) ){
					ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "couple:"+firstDictFragment.getUtteranceId());
				} else ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");		
				speak(firstDictFragment.getSpeakText(), textToSpeech, ttsParams);
				return;
			} catch (Exception e) { }
		}
		if (tabIndex == TAB_SECOND_DICT){
			try{
				if ( PrefsHelper.getBoolean(this, "b4", false) ){
					ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "couple:"+secondaryFragment.getUtteranceId());
				} else ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");		
				speak(secondaryFragment.getSpeakText(), textToSpeech, ttsParams);
			} catch (Exception e) { }
		}
	}

	@Override
	public void onTranslateClick(View v) {
		// The drawer is closed before the subtitle screen opens.
		closeDrawerIfOpen();
		openSubtitles();
		DBhandlerActivity.notifyAdsShown();
	}
	
	public void onTranslationClick(View v) {
		// Requests the "dynamic_translation" feature with callback 1.
		requireFeature("dynamic_translation", new DictionaryCallback( this, 1));
	}

	public void onUpdateClick(View v) {
		String word = ((EditText)sheetView.findViewById(R.id.et_word)).getText().toString().trim();
		String meaning = ((EditText)sheetView.findViewById(R.id.et_meaning)).getText().toString().trim();
		// BannerActionRunnable code 2 gets the meaning before the word; when either is empty, only
		// a toast is shown.
		if ( word != null && meaning != null && !word.trim().isEmpty() && !meaning.trim().isEmpty() ) {
			new Thread(new BannerActionRunnable(this, meaning, word, 2)).start();
			return;
		}
		hideKeyboard(sheetView.findViewById(R.id.et_meaning));
		DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "Please insert word and meaning correctly");
	}

	public void onVerticalBarClick(View v) {
		
		 // Same popup as the row menu, opened from the vertical bar.
		 showPopup(v);
	}

	/**
	 * The bar is collapsed, and the page switches to home unless home or a dictionary page is
	 * current, because the result is applied to one of those. Recognition is free-form en-US under
	 * request code 100. Without a recognizer, a toast explains it, and unless the voice search
	 * package named in the code is installed, its store page is opened.
	 */
	public void onVoiceInputClick(View v) {
		resetSearchBar();
		if ( pager != null ){
			int currentTab = pager.getCurrentItem();
			if ( currentTab != TAB_FIRST_DICT && currentTab != TAB_HOME && currentTab != TAB_SECOND_DICT )
				pager.setCurrentItem(TAB_HOME);
		}
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");

		try {
			this.startActivityForResult(intent, 100);
		} catch (ActivityNotFoundException e) {
			if(DictionaryUtils.isPackageInstalled(this, "com.google.android.voicesearch")) {
				DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "Voice search app is installed, but not working properly");
				return;
			}
			DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "Ops! Your device doesn't hava speech recognizer app, Please download it from google play");
			try {
				this.startActivity(new Intent(
						Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.voicesearch")));
			} catch (Exception e2) { e2.printStackTrace(); }
		} catch(Exception e) {
			DictionaryUtils.showToast(this, Toast.LENGTH_SHORT, "Ops! There is a problem");
		}
	}

	public void onWordMCQQuoteSetting(View v) {
		// Settings tab 1, layout 11, with the result under request code 103.
		Intent intent = new Intent(this, ActivitySettings.class);
		intent.putExtra("tab", 1);
		intent.putExtra("layout_id", 11);
		startActivityForResult(intent, 103);
		DBhandlerActivity.notifyAdsShown();
	}

	public void onWordOfDayFavoriteClick(View v) {
		if(homeFragment!=null)
		homeFragment.notifyDataChanged();
	}

	/**
	 * Speaks the word stored under "k44"; with "b4" on, the id carries "couple:" plus the meaning
	 * from "k45" for onSpeechDone to hand to the superclass.
	 */
	public void onWordOfDaySpeakerClick(View v) {
		if(ttsParams == null)return;
		if ( PrefsHelper.getBoolean(this, "b4", false) ){
			ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "couple:"+PrefsHelper.getString(this, "k45",  null));
		} else ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");		
		speak(PrefsHelper.getString(this, "k44", null), textToSpeech, ttsParams);
	}

	public void onWordOfTheDayClick(View v) {
		// Searches the word stored under "k44" on the home page.
		if ( homeFragment == null ) return;
		String text = PrefsHelper.getString(homeFragment.getActivity(), "k44", null);
		homeFragment.searchWith(text, true);
	}

	public void onWordsLimitClick(View v) {
		openDialog(1);
	}

	public void onRemoveFromFavoriteClick(View v) {
		removeFavorite((Integer) v.getTag());
	}

	@Override
	public void openOrDownload(View v) {
		// The package name is built from a fixed prefix and DictionaryUtils.getAppName().
		DictionaryUtils.openOrInstallApp(this, "com.bddroid.android." + DictionaryUtils.getAppName());
	}

	/**
	 * Ids starting with "couple" go to the superclass; any other id finishing on a list page runs
	 * DictionaryTask 5 on the UI thread.
	 */
	@Override
	protected final void onSpeechDone(String utteranceId) {
		if ( pager == null ) return;
		if ( utteranceId.startsWith("couple") ) {
			super.onSpeechDone(utteranceId);
			return;
		}
		int tab = pager.getCurrentItem();
		if ( tab == TAB_FAVORITES || tab == TAB_HISTORY || tab == TAB_LOG || tab == TAB_WORDS )
			runOnUiThread(new DictionaryTask(this, 5));
	}

 	/**
 	 * Records the row for the popup menu items, then runs BannerActionRunnable code 3 on a new
 	 * thread with the current adapter and view; off a list page, only the row is recorded.
 	 */
 	public final void loadWordDetails(int position, View v){
		selectedPosition = position;
		ResultsAdapter adapter = getCurrentAdapter();
		if ( adapter == null ) return;
		new Thread(new BannerActionRunnable(this, adapter,v,3)).start();
	}

	/**
	 * Returns the list fragment of the current page, or null for home and the dictionary pages;
	 * the pager must already exist.
	 */
	public final DictionaryFragment getCurrentFragment() {
		int tab = pager.getCurrentItem();
		if ( tab == TAB_FAVORITES ) return favoritesFragment;
		if ( tab == TAB_HISTORY ) return historyFragment;
		if ( tab == TAB_WORDS ) return wordsFragment;
		if ( tab == TAB_LOG ) return logFragment;
		return null;
	}

	/**
	 * The title comes from TAB_TITLES at the index DictionaryUtils.indexOfValue returns for
	 * position within tabOrder, and it uses the upper text size.
	 */
	private void updateTitle(int position) {
		TextView title = (TextView) findViewById(R.id.title);
		int index = DictionaryUtils.indexOfValue(position, tabOrder);
		title.setText(getString(AppConstants.TAB_TITLES[index]));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.upperTextSize);
	}

	@Override
	public final void openSubtitles() {
		startActivity(new Intent(this, ActivitySubtitle.class));
	}


	@Override
	public final void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}

	@Override
	public final void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Only selection is forwarded, moving the pager to the tab's position; reselection and
		// unselection do nothing.
		pager.setCurrentItem(tab.getPosition());			
	}

	@Override
	public final void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	private void updateWordsLimitText(){
		if ( sheetView == null ) return;
		// For example, a stored "K28" of 2 shows "15".
		int limit = PrefsHelper.getInt(this, 0, "K28");
		((TextView)sheetView.findViewById(R.id.words_limit)).setText("" + (limit + 1) * 5);
	}

	@Override
	protected final String getCategoryKey() {
		return null;
	}

	@Override
	public final PagerSlidingTabStrip getTabStrip() {
		return tabStrip;
	}

	/**
	 * The search box gives up the focus to the main layout, which closes its suggestions.
	 */
	public final void clearSearchFocus() {
		if ( searchBox == null ) return;
		// Dismissing the dropdown before moving focus keeps stale suggestions from staying on
		// screen.
		searchBox.dismissDropDown();
		searchBox.clearFocus();
		findViewById(R.id.main_layout).requestFocus();
	}

	/**
	 * Shows column 0 of the rows of sql (a dictionary page's look-up of a text it has no row for)
	 * as the search box's suggestions.
	 */
	public final void runQuery(String sql) {
		WordDatabase db = getDatabase();
		if ( db == null || suggestionAdapter == null ) return;
		Cursor cursor = null;
		ArrayList<String> words = new ArrayList<String>();
		try {
			// A failing query is only logged, and the cursor is always closed; an empty result
			// leaves the earlier suggestions in place.
			cursor = db.rawQuery(sql);
			while ( cursor != null && cursor.moveToNext() ) words.add(cursor.getString(0));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ( cursor != null ) cursor.close();
		}
		if ( words.size() > 0 ) showSuggestions(words);
	}

	/**
	 * Posted 3 s after the "no suggestion" prompt sheet opened: the prompt closes if it is still
	 * shown.
	 */
	final void reloadData() {
		// Closes the sheet only if it is still the prompt sheet; another sheet opened since then
		// is left open.
		if ( sheetView != null && sheetView.findViewById(R.id.sheet_bt_match) != null ) closeSheet();
	}

	/**
	 * Runs once the pages are built: a word kept from before a restart is searched on home.
	 */
	final void refreshScreen() {
		// DictionaryTask 6 is posted only when a word is waiting.
		if ( pendingWord != null ) handler.post(new DictionaryTask(this, 6));
	}

	/** A new word of the day was picked: the home cards are built again. */
	static void refreshHome(DictionaryActivity dictionaryActivity) {
		// Skipped until the home page has registered.
		if ( dictionaryActivity.homeFragment != null ) dictionaryActivity.homeFragment.resetAndReload();
	}
}
