/*
 * Holds static constants and path helpers; the class can't be instantiated. The three scale arrays
 * share one index, the text-size level, so each must keep 13 entries in the same order. TAB_TITLES
 * and TAB_COLORS are both indexed by tab id and must stay the same length. The path helpers build
 * locations from the given Context under the app's databases folder, its internal files folder or
 * its external files folder. The exception is getDatabasePath, which uses the application instance
 * instead of a Context. None of the helpers creates a file or folder itself.
 */
package com.solrivo.android.main.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.DictionaryApplication;

import java.io.File;

/**
 * Fixed values of the app: preference defaults, text-scale tables, mail addresses, labels, and the
 * places of the app's files.
 */
public final class AppConstants {

    /**
     * Private constructor, so only the static members are used.
     */
    private AppConstants() {
    }

    /** Name of the dictionary database file (database.WordDatabase opens the same file). */
    private static final String DATABASE_FILE = "dictionary.db";

    // Preference defaults.
    /** "k99": fixed search bar (messenger-style search) off. */
    public static final boolean DEFAULT_SEARCH_MODE = false;
    /** "kl00": tabs in their own colours (TAB_COLORS) off. */
    public static final boolean DEFAULT_ICONIC_TAB = false;
    /** "b13": keep running with a notification off. */
    public static final boolean DEFAULT_KEEP_RUNNING = false;
    /** "k46": word of the day notification on. */
    public static final boolean DEFAULT_WORD_OF_DAY = true;
    /** "b52": theme index. */
    public static final int DEFAULT_THEME = 0;
    /** "b12": suggestion type of the dictionary search box (-1 = none; indexes SUGGESTION_LABELS + 1). */
    public static final int DEFAULT_SUGGESTION_TYPE = 0;
    /** "b44": suggestion type of the floating look-up window (-1 = none). */
    public static final int DEFAULT_SUGGESTION_LIMIT = 0;

    /** 1: the English / second-language word list choice ("k88") applies. */
    public static final int appType = 1;
    /** 1: the messenger switch gets the theme's background (ThemeColors.switchDrawables). */
    public static final int messengerSwitchMode = 1;
    /** 0: the in-app keyboard layout logic runs. */
    public static final int PLATFORM_FLAG = 0;

    /**
     * Suggestion type names, indexed by type + 1 (type -1 is "no suggestion"); also the rows of
     * the suggestion type list.
     */
    public static final String[] SUGGESTION_LABELS = {
            "No Suggestion", "Words starting with the text", "Words containing the text",
            "Words ending with the text"};

    /**
     * Hint for the messenger-style search box, followed by the labels shown on its left and right.
     */
    public static final String MESSENGER_HINT = "Type an English or Hausa word";
    public static final String MESSENGER_LEFT_LABEL = "English";
    public static final String MESSENGER_RIGHT_LABEL = "Hausa";

    // Mail (example.com addresses: the app has no mailbox of its own here).
    public static final String CONTACT_EMAIL = "contact@example.com";
    public static final String DEVELOPER_PAGE = "https://play.google.com/store/search?q=dictionary&c=apps";
    /**
     * Default word-of-the-day time list: a single entry at 08:00.
     */
    public static final String DEFAULT_WORD_OF_DAY_TIMES = "08:00=1";
    public static final String SHARE_EMAIL = "words@example.com";
    public static final String SUPPORT_EMAIL = "support@example.com";
    public static final String EMAIL_SUBJECT = "Edited words";

    /** Tab titles by tab id (DictionaryActivity.TAB_HOME = 0 ... TAB_WORDS = 6). */
    public static final int[] TAB_TITLES = {
            R.string.tab_home, R.string.tab_first_dictionary, R.string.tab_second_dictionary,
            R.string.tab_history, R.string.tab_favorites, R.string.tab_log, R.string.tab_words};

    /** Tab colours (ARGB) by tab id, used when "kl00" is on. */
    public static final int[] TAB_COLORS = {
            0xFF1565C0, 0xFF2E7D32, 0xFF6A1B9A, 0xFFEF6C00, 0xFFC62828, 0xFF00838F, 0xFF4E342E};

