/*
 * Gathers stateless static helpers used across the app; the class is never instantiated. The
 * database methods take the WordDatabase from openDatabase and read the dictionary's words and
 * maker_derived tables, plus the user tables that migrateUserData creates (history, favourites,
 * word-of-the-day log, player and score tables); with a null database most of them return an empty
 * or neutral value. Settings are read through PrefsHelper under short keys, and several helpers
 * are linked through them: updateWordOfDay writes "k44"/"k45", which buildWidgetView reads, and
 * getTimeSlots and saveSettingsList share the "b47" format that refreshWordOfTheDayAlarm turns
 * into alarms. The rest is Android glue for theme, window, views, dialogs, intents, shortcuts,
 * notifications and files.
 */
package com.solrivo.android.main.utility;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.Service;
import android.app.TimePickerDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.ActivityDBType;
import com.solrivo.android.main.activity.DBhandlerActivity;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.SubtitleListener;
import com.solrivo.android.main.dynamic.LiveService;
import com.solrivo.android.main.receiver.WordOfTheDayAlarm;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.view.FlowLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.BreakIterator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.adapters.ListHost;
import app.model.DrawerItem;
import callbacks.DialogListener;
import callbacks.FontCallback;
import database.WordDatabase;
import links.WordClickSpan;
import links.WordLinkMovement;
import model.ActionItem;
import model.CategoryItem;
import model.Choice;
import model.DateRange;
import model.ExpandableItem;
import model.PartOfSpeechItem;
import model.Question;
import model.ResultItem;
import model.SpellingWordSource;
import model.WordEntry;
import model.WordSource;
import models.AlarmSlot;
import models.WordPair;
import prefs.PrefsHelper;
import model.WordItem2;

/**
 * The app's static helpers: database look-ups and the user tables (history, favourites, word of
 * the day), formatting, theme and window settings, dialogs, toasts, shortcuts, clipboard, alarms,
 * notifications and the intents that open other apps. AppUtils and Utils in older callers are
 * this class.
 */
public final class DictionaryUtils {

    /** Read into unused locals by many callers; holds nothing. */
    public static byte[] keyBytes = new byte[0];
    /** Read into an unused local; holds nothing. */
    public static byte[] BYTES = new byte[0];
    /** Read into unused locals; holds nothing. */
    public static byte[] dataBytes = new byte[0];

    /**
     * Private, so the class is used only through its static methods.
     */
    private DictionaryUtils() {
    }

    // ------------------------------------------------------------------ database

    /**
     * The dictionary database, or null while it is not installed.
     */
    public static WordDatabase openDatabase(Context context) {
        // Every helper below that takes a WordDatabase expects this value; most of them test for
        // null and return an empty or neutral result instead of failing.
        return WordDatabase.getInstance(context);
    }


    /**
     * Installs the dictionary database from the zip asset at assetPath, off the main thread.
     */
    public static void installDatabase(Context context, FontCallback callback, String assetPath) {
        // Each call starts its own plain thread, so two calls run two independent tasks; the
        // callback and asset path go to BackgroundLoadTask together with the constant 1.
        new Thread(new BackgroundLoadTask(context, callback, assetPath, 1)).start();
    }


