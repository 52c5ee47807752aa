/*
 * Runs a timed word-finding game on a 3×3 or 4×4 letter grid, scoring each selection against a
 * SpellDictionary. startNewGame fills the grid and counts its solvable words with WordSolver.
 * onTouchEvent scores each selection as the finger lifts, and a java.util.Timer schedules
 * GameTimerTask every second while the display methods compare elapsedSeconds with a 300-second
 * limit. endGame freezes the grid, decides through the congrats view's visibility whether the
 * score may enter the stored score table, and lists every solution in the history adapter.
 * saveGameResult writes a row only while that view is visible, so it records a score only after
 * endGame has qualified it.
 */
package com.solrivo.android.main.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.WordSearchAdapter;
import ads.AdController;
import database.WordDatabase;
import model.WordItem2;
import prefs.PrefsHelper;
import wordgame.EnvironmentSetup;
import wordgame.GridSize;
import wordgame.SpellDictionary;
import wordgame.WordSolver;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.game.CanvasView;
import com.solrivo.android.main.game.CellGridLayout;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.view.FlowLayout;
import com.solrivo.android.main.view.MyAutoComplete;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;
import com.solrivo.android.main.view.pedrovgs.DraggableView;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Timer;

public class ActivityWordMatching extends DBhandlerActivity {

	/**
	 * All built in initGame, each with an AnimationEndListener carrying its own code, except
	 * highlightShrinkAnimation, which gets no listener there.
	 */
	ScaleAnimation highlightAnimation, highlightShrinkAnimation, instantResultAnimation, growAnimation, shrinkAnimation;
	/**
	 * Indexed by getGradeLabel with the found-word percentage divided by ten, so ten labels cover
	 * 0 to 100 percent.
	 */
	private static final String[] gradeLabels = {
		"F  'Very Bad'", "E  'Bad'", "D  'Not Good'", "C  'Ok'", "C+ 'Fair'",
		"B- 'Good'", "B+ 'Very Good'", "A- 'Excellent!'", "A  'Superb!!'", "A+ 'Genius!!!'"
	};

	public static final int DEFAULT_LEVEL = 0;

	private CellGridLayout gridLayout;
	private TextView scoreDivideView;
	private TextView progressView;
	private TextView remainingTimeView;
	private TextView dummyTextView;
	private ScrollView wordScroller;
	EditText userNameInput;
	private TextView highlightedView;
	/**
	 * Raw set of the word strings found this round; contains() is what tells a repeated find from
	 * a new one, and its size feeds the progress counter, grade and saved row.
	 */
	private HashSet foundWords;

	WordSearchAdapter historyAdapter;
	Timer gameTimer;
	/**
	 * Bound to the main looper and shared with the history adapter; helper classes reach it
	 * through getUiHandler.
	 */
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	private WordSolver wordSolver;
	private SpellDictionary wordDictionary;
	FlowLayout wordHolder;
	FrameLayout.LayoutParams wordLayoutParams;

	/**
	 * Same listener class as historyClickListener below, told apart by the code 0 here and 1
	 * there.
	 */
	protected View.OnClickListener wordClickListener = new WordMatchClickListener(this, 0);
	AlertDialog loadingDialog;
	DraggableView draggableView;
	boolean gameStarted = false;
	Bitmap bitmap;
	View resultSheetView;
	View instantResultView;

	/**
	 * Read from the default shared preferences key pref_enable_timer, defaulting to true, each
	 * time startNewGame runs.
	 */
	private boolean timerEnabled;

	/**
	 * Remaining time is always derived as 300 minus this value, both for the clock and for the
	 * per-word points in onTouchEvent.
	 */
	private int elapsedSeconds = 0;
	private int score;
	private int totalWords;
	/**
	 * Guards endGame against running twice and makes onTouchEvent and refreshContent ignore input
	 * after the round.
	 */
	private boolean gameOver = false;