    /** Sister dictionaries, by language; each is offered in the drawer unless it is this app. */
    public static final String[] languages = {
            "afrikaans", "albanian", "amharic", "arabic", "armenian", "azerbaijani", "basque",
            "belarusian", "bengali", "bosnian", "bulgarian", "burmese", "catalan", "chinese",
            "croatian", "czech", "danish", "dutch", "estonian", "filipino", "finnish", "french",
            "georgian", "german", "greek", "gujarati", "hausa", "hebrew", "hindi", "hungarian",
            "igbo", "indonesian", "italian", "japanese", "kannada", "kazakh", "korean", "malay",
            "marathi", "nepali", "norwegian", "persian", "polish", "portuguese", "punjabi",
            "romanian", "russian", "serbian", "spanish", "swahili", "tamil", "turkish", "yoruba"};

    // Scales per text-size level "b50" (0 smallest .. 12 largest, 6 = normal).
    /** Content text. */
    public static final float[] textScales = {
            0.70f, 0.75f, 0.80f, 0.85f, 0.90f, 0.95f, 1.00f, 1.10f, 1.20f, 1.30f, 1.40f, 1.50f, 1.60f};
    /** List dates, drawer, share and settings rows. */
    public static final float[] dimenScales = {
            0.85f, 0.875f, 0.90f, 0.925f, 0.95f, 0.975f, 1.00f, 1.05f, 1.10f, 1.15f, 1.20f, 1.25f, 1.30f};
    /** Title and bottom bar text. */
    public static final float[] footerScales = {
            0.90f, 0.92f, 0.94f, 0.96f, 0.98f, 0.99f, 1.00f, 1.02f, 1.04f, 1.06f, 1.08f, 1.10f, 1.12f};

    /**
     * Default of "k31" (current wallpaper image as the live wallpaper's background): on when the
     * storage permission that reading the image needs is already granted.
     */
    public static boolean getDefaultWallpaperFlag(Context context) {
        // Before Android 6.0 (M), permissions are granted at install, so the default is on. From M
        // on, it follows the runtime READ_EXTERNAL_STORAGE grant.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** The installed dictionary database file. */
    public static String getDatabasePath() {
        // Needs DictionaryApplication.getInstance to return the running application.
        // getDatabasePath only resolves the name inside the app's databases folder and doesn't
        // create the file.
        return DictionaryApplication.getInstance().getDatabasePath(DATABASE_FILE).getPath();
    }

    /** The user's words live in the dictionary database, so that file is what gets exported. */
    public static String getUserWordPath(Context context) {
        // Same file as getDatabasePath, but resolved through the given Context instead of the
        // application instance.
        return context.getDatabasePath(DATABASE_FILE).getPath();
    }

    /** Folder for exported files (the app's external files folder, else its internal one). */
    public static String getExportDir(Context context) {
        // getExternalFilesDir returns null when shared storage isn't available, for example when
        // it isn't mounted. The internal files folder is used then.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getPath();
    }

    /** Word-matching game data, built on first use. */
    public static String getGameDataPath(Context context) {
        // Only builds the path. The game subfolder must exist before the data is written.
        return new File(context.getFilesDir(), "game/word_matching.dat").getPath();
    }

    /** Folder the grammar pack is copied to; the pack counts as installed while it exists. */
    public static String getGrammarDir(Context context) {
        // Only builds the path. Whether the pack is installed depends on this folder existing,
        // which is neither checked nor created here.
        return new File(context.getFilesDir(), "grammar").getPath();
    }

    /** The user's drawer header picture. */
    public static File getHeaderBackgroundFile(Context context) {
        // Returns a File rather than a String, unlike the other helpers.
        return new File(context.getFilesDir(), "header_background.png");
    }

    /** Snapshot of the live wallpaper's current picture. */
    public static String getWallpaperPath(Context context) {
        // Only builds the path. The wallpaper subfolder must exist before the snapshot is saved.
        return new File(context.getFilesDir(), "wallpaper/wallpaper.png").getPath();
    }
}
