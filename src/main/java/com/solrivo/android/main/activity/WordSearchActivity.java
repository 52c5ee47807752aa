/*
 * Runs a word-search game in one activity, swapping layouts inside the single surface container
 * according to screenState: start menu, game, option selector, records or logo. Four options
 * (topic "b15", difficulty "b16", word count "b17", help "b18") are stored as preference indices.
 * They fill the menu labels and also form the SQL filter that scopes record queries, inserts and
 * the save check. onCreate starts WordSearchSaveTask with TASK_INITIALIZE on a new thread, and
 * later tasks start from onDataLoaded and from the name-input result. Static helpers and accessors
 * take the activity as an argument so the companion listeners and tasks can reach its private
 * state.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.wordsearch.PlayerNameInputActivity;

import wordgame.WordSearchView;
import ads.AdController;
import database.WordDatabase;
import listeners.OnDataListener;
import model.RecordItem;
import prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class WordSearchActivity extends BannerAppCompatActivity implements OnDataListener {
    /**
     * Screen ids kept in screenState and passed to showScreen; SCREEN_HISTORY and SCREEN_LOGO are
     * declared further down.
     */
    private static final int SCREEN_CATEGORY_SELECTOR = 2;

    private static final int SCREEN_GAME_PLAYING = 1;

    private static final int SCREEN_START_MENU = 0;

    private static final int SCREEN_WORD_COUNT_SELECTOR = 3;

    /**
     * Action codes passed to WordSearchSaveTask.
     */
    private static final int TASK_INITIALIZE = 0;

    private static final int TASK_REFRESH_UI = 1;

    /**
     * Main-looper handler created in onCreate and handed to each new WordSearchView.
     */
    Handler handler;

    /**
     * Holds the isLightTheme result; it stays false if theme setup in onCreate throws first.
     */
    boolean ready;

    private final int SCREEN_HISTORY = 4;

    private ArrayList categoryWords;

    private ArrayList combinationOptions;

    private ArrayList difficultyLevels;

    private ArrayList helpOptions;

    /**
     * Starts at -1, so the first showScreen call always counts as a change and inflates a layout.
     */
    private int screenState = -1;

    /**
     * touchX and touchY hold the ACTION_DOWN point of the selector row being pressed, or -1 after
     * a release or a cancelling move; WordSearchTouchListener writes them.
     */
    private int touchX = 0;

    private int touchY = 0;

    /**
     * Preference key whose value the category selector highlights and overwrites when a row is
     * chosen.
     */
    private String optionKey = null;

    private String titleText = null;

    /**
     * Entries listed by the selector; showing the start menu resets this to categoryWords.
     */
    private List topicNames;

    WordDatabase db;

    private ViewGroup surfaceView = null;

    private WordSearchView gameView = null;

    long recordId = -1;

    private final int SCREEN_LOGO = 5;

/**
 * Returns the records for the current option set in ascending duration, fastest first. The LEFT
 * JOIN keeps rows whose user has no usertbl entry, and their name is then null. Returns an empty
 * list when the cursor is null or has no rows.
 */