    public static boolean tableExists(WordDatabase db, String table) {
        // The table name is a bound parameter, so any name can be checked without building SQL
        // from it; the cursor is closed even when reading fails.
        Cursor cursor = db.getDatabase().rawQuery(
                "select count(*) from sqlite_master where type='table' and name=?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * First column of the first row as an int; 0 when there is no row.
     */
    public static int queryInt(WordDatabase db, String sql) {
        // db.rawQuery may give null here, and that is reported as 0 just like an empty result, so
        // 0 cannot tell "no row" apart from a stored zero.
        Cursor cursor = db.rawQuery(sql);
        if (cursor == null) return 0;
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * First column of every row.
     */
    public static ArrayList<String> queryStringList(WordDatabase db, String sql) {
        ArrayList<String> list = new ArrayList<>();
        // Rows are read in cursor order; a null cursor gives an empty list, never null.
        Cursor cursor = db.rawQuery(sql);
        if (cursor == null) return list;
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Row count of table; where is appended as given, e.g. " where session_id=3".
     */
    public static int countRows(WordDatabase db, String table, String where) {
        // Table and where are joined straight into the SQL, so where needs its own leading space
        // and keyword, and a null where counts every row. Example: countRows(db, "wn_history_new",
        // " where session_id=3") runs select count(*) from wn_history_new where session_id=3.
        return queryInt(db, "select count(*) from " + table + (where == null ? "" : where));
    }

    /**
     * Doubles single quotes so the text can stand inside an SQL string literal.
     */
    public static String escapeSql(String text) {
        // Example: don't becomes don''t. Null passes through as null.
        return text == null ? null : text.replace("'", "''");
    }

    /**
     * The words table stores words with a capital first letter and the rest in lower case.
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) return text;
        // Example: "hELLO" gives "Hello". Locale.US keeps the result the same whatever the device
        // language. Null and empty text come back unchanged.
        return text.substring(0, 1).toUpperCase(Locale.US) + text.substring(1).toLowerCase(Locale.US);
    }

    /**
     * The meaning column of a user table: the wn_ tables keep their own copy in b_meaning.
     */
    private static String meaningColumn(String table) {
        // Any table whose name starts with wn_ maps to b_meaning; every other table, words
        // included, maps to meaning.
        return table.startsWith("wn_") ? "b_meaning" : "meaning";
    }

    /**
     * The words row of word (case ignored): {word, meaning, wordid}, or null.
     */
    private static String[] findWord(WordDatabase db, String word) {
        if (db == null || word == null || word.trim().isEmpty()) return null;
        // The word is trimmed and matched with nocase, so "  APPLE " finds a stored "Apple", and
        // row[0] is the spelling as stored, which callers use as the canonical key.
        Cursor cursor = db.getDatabase().rawQuery(
                "select word, meaning, wordid from words where word=? collate nocase limit 1",
                new String[]{word.trim()});
        try {
            if (cursor.moveToFirst()) {
                return new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)};
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The words rows whose comma separated meaning contains text as one of its meanings.
     */
    private static ArrayList<String[]> findByMeaning(WordDatabase db, String text, String exceptWord, int limit) {
        ArrayList<String[]> rows = new ArrayList<>();
        if (db == null || text == null || text.trim().isEmpty()) return rows;
        String m = text.trim();
        // The four patterns cover the whole column, the first item, the last item and a middle
        // item. Example with "large": "large", "large, big", "big, large" and "big, large, huge"
        // match, while "largest" does not. A later item must follow a comma and exactly one space
        // to match. limit is joined into the SQL as text; the other values are bound, and the
        // excluded word is compared with nocase.
        Cursor cursor = db.getDatabase().rawQuery(
                "select word, meaning from words where (meaning=? collate nocase or meaning like ? or meaning like ?"
                        + " or meaning like ?) and word!=? collate nocase order by word limit " + limit,
                new String[]{m, m + ",%", "%, " + m, "%, " + m + ",%", exceptWord == null ? "" : exceptWord});
        try {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    // ------------------------------------------------------------------ user tables

    /**
     * Records word in the history (an earlier row of the same word is replaced, so the word moves
     * to the top), under the current session ("a7", -1 when none). Returns the new row id, -1 when
     * nothing was written.
     */
    public static int addToHistory(String word, String meaning, WordDatabase db, Context context) {
        // Blank words are refused before any write.
        if (db == null || word == null || word.trim().isEmpty()) return -1;
        // The delete matches the word exactly, without nocase, so "Apple" and "apple" stay as two
        // rows; the insert then gives the word a fresh row with the newest ins_time, which is what
        // puts it first for getUserAccount's order by ins_time desc.
        db.getDatabase().delete("wn_history_new", "word=?", new String[]{word});
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("b_meaning", meaning == null ? "" : meaning);
        values.put("ins_time", System.currentTimeMillis());
        // The session id is read on every call, so rows written before and after a session change
        // carry different ids.
        values.put("session_id", PrefsHelper.getLong(-1L, context, "a7"));
        return (int) db.insert("wn_history_new", values);
    }

    /**
     * Adds word to the favourites, or removes it when it is there already. Returns the new state
     * and tells open result lists about it.
     */
    public static boolean toggleFavorite(String word, String meaning, WordDatabase db, Context context) {
        boolean favorite;
        // The check and the removal both ignore case (existsInTable and removeWordFromLwp use
        // nocase), so toggling "apple" removes a stored "Apple".
        if (isInMainWordList(db, word)) {
            removeWordFromLwp(db, word);
            favorite = false;
        } else {
            insertLwpWord(db, word, meaning);
            favorite = true;
        }
        if (context != null) {
            // Sent through LocalBroadcastManager, so only receivers registered with it in this
            // process hear it; with a null context the table still changes but no one is told.
            Intent intent = new Intent("com.dictionary.favorite.component.updated");
            intent.putExtra("word", word);
            intent.putExtra("favorite", favorite);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        return favorite;
    }

    /**
     * True when word is in the favourites (wn_lwp_new).
     */
    public static boolean isInMainWordList(WordDatabase db, String word) {
        return existsInTable(db, word, "wn_lwp_new");
    }

    public static boolean isInMainWordList(Context context, String word) {
        // The database comes from openDatabase; when that is null the answer is false.
        return isInMainWordList(openDatabase(context), word);
    }

    public static boolean existsInTable(WordDatabase db, String word, String table) {
        // table is joined into the SQL unescaped, so it must be one of the app's own table names;
        // word is bound and compared with nocase. A null database or word answers false.
        if (db == null || word == null) return false;
        Cursor cursor = db.getDatabase().rawQuery(
                "select count(*) from " + table + " where word=? collate nocase", new String[]{word});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds word to the favourites, which the live wallpaper also shows.
     */
    public static void insertLwpWord(WordDatabase db, String word, String meaning) {
        if (db == null || word == null) return;
        // Checked first so each word is stored once regardless of case; adding "apple" after
        // "Apple" writes nothing.
        if (existsInTable(db, word, "wn_lwp_new")) return;
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("b_meaning", meaning == null ? "" : meaning);
        values.put("ins_time", System.currentTimeMillis());
        db.insert("wn_lwp_new", values);
    }

    public static void removeWordFromLwp(WordDatabase db, String word) {
        if (db == null || word == null) return;
        // Removes every row that matches case-insensitively, not just one.
        db.getDatabase().delete("wn_lwp_new", "word=? collate nocase", new String[]{word});
    }

    /**
     * The favourites whose word is also in table.
     */
    public static ArrayList<WordItem2> getWordsIn(WordDatabase db, String table) {
        ArrayList<WordItem2> list = new ArrayList<>();
        if (db == null || table == null) return list;
        // Only favourites rows come back, with the meaning kept in wn_lwp_new and sorted by word;
        // table must be one of the app's table names because it is joined into the SQL.
        Cursor cursor = db.getDatabase().rawQuery("select word, b_meaning from wn_lwp_new where word in (select word from "
                + table + ") order by word", null);
        try {
            while (cursor.moveToNext()) {
                list.add(new WordItem2(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The words of table that are not yet in the favourites, with their meanings.
     */
    public static ArrayList<WordItem2> getWordsNotIn(WordDatabase db, String table) {
        ArrayList<WordItem2> list = new ArrayList<>();
        if (db == null || table == null) return list;
        // maker_derived has no meaning column of its own, so each of its rows looks up the words
        // table by word; wn_ tables give b_meaning and other tables their meaning column.
        String meaning = table.equals("maker_derived")
                ? "(select w.meaning from words w where w.word=t.word limit 1)"
                : "t." + meaningColumn(table);
        // distinct collapses repeated rows of the same word and meaning, which the word-of-the-day
        // log can hold because each pick adds a row.
        Cursor cursor = db.getDatabase().rawQuery("select distinct t.word, " + meaning + " from " + table
                + " t where t.word not in (select word from wn_lwp_new) order by t.word", null);
        try {
            while (cursor.moveToNext()) {
                // A null meaning becomes an empty string, so WordItem2 never gets null from here.
                list.add(new WordItem2(cursor.getString(0), cursor.getString(1) == null ? "" : cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Removes word from the history; returns how many rows it had.
     */
    public static int countWordHistory(WordDatabase db, String word) {
        if (db == null || word == null) return 0;
        // delete returns the number of rows it removed, so one call both clears and counts. The
        // match is exact, so rows with other capitalisations of the word stay.
        return db.getDatabase().delete("wn_history_new", "word=?", new String[]{word});
    }

    /**
     * Adds a user word to the dictionary, or changes the meaning of a word that is there (add_update
     * 1). status is the add-word sheet's spinner position: 1 idioms, 2 prepositions, 3.. Category
     * row status - 3.
     */
    public static void insertWordRow(WordDatabase db, String word, String meaning, int status) {
        if (db == null || word == null || word.trim().isEmpty()) return;
        ContentValues values = new ContentValues();
        values.put("meaning", meaning == null ? "" : meaning);
        values.put("add_update", 1);
        // Example: status 1 sets idioms, 2 sets preps, 5 sets catgry to "2"; status 0 and negative
        // values leave those three columns untouched.
        if (status == 1) values.put("idioms", "1");
        else if (status == 2) values.put("preps", "1");
        else if (status >= 3) values.put("catgry", String.valueOf(status - 3));
        // Update comes first: a word that is already there, in any case, keeps its row and stored
        // spelling and only gets the new meaning and flags. Only when no row matched is the word
        // put in and a new row inserted with the spelling as given. add_update 1 makes the row
        // show in exportWordMeanings.
        int updated = db.getDatabase().update("words", values, "word=? collate nocase", new String[]{word});
        if (updated == 0) {
            values.put("word", word);
            db.insert("words", values);
        }
    }

    /**
     * The words the user added or edited, one "word : meaning" line each.
     */
    public static String exportWordMeanings(WordDatabase db) {
        StringBuilder sb = new StringBuilder();
        if (db == null) return "";
        Cursor cursor = db.getDatabase().rawQuery(
                "select word, meaning from words where add_update!=? order by word", new String[]{"-1"});
        try {
            while (cursor.moveToNext()) {
                // Example: word Apple with meaning x gives the line "Apple : x"; every line ends
                // in a newline, the last one included.
                sb.append(cursor.getString(0)).append(" : ").append(cursor.getString(1)).append('\n');
            }
        } finally {
            cursor.close();
        }
        return sb.toString();
    }

    /**
     * The usertbl id of the player name, a new row when the name is not there yet.
     */
    public static int getOrCreateUserId(Context context, WordDatabase db, String name) {
        if (db == null) return -1;
        // A null or blank name is stored as "Player", so all unnamed games share one row; other
        // names are trimmed and matched exactly.
        String user = name == null || name.trim().isEmpty() ? "Player" : name.trim();
        Cursor cursor = db.getDatabase().rawQuery("select _id from usertbl where name=? limit 1", new String[]{user});
        try {
            // Returning inside try still runs finally, so the cursor is closed before the id is
            // returned.
            if (cursor.moveToFirst()) return cursor.getInt(0);
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("name", user);
        // The insert's row id is returned as the new user id.
        return (int) db.insert("usertbl", values);
    }


    /**
     * Stores the bookmark (favourite) value of a quote.
     */
    public static void setBookmark(String quote, WordDatabase db, int value) {
        ContentValues values = new ContentValues();
        values.put("bookmark", value);
        // Matches the quote text exactly, so every row with that text gets the value; db must not
        // be null here.
        db.getDatabase().update("quotes", values, "quote=?", new String[]{quote});
    }

    /**
     * The quote of the day. It is kept in the preferences ("b1" id, "b2" quote, "b3" author,
     * "k80" favourite); when none is kept yet, a quote is picked from the quotes table.
     */
    public static DrawerItem loadSettings(Context context, WordDatabase db) {
        // A quote is drawn only while "b2" holds none. After that the stored quote is returned on
        // every call, and db may even be null.
        if (PrefsHelper.getString(context, "b2", null) == null && db != null) {
            Cursor cursor = db.getDatabase().rawQuery(
                    "select _id, quote, author, bookmark from quotes order by random() limit 1", null);
            try {
                if (cursor.moveToFirst()) {
                    // All four preferences are written from the same row, so id, text, author and
                    // favourite belong to one quote.
                    PrefsHelper.putInt(context, cursor.getInt(0), "b1");
                    PrefsHelper.putString(context, "b2", cursor.getString(1));
                    PrefsHelper.putString(context, "b3", cursor.getString(2));
                    PrefsHelper.putInt(context, cursor.getInt(3), "k80");
                }
            } finally {
                cursor.close();
            }
        }
        DrawerItem item = new DrawerItem();
        String quote = PrefsHelper.getString(context, "b2", null);
        String author = PrefsHelper.getString(context, "b3", null);
        // Values are read back from the preferences in both cases, so a quote drawn just now and
        // one stored earlier take the same path; defaults are favourite 0 and id 1.
        int favorite = PrefsHelper.getInt(context, 0, "k80");
        item.setValue(PrefsHelper.getInt(context, 1, "b1"));
        item.setMode(PrefsHelper.getInt(context, 1, "b1"));
        item.setQuote(quote);
        item.setAuthor(author);
        item.setFavorite(favorite);
        return item;
    }

    /**
     * The entry the main panel shows: the last looked-up word with its current meaning.
     */
    public static WordEntry getUserAccount(Activity activity, WordDatabase db) {
        if (db == null) return null;
        // Only the newest history row counts, and an empty history gives null.
        Cursor cursor = db.getDatabase().rawQuery(
                "select word, b_meaning from wn_history_new order by ins_time desc limit 1", null);
        try {
            if (!cursor.moveToFirst()) return null;
            String word = cursor.getString(0);
            String[] row = findWord(db, word);
            // The meaning comes from the words table while the word is still there, so an edited
            // meaning shows; otherwise the copy kept in the history row is used.
            return new WordEntry(word, row != null ? row[1] : cursor.getString(1), null);
        } finally {
            cursor.close();
        }
    }

    /**
     * Creates the user tables and columns an older database file may lack.
     */
    public static void migrateUserData(Context context, WordDatabase db) {
        if (db == null) return;
        // Every statement uses IF NOT EXISTS, so running this again on an up-to-date file changes
        // nothing. The tables are created before the column loop, so that loop always finds
        // wn_history_new and wrd_search.
        db.execute("CREATE TABLE IF NOT EXISTS wn_history_new (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT NOT NULL,"
                + " b_meaning TEXT DEFAULT '', ins_time INTEGER, session_id INTEGER DEFAULT -1)");
        db.execute("CREATE TABLE IF NOT EXISTS wn_lwp_new (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT NOT NULL,"
                + " b_meaning TEXT DEFAULT '', ins_time INTEGER)");
        db.execute("CREATE TABLE IF NOT EXISTS wn_word_of_day (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT NOT NULL,"
                + " b_meaning TEXT DEFAULT '', ins_time INTEGER)");
        db.execute("CREATE TABLE IF NOT EXISTS bsession (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT NOT NULL,"
                + " ins_time INTEGER)");
        db.execute("CREATE TABLE IF NOT EXISTS usertbl (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
        db.execute("CREATE TABLE IF NOT EXISTS wrd_matching (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER,"
                + " time INTEGER, score INTEGER, status TEXT, duration INTEGER, level INTEGER, found INTEGER, total INTEGER)");
        db.execute("CREATE TABLE IF NOT EXISTS wrd_search (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER,"
                + " time INTEGER, topic INTEGER DEFAULT 0, difficult_level INTEGER, duration INTEGER,"
                + " help_enabled INTEGER, number_of_word INTEGER)");
        // Each entry is {table, column, type with default}. A table that is not in the file is
        // skipped instead of failing.
        String[][] columns = {
                {"words", "add_update", "INTEGER DEFAULT -1"},
                {"wn_history_new", "session_id", "INTEGER DEFAULT -1"},
                {"quotes", "bookmark", "INTEGER DEFAULT 0"},
                {"wrd_search", "topic", "INTEGER DEFAULT 0"}};
        for (String[] column : columns) {
            if (!tableExists(db, column[0])) continue;
            boolean present = false;
            Cursor cursor = db.getDatabase().rawQuery("PRAGMA table_info(" + column[0] + ")", null);
            try {
                while (cursor.moveToNext()) {
                    if (column[1].equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) present = true;
                }
            } finally {
                cursor.close();
            }
            // ALTER TABLE ADD gives existing rows the column default, so old words rows get
            // add_update -1 and stay out of exportWordMeanings.
            if (!present) db.execute("ALTER TABLE " + column[0] + " ADD " + column[1] + " " + column[2]);
        }
    }

    /**
     * Copies the database file (which holds the user's words, history and favourites) to the
     * app's external files folder, backup/.
     */
    public static void backupDatabase(Context context, WordDatabase db) {
        // With an open database the file it reads is copied; without one the path comes from
        // AppConstants.getUserWordPath. A missing source file skips the backup without notice.
        File source = db != null ? new File(db.getDatabase().getPath()) : new File(AppConstants.getUserWordPath(context));
        if (!source.exists()) return;
        // The target is <export dir>/backup/<source file name>; copyFile creates the folder and
        // overwrites an earlier backup of the same name. A failed copy is only logged, so the
        // caller cannot tell it failed.
        File target = new File(new File(AppConstants.getExportDir(context), "backup"), source.getName());
        try {
            copyFile(source, target);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the dictionary database file is installed.
     */
    public static boolean isDataFileValid() {
        File file = new File(AppConstants.getDatabasePath());
        // A zero-byte file counts as missing as well.
        return file.exists() && file.length() > 0;
    }

    /**
     * Opens the dictionary again and brings its user tables up to date.
     */
    public static void refreshDictionary(DBhandlerActivity activity) {
        WordDatabase db = openDatabase(activity.getApplicationContext());
        // The user tables are brought up to date only when a database could be opened.
        if (db != null) migrateUserData(activity, db);
    }

    /**
     * Writes the entries of the database zip into the folder of AppConstants.getDatabasePath().
     * True when at least one file was written.
     */
    public static boolean extractZip(ZipInputStream zip) {
        // Files go into the folder that holds the database path, so an entry with the database
        // file's name replaces that file.
        File dir = new File(AppConstants.getDatabasePath()).getParentFile();
        boolean written = false;
        // One 8 KB buffer serves every entry.
        byte[] buffer = new byte[8192];
        try {
            ZipEntry entry;
            // getNextEntry moves to the next entry, and read then returns only that entry's bytes
            // until it signals the end, so each file gets exactly its own data.
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Entries must stay inside the target folder.
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) continue;
                // The separator added above also rejects an entry that resolves to the folder
                // itself. Directory entries only create folders and do not count as written.
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made for entries whose name holds a path, since a zip need
                // not list its folders first.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    // Closed per entry in finally; if a write fails, the IOException reaches the
                    // outer catch and the method returns false even when earlier entries were
                    // written.
                    os.close();
                }
                written = true;
            }
            return written;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // The zip stream is always closed here, so callers must not read it afterwards.
                zip.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Lets the freshly extracted file be used: an open database is closed so the next
     * openDatabase reads the new file. With createUserTables the user tables are made sure of.
     */
    public static void upgradeDatabase(Context context, boolean createUserTables) {
        // The class object is the lock, so other code that synchronizes on WordDatabase.class
        // cannot run between fetching the instance and closing it.
        synchronized (WordDatabase.class) {
            WordDatabase old = WordDatabase.getInstance(context);
            if (old != null) old.close();
        }
        if (createUserTables) {
            // Reopening with the application context right away gives the new file its user tables
            // at once.
            WordDatabase db = openDatabase(context.getApplicationContext());
            if (db != null) migrateUserData(context, db);
        }
    }

    /**
     * Closes and deletes the database file, then opens the database setup screen again.
     */
    public static void resetDatabase(final Activity activity, WordDatabase db, Handler handler) {
        // The file is deleted after closing, and the delete result is not checked.
        if (db != null) db.close();
        new File(AppConstants.getDatabasePath()).delete();
        // The restart is posted to handler, so it runs on that handler's thread after the current
        // work; the setup screen answers activity with request code 107.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, ActivityDBType.class);
                intent.putExtra("first_time", true);
                intent.putExtra("updated", false);
                activity.startActivityForResult(intent, 107);
            }
        });
    }


    /**
     * Picks a word of the day from the source chosen under "b36" (0 favourites, 1 history,
     * 2 common words, 3 GRE list; an empty source falls back to the common words), stores it
     * under "k44" / "k45" and logs it in wn_word_of_day.
     */
    public static void updateWordOfDay(Context context, WordDatabase db) {
        if (db == null) return;
        String word = null;
        String meaning = null;
        // The default source is 2. Any value other than 0, 1 and 3 goes straight to the
        // common-words query below.
        int source = PrefsHelper.getInt(context, 2, "b36");
        Cursor cursor = null;
        if (source == 0 || source == 1) {
            String table = source == 0 ? "wn_lwp_new" : "wn_history_new";
            cursor = db.getDatabase().rawQuery("select word, b_meaning from " + table
                    + " where b_meaning!='' order by random() limit 1", null);
        } else if (source == 3) {
            // Up to 20 random tries, each drawing a row of QuizData.questions and keeping the
            // first word that is in the dictionary with a meaning; after 20 misses the common
            // words are used.
            for (int i = 0; i < 20 && word == null; i++) {
                String[] row = findWord(db, QuizData.questions[new Random().nextInt(QuizData.questions.length)][0]);
                if (row != null && row[1] != null && !row[1].isEmpty()) {
                    word = row[0];
                    meaning = row[1];
                }
            }
        }
        // Only sources 0 and 1 leave a cursor here; an empty user table, or one holding only blank
        // meanings, leaves word null.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                word = cursor.getString(0);
                meaning = cursor.getString(1);
            }
            cursor.close();
        }
        if (word == null) {
            // The fallback pool is speciality '1' rows with a meaning.
            cursor = db.getDatabase().rawQuery(
                    "select word, meaning from words where speciality='1' and meaning!='' order by random() limit 1", null);
            if (cursor.moveToFirst()) {
                word = cursor.getString(0);
                meaning = cursor.getString(1);
            }
            cursor.close();
        }
        // If even the fallback finds nothing, nothing is stored and the previous word of the day
        // stays.
        if (word == null) return;
        // The preferences and the log row are written together; the log row is what source 3 of
        // buildQuestionList reads.
        PrefsHelper.putString(context, "k44", word);
        PrefsHelper.putString(context, "k45", meaning);
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("b_meaning", meaning);
        values.put("ins_time", System.currentTimeMillis());
        db.insert("wn_word_of_day", values);
    }

    // ------------------------------------------------------------------ look-ups

    /**
     * The entry of an English word (forward) or, with forward false, the first word whose
     * meaning is the given text. Null when nothing matches.
     */
    public static ActionItem lookupWord(WordDatabase db, String word, boolean forward) {
        if (db == null || word == null || word.trim().isEmpty()) return null;
        String[] row = findWord(db, word);
        // The reverse search runs only when the direct one failed and forward is false, so a text
        // that is both a word and a meaning is shown as the word.
        if (row == null && !forward) {
            ArrayList<String[]> rows = findByMeaning(db, word, null, 1);
            if (!rows.isEmpty()) row = rows.get(0);
        }
        if (row == null) return null;
        ActionItem item = new ActionItem(4, row[0], row[1]);
        // row[0] is the stored spelling and serves as both title and key, so later favourite
        // checks and look-ups use the same form.
        item.setKey(row[0]);
        item.setSource("words");
        item.setFavorite(isInMainWordList(db, row[0]));
        return item;
    }

    /**
     * Forward look-up of an English word.
     */
    public static WordPair searchWord(WordDatabase db, String text) {
        String[] row = findWord(db, text);
        // A missing word, blank text or null database gives null.
        return row == null ? null : new WordPair(row[0], row[1]);
    }

    /**
     * Reverse look-up: the first word with text among its meanings.
     */
    public static WordPair lookupWordPair(WordDatabase db, String text) {
        ArrayList<String[]> rows = findByMeaning(db, text, null, 1);
        // Only the first match in word order comes back, because findByMeaning is limited to 1.
        return rows.isEmpty() ? null : new WordPair(rows.get(0)[0], rows.get(0)[1]);
    }

    /**
     * The meaning of word, or null.
     */
    public static String getMeaning(WordDatabase db, String word) {
        String[] row = findWord(db, word);
        // An empty meaning is reported as null, the same as a missing word.
        return row == null || row[1] == null || row[1].isEmpty() ? null : row[1];
    }


    /**
     * The meaning of word for a short message; "not found" text when there is none.
     */
    public static String lookupMeaning(WordDatabase db, String word) {
        String meaning = getMeaning(db, word);
        // Never null, so callers that must know whether a meaning exists use getMeaning instead.
        return meaning == null ? "meaning not found" : meaning;
    }


    /**
     * The derived forms of word ("Noun: ...", one line per part of speech), or null.
     */
    public static String getFullDefinition(WordDatabase db, String word) {
        String[] row = findWord(db, word);
        if (row == null || row[2] == null) return null;
        // row[2] is the wordid as text and must parse as an int. Example: groups [[Runner], [Run],
        // [], []] give "Noun: Runner" and "Verb: Run" on two lines; empty groups are skipped, and
        // null comes back when all four are empty.
        ArrayList<List<String>> groups = getDerivedMeanings(Integer.parseInt(row[2]), db);
        // The labels follow the group order of getDerivedMeanings, index 0 to 3.
        String[] names = {"Noun: ", "Verb: ", "Adjective: ", "Adverb: "};
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < groups.size(); k++) {
            if (groups.get(k).isEmpty()) continue;
            if (sb.length() > 0) sb.append('\n');
            sb.append(names[k]).append(android.text.TextUtils.join(", ", groups.get(k)));
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /**
     * The derived forms of the word with this wordid, in four groups: noun, verb, adjective,
     * adverb (maker_derived id2 1..4).
     */
    public static ArrayList<List<String>> getDerivedMeanings(int wordId, WordDatabase db) {
        ArrayList<List<String>> groups = new ArrayList<>();
        // Four lists always come back, empty ones when db is null, so callers can index 0 to 3
        // without checks.
        for (int k = 0; k < 4; k++) {
            List<String> group = new ArrayList<>();
            if (db != null) {
                Cursor cursor = db.getDatabase().rawQuery("select word from maker_derived where id1=? and id2=? order by word",
                        new String[]{String.valueOf(wordId - 333), String.valueOf(k + 1)});
                try {
                    while (cursor.moveToNext()) {
                        group.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
            }
            groups.add(group);
        }
        return groups;
    }

    /**
     * Spelling variants of an English word to retry a look-up with: other case, and the word
     * without a plural, past tense, -ing or -ly ending.
     */
    public static Set<String> buildWordVariants(String text) {
        Set<String> variants = new LinkedHashSet<>();
        if (text == null) return variants;
        // Worked for "studies": "Studies" is added, then "Study" (ies to y), "Studi" (es dropped)
        // and "Studie" (s dropped); the last step removes "Studies", leaving [Study, Studi,
        // Studie] in that order.
        String w = text.trim().toLowerCase(Locale.US);
        if (w.isEmpty()) return variants;
        variants.add(capitalize(w));
        // The length limits keep at least two letters in front of the removed ending, so "bed"
        // gives nothing from the ed rule and "is" gives nothing from the s rule.
        if (w.endsWith("ies") && w.length() > 4) variants.add(capitalize(w.substring(0, w.length() - 3) + "y"));
        if (w.endsWith("es") && w.length() > 3) variants.add(capitalize(w.substring(0, w.length() - 2)));
        if (w.endsWith("s") && w.length() > 2) variants.add(capitalize(w.substring(0, w.length() - 1)));
        if (w.endsWith("ied") && w.length() > 4) variants.add(capitalize(w.substring(0, w.length() - 3) + "y"));
        // Two guesses for -ed: drop "ed" (walked to Walk) or only "d" (baked to Bake).
        if (w.endsWith("ed") && w.length() > 3) {
            variants.add(capitalize(w.substring(0, w.length() - 2)));
            variants.add(capitalize(w.substring(0, w.length() - 1)));
        }
        // -ing likewise drops the ending (walking to Walk) or puts back an e (making to Make).
        if (w.endsWith("ing") && w.length() > 4) {
            variants.add(capitalize(w.substring(0, w.length() - 3)));
            variants.add(capitalize(w.substring(0, w.length() - 3) + "e"));
        }
        if (w.endsWith("ly") && w.length() > 3) variants.add(capitalize(w.substring(0, w.length() - 2)));
        // capitalize(text.trim()) equals the first variant added, so the set keeps only the
        // shortened forms; input with none of the endings gives an empty set.
        variants.remove(capitalize(text.trim()));
        return variants;
    }

    /**
     * Looks q up for the paragraph search: a dictionary word of at least minLength letters that
     * was not found before is added to results (and, with withMeaning, its meaning to sb).
     * Returns the new item, null when q adds nothing.
     */
    public static Object processWord(String q, int minLength, WordDatabase db, StringBuilder sb, ArrayList results,
            boolean withMeaning, HashMap seen) {
        if (q == null) return null;
        // Leading and trailing characters other than letters and digits are cut, so "(hello),"
        // becomes "hello"; inner ones such as an apostrophe stay.
        String word = q.trim().replaceAll("^[^\\p{L}\\p{N}]+|[^\\p{L}\\p{N}]+$", "");
        // minLength is checked on the text after that cut.
        if (word.isEmpty() || word.length() < minLength) return null;
        String[] row = findWord(db, word);
        if (row == null) return null;
        // seen is keyed by the lower-cased stored spelling, so "Hello" and later "hello" count
        // once; its value is the meaning.
        String key = row[0].toLowerCase(Locale.US);
        if (seen.containsKey(key)) return null;
        seen.put(key, row[1]);
        WordItem2 item = new WordItem2(row[0], row[1]);
        results.add(item);
        // sb is optional; with a null sb only results and seen change.
        if (sb != null) {
            sb.append(row[0]);
            if (withMeaning) sb.append(" - ").append(row[1]);
            sb.append('\n');
        }
        return item;
    }

    /**
     * The result sections of an entry, keyed by section: 0 translation, 1 English (derived
     * forms), 2 synonyms (words sharing a meaning), 3 antonyms (the database has none). Each
     * list starts with its header row; sections without rows are left out.
     */
    public static HashMap buildResultSections(ActionItem item, WordDatabase db, DisplayConfig config) {
        HashMap<Integer, List<ResultItem>> sections = new HashMap<>();
        String word = item.getTitle() != null ? item.getTitle() : item.getKey();
        String meaning = item.getSubtitle();
        // The meaning is split at commas and semicolons with any spaces around them: "big; large ,
        // huge" gives big, large and huge. Each part becomes one translation row and one synonym
        // search.
        String[] pieces = meaning == null || meaning.trim().isEmpty() ? new String[0] : meaning.split("\\s*[,;]\\s*");

        // Each section is built only when its display setting is on, and addSection then drops it
        // when it has no rows, so a missing key can mean either.
        if (config.prefA32) {
            List<ResultItem> rows = new ArrayList<>();
            for (String piece : pieces) {
                if (!piece.trim().isEmpty()) rows.add(new CategoryItem(14, word, piece.trim()));
            }
            addSection(sections, 0, "Translation", rows);
        }

        String[] row = findWord(db, word);
        // Derived forms need both settings, a dictionary row and a wordid.
        if (config.prefK22 && config.prefB60 && row != null && row[2] != null) {
            List<ResultItem> rows = new ArrayList<>();
            ArrayList<List<String>> groups = getDerivedMeanings(Integer.parseInt(row[2]), db);
            boolean any = false;
            for (List<String> group : groups) {
                if (!group.isEmpty()) any = true;
            }
            // One PartOfSpeechItem carries all four groups; when every group is empty no row is
            // added, and addSection leaves the section out.
            if (any) rows.add(new PartOfSpeechItem(groups));
            addSection(sections, 1, "English", rows);
        }

        if (config.prefK16) {
            List<ResultItem> rows = new ArrayList<>();
            Set<String> added = new LinkedHashSet<>();
            for (String piece : pieces) {
                // Up to 50 words per meaning part, the entry's own word excluded; the set keeps a
                // word that shares several parts from being listed twice and keeps first-found
                // order.
                for (String[] other : findByMeaning(db, piece, word, 50)) {
                    if (added.add(other[0])) rows.add(new CategoryItem(20, other[0], other[1]));
                }
            }
            addSection(sections, 2, "Synonyms", rows);
        }
        return sections;
    }

    private static void addSection(HashMap<Integer, List<ResultItem>> sections, int key, String title, List<ResultItem> rows) {
        // Example: three synonym rows give a header row with count 3 followed by those three rows.
        if (rows.isEmpty()) return;
        List<ResultItem> list = new ArrayList<>();
        list.add(new ExpandableItem(key, title, rows.size()));
        list.addAll(rows);
        sections.put(key, list);
    }

    /**
     * Hands the sections to the result list in the order stored under "b57" ("0:1:2:3"), then
     * lets the list build its rows.
     */
    public static void applySelectedGroups(Map sections, ListHost host, Context context) {
        String order = PrefsHelper.getString(context, "b57", "0:1:2:3");
        // An empty stored order falls back to the default, the same as a missing one.
        if (order == null || order.isEmpty()) order = "0:1:2:3";
        // Example: "2:0" adds synonyms, then translation, and nothing of sections 1 and 3; a key
        // with no section in the map is skipped, and a piece that is not a number is logged and
        // skipped.
        for (String key : order.split(":")) {
            try {
                List list = (List) sections.get(Integer.parseInt(key.trim()));
                if (list != null && !list.isEmpty()) host.addAllItems(list);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // These two calls come after every section was handed over, so the list builds its rows
        // once from all of them.
        host.addAllItems(null);
        host.rebuildItems();
    }

    /**
     * Brings an entry's favourite state up to date.
     */
    public static void refreshWordItem(Context context, ActionItem item) {
        if (item == null) return;
        // The key wins over the title when both are set; lookupWord stores the same stored
        // spelling in both.
        String word = item.getKey() != null ? item.getKey() : item.getTitle();
        item.setFavorite(isInMainWordList(context, word));
    }

    // ------------------------------------------------------------------ questions

    /**
     * Meaning questions for the MCQ test and the spelling test. source picks the words: 1 history,
     * 2 favourites, 3 log (word of the day), 0 the dictionary's common words. Each word with a
     * meaning gives one question (title = the word) whose choices are its meaning and up to three
     * other meanings; a spelling source gets the meaning as its only choice. The source's synonym,
     * antonym and grammar counts give no questions: the database has no data for them.
     */
    public static ArrayList buildQuestionList(WordDatabase db, Context context, int source, WordSource wordSource) {
        ArrayList<Question> questions = new ArrayList<>();
        if (db == null || wordSource == null) return questions;
        int count = wordSource.getMeaningCount();
        // Only the meaning count is used; zero or less gives an empty list without touching the
        // database.
        if (count <= 0) return questions;
        String sql;
        if (source == 1 || source == 2 || source == 3) {
            String table = source == 1 ? "wn_history_new" : source == 2 ? "wn_lwp_new" : "wn_word_of_day";
            // count is joined in as the limit, so at most count questions come back, fewer when
            // the table has fewer words with meanings.
            sql = "select distinct word, b_meaning from " + table + " where b_meaning!='' order by random() limit " + count;
        } else {
            sql = "select word, meaning from words where speciality='1' and meaning!='' order by random() limit " + count;
        }
        // The spelling test gets one choice per question and the MCQ test four, through the choice
        // count passed to makeQuestion.
        boolean spelling = wordSource instanceof SpellingWordSource;
        Cursor cursor = db.rawQuery(sql);
        try {
            while (cursor.moveToNext()) {
                questions.add(makeQuestion(db, cursor.getString(0), cursor.getString(1), spelling ? 1 : 4));
            }
        } finally {
            cursor.close();
        }
        return questions;
    }

    private static Question makeQuestion(WordDatabase db, String word, String meaning, int choiceCount) {
        List<String> texts = new ArrayList<>();
        texts.add(meaning);
        if (choiceCount > 1) {
            // Distractors are other words' meanings that differ from the right one, so the right
            // meaning occurs once among the choices and indexOf below finds it; two distractors
            // may still share a text.
            Cursor cursor = db.getDatabase().rawQuery("select meaning from words where meaning!='' and meaning!=?"
                    + " and word!=? collate nocase order by random() limit " + (choiceCount - 1), new String[]{meaning, word});
            try {
                while (cursor.moveToNext()) {
                    texts.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            // The shuffle happens before the answer index is taken, so the index points at the
            // right meaning's new place; with one choice nothing is shuffled and the index is 0.
            Collections.shuffle(texts);
        }
        List<Choice> choices = new ArrayList<>();
        for (String text : texts) {
            choices.add(new Choice(text));
        }
        // Fewer distractor rows than asked for give fewer choices; the answer array always holds
        // exactly one index.
        return new Question(word, "What is the meaning of \"" + word + "\"?", choices, new int[]{texts.indexOf(meaning)});
    }

    /**
     * A question about a random common word, for the MCQ card of the home page.
     */
    public static Question pickRandomWord(WordDatabase db, Context context) {
        if (db == null) return null;
        // The same pool as the default question source: speciality '1' words with a meaning; null
        // when there is none.
        Cursor cursor = db.getDatabase().rawQuery(
                "select word, meaning from words where speciality='1' and meaning!='' order by random() limit 1", null);
        try {
            if (!cursor.moveToFirst()) return null;
            return makeQuestion(db, cursor.getString(0), cursor.getString(1), 4);
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds the answer, the word with its meaning, to the question text (once).
     */
    public static void fillQuestionText(Question question, WordDatabase db) {
        if (question == null || question.getTitle() == null) return;
        String meaning = getMeaning(db, question.getTitle());
        if (meaning == null) return;
        String answer = question.getTitle() + " : " + meaning;
        String text = question.getText();
        if (text == null) {
            question.setText(answer);
        } else if (!text.contains(answer)) {
            question.setText(text + "\n" + answer);
        }
    }

    // ------------------------------------------------------------------ subtitles

    /**
     * Writes a copy of a subtitle (.srt) file with every dictionary word of its text lines
     * followed by its first meaning in brackets, next to the original as name_translated.srt.
     * With stopOnMissingWord a word that is not in the dictionary stops the translation.
     */
    public static void translateSubtitleFile(WordDatabase db, Activity activity, File file, boolean stopOnMissingWord,
            SubtitleListener listener) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Examples: "movie.srt" gives "movie_translated.srt"; "movie" with no dot gives
        // "movie_translated.srt"; ".srt", whose only dot is at index 0, gives
        // ".srt_translated.srt" because that dot is not taken as an extension.
        File out = new File(file.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_translated"
                + (dot > 0 ? name.substring(dot) : ".srt"));
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // An output file of the same name from an earlier run is overwritten.
            FileWriter writer = new FileWriter(out);
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String trimmed = line.trim();
                    // Cue numbers, timings and blank lines are copied as they are.
                    if (trimmed.isEmpty() || trimmed.matches("\\d+") || trimmed.contains("-->")) {
                        // A dialogue line made only of digits is copied unchanged too, since it
                        // passes the cue-number test.
                        writer.write(line);
                        writer.write('\n');
                        continue;
                    }
                    StringBuilder sb = new StringBuilder();
                    // A fresh word iterator per line; the pieces between boundaries are words or
                    // the spaces and punctuation between them, and all of them are copied, so the
                    // line keeps its layout.
                    BreakIterator words = BreakIterator.getWordInstance(Locale.US);
                    words.setText(line);
                    int start = words.first();
                    for (int end = words.next(); end != BreakIterator.DONE; start = end, end = words.next()) {
                        String token = line.substring(start, end);
                        sb.append(token);
                        // Pieces that do not start with a letter (spaces, punctuation, numbers)
                        // get no meaning.
                        if (!Character.isLetter(token.charAt(0))) continue;
                        String meaning = getMeaning(db, token);
                        if (meaning != null) {
                            // Only the part before the first comma is added: a meaning "a, b" puts
                            // " (a)" right after the word.
                            sb.append(" (").append(meaning.split("\\s*,\\s*")[0]).append(')');
                        } else if (stopOnMissingWord) {
                            listener.showMessage("\"" + token + "\" is not in the dictionary");
                            // Returning inside try still closes both files in finally, but
                            // onTranslated is not called and the output keeps the lines written so
                            // far.
                            return;
                        }
                    }
                    writer.write(sb.toString());
                    writer.write('\n');
                }
            } finally {
                reader.close();
                writer.close();
            }
            // Reached only after every line was written and both files were closed.
            listener.onTranslated(out);
        } catch (IOException e) {
            e.printStackTrace();
            listener.showMessage("Could not translate the file: " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ text and dates

    /**
     * The query without punctuation and with single spaces.
     */
    public static String cleanWord(String text) {
        if (text == null) return null;
        // Example: "hello, world!!" turns the comma and exclamation marks into spaces, the spaces
        // collapse and the trim gives "hello world"; apostrophes and hyphens stay, so "don't" and
        // "well-known" keep their form.
        return text.replaceAll("[^\\p{L}\\p{N}'\\- ]", " ").replaceAll("\\s+", " ").trim();
    }

    /**
     * True when the text holds one word only.
     */
    public static boolean hasNoWhitespace(String text) {
        // Blank text counts as one word here, since after trimming no whitespace is left; null
        // does not.
        return text != null && !text.trim().matches(".*\\s.*");
    }

    /**
     * True when text is to be looked up as an English word; false when it is to be looked up
     * among the meanings. Text with letters outside the English alphabet is a meaning; English
     * letters are a meaning only when the text is a meaning of some word and not a word itself.
     */
    public static boolean containsLetters(Context context, String text) {
        if (text == null) return false;
        boolean english = false;
        // One letter outside A-Z and a-z decides at once, e.g. "café" returns false at é. Digits
        // and punctuation are ignored, so text without letters returns false after the loop.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetter(c)) {
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) english = true;
                else return false;
            }
        }
        if (!english) return false;
        WordDatabase db = openDatabase(context);
        // Without a database the text is taken as an English word. A direct word match wins;
        // otherwise the text counts as English only when no meaning matches it, so a text that is
        // some word's meaning is looked up in reverse.
        if (db == null || findWord(db, text) != null) return true;
        return findByMeaning(db, text, null, 1).isEmpty();
    }

    /**
     * True for clipboard text that is not a word to look up: blank, a link, a number or a long
     * text.
     */
    public static boolean isNonWordText(String text) {
        if (text == null) return true;
        String t = text.trim();
        // Trimmed text over 50 characters is taken as a passage, not a word.
        if (t.isEmpty() || t.length() > 50) return true;
        // A link or an email-like text is rejected on these markers alone.
        if (t.contains("://") || t.startsWith("www.") || t.contains("@")) return true;
        // At least one letter is needed anywhere in the text, so "12345" or "+-" is rejected.
        return !t.matches(".*\\p{L}.*");
    }

    /**
     * "0:1:...:n-1", the identity order.
     */
    public static String buildIndexList(int n) {
        StringBuilder sb = new StringBuilder();
        // Example: n 4 gives "0:1:2:3"; n 0 or less gives an empty string.
        for (int i = 0; i < n; i++) {
            if (i > 0) sb.append(':');
            sb.append(i);
        }
        return sb.toString();
    }

    /**
     * The index i at which order[i] holds value; 0 when it is not there.
     */
    public static int indexOfValue(int value, String[] order) {
        for (int i = 0; i < order.length; i++) {
            try {
                // Example: order {"2", "0", "1"} with value 0 gives 1. Unparseable parts are
                // skipped, and a missing value also gives 0, the same as one found at index 0.
                if (Integer.parseInt(order[i].trim()) == value) return i;
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    public static String formatDate(Context context, long millis) {
        // The device locale sets the month name and AM/PM marker; the clock is 12-hour.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm aa", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatDuration(long seconds) {
        if (seconds < 0) seconds = 0;
        // Example: 3725 gives h 1, m 2, s 5 and "1:02:05"; 125 gives "02:05". Negative input shows
        // as "00:00".
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Minutes as hours and minutes, "hh:mm" (the MCQ countdown's first value: 1200 gives "20:00").
     */
    public static String formatHoursMinutes(long minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    public static String formatMinutes(String n) {
        // Singular only for exactly "1" after trimming; n must not be null.
        return n + ("1".equals(n.trim()) ? " minute" : " minutes");
    }

    public static String formatSeconds(String n) {
        return n + ("1".equals(n.trim()) ? " second" : " seconds");
    }

    /**
     * "HH:mm", the form the dark-mode times are stored in.
     */
    public static String formatTime(int hour, int minute) {
        // Zero padding keeps "HH:mm" texts in an order that string comparison gets right, which
        // isLightTheme relies on.
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /**
     * Seconds as "minutes:seconds".
     */
    public static String formatTime(int seconds) {
        if (seconds < 0) seconds = 0;
        // No zero padding here: 125 gives "2:5" and 600 gives "10:0".
        return (seconds / 60) + ":" + (seconds % 60);
    }

    /**
     * value read with fromPattern and written with toPattern, e.g. "18:30" from "HH:mm" to
     * "hh:mm aa" gives "06:30 PM". Text that does not parse is returned as it is.
     */
    public static String reformatDate(String value, String fromPattern, String toPattern) {
        if (value == null) return null;
        try {
            // Both formats use Locale.US, so AM/PM markers come out in English whatever the device
            // language.
            Date date = new SimpleDateFormat(fromPattern, Locale.US).parse(value);
            return new SimpleDateFormat(toPattern, Locale.US).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return value;
        }
    }

    /**
     * Today's key, compared with the date key of the daily word.
     */
    public static String todayKey() {
        // Two-digit day and month, four-digit year, joined by hyphens; Locale.US keeps the digits
        // ASCII.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }

    public static void setStartOfDay(Calendar calendar) {
        // Only the time fields change, so a calendar at any moment of a day moves to that day's
        // first millisecond.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static void setEndOfDay(Calendar calendar) {
        // The last millisecond of the day, so a range ending here covers every moment of that day.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }



    /**
     * The time frames of "k102"; 8 is the custom range.
     */
    public static CharSequence[] getDateRangeOptions() {
        // The array index is the frame number that getPeriodRange takes.
        return new CharSequence[]{"All Time", "Today", "Yesterday", "Last 7 Days", "This Month", "Last Month",
                "Last 3 Months", "This Year", "Custom Range"};
    }

    public static String[] getTimeFrames() {
        // The same texts in the same order as getDateRangeOptions, as plain strings.
        CharSequence[] options = getDateRangeOptions();
        String[] frames = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            frames[i] = options[i].toString();
        }
        return frames;
    }

    /**
     * Start and end (ms) of time frame 0..7 of getDateRangeOptions.
     */
    public static DateRange getPeriodRange(int index) {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // Every frame starts at 00:00:00.000 and, unless changed below, ends at 23:59:59.999
        // today.
        setStartOfDay(start);
        setEndOfDay(end);
        switch (index) {
            case 1:
                break;
            case 2:
                // Yesterday: both ends move back one day, and their times stay.
                start.add(Calendar.DAY_OF_MONTH, -1);
                end.add(Calendar.DAY_OF_MONTH, -1);
                break;
            case 3:
                // Last 7 days: the start goes back six days, so today counts as the seventh.
                start.add(Calendar.DAY_OF_MONTH, -6);
                break;
            case 4:
                // This month: from the 1st of the month to the end of today.
                start.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 5:
                // Last month, worked for a day in the middle of month M: the start goes back one
                // month, then to the 1st of M-1; the end goes to the 1st of M, then back one day
                // to the last day of M-1, still at 23:59:59.999.
                start.add(Calendar.MONTH, -1);
                start.set(Calendar.DAY_OF_MONTH, 1);
                end.set(Calendar.DAY_OF_MONTH, 1);
                end.add(Calendar.DAY_OF_MONTH, -1);
                break;
            case 6:
                // Last 3 months: the start goes back three calendar months from today, and the end
                // stays today.
                start.add(Calendar.MONTH, -3);
                break;
            case 7:
                // This year: from the first day of the year to the end of today.
                start.set(Calendar.DAY_OF_YEAR, 1);
                break;
            default:
                // Frame 0, custom frame 8 and any other value give the whole span starting at 0;
                // the custom range is not worked out here.
                return new DateRange(0L, 999999999999999999L);
        }
        return new DateRange(start.getTimeInMillis(), end.getTimeInMillis());
    }

    /**
     * "Day", "Week" or "Month", after the word-of-the-day schedule "b49".
     */
    public static String getTimeOfDay(Context context) {
        int schedule = PrefsHelper.getInt(context, 0, "b49");
        // 1 gives Week and 2 Month; any other value, the default 0 included, gives Day.
        return schedule == 1 ? "Week" : schedule == 2 ? "Month" : "Day";
    }

    /**
     * The user table the live wallpaper takes its words from ("k101": 0 favourites, 1 history,
     * 2 log, 3 common words); null for the built-in GRE list (4).
     */
    public static String getWordTableName(Context context) {
        // The default 1 and any value not listed give the history table; callers must handle null
        // for 4.
        switch (PrefsHelper.getInt(context, 1, "k101")) {
            case 0:
                return "wn_lwp_new";
            case 2:
                return "wn_word_of_day";
            case 3:
                return "words";
            case 4:
                return null;
            default:
                return "wn_history_new";
        }
    }

    public static String getCategoryName(Context context) {
        String[] names = {"Favorite", "History", "Log", "TOEFL", "GRE"};
        int index = PrefsHelper.getInt(context, 1, "k101");
        // Reads the same "k101" setting as getWordTableName; out-of-range values give the label at
        // index 1, matching that method's default.
        return index >= 0 && index < names.length ? names[index] : names[1];
    }

    /**
     * The stored word-of-the-day notification times ("HH:mm" and on/off, "b47").
     */
    public static ArrayList<AlarmSlot> getTimeSlots(Context context) {
        ArrayList<AlarmSlot> slots = new ArrayList<>();
        String stored = PrefsHelper.getString(context, "b47", AppConstants.DEFAULT_WORD_OF_DAY_TIMES);
        if (stored == null || stored.isEmpty()) return slots;
        // Entries are joined by ";", each "time=flag". Example: "07:00=1;21:30=0" gives two slots,
        // the second off; "07:00" without a flag is on; an entry with an empty time is skipped.
        for (String entry : stored.split(";")) {
            String[] parts = entry.split("=");
            if (parts[0].trim().isEmpty()) continue;
            // Any flag other than "0" counts as on.
            slots.add(new AlarmSlot(parts[0].trim(), parts.length < 2 || !"0".equals(parts[1].trim())));
        }
        return slots;
    }

    public static void saveSettingsList(Context context, List<AlarmSlot> slots) {
        // Writes the format getTimeSlots reads, so reading and then saving keeps the slots and
        // their order; an empty list is stored with no entries and reads back as no slots.
        StringBuilder sb = new StringBuilder();
        for (AlarmSlot slot : slots) {
            if (sb.length() > 0) sb.append(';');
            sb.append(slot.getTime()).append('=').append(slot.isEnabled() ? "1" : "0");
        }
        PrefsHelper.putString(context, "b47", sb.toString());
    }

    // ------------------------------------------------------------------ theme and window

    /**
     * The theme index "b52" (0-14; 13 and 14 are the dark themes).
     */
    public static int getThemeId(Context context) {
        // The value indexes R.array.themes in applyTheme.
        return PrefsHelper.getInt(context, AppConstants.DEFAULT_THEME, "b52");
    }


    /**
     * False for the dark themes, and in dark mode: following the system ("b69") or on the
     * schedule "b54" from "b55" to "b56".
     */
    public static boolean isLightTheme(Context context) {
        int theme = getThemeId(context);
        boolean dark = theme == 13 || theme == 14;
        // Following the system ("b69") wins over the schedule, and either one replaces the theme's
        // own darkness: theme 13 counts as light while the system is in light mode.
        if (PrefsHelper.getBoolean(context, "b69", false)) {
            dark = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;
        } else if (PrefsHelper.getBoolean(context, "b54", false)) {
            String start = PrefsHelper.getString(context, "b55", "18:00");
            String end = PrefsHelper.getString(context, "b56", "06:00");
            String now = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
            // Times are "HH:mm" texts compared as strings, which works because they are
            // zero-padded 24-hour values. With the defaults 18:00 and 06:00 the start is later
            // than the end, so the dark window wraps midnight: 23:10 and 05:59 are dark, 12:00 is
            // not. Equal start and end times give no dark time.
            dark = start.compareTo(end) <= 0
                    ? now.compareTo(start) >= 0 && now.compareTo(end) < 0
                    : now.compareTo(start) >= 0 || now.compareTo(end) < 0;
        }
        return !dark;
    }

    /**
     * Sets the light or dark theme with the colours of the chosen theme ("b52"); called before the
     * content view is set.
     */
    public static void applyTheme(Activity activity) {
        boolean light = isLightTheme(activity);
        // The light or dark platform theme is set first; the styles below are laid over it with
        // force true, so their values replace the base ones.
        activity.setTheme(light ? android.R.style.Theme_Material_Light_NoActionBar
                : android.R.style.Theme_Material_NoActionBar);
        TypedArray themes = activity.getResources().obtainTypedArray(R.array.themes);
        // The theme index picks one style from R.array.themes; recycle frees the typed array right
        // after that single read.
        activity.getTheme().applyStyle(themes.getResourceId(getThemeId(activity), 0), true);
        themes.recycle();
        // In dark mode the dark accent style goes on last, so it wins over the chosen theme's
        // colours.
        if (!light) activity.getTheme().applyStyle(R.style.ThemeDarkAccent, true);
    }

    /**
     * A colour resource of the current theme: 1 for text on outlined buttons, 9 for icons that
     * are not highlighted, anything else for plain text.
     */
    public static int getThemeColor(Context context, int which) {
        boolean light = isLightTheme(context);
        // These are colour resource ids, not colours; callers resolve them through the resources,
        // as setTintFromRes does.
        switch (which) {
            case 1:
                return light ? R.color.header_2 : R.color.white;
            case 9:
                return light ? R.color.colorSwitchThumbNormal : R.color.white40PercentColor;
            default:
                return light ? R.color.suggesion_primary : R.color.white;
        }
    }

    public static int getThemeTextColor(Context context) {
        // Unlike getThemeColor this returns the ARGB value itself: near-black on light themes,
        // white on dark.
        return isLightTheme(context) ? 0xFF212121 : Color.WHITE;
    }


    /**
     * The theme's primary colour (ARGB).
     */
    public static int getAccentColor(Context context) {
        TypedValue value = new TypedValue();
        // resolveAttribute follows references, and the type test accepts only a plain colour
        // value; a colour state list or a missing attribute falls back to the R.color._english
        // resource.
        if (context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return context.getResources().getColor(R.color._english);
    }

    /**
     * True when the accent colour is light, so tab text on it is drawn dark.
     */
    public static boolean isSpecialMode(Context context) {
        int c = getAccentColor(context);
        // Weighted brightness from 0 to 1 with the usual 0.299/0.587/0.114 weights. Example:
        // yellow (255, 255, 0) gives about 0.886, so true; pure blue gives 0.114, so false.
        double luminance = (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)) / 255;
        return luminance > 0.6;
    }

    /**
     * "k37": 0 follows the sensor, 1 portrait, 2 landscape.
     */
    public static void applyOrientation(Activity activity) {
        int rotation = PrefsHelper.getInt(activity, 0, "k37");
        // Any other stored value, the default 0 included, leaves the orientation to the system.
        activity.setRequestedOrientation(rotation == 1 ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : rotation == 2 ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * The app's screens keep the status bar.
     */
    public static void applyFullscreenFlag(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * "k36": keep the screen on while the app is shown.
     */
    public static void keepScreenOn(Activity activity) {
        // The flag is cleared when the setting is off, so turning it off takes effect on a window
        // that already had it.
        if (PrefsHelper.getBoolean(activity, "k36", false)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void setupWindow(Activity activity) {
        // The full setup for a new window; applyConfiguration repeats the two preference-driven
        // steps but leaves the fullscreen flag alone.
        applyFullscreenFlag(activity);
        keepScreenOn(activity);
        applyOrientation(activity);
    }

    /**
     * The window settings that follow the configuration.
     */
    public static void applyConfiguration(Activity activity) {
        keepScreenOn(activity);
        applyOrientation(activity);
    }

    public static void initResources(Activity activity) {
        DisplayConfig.getInstance(activity);
    }

    /**
     * Text sizes come from dimension resources, which change with the configuration.
     */
    public static void updateLayoutMetrics(Activity activity) {
        DisplayConfig.getInstance(activity).reload(activity);
    }

    /**
     * The tab strip's tabs: the selected one fully shown, the others dimmed.
     */
    public static void updateTabStyles(int selected, LinearLayout tabs, boolean messenger, Activity activity) {
        if (tabs == null) return;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            // The selected tab is opaque, bold and marked selected; the others are 60% opaque and
            // normal weight. A null layout is ignored.
            tab.setAlpha(i == selected ? 1f : 0.6f);
            tab.setSelected(i == selected);
            if (tab instanceof TextView) {
                ((TextView) tab).setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    public static void applyTextSize(Context context, TextView first, TextView second, TextView third) {
        float size = DisplayConfig.getInstance(context).homeScreenSettingTextSize;
        // The DisplayConfig size is in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        first.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        second.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        third.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Icon views at 24 dp times the text scale "b50".
     */
    public static void setThemeIconSize(Context context, View view) {
        if (view == null) return;
        int level = PrefsHelper.getInt(context, 6, "b50");
        // Out-of-range levels fall back to 6, the default. Example: if textScales[level] were 1.25
        // on a density-2.0 screen, the icon would be 24 * 1.25 * 2.0 = 60 px square.
        if (level < 0 || level >= AppConstants.textScales.length) level = 6;
        int size = Math.round(24 * AppConstants.textScales[level] * context.getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params yet is left as it is.
        if (params == null) return;
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }

    public static void tintMenuIcons(Activity activity, Menu menu) {
        int color = getThemeTextColor(activity);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                // mutate gives this icon its own state, so the tint does not spread to other uses
                // of the same drawable resource.
                icon = icon.mutate();
                icon.setTint(color);
                item.setIcon(icon);
            }
        }
    }

    // ------------------------------------------------------------------ sizes, drawables, views

    public static int dpToPx(Resources resources, int dp) {
        // Rounded to the nearest pixel: 16 dp at density 2.75 gives 44 px, and 1 dp at 1.5 gives 2
        // px.
        return Math.round(dp * resources.getDisplayMetrics().density);
    }


    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The largest text size (px) at which sample fits on one line across the screen.
     */
    public static int fitTextSize(Context context, String sample) {
        // The available width is the screen width minus 16 dp.
        int width = getScreenWidth(context) - dpToPx(context.getResources(), 16);
        Paint paint = new Paint();
        // The test always measures one size ahead: 8 is returned unchecked when 9 px already does
        // not fit, and the loop stops at 400.
        int size = 8;
        paint.setTextSize(size + 1);
        // Example: if 9 to 30 px fit and 31 px does not, size climbs to 30 and 30 is returned.
        while (size < 400 && paint.measureText(sample) <= width) {
            size++;
            paint.setTextSize(size + 1);
        }
        return size;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // A bitmap drawable hands back its own bitmap, so drawing on the result changes what
            // the drawable shows.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as colour drawables, report -1; the minimum of
        // 1 keeps createBitmap from refusing a zero size.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The device wallpaper drawn screen-wide at the given height; the live wallpaper's
     * background colour "K10" when the wallpaper cannot be read.
     */
    public static Bitmap getWallpaperBitmap(Context context, int height) {
        int width = getScreenWidth(context);
        // A height of 0 or less means the full screen height.
        if (height <= 0) height = getScreenHeight(context);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background colour is drawn first, so it shows wherever the wallpaper is missing or
        // cannot be read.
        canvas.drawColor(PrefsHelper.getInt(context, Color.BLACK, "K10"));
        try {
            Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
            if (wallpaper != null) {
                // The wallpaper is stretched to exactly width by height, not cropped.
                wallpaper.setBounds(0, 0, width, height);
                wallpaper.draw(canvas);
            }
        } catch (Exception e) {
            // Any failure reading the wallpaper is logged, and the plain colour is returned.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Round badge behind the list's word icon.
     */
    public static Drawable createGradientBackground(Context context) {
        int accent = getAccentColor(context);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{accent, Color.argb(255, Color.red(accent) / 2, Color.green(accent) / 2, Color.blue(accent) / 2)});
        drawable.setShape(GradientDrawable.OVAL);
        int size = dpToPx(context.getResources(), 40);
        drawable.setSize(size, size);
        return drawable;
    }

    /**
     * A one pixel line in the theme's divider colour.
     */
    public static Drawable getDividerDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(isLightTheme(context) ? 0x1F000000 : 0x33FFFFFF);
        // The height is half a dp in pixels, at least 1: density 3 gives 3 / 2 = 1 px, and density
        // 1 gives 0, which is raised to 1.
        drawable.setSize(1, Math.max(1, dpToPx(context.getResources(), 1) / 2));
        return drawable;
    }


    public static void setTintFromRes(Context context, ImageView view, int colorRes) {
        // colorRes is a colour resource id, the kind getThemeColor returns.
        view.setColorFilter(context.getResources().getColor(colorRes));
    }

    public static void setDrawableFromRes(Context context, ImageView view, int drawableRes) {
        view.setImageDrawable(context.getResources().getDrawable(drawableRes));
    }


    /**
     * alpha is the icon's opacity in percent ("a1"); at least 10 so the icon can still be found.
     */
    public static void setFloatingAlpha(Context context, ImageView view, int alpha) {
        // Clamped to 10..100 before dividing: 5 gives 0.1, 150 gives 1.0 and 55 gives 0.55.
        view.setAlpha(Math.max(10, Math.min(100, alpha)) / 100f);
    }

    public static void setupFloatingIcon(Context context, ImageView view, int alpha) {
        view.setImageResource(R.drawable.floating);
        setFloatingAlpha(context, view, alpha);
    }

    /**
     * A clickable text chip.
     */
    public static View createTextView(Context context, String text, float sizePx, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        view.setTextColor(color);
        int pad = dpToPx(context.getResources(), 8);
        // 8 dp left and right, 4 dp top and bottom.
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setClickable(true);
        TypedValue background = new TypedValue();
        // The theme's touch-feedback background is used when it resolves; otherwise the chip has
        // no background.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
            view.setBackgroundResource(background.resourceId);
        }
        return view;
    }

    /**
     * One chip per word, tagged with its word; bold draws the words in bold.
     */
    public static void populateFlowLayout(String[] words, FlowLayout layout, View.OnClickListener clickListener,
            View.OnLongClickListener longClickListener, DisplayConfig config, Activity activity, boolean bold) {
        for (String word : words) {
            // Null and blank entries make no chip.
            if (word == null || word.trim().isEmpty()) continue;
            TextView view = (TextView) createTextView(activity, word.trim(), config.searchItemExampleEnglishSize,
                    getThemeTextColor(activity));
            if (bold) view.setTypeface(null, Typeface.BOLD);
            // The tag holds the trimmed word, so one shared click listener can tell which chip was
            // tapped.
            view.setTag(word.trim());
            if (clickListener != null) view.setOnClickListener(clickListener);
            if (longClickListener != null) view.setOnLongClickListener(longClickListener);
            layout.addView(view);
        }
    }

    /**
     * Shows text with every word a link that reports to the listeners.
     */
    public static void linkifyWords(TextView view, String text, View.OnClickListener clickListener,
            View.OnLongClickListener longClickListener, Handler handler) {
        if (text == null) {
            view.setText("");
            return;
        }
        // Without a link movement method the click spans would not react to touches; the handler
        // is passed to WordLinkMovement.getInstance.
        view.setMovementMethod(WordLinkMovement.getInstance(handler));
        // SPANNABLE makes getText return a Spannable, which the cast on the next line needs, so
        // the spans go onto the view's own text.
        view.setText(text, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) view.getText();
        BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
        iterator.setText(text);
        int start = iterator.first();
        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
            String word = text.substring(start, end);
            // Word boundaries also give spaces and punctuation; only pieces that start with a
            // letter or digit become links.
            if (Character.isLetterOrDigit(word.charAt(0))) {
                spannable.setSpan(new WordClickSpan(word, clickListener, longClickListener), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    // ------------------------------------------------------------------ messages and dialogs

    /**
     * length: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void showToast(Context context, int length, String message) {
        // Any length other than LENGTH_LONG is shown short.
        Toast.makeText(context, message, length == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }


    /**
     * A long toast posted to the main thread, for callers on worker threads.
     */
    public static void showToastOnMain(final Context context, final String message) {
        // A main-looper Handler is made per call, and the toast shows when the main thread reaches
        // it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showToast(context, Toast.LENGTH_LONG, message);
            }
        });
    }

    public static AlertDialog showProgressDialog(Activity activity, String title, String message, boolean cancelable) {
        // ProgressDialog extends AlertDialog, so it is returned as one; the caller dismisses it.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * A message with one or two buttons; the listener, when given, hears which was pressed.
     */
    public static void showSimpleDialog(Context context, String title, String message, String positive,
            String negative, final DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onConfirm();
            }
        });
        // With a null negative text there is one button only. Closing the dialog by the back key
        // or an outside tap calls neither onConfirm nor onCancel.
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.onCancel();
                }
            });
        }
        builder.show();
    }

    public static void showTimePicker(Activity activity, int hour, int minute, TimePickerDialog.OnTimeSetListener listener) {
        // false asks for the 12-hour picker.
        new TimePickerDialog(activity, listener, hour, minute, false).show();
    }

    /**
     * The word and its meaning in large type over the whole screen; a tap closes it.
     */
    public static void showFullScreenDialog(Activity activity, WordItem2 item) {
        if (item == null) return;
        // The dialog theme follows isLightTheme, so it matches the app's current light or dark
        // state.
        final Dialog dialog = new Dialog(activity, isLightTheme(activity)
                ? android.R.style.Theme_Material_Light_NoActionBar_Fullscreen
                : android.R.style.Theme_Material_NoActionBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = dpToPx(activity.getResources(), 24);
        layout.setPadding(pad, pad, pad, pad);
        TextView word = new TextView(activity);
        word.setText(item.getWord());
        word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        word.setGravity(Gravity.CENTER);
        word.setTextColor(getThemeTextColor(activity));
        TextView meaning = new TextView(activity);
        meaning.setText(item.getMeaning());
        meaning.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        meaning.setGravity(Gravity.CENTER);
        meaning.setTextColor(getThemeTextColor(activity));
        layout.addView(word);
        layout.addView(meaning);
        // The listener sits on the whole layout, so a tap on either text also dismisses.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    public static androidx.appcompat.widget.PopupMenu createPopupMenu(View anchor, Activity activity) {
        return new androidx.appcompat.widget.PopupMenu(activity, anchor);
    }

    public static void showKeyboard(View view, Context context) {
        if (view == null) return;
        // Focus comes first so the input method has a view to attach to; SHOW_IMPLICIT lets the
        // system decide whether to show it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view, Context context) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, which a view not attached to a window does not have.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) return null;
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return null;
        // Only the first item is read; coerceToText turns a non-text item such as a URI or intent
        // into text. Null means no usable clip.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) return;
        // The clip label is "text", and every copy is confirmed with a toast.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        showToast(context, Toast.LENGTH_SHORT, "Copied to clipboard");
    }

    // ------------------------------------------------------------------ app state

    /**
     * The language part of the app id ("com.<vendor>.android.<language>"), read from the
     * package of R.
     */
    public static String getAppName() {
        String name = R.class.getName();
        // Example with R in package a.b.c.lang: the class name a.b.c.lang.R loses ".R", then
        // everything up to the last dot, leaving "lang".
        name = name.substring(0, name.lastIndexOf('.'));
        return name.substring(name.lastIndexOf('.') + 1);
    }


    /**
     * True for the English-English build; this build pairs English with another language.
     */
    public static boolean isEnglish() {
        return "english".equals(getAppName());
    }

    /**
     * This language has letters the system keyboard may lack, so the in-app keyboard is offered.
     */
    public static boolean isKeyboardAvailable() {
        return !isEnglish();
    }

    /**
     * Default of "b27", the keyboard choice: 0 lets the app decide.
     */
    public static int getFlagValue() {
        return 0;
    }

    /**
     * True once the app has stored its launch count ("k106").
     */
    public static boolean hasSavedSetting(Context context) {
        // -1 is the default used as a marker, so a stored -1 also reads as not saved.
        return PrefsHelper.getInt(context, -1, "k106") != -1;
    }

    /**
     * The full-version flag "a40".
     */
    public static boolean isAdFree(Context context) {
        return PrefsHelper.getBoolean(context, "a40", false);
    }

    /**
     * True while the first-run introduction has not been shown ("k76").
     */
    public static boolean shouldShowIntro(Context context) {
        return !PrefsHelper.getBoolean(context, "k76", false);
    }

    public static boolean isInstalledForDays(Context context, int days) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // 24L makes the product a long: 30 days is 2,592,000,000 ms, past the int limit of
            // 2,147,483,647. If the app's own package is not found the answer is false.
            return System.currentTimeMillis() - info.firstInstallTime >= days * 24L * 60 * 60 * 1000;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // The package is tested by asking for its info; NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Class name of the activity the launcher starts; "" when there is none.
     */
    public static String findLauncherActivity(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null || intent.getComponent() == null) return "";
        return intent.getComponent().getClassName();
    }

    public static String getApkPath(PackageManager packageManager, String packageName) {
        try {
            // sourceDir is the path of the package's base APK; an unknown package gives null after
            // logging.
            return packageManager.getApplicationInfo(packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only when there is an active network and it is connected; no active network counts
        // as offline.
        return info != null && info.isConnected();
    }


    // ------------------------------------------------------------------ intents

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity, such as a service or the
        // application, needs FLAG_ACTIVITY_NEW_TASK; activities keep their own task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Mail to one address; the mail app picks up subject and body.
     */
    public static void sendMail(Context context, String to, String subject, String body) {
        // ACTION_SENDTO with the mailto: scheme limits the chooser to mail apps; the recipient
        // goes in EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            start(context, Intent.createChooser(intent, "Send mail"));
        } catch (ActivityNotFoundException e) {
            showToast(context, Toast.LENGTH_LONG, "There is no email app installed");
        }
    }

    /**
     * Shares text; a path of an existing file shares that file.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        File file = text == null ? null : new File(text);
        // Text that names an existing file is shared as that file, with a read grant on its URI;
        // any other text, null included, is sent as plain text.
        if (file != null && file.isFile()) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            start(context, Intent.createChooser(intent, "Share via"));
        } catch (ActivityNotFoundException e) {
            showToast(context, Toast.LENGTH_LONG, "No app found to share with");
        }
    }


    public static void shareFile(Activity activity, String path, String action) {
        if (path == null) {
            showToast(activity, Toast.LENGTH_LONG, "File not found");
            return;
        }
        Intent intent = new Intent(action);
        intent.setType("*/*");
        // Any file type is declared; path is checked only for null, not for existence.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    private static String storePage(String packageName) {
        // The web address of the package's store page, used when the store app cannot open it and
        // when sharing the app.
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    public static void shareApp(Activity activity) {
        // The shared text is the app name on one line and its store page on the next.
        shareText(activity, activity.getString(R.string.app_name) + "\n" + storePage(activity.getPackageName()));
    }

    /**
     * The store page of packageName: the store app, else the browser.
     */
    private static void openStore(Context context, String packageName) {
        try {
            // The market: scheme opens the store app; when no app handles it, the web page opens
            // instead through openUrl, which reports its own failure.
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openUrl(context, storePage(packageName));
        }
    }

    public static void rateApp(Activity activity) {
        openStore(activity, activity.getPackageName());
    }

    public static void openDeveloperPage(Activity activity) {
        openUrl(activity, AppConstants.DEVELOPER_PAGE);
    }

    public static void openUrl(Context context, String url) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showToast(context, Toast.LENGTH_LONG, "No app found to open " + url);
        }
    }

    /**
     * Starts the app, or opens its store page when it is not installed.
     */
    public static void openOrInstallApp(Activity activity, String packageName) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent means the package is not installed or has no launcher screen, and
        // both cases go to the store page.
        if (launch != null) {
            activity.startActivity(launch);
        } else {
            openStore(activity, packageName);
        }
    }


    public static void openAppSettings(Activity activity) {
        // The package: URI makes the system settings open this app's details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void searchWeb(Context context, String query) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, query);
        // The web search action is tried first; when no app handles it, the query is URL-encoded
        // into a search page address and opened instead.
        try {
            start(context, intent);
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://www.google.com/search?q=" + Uri.encode(query));
        }
    }

    /**
     * Opens the dictionary on a word (sent to it as shared text).
     */
    public static void openWithTag(Context context, String tag) {
        Intent intent = new Intent(context, DictionaryActivity.class);
        // The word travels as ACTION_SEND text/plain in EXTRA_TEXT, the same form as text shared
        // from another app.
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, tag);
        start(context, intent);
    }

    public static void showWordDetails(Context context, WordItem2 item) {
        if (item != null) openWithTag(context, item.getWord());
    }



    /**
     * Starts the app's launcher screen again in a new task.
     */
    public static void restartApp(Activity activity) {
        Intent intent = new Intent(activity, DictionaryActivity.class);
        // CLEAR_TASK together with NEW_TASK ends the activities of the current task before
        // DictionaryActivity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    // ------------------------------------------------------------------ shortcuts

    /**
     * Asks the launcher to pin a shortcut to target (API 26 and above).
     */
    public static void createShortcut(Context context, String label, int iconRes, Class<?> target, int id) {
        // Pinned shortcuts need API 26; on older systems nothing happens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            showToast(context, Toast.LENGTH_LONG, "The launcher does not support shortcuts");
            return;
        }
        Intent intent = new Intent(context, target);
        // Shortcut intents must carry an action, so ACTION_VIEW is set; the label goes along as
        // EXTRA_TEXT.
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(Intent.EXTRA_TEXT, label);
        // The id as text is the shortcut id, the same one removeShortcut and hasShortcut use.
        ShortcutInfo info = new ShortcutInfo.Builder(context, String.valueOf(id))
                .setShortLabel(label)
                .setIcon(Icon.createWithResource(context, iconRes))
                .setIntent(intent)
                .build();
        // a pinned shortcut that removeShortcut disabled must be enabled again before it is re-requested
        manager.enableShortcuts(Collections.singletonList(String.valueOf(id)));
        // The launcher asks the user, so pinning may still not happen; hasShortcut shows the
        // outcome later.
        manager.requestPinShortcut(info, null);
    }

    public static void removeShortcut(int id, Context context, Class<?> target) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) return;
        List<String> ids = Collections.singletonList(String.valueOf(id));
        // Pinned shortcuts cannot be removed by the app, so they are disabled;
        // removeDynamicShortcuts clears a dynamic shortcut with the same id.
        manager.disableShortcuts(ids);
        manager.removeDynamicShortcuts(ids);
    }

    public static boolean hasShortcut(Context context, int id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) return false;
        for (ShortcutInfo info : manager.getPinnedShortcuts()) {
            // A disabled pin counts as absent, so a shortcut turned off by removeShortcut reads
            // false even while it stays on the home screen.
            if (info.getId().equals(String.valueOf(id)) && info.isEnabled()) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ service, alarms, notifications

    /**
     * Starts the background service, which reads the background feature settings again.
     */
    public static void startDictionaryService(Context context) {
        try {
            context.startService(new Intent(context, DictionaryService.class));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * On each start command: the service stops when no background feature is on; with "b13"
     * (keep running) it runs in the foreground with the app notification.
     */
    public static void handleServiceStart(Service service) {
        // The scanning feature ("k67") is ignored from Android 10 on; the icon feature is "k108".
        boolean scanning = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && PrefsHelper.getBoolean(service, "k67", false);
        boolean icon = PrefsHelper.getBoolean(service, "k108", false);
        if (!scanning && !icon) {
            // With neither feature on, the foreground state and its notification are dropped and
            // the service stops itself.
            service.stopForeground(true);
            service.stopSelf();
            return;
        }
        if (PrefsHelper.getBoolean(service, "b13", AppConstants.DEFAULT_KEEP_RUNNING)) {
            // Notification id 1 is the same one refreshNotification uses, so both show one shared
            // notification.
            service.startForeground(1, buildAppNotification(service));
        } else {
            service.stopForeground(true);
        }
    }

    private static String notificationChannel(Context context, boolean alert) {
        String id = alert ? "dictionary_alert" : "dictionary";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created once per id; later calls find it and change nothing, so the
            // name and importance set here apply only at creation.
            if (nm.getNotificationChannel(id) == null) {
                nm.createNotificationChannel(new NotificationChannel(id, alert ? "Word of the day" : "Dictionary",
                        alert ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW));
            }
        }
        // The id is returned on every API level; below 26 callers do not use it.
        return id;
    }

    /**
     * The ongoing notification that opens the dictionary.
     */
    private static Notification buildAppNotification(Context context) {
        Intent intent = new Intent(context, DictionaryActivity.class);
        PendingIntent pi = PendingIntent.getActivity(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, notificationChannel(context, false))
                : new Notification.Builder(context);
        return builder.setSmallIcon(R.drawable.commong_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Tap to search a word")
                .setContentIntent(pi)
                .setOngoing(true)
                .build();
    }

    /**
     * Shows or removes the app notification (id 1): shown while "k38" (launcher icon in the
     * notification area) is on or copied text goes to the notification ("a19" = 2).
     */
    public static void refreshNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        if (PrefsHelper.getBoolean(context, "k38", false) || PrefsHelper.getInt(context, 0, "a19") == 2) {
            nm.notify(1, buildAppNotification(context));
        } else if (!PrefsHelper.getBoolean(context, "b13", AppConstants.DEFAULT_KEEP_RUNNING)) {
            nm.cancel(1);
        }
    }

    /**
     * Posts a notification; alert makes it sound, priority is the NotificationCompat-style
     * priority level of the older API (5 = highest).
     */
    public static void showNotification(Context context, PendingIntent intent, String title, String text,
            Bitmap largeIcon, int id, boolean alert, int priority) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, notificationChannel(context, alert))
                : new Notification.Builder(context);
        // priority 5 or more gives PRIORITY_MAX and anything lower PRIORITY_DEFAULT; this counts
        // only below Android 8, where channels do not exist. From 8 on the channel's importance
        // decides: high for alert, low otherwise.
        builder.setSmallIcon(R.drawable.commong_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(text))
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setPriority(priority >= 5 ? Notification.PRIORITY_MAX : Notification.PRIORITY_DEFAULT);
        if (largeIcon != null) builder.setLargeIcon(largeIcon);
        // DEFAULT_ALL asks for the default sound, vibration and lights.
        if (alert) builder.setDefaults(Notification.DEFAULT_ALL);
        // Posting again with the same id replaces the earlier notification.
        nm.notify(id, builder.build());
    }

    public static boolean areNotificationsEnabled(Context context) {
        // Below Android 7 the check does not exist, and true is assumed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return true;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.areNotificationsEnabled();
    }

    /**
     * Asks for the notification permission (Android 13 and above) when it is not granted.
     */
    public static void requestNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // 1006 is the request code that the activity's permission result callback receives.
            activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1006);
        }
    }

    /**
     * Sends intent as a broadcast at the given time.
     */
    public static void scheduleAlarm(Context context, long triggerAtMillis, Intent intent, int requestCode) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        // AlarmManager replaces an alarm set with an equal PendingIntent, so a later call with the
        // same request code and intent moves the alarm instead of adding one.
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // set is one-shot and, on Android 4.4 and later, inexact, so the broadcast may arrive
        // somewhat after the given time.
        am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
    }

    /**
     * Sets one WordOfTheDayAlarm per enabled notification time at its next occurrence and
     * cancels the alarms of the other times. Request codes 100+ are the time slots.
     */
    public static void refreshWordOfTheDayAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        ArrayList<AlarmSlot> slots = getTimeSlots(context);
        // All 24 request codes 100..123 are visited every time, so slots that were removed or
        // turned off lose their alarms; slots past the 24th get none.
        for (int i = 0; i < 24; i++) {
            Intent intent = new Intent(context, WordOfTheDayAlarm.class);
            // The same class, request code and flags give back the PendingIntent of an earlier
            // set, so cancel finds it.
            PendingIntent pi = PendingIntent.getBroadcast(context, 100 + i, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (i >= slots.size() || !slots.get(i).isEnabled()) {
                am.cancel(pi);
                continue;
            }
            // Times must be "HH:mm" with numeric hour and minute.
            String[] hm = slots.get(i).getTime().split(":");
            Calendar next = Calendar.getInstance();
            next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0].trim()));
            next.set(Calendar.MINUTE, Integer.parseInt(hm[1].trim()));
            next.set(Calendar.SECOND, 0);
            next.set(Calendar.MILLISECOND, 0);
            // Example: at 21:00 a slot "07:30" falls today at 07:30, which is already past, so it
            // moves to tomorrow; "22:15" stays today. A time equal to now also moves a day on.
            if (next.getTimeInMillis() <= System.currentTimeMillis()) next.add(Calendar.DAY_OF_MONTH, 1);
            // Each alarm fires once; the next day's alarm exists only after this method runs
            // again.
            am.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pi);
        }
    }


    /**
     * Refreshes every home-screen widget of the app with the word of the day.
     */
    public static void updateWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) return;
        WordDatabase db = openDatabase(context.getApplicationContext());
        Handler handler = new Handler(Looper.getMainLooper());
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            // Only this package's providers are refreshed; each gets its own WidgetUpdateTask on
            // the main thread, all sharing one database.
            if (info.provider != null && context.getPackageName().equals(info.provider.getPackageName())) {
                handler.post(new WidgetUpdateTask(context.getApplicationContext(), db, manager, info.provider));
            }
        }
    }

    /**
     * The widget: the word of the day and its meaning; a tap opens it in the dictionary.
     */
    public static RemoteViews buildWidgetView(Context context, WordDatabase db) {
        String word = PrefsHelper.getString(context, "k44", null);
        String meaning = PrefsHelper.getString(context, "k45", null);
        // Without a stored word one is picked on the spot, which also logs it; with a null
        // database the app name shows instead.
        if (word == null && db != null) {
            updateWordOfDay(context, db);
            word = PrefsHelper.getString(context, "k44", null);
            meaning = PrefsHelper.getString(context, "k45", null);
        }
        // The platform two_line_list_item layout gives text1 and text2; the meaning line stays
        // empty when there is no meaning.
        RemoteViews views = new RemoteViews(context.getPackageName(), android.R.layout.two_line_list_item);
        views.setTextViewText(android.R.id.text1, word == null ? context.getString(R.string.app_name) : word);
        views.setTextViewText(android.R.id.text2, meaning == null ? "" : meaning);
        Intent intent = new Intent(context, DictionaryActivity.class);
        intent.setAction("wordnotclick");
        // Only the word line opens the dictionary; request code 3 and the "wordnotclick" action
        // keep this PendingIntent apart from the others.
        views.setOnClickPendingIntent(android.R.id.text1, PendingIntent.getActivity(context, 3, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }

    // ------------------------------------------------------------------ live wallpaper

    public static boolean isLiveWallpaperActive(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // Null info means a static wallpaper; the live one must be this package's LiveService.
        return info != null && context.getPackageName().equals(info.getPackageName())
                && LiveService.class.getName().equals(info.getServiceName());
    }


    /**
     * Opens the system screen that sets the app's live wallpaper.
     */
    public static void startLiveWallpaper(Activity activity, int requestCode) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // The direct picker opens on this app's LiveService; where it is missing the general
        // live-wallpaper list is tried, and then a toast. Both pickers answer with requestCode.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, LiveService.class));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivityForResult(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), requestCode);
            } catch (ActivityNotFoundException e2) {
                showToast(activity, Toast.LENGTH_LONG, "Live wallpapers are not supported on this device");
            }
        }
    }

    // ------------------------------------------------------------------ files

    public static void copyFile(File source, File target) throws IOException {
        File parent = target.getParentFile();
        // Missing folders of the target are created, and an existing target is overwritten.
        if (parent != null) parent.mkdirs();
        InputStream in = new FileInputStream(source);
        try {
            // The nested tries close the output before the input, each even when the copy fails;
            // the IOException goes to the caller.
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public static void copyDirectory(File source, File target) throws IOException {
        if (source.isDirectory()) {
            // An existing target folder is used as it is; one that cannot be made stops the copy
            // with an IOException.
            if (!target.exists() && !target.mkdirs()) throw new IOException("Cannot create " + target);
            String[] children = source.list();
            // list gives null on an I/O error, and the folder is then left uncopied without an
            // error.
            if (children == null) return;
            for (String child : children) {
                // Recursion walks the tree depth-first, one file at a time.
                copyDirectory(new File(source, child), new File(target, child));
            }
        } else {
            copyFile(source, target);
        }
    }
}