	private final View.OnClickListener historyClickListener = new WordMatchClickListener(this, 1);

	@Override
	protected final void onDataReady(){}

	@Override
	protected final void handleIntent(Intent intent){}

	@Override
	protected final void onSpeechDone(String string){}

	@Override
	protected final void refreshContent(){

		// startTimer also returns early until a game has started, so this only resumes a running
		// round.
		if (!gameOver) {
			startTimer();
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu){

		return true;
	}

	@Override
	protected final void onPrepare(){}

	@Override
	public final void onCreate(Bundle bundle){

		// Theme is applied before super.onCreate so the inflated views pick it up.
		DictionaryUtils.applyTheme(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(bundle);

		try {
			getSupportActionBar().hide();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		setContentView(R.layout.activity_word_matching);
	}

	/**
	 * A blank or whitespace-only name is not written, so the stored "k52" value keeps its previous
	 * content.
	 */
	static void saveUserName(ActivityWordMatching matching){

		DictionaryUtils.hideKeyboard(matching.userNameInput, matching);

		String name = matching.userNameInput.getText().toString();

		if ((name != null) && (!name.trim().isEmpty()))
			PrefsHelper.putString(matching, "k52", name);

		matching.userNameInput.clearFocus();
	}

	private long saveGameResult(){

		// Non-positive scores never reach the table, and endGame leaves the congrats view hidden
		// for them as well.
		if (score <= 0)
			return -1L;

		// The congrats view is the flag endGame sets when the score beat the table's cut-off; a
		// hidden view means nothing is written.
		if (findViewById(R.id.congrats).getVisibility() == View.GONE) {
			return -1L;
		}

		final String name = userNameInput.getText().toString().trim();

		PrefsHelper.putString(this, "k52", name);

		final WordDatabase database = wordDatabase;

		final int user_id = DictionaryUtils.getOrCreateUserId(this, database, name);

		ContentValues values = new ContentValues();
		values.put("user_id", Long.valueOf(user_id));
		values.put("time", Long.valueOf(System.currentTimeMillis()));
		values.put("score", Integer.valueOf(score));
		// The level preference is 0 for 3*3 and 1 for 4*4, so the row stores 1 or 2.
		values.put("level", Integer.valueOf(PrefsHelper.getInt(this, DEFAULT_LEVEL, "k64") + 1));
		values.put("duration", Integer.valueOf(elapsedSeconds));
		values.put("total", Integer.valueOf(totalWords));
		values.put("found", Integer.valueOf(foundWords.size()));
		values.put("status", getGradeLabel());

		return database.insert("wrd_matching", values);
	}

	/**
	 * The solver is built from wordDictionary, so setWordDictionary must have run first;
	 * startNewGame itself returns without work while gridLayout is still null.
	 */
	static void initGame(ActivityWordMatching matching){

		matching.wordSolver = new WordSolver(matching.wordDictionary);
		matching.foundWords = new HashSet();

		try {

			matching.startNewGame();

		}
		catch (Exception e) {

			e.printStackTrace();

			DictionaryUtils.showToast(matching, 1,
				"Error while initiating game, Please try again");
		}

		// Scales a word chip from 1 to 3 times its size around its centre over 500 ms;
		// onTouchEvent plays it on an already-found word.
		matching.highlightAnimation = new ScaleAnimation(1.0f, 3.0f, 1.0f, 3.0f, Animation.RELATIVE_TO_SELF,
			0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		matching.highlightAnimation.setDuration(500);

		matching.highlightShrinkAnimation = new ScaleAnimation(3.0f, 1.0f, 3.0f, 1.0f, Animation.RELATIVE_TO_SELF,
			0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		matching.highlightShrinkAnimation.setDuration(800);

		matching.highlightAnimation.setAnimationListener(new AnimationEndListener(3, matching));

		// Shrinks the instant-result popup from double size to nothing over 750 ms, started by
		// showInstantResult.
		matching.instantResultAnimation = new ScaleAnimation(2.0f, 0.0f, 2.0f, 0.0f, Animation.RELATIVE_TO_SELF,
			0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		matching.instantResultAnimation.setDuration(750);

		matching.instantResultAnimation.setAnimationListener(new AnimationEndListener(0, matching));

		matching.draggableView.setDraggableListener(new WordMatchingListener(matching));

		matching.shrinkAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF,
			0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		matching.growAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
			0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		matching.shrinkAnimation.setDuration(800);

		matching.growAnimation.setDuration(800);

		matching.shrinkAnimation.setAnimationListener(new AnimationEndListener(1, matching));
		matching.growAnimation.setAnimationListener(new AnimationEndListener(2, matching));
	}

	public void onDisplayClick(View view){

		// The draggable result panel can be reopened only after the round has ended.
		if (!gameOver) {
			return;
		}

		if (draggableView.isMinimized()) {
			draggableView.maximize();
		}
	}

	public void onGameOverClick(View view){

		try {

			stopTimer();
			endGame();

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onHistoryAddToFavoriteClick(View v){

		// The adapter stores the row position in the view tag, so the tag must be an Integer.
		final int mPosition = (Integer)v.getTag();
		DictionaryUtils.showToast(this, 1,
			"\"" + historyAdapter.lockItem(mPosition).getWord() + "\" added to favorite");
	}

	public void onHistoryDelClick(View v){

		historyAdapter.loadPage((Integer)v.getTag());
	}

	public void onCloseMCQResultBootmSheet(View view){

		closeSheet();
		resultSheetView = null;
	}

	public void onNewGmameClick(View view){

		try {

			stopTimer();
			startNewGame();

		}
		catch (Exception e) {

			e.printStackTrace();

			DictionaryUtils.showToast(this, 1,
				"Error while initiating game, Please try again");
		}
	}

	@Override
	public final void onBackPressed(){

		// super.onBackPressed is never called, so Back shows an exit confirmation sheet instead of
		// leaving; the timer stays stopped while it is open.
		stopTimer();

		resultSheetView = showSheet(R.layout.mcq_result_layout);

		if (resultSheetView != null) {

			// Hides every section of the shared result layout except mcq_linear4, turning it into
			// a yes/no exit prompt.
			resultSheetView.findViewById(R.id.linear0).setVisibility(View.GONE);
			resultSheetView.findViewById(R.id.mcq_linear1).setVisibility(View.GONE);
			resultSheetView.findViewById(R.id.mcq_linear2).setVisibility(View.GONE);
			resultSheetView.findViewById(R.id.mcq_linear3).setVisibility(View.GONE);
			resultSheetView.findViewById(R.id.mcq_linear4).setVisibility(View.VISIBLE);

			((TextView)resultSheetView.findViewById(R.id.tv_time_remaining)).setText("Do you want to Exit?");
		}

		stopTimer();
	}

	public void onClickFinish(View view){

		// Setting gameOver first keeps refreshContent from restarting the timer while the activity
		// finishes.
		gameOver = true;
		onCloseMCQResultBootmSheet(null);
		stopTimer();
		this.finish();

		try {
			AdController.getInstance().showAd();
		}
		catch (Exception e) {
			try {
				e.printStackTrace();
			}
			catch (Exception e0) {
				e0.printStackTrace();
			}
		}
	}

	public void onfinishClick(View view){

		stopTimer();
		this.finish();
	}

	public void onHighScoreClick(View view){

		final Intent iIntent = new Intent(this.getApplicationContext(), ScoreActivity.class);
		// Saves before zeroing the score, so the later call from onDestroy finds score 0 and
		// cannot insert the same result again; the id is -1 when nothing was saved.
		final long id = saveGameResult();
		score = 0;
		iIntent.putExtra("highlighted", id);
		startActivity(iIntent);
	}

	public void onRemoveFromFavoriteClick(View view){

		int position = (Integer)view.getTag();
		final WordItem2 mItem = historyAdapter.releaseItem(position);

		if (mItem != null) {
			DictionaryUtils.showToast(this, 1,
				"\"" + mItem.getWord() + "\" removed from favorite");
		}
	}

	public void onScoreClick(View view){

		startActivity(new Intent(this.getApplicationContext(), ScoreActivity.class));
	}

	public void onShowOptionClick(View view){

		openDialog(0);
	}

	@Override
	protected final void onDestroy(){

		// Stores a qualifying result the player left without saving through the high-score button.
		saveGameResult();
		super.onDestroy();
	}

	@Override
	public final void onPause(){

		super.onPause();

		stopTimer();

		try {

			// The progress dialog from setupContent is dropped here so it does not outlive the
			// window.
			if (loadingDialog != null) {

				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onResume(){

		super.onResume();
		startTimer();
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus){

		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected final void onSaveInstanceState(Bundle data){

		if (data == null) {
			return;
		}

		if (gridLayout == null) {
			return;
		}

		try {

			// Keeps the grid text, found words, counts, score and elapsed time; if gridLayout is
			// null nothing is stored and super is not reached.
			data.putString("grid", gridLayout.getLetterGrid().toString());
			data.putBoolean("gameOver", gameOver);

			if (foundWords != null) {

				String words[] = new String[foundWords.size()];

				data.putStringArray("wordsFound", (String[])foundWords.toArray(words));
			}

			data.putInt("numWords", totalWords);
			data.putInt("score", score);
			data.putInt("elapsedSeconds", elapsedSeconds);
		}
		catch (Exception e) {

			e.printStackTrace();
		}

		super.onSaveInstanceState(data);
	}

	@Override
	public final void onStop(){

		super.onStop();
		stopTimer();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event){

		if (gameOver) {
			return false;
		}

		if (gridLayout == null) {
			return false;
		}

		if (wordDictionary == null) {
			return false;
		}

		// Only the finger lifting ends a selection; every path returns false, so the event is
		// never consumed here.
		if (event.getActionMasked() != MotionEvent.ACTION_UP){
			return false;
		}

		final String word = gridLayout.getSelectedWord();

		// A one-letter or empty selection is rejected without changing the score and without
		// clearing the selection.
		if (word.length() <= 1) {

			gridLayout.showResult(3);
			return false;
		}

		// A wrong word costs one point per started minute left; a new word earns five
		if (word.length() < 2 || (wordDictionary.lookup(word.toLowerCase()) & 1) != 1) {

			gridLayout.showResult(3);
			// Points equal the started minutes left: at 75 s elapsed, (300-75)/60 is 3.75, rounded
			// up to 4, so a wrong word costs 4 and a new word earns 20; at 241 s, 59/60 rounds up
			// to 1.
			final int time_to_found_in_minutes = (int)Math.ceil((300 - elapsedSeconds) / 60f);
			score -= time_to_found_in_minutes;

			updateScoreDisplay();
			showInstantResult(word, time_to_found_in_minutes * -1, false);

		}
		else {

			// A repeated word scores nothing; its chip in wordHolder is found by text and pulsed,
			// and highlightedView lets the animation listener reach it.
			if (foundWords.contains(word)) {

				gridLayout.showResult(2);
				TextView helpWord;
				int numberOfChild = wordHolder.getChildCount();

				for (int n = 0; n < numberOfChild; ++n) {

					helpWord = (TextView)wordHolder.getChildAt(n);

					if (helpWord.getText().toString().equals(word)) {

						highlightedView = helpWord;
						helpWord.clearAnimation();
						helpWord.startAnimation(highlightAnimation);
						break;
					}
				}
			}
			else {

				// Finding the last word scores it, then ends the game.
				foundWords.add(word);

				TextView word_des = new TextView(this);
				word_des.setPadding(DictionaryUtils.dpToPx(getResources(), 10), 0, 0, 0);
				word_des.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.game_result_text));
				word_des.setText(word);

				// Chips alternate white and the olternate colour by whether the current child
				// count is even or odd.
				if (wordHolder.getChildCount() % 2 == 0) {
					word_des.setTextColor(getResources().getColor(R.color.white));
				}
				else {
					word_des.setTextColor(getResources().getColor(R.color.olternate));
				}

				wordHolder.addView(word_des, wordHolder.getChildCount(), wordLayoutParams);
				word_des.setOnClickListener(wordClickListener);
				wordScroller.fullScroll(View.FOCUS_DOWN);
				gridLayout.showResult(1);
				final int time_to_found_in_minutes = (int)Math.ceil((300 - elapsedSeconds) / 60f);
				score += time_to_found_in_minutes * 5;
				showInstantResult(word, time_to_found_in_minutes * 5, true);
				updateScoreDisplay();

				// Returns before clearSelection because endGame has already disabled the grid and
				// drawn the final result.
				if (foundWords.size() == totalWords) {

					endGame();
					return false;
				}
			}
		}

		gridLayout.clearSelection();
		return false;
	}

	@Override
	protected final String getCategoryKey(){
		return null;
	}

	/**
	 * The score parameter shadows the field; a negative value already carries its minus sign, so
	 * only gains get a "+" prefix.
	 */
	private void showInstantResult(String word, int score, boolean isShowPlus){

		TextView instantResultWord = (TextView)instantResultView.findViewById(R.id.drag_word);

		TextView instantResultScore = (TextView)instantResultView.findViewById(R.id.score_plus_minus);
		instantResultWord.setText(word);
		ImageView imageView = (ImageView)instantResultView.findViewById(R.id.img_word_indicator);

		if (isShowPlus) {

			imageView.setImageResource(R.drawable.ic_done_white_24dp);
			instantResultScore.setTextColor(Color.parseColor("#0033cc"));
			instantResultScore.setText("+" + score);
			imageView.setColorFilter(Color.parseColor("#0033cc"));

		}
		else {

			imageView.setImageResource(R.drawable.ic_close_white_24dp);
			imageView.setColorFilter(Color.argb(255, 219, 68, 55));
			instantResultScore.setTextColor(Color.argb(255, 219, 68, 55));
			instantResultScore.setText("" + score);
		}

		instantResultView.setVisibility(View.VISIBLE);
		instantResultView.clearAnimation();
		instantResultView.startAnimation(instantResultAnimation);
	}

	/**
	 * Wires every view the game methods use, so it must finish before startNewGame can do
	 * anything; the name field defaults to "NoName".
	 */
	private void initViews() {

		instantResultView = findViewById(R.id.instant_result);
		draggableView = (DraggableView)findViewById(R.id.draggable_view);

		RecyclerView rvBottomView = (RecyclerView)findViewById(R.id.rv_bottom_view);
		WrapContentLinearLayoutManager mContentLinearLayoutManager = new WrapContentLinearLayoutManager();

		rvBottomView.setLayoutManager(mContentLinearLayoutManager);
		DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DictionaryUtils.getDividerDrawable(this));

		rvBottomView.addItemDecoration(mDividerItemDecoration);
		historyAdapter = new WordSearchAdapter(this, uiHandler);
		historyAdapter.setItemClickListener(historyClickListener);
		historyAdapter.showDeleteOption();
		historyAdapter.showFavoriteOption();
		rvBottomView.setAdapter(historyAdapter);
		userNameInput = (EditText)findViewById(R.id.user_name);
		userNameInput.setText(PrefsHelper.getString(this, "k52", "NoName"));
		MyAutoComplete mEdit = (MyAutoComplete)userNameInput;
		mEdit.setCallback(new WordMatchingListener(this));
		userNameInput.setOnEditorActionListener(new SearchEditorActionListener(this, 1));
		gridLayout = ((CellGridLayout)findViewById(R.id.grid));
		gridLayout.setCanvas((CanvasView)findViewById(R.id.canvas));
		dummyTextView = new TextView(this);
		wordScroller = (ScrollView) findViewById(R.id.scroller);
		progressView = (TextView) findViewById(R.id.progress);
		scoreDivideView = (TextView) findViewById(R.id.score_devide_rest);
		remainingTimeView = (TextView) findViewById(R.id.remaining_time);
		wordHolder = (FlowLayout)findViewById(R.id.word_holder);
		// -1 is MATCH_PARENT in both directions for each found-word chip.
		wordLayoutParams = new FrameLayout.LayoutParams(-1, -1);

		new Thread(new WordMatchingTask(this, 0)).start();
	}

	private void endGame(){

		// The timer display methods can call this on every tick once time runs out, so a finished
		// or closing activity returns at once.
		if ((gameOver) || (isFinishing())) {
			return;
		}

		gameOver = true;
		gameStarted = false;

		if (timerEnabled) {
			stopTimer();
		}

		gridLayout.setEnabled(false);
		gridLayout.invalidate();

		Map options = new HashMap();
		options.put("grid", gridLayout.getLetterGrid().toString());
		options.put("found", foundWords);

		((TextView)findViewById(R.id.time_taken)).setText(
			DictionaryUtils.formatMinutes("" + (elapsedSeconds / 60)) + " " + DictionaryUtils.formatSeconds("" + (elapsedSeconds % 60)));

		((TextView)findViewById(R.id.total_word)).setText("Total Words " + totalWords);
		((TextView)findViewById(R.id.level)).setText(getGradeLabel());
		((TextView)findViewById(R.id.revealed)).setText("You Found " + foundWords.size());

		boolean result = false;

		// Decides whether the score may enter the wrd_matching table; with 50 or fewer rows any
		// positive score qualifies.
		if (score > 0) {

			final WordDatabase database = wordDatabase;

			Cursor countCursor = database.rawQuery("select count(score) from wrd_matching");
			int count;

			if (countCursor != null && countCursor.moveToFirst()) {
				count = countCursor.getInt(0);
			}
			else {
				count = 0;
			}

			if (countCursor != null) {
				countCursor.close();
			}

			// With more than 50 stored scores a new one must beat the lowest, which is then dropped
			if (count > 50) {

				Cursor lowestCursor = database.rawQuery("select _id, score from wrd_matching order by score,time limit 1");

				// If no row can be read, the row count stands in as the threshold.
				int lowestScore = (lowestCursor != null && lowestCursor.moveToFirst())
					? lowestCursor.getInt(lowestCursor.getColumnIndex("score")) : count;

				// A score equal to the lowest still qualifies; for example with 51 rows and lowest
				// 12, a score of 12 deletes that row, and the new row is inserted later by
				// saveGameResult.
				if (score < lowestScore) {

					if (lowestCursor != null) {
						lowestCursor.close();
					}
				}
				else {

					database.delete("wrd_matching", "_id=" + lowestCursor.getInt(lowestCursor.getColumnIndex("_id")));
					lowestCursor.close();
					result = true;
				}
			}
			else {
				result = true;
			}
		}

		// This visibility is the flag saveGameResult checks before inserting.
		if (result == false) {
			findViewById(R.id.congrats).setVisibility(View.GONE);
		}
		else {
			findViewById(R.id.congrats).setVisibility(View.VISIBLE);
		}

		((TextView)findViewById(R.id.score)).setText("" + score);

		gridLayout.showResult(1);

		if (historyAdapter != null) {

			historyAdapter.onCleared();
			// After the round the history list shows every word the solver finds in the grid, not
			// only the player's.
			historyAdapter.addItems(wordSolver.findWords(gridLayout.getLetterGrid()));
		}

		new Thread(new WordMatchingTask(this, 2)).start();
	}

	@Override
	protected final void setupContent(){

		// Game data lives in a file whose parent folder is created first; on first use a progress
		// dialog covers the background preparation, otherwise views are wired at once.
		final EnvironmentSetup environmentSetup = new EnvironmentSetup();
		final File file = new File(AppConstants.getGameDataPath(this));
		File folder = file.getParentFile();

		if (!folder.exists()) {
			folder.mkdirs();
		}

		if (!file.exists()) {

			loadingDialog = DictionaryUtils.showProgressDialog(this, "Please Wait...",
				"Preparing game environment for first time use", false);

			new Thread(new BannerActionRunnable(this, environmentSetup, file, 0)).start();
		}
		else {
			initViews();
		}

		// Started on every path, alongside either the preparation thread or initViews.
		new Thread(new WordMatchingTask(this, 1)).start();
		loadBanner("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	}

	@Override
	public final void openDialog(int dialogId){

		int theme = DictionaryUtils.isLightTheme(this) ? R.style.SimpleDialogLight : R.style.SimpleDialog;

		LevelDialogBuilder levelDialogBuilder = new LevelDialogBuilder(this, theme, dialogId);

		// Dialog 0 is the level picker with the current level preselected; any other id is handed
		// to configureDialog, and nothing is shown if it returns false.
		if (dialogId == 0) {

			levelDialogBuilder.l(new CharSequence[]{"3*3", "4*4"}, PrefsHelper.getInt(this, DEFAULT_LEVEL, "k64"));
			levelDialogBuilder.j("Game Level");
			levelDialogBuilder.i("OK");
			levelDialogBuilder.e("CANCEL");
		}
		else if (!configureDialog(dialogId, levelDialogBuilder)) {
			return;
		}

		com.rey.material.app.DialogFragment message = com.rey.material.app.DialogFragment.newInstance(levelDialogBuilder);
		message.show(getFragmentManager(), null);
	}

	public final void startNewGame(){

		if (gridLayout == null) {
			return;
		}

		// Records the previous qualifying result before the counters below are reset. The congrats
		// flag is cleared with them, so only the new game's endGame() can qualify it.
		saveGameResult();
		// The congrats view is hidden here too, so a later saveGameResult call for this new round
		// returns -1 until endGame qualifies it.
		score = 0;
		findViewById(R.id.congrats).setVisibility(View.GONE);

		elapsedSeconds = 0;
		gameOver = false;

		// Closes a result panel left open from the previous round.
		if (draggableView != null && draggableView.getVisibility() == View.VISIBLE) {
			draggableView.closeToRight();
		}

		try {

			findViewById(R.id.game_screen_overlay).setVisibility(View.GONE);
			findViewById(R.id.game_screen).setVisibility(View.VISIBLE);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		GridSize gridSize;

		// Level 1 selects a 4×4 grid; any other stored value falls back to 3×3.
		if (PrefsHelper.getInt(this, DEFAULT_LEVEL, "k64") == 1) {
			gridSize = new GridSize(4, 4);
		}
		else {
			gridSize = new GridSize(3, 3);
		}

		gridSize.generate();
		gridLayout.fillLetters(gridSize);
		gridLayout.resetTiles();
		dummyTextView.setText("");
		scoreDivideView.setText("");
		remainingTimeView.setText("");

		if (foundWords != null) {
			foundWords.clear();
		}
		else {
			foundWords = new HashSet();
		}

		// The word count is also the target that ends the game once every word is found.
		totalWords = wordSolver.findWords(gridSize).size();

		// A grid without any word is useless, so build another one
		if (totalWords == 0) {

			try {

				// The recursive call regenerates the grid and resets everything; this frame then
				// continues and resets score and time again, which is harmless because startTimer
				// replaces any running Timer.
				startNewGame();
			}
			catch (Exception e) {

				e.printStackTrace();

				DictionaryUtils.showToast(this, 1,
					"Error while initiating game, Please try again");

				return;
			}
		}

		score = 0;
		elapsedSeconds = 0;
		updateScoreDisplay();
		updateTimeDisplay();
		gameStarted = true;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		timerEnabled = prefs.getBoolean("pref_enable_timer", true);

		if (timerEnabled) {
			startTimer();
		}
		else {
			stopTimer();
		}

		// Clears the previous round's found-word chips last, after the new grid is ready.
		wordHolder.removeAllViews();
	}

	/**
	 * Does nothing before a round has started; it cancels any existing Timer first, so only one
	 * ticks, and the first tick comes after one second.
	 */
	public final void startTimer() {

		if (!gameStarted) {
			return;
		}

		stopTimer();
		gameTimer = new Timer();
		gameTimer.schedule(new GameTimerTask(this, 1), 1000L, 1000L);
	}

	public final String getGradeLabel(){

		int percentage = 0;

		try {

			// Integer division truncates: 7 of 20 found gives 35 percent, index 3, "C  'Ok'"; with
			// totalWords 0 the ArithmeticException is caught and the grade is F.
			percentage = (foundWords.size() * 100) / totalWords;

		}
		catch (Exception e) {
			e.printStackTrace();
		}

		if (percentage < 5) {
			return gradeLabels[0];
		}

		// Percentages 5 to 9 need this explicit check because dividing by ten would give index 0.
		if (percentage < 10) {
			return gradeLabels[1];
		}

		// 100 percent would index past the array, so it maps to the last label; 90 to 99 also
		// lands there by division.
		if (percentage == 100) {
			return gradeLabels[9];
		}

		return gradeLabels[percentage / 10];
	}

	public final void stopTimer(){

		// Nulling the field lets callers invoke this any number of times in a row.
		if (gameTimer != null) {

			gameTimer.cancel();
			gameTimer = null;
		}
	}

	public final void updateScoreDisplay(){

		final int allowedSeconds = 300;
		final int remainingSeconds = allowedSeconds - elapsedSeconds;

    	if(remainingSeconds==0){

			gameOver=true;
			endGame();
		}

    	// Four-digit zero padding includes the sign, so -4 prints as -004; the counter shows found
    	// over total, e.g. 03/12.
    	final String scoreFormatted = String.format("%04d", score);

		final String numFound = String.format("%02d/%02d", foundWords.size(), totalWords);

		progressView.setText(scoreFormatted);
		scoreDivideView.setText(numFound);
	}

	public final void updateTimeDisplay(){

		final int remainingSeconds = 300 - elapsedSeconds;

		// Only exactly zero triggers the end, so this relies on the clock landing on 300.
		if (remainingSeconds == 0) {
			endGame();
		}

		// 225 seconds left shows as 03:45.
		final String timeDisplay = String.format("%02d:%02d", remainingSeconds / 60, remainingSeconds % 60);

		remainingTimeView.setText(timeDisplay);
	}

	/**
	 * Static accessors give same-package helper classes such as the tasks and listeners access to
	 * private state.
	 */
	static int getElapsedSeconds(ActivityWordMatching matching){
		return matching.elapsedSeconds;
	}

	static boolean isGameOver(ActivityWordMatching matching){
		return matching.gameOver;
	}

	static Handler getUiHandler(ActivityWordMatching matching){
		return matching.uiHandler;
	}

	static TextView getHighlightedView(ActivityWordMatching matching){
		return matching.highlightedView;
	}

	static SpellDictionary getWordDictionary(ActivityWordMatching matching){
		return matching.wordDictionary;
	}

	static void setElapsedSeconds(ActivityWordMatching matching, int elapsedSeconds){
		matching.elapsedSeconds = elapsedSeconds;
	}

	static void setWordDictionary(ActivityWordMatching matching, SpellDictionary wordDictionary){
		matching.wordDictionary = wordDictionary;
	}

	static void setupViews(ActivityWordMatching matching){
		matching.initViews();
	}

	// WordMatchingTask 1: opens the database off the UI thread while the game is set up.
	final void loadGame(){
		getDatabase();
	}
}