static ArrayList loadRecords(WordSearchActivity activity) {
    ArrayList rrecordList = new ArrayList();
    String query = "SELECT wrd_search._id,wrd_search.user_id,wrd_search.duration,usertbl.name from "
            + "wrd_search" + " LEFT JOIN "
            + "usertbl"
            + " ON " + "usertbl" + "._id = "
            + "wrd_search" + "." + "user_id"
            + " where " + activity.buildRecordFilter()
            + " order by " + "duration";

    Cursor cursor = activity.db.rawQuery(query);
    if (cursor != null) {
        int nameIndex, durationIndex, idIndex;

        if (cursor.moveToFirst()) {
            // Column indices are resolved once, on the first row, and reused for every later row.
            nameIndex = cursor.getColumnIndex("name");
            durationIndex = cursor.getColumnIndex("duration");
            idIndex = cursor.getColumnIndex("_id");

            do {
                long id = cursor.getLong(idIndex);
                int duration = cursor.getInt(durationIndex);
                String name = cursor.getString(nameIndex);
                rrecordList.add(new RecordItem(duration, name, id));
            } while (cursor.moveToNext());
        }
        cursor.close();
    }
    return rrecordList;
}
    /**
     * Opens the database and loads category words in serial order. The three option lists come
     * from string arrays, and their positions are the indices stored in preferences.
     */
    static void loadData(WordSearchActivity activity) {
        activity.db = DictionaryUtils.openDatabase(activity);
        activity.categoryWords = new ArrayList();
        String sql = "select word from Category order by serial";
        Cursor cursor = activity.db.rawQuery(sql);
        if (cursor != null && cursor.moveToFirst()){
            do{
                activity.categoryWords.add(cursor.getString(0));
            }while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        activity.difficultyLevels = new ArrayList(Arrays.asList(activity.getResources().getStringArray(R.array.difficult_level)));
        activity.combinationOptions = new ArrayList(Arrays.asList(activity.getResources().getStringArray(R.array.combination)));
        activity.helpOptions = new ArrayList(Arrays.asList(activity.getResources().getStringArray(R.array.help_options)));
    }

    /**
     * A result qualifies while fewer than 15 records exist for this option set; after that it must
     * be strictly faster than the slowest one. With 15 records and a maximum of 120, a duration of
     * 119 returns true and 120 returns false. Needs a non-null gameView.
     */
    static boolean canSaveRecord(WordSearchActivity activity) {
        if (DictionaryUtils.queryInt(activity.db,
                "select count(_id) from " + "wrd_search" + " where " + activity.buildRecordFilter()) < 15) {
            return true;
        }

        Cursor cursor = activity.db
                .rawQuery("select max(duration) from " + "wrd_search" + " where "
                        + activity.buildRecordFilter());

        if (cursor != null && cursor.moveToFirst()) {
            int maxDuration = cursor.getInt(0);

            if (activity.gameView.getDuration() < maxDuration) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        }

        // A null cursor or an empty result gives false.
        if (cursor != null) {
            cursor.close();
        }

        return false;
    }

    /**
     * Uses the same defaults as buildRecordValues (difficulty 5, others 0), so inserted rows match
     * later filters. Topic 2, help 1, words 0 and difficulty 5 give "topic = 2 and help_enabled =
     * 1 and number_of_word = 0 and difficult_level = 5". Every value is an int, so the clause
     * holds only digits.
     */
    private String buildRecordFilter() {
        int topic = PrefsHelper.getInt(this, 0, "b15");
        int helpEnabled = PrefsHelper.getInt(this, 0, "b18");
        int wordCount = PrefsHelper.getInt(this, 0, "b17");
        int difficulty = PrefsHelper.getInt(this, 5, "b16");

        return new StringBuilder()
                .append("topic")
                .append(" = ")
                .append(topic)
                .append(" and ")
                .append("help_enabled")
                .append(" = ")
                .append(helpEnabled)
                .append(" and ")
                .append("number_of_word")
                .append(" = ")
                .append(wordCount)
                .append(" and ")
                .append("difficult_level")
                .append(" = ")
                .append(difficulty)
                .toString();
    }

    /**
     * Puts the separator between characters but not after the last one; since the separator stays
     * empty here, the text matches the resource. An empty resource hides the view, and a missing
     * view makes this a no-op.
     */
    private void setSpacedText(int viewId, int stringId) {
        TextView textView = (TextView) this.findViewById(viewId);

        if (textView != null) {
            StringBuilder separator = new StringBuilder();

            String rawText = this.getResources().getString(stringId);
            StringBuilder spacedText = new StringBuilder();

            for (int i = 0; i < rawText.length(); ++i) {
                spacedText.append(rawText.charAt(i));

                if (i + 1 != rawText.length()) {
                    spacedText.append(separator);
                }
            }

            if (spacedText.length() > 0) {
                textView.setText(spacedText.toString());
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one record row from the current option indices and the game duration, with time in
     * wall-clock milliseconds; gameView must be non-null.
     */
    static ContentValues buildRecordValues(WordSearchActivity activity, int userId) {
        ContentValues values = new ContentValues();

        values.put("user_id", userId);
        values.put("time", System.currentTimeMillis());
        values.put("topic",
                PrefsHelper.getInt(activity, 0, "b15"));
        values.put("difficult_level",
                PrefsHelper.getInt(activity, 5, "b16"));
        values.put("duration", activity.gameView.getDuration());
        values.put("help_enabled",
                PrefsHelper.getInt(activity, 0, "b18"));
        values.put("number_of_word",
                PrefsHelper.getInt(activity, 0, "b17"));

        return values;
    }

    /**
     * Sends the game duration as "TIME" with request code 0, so the reply arrives in
     * onActivityResult; nothing starts without a game view.
     */
    public final void openNameInput() {
        Intent intent = new Intent(this, PlayerNameInputActivity.class);
        if (gameView != null) {
            intent.putExtra("TIME", gameView.getDuration());
            startActivityForResult(intent, 0);
        }
    }

    public final void showScreen(int selectedScreen) {
        // Leaving the game for any other screen shows an interstitial, and its failures are only
        // printed.
        boolean goingBack = (screenState == SCREEN_GAME_PLAYING && selectedScreen != SCREEN_GAME_PLAYING);
        boolean contentChanged = (screenState != selectedScreen);

        if (goingBack) {
            try {
                AdController.getInstance().showInterstitial();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Layouts are swapped only when the screen id changes; showing the same screen again keeps
        // its views and only reruns the setup below. The game and word-count screens have no
        // layout, so the surface is just cleared.
        if (contentChanged) {
            screenState = selectedScreen;
            int layoutId = -1;
            if (screenState == SCREEN_START_MENU) {
                layoutId = R.layout.page_main_menu;
            } else if (screenState == SCREEN_HISTORY) {
                layoutId = R.layout.page_records;
            } else if (screenState == SCREEN_LOGO) {
                layoutId = R.layout.page_logo;
            } else if (screenState == SCREEN_CATEGORY_SELECTOR) {
                layoutId = R.layout.page_combobox;
            }
            surfaceView.removeAllViews();
            if (layoutId != -1) {
                LayoutInflater.from(this).inflate(layoutId, surfaceView, true);
            }
        }

        if (selectedScreen == SCREEN_START_MENU) {
            // The start menu releases any game view, so the next game builds a fresh one.
            loadBanner("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            if (gameView != null) {
                gameView.release();
                gameView = null;
            }

            setSpacedText(R.id.sopa1, R.string.sopa1);
            setSpacedText(R.id.sopa2, R.string.sopa2);
            setSpacedText(R.id.sopa3, R.string.sopa3);
            setSpacedText(R.id.play, R.string.newGame);

            LinearLayout topicSurface = (LinearLayout) findViewById(R.id.temaSurface);
            TextView topicText = (TextView) findViewById(R.id.topic);
            ArrayList categories = this.categoryWords;
            this.topicNames = categories;
            // Stored indices are used directly as list positions and must be in range; an unset
            // difficulty reads index 5, so that list needs at least six entries.
            topicText.setText((String) categories.get(PrefsHelper.getInt(this, 0, "b15")));
            topicSurface.setOnClickListener(new WordSearchTabClickListener(this, 0));

            LinearLayout difficultySurface = (LinearLayout) findViewById(R.id.dificultatSurface);
            TextView difficultyText = (TextView) findViewById(R.id.eDificultat);
            String difficulty = (String) difficultyLevels.get(PrefsHelper.getInt(this, 5, "b16"));
            if (difficulty == null) {
                difficulty = "";
            }
            difficultyText.setText(difficulty.toUpperCase());
            difficultySurface.setOnClickListener(new WordSearchTabClickListener(this, 1));

            LinearLayout helpSurface = (LinearLayout) findViewById(R.id.ajudaSurface);
            TextView helpText = (TextView) findViewById(R.id.eAjuda);
            helpText.setText((String) this.helpOptions.get(PrefsHelper.getInt(this, 0, "b18")));
            helpSurface.setOnClickListener(new WordSearchTabClickListener(this, 2));

            LinearLayout combinationSurface = (LinearLayout) findViewById(R.id.paraulesSurface);
            TextView combinationText = (TextView) findViewById(R.id.eParaules);
            if (combinationText != null && combinationSurface != null) {
                combinationText.setText((String) this.combinationOptions.get(PrefsHelper.getInt(this, 0, "b17")));
                combinationSurface.setOnClickListener(new WordSearchTabClickListener(this, 3));
            }

            LinearLayout playButton = (LinearLayout) findViewById(R.id.btnPlay);
            if (playButton != null) {
                // Play stays hidden while no categories are loaded.
                if (this.categoryWords != null && this.categoryWords.size() > 0) {
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    playButton.setVisibility(View.GONE);
                }
            }
        } else if (selectedScreen == SCREEN_GAME_PLAYING) {
            // Up to 1100 random words of the stored topic are joined with commas, then split again
            // below. A SQLException leaves the buffer partial or empty.
            int categoryId = PrefsHelper.getInt(this, 0, "b15");
            StringBuilder wordBuffer = new StringBuilder();
            try {
                // categoryId is an int, so only digits go inside the quotes.
                Cursor cursor = this.db.rawQuery("SELECT word from words where catgry = '" + categoryId
                        + "' ORDER BY RANDOM() limit 1100");
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        wordBuffer.append(cursor.getString(0));
                        wordBuffer.append(",");
                    } while (cursor.moveToNext());
                }
                if (cursor != null) cursor.close();
            } catch (SQLException e) {
            }
            String rawDictionary = wordBuffer.substring(0, wordBuffer.length());

            Vector wordList = null;
            // If there is no text, wordList stays null, no game view is added and the surface
            // stays empty.
            if (rawDictionary != null
                    && rawDictionary.length() != 0
                    && com.google.android.gms.internal.consent_sdk.WordIndexCache.hasText(rawDictionary)) {
                wordList = new Vector();
                String[] items = rawDictionary.split(",");

                for (int index = 0; index < items.length; ++index) {
                    items[index] = items[index].trim();

                    if (com.google.android.gms.internal.consent_sdk.WordIndexCache.hasText(items[index])){
                        String word = items[index];
                        // look for a word already collected, ignoring case
                        Enumeration existing = wordList.elements();
                        String duplicate = null;
                        if (word != null && existing != null) {
                            String lowerWord = word.toLowerCase();
                            while (duplicate == null && existing.hasMoreElements()) {
                                Object element = existing.nextElement();
                                if (element instanceof String) {
                                    String candidate = (String) element;
                                    if ((candidate == null ? "" : candidate).toLowerCase().equals(lowerWord)) {
                                        duplicate = candidate;
                                    }
                                }
                            }
                        }
                        // A word is kept only if no case-insensitive copy was already kept and
                        // firstNonLetter returns -1. From "Apple, apple" the second is dropped.
                        // Each check scans every kept word, so the cost grows with the square of
                        // the count.
                        if (duplicate == null
                                && com.google.android.gms.internal.consent_sdk.WordIndexCache.firstNonLetter(word) == -1) {
                            wordList.add(word);
                        }
                    }
                }
            }
            if (wordList != null) {
                // An existing game view is reused; onPlayClick releases it first so a new game
                // gets a new view.
                if (this.gameView == null) {
                    TextView infoView = (TextView) this.findViewById(R.id.info_view);
                    this.gameView = new WordSearchView(this, this, wordList, infoView, this.handler);
                }
                surfaceView.addView(gameView);
            }
        } else if (selectedScreen == SCREEN_CATEGORY_SELECTOR) {
            // The press colour, and an alpha-0x55 version of the same colour used as the resting
            // highlight of the currently chosen row.
            int selectedColor = Color.parseColor("#9abdee");
            int transparentColor = Color.parseColor("#559abdee");

            setSpacedText(R.id.sopa1, R.string.sopa1);
            setSpacedText(R.id.sopa2, R.string.sopa2);
            setSpacedText(R.id.sopa3, R.string.sopa3);

            TextView titleText = (TextView) this.findViewById(R.id.eTitle);
            if (titleText != null) {
                String title = this.titleText;
                if (title == null) {
                    title = "";
                }
                titleText.setText(title.toUpperCase());
            }

            // The current choice is read under optionKey, defaulting to 0.
            int currentSelection = PrefsHelper.getInt(this, 0, this.optionKey);

            LinearLayout container = (LinearLayout) this.findViewById(R.id.comboSurface);
            if (container != null) {
                container.removeAllViews();
                // findViewById returns the first matching view, so each row's ids are set to 0
                // after it is filled; the next lookup then finds the newly inflated row.
                for (int i = 0; i < this.topicNames.size(); i++) {
                    if (this.topicNames != null) {
                        LayoutInflater.from(this.getApplicationContext()).inflate(
                                R.layout.combo_option, container, true);
                        TextView optionTextView = (TextView) this
                                .findViewById(R.id.layoutOptionText);
                        if (optionTextView != null) {
                            optionTextView.setText((String)topicNames.get(i));
                            int theme = DictionaryUtils.getThemeId(this);
                            // Themes 13 and 14 get a black option background; every other theme
                            // gets white.
                            if (theme == 13 || theme == 14) {
                                optionTextView
                                        .setBackgroundColor(getResources()
                                                .getColor(R.color.black));
                            } else {
                                optionTextView
                                        .setBackgroundColor(getResources()
                                                .getColor(R.color.white));
                            }
                            optionTextView.setTextColor(DictionaryUtils.getThemeTextColor(this));
                            optionTextView.setId(0);
                        }

                        LinearLayout optionLayout = (LinearLayout) this
                                .findViewById(R.id.layoutOption);
                        if (optionLayout != null) {
                            // The row matching the stored choice starts dark grey.
                            if (i == currentSelection) {
                                optionLayout
                                        .setBackgroundColor(Color.DKGRAY);
                            }
                            optionLayout
                                    .setOnClickListener(new WordSearchTabClickListener(
                                            this,
                                            4));
                            // The touch listener gets the row index and current choice so it can
                            // restore the right colour and save the index on a tap.
                            optionLayout
                                    .setOnTouchListener(new WordSearchTouchListener(
                                            this, selectedColor, i,
                                            currentSelection, transparentColor));
                            optionLayout.setId(0);
                        }
                    }
                }
            }
        } else if (selectedScreen == SCREEN_HISTORY) {
            setSpacedText(R.id.sopa1, R.string.sopa1);
            setSpacedText(R.id.sopa2, R.string.sopa2);
            setSpacedText(R.id.sopa3, R.string.sopa3);
            setSpacedText(R.id.play, R.string.newGame);

            TextView recordsText = (TextView) this.findViewById(R.id.tvClassificacio);
            if (recordsText != null) {
                // The heading combines the difficulty name and the help name from the stored
                // indices.
                String subjectText = (String) this.difficultyLevels
                        .get(PrefsHelper.getInt(this, 5,
                                "b16"));
                String helpText = (String) this.helpOptions
                        .get(PrefsHelper.getInt(this, 0,
                                "b18"));

                String combinedText = subjectText + " - " + helpText;
                if (combinedText == null) {
                    combinedText = "";
                }

                recordsText.setText(combinedText.toUpperCase());
            }

            ViewGroup listContainer = (LinearLayout) this.findViewById(R.id.recordSurface);
            listContainer.removeAllViews();
            // The records list is filled by UiTaskRunnable action 25 on a new thread, after the
            // container has been cleared.
            Thread thread = new Thread(new UiTaskRunnable(25, this, listContainer));
            thread.start();
        }
    }

    @Override
    public final void onDataLoaded() {
        Thread thread = new Thread(new WordSearchSaveTask(this, TASK_REFRESH_UI));
        thread.start();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only non-OK results are handled: code 1 from the name input starts save task 2, and any
        // other non-OK result, including cancel, shows the records screen. RESULT_OK does nothing.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 0) {
                if (resultCode == 1) {
                    Thread thread = new Thread(new WordSearchSaveTask(this, 2));
                    thread.start();
                } else {
                    this.showScreen(SCREEN_HISTORY);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme and window feature are set before super.onCreate and setContentView; failures
        // there are ignored.
        DictionaryUtils.applyTheme(this);
        try {
            requestWindowFeature(1);
            getSupportActionBar().hide();
            this.ready = DictionaryUtils.isLightTheme(this);
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wrd_main);
        this.surfaceView = (ViewGroup) this.findViewById(R.id.surface);
        this.handler = new Handler(Looper.getMainLooper());

        // Initial work runs off the UI thread in WordSearchSaveTask.
        Thread thread = new Thread(new WordSearchSaveTask(this, TASK_INITIALIZE));
        thread.start();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back on the menu or the word-count screen leaves the activity, and other screens
            // return to the menu. An unset state (-1) consumes the key and does nothing.
            switch (screenState) {
                case SCREEN_START_MENU:
                case SCREEN_WORD_COUNT_SELECTOR:
                    super.onBackPressed();
                    return true;
                case SCREEN_GAME_PLAYING:
                    this.showScreen(SCREEN_START_MENU);
                    return true;
                case SCREEN_LOGO:
                    this.showScreen(SCREEN_START_MENU);
                    return true;
                case SCREEN_HISTORY:
                    this.showScreen(SCREEN_START_MENU);
                    return true;
                case SCREEN_CATEGORY_SELECTOR:
                    this.showScreen(SCREEN_START_MENU);
                    return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public void onPlayClick(View view) {
        // Releases the old game so showScreen builds a new view with fresh words.
        if (gameView != null) {
            gameView.release();
            gameView = null;
        }
        showScreen(SCREEN_GAME_PLAYING);
    }

    public void onRecordsClick(View view) {
        // A tap while the records screen is already showing is ignored.
        if (screenState != SCREEN_HISTORY) {
            showScreen(SCREEN_HISTORY);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The game resumes only when the game screen is active and a view exists.
        if (screenState == 1 && gameView != null) {
            gameView.resume();
        }
    }

    /**
     * Static accessors let the listeners and tasks in this package read and write private state.
     */
    static String getRecordFilter(WordSearchActivity activity) {
        return activity.buildRecordFilter();
    }

    static String getOptionKey(WordSearchActivity activity) {
        return activity.optionKey;
    }

    static ArrayList getCombinationOptions(WordSearchActivity activity) {
        return activity.combinationOptions;
    }

    static int getTouchX(WordSearchActivity activity) {
        return activity.touchX;
    }

    static int getTouchY(WordSearchActivity activity) {
        return activity.touchY;
    }

    static ArrayList getDifficultyLevels(WordSearchActivity activity) {
        return activity.difficultyLevels;
    }

    static ArrayList getHelpOptions(WordSearchActivity activity) {
        return activity.helpOptions;
    }

    static void setOptionKey(WordSearchActivity activity, String optionKey) {
        activity.optionKey = optionKey;
    }

    static void setTopicNames(WordSearchActivity activity, ArrayList topicNames) {
        activity.topicNames = topicNames;
    }

    static void setTouchX(WordSearchActivity activity, int touchX) {
        activity.touchX = touchX;
    }

    static void setTouchY(WordSearchActivity activity, int touchY) {
        activity.touchY = touchY;
    }

    static void setTitleText(WordSearchActivity activity, String titleText) {
        activity.titleText = titleText;
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
