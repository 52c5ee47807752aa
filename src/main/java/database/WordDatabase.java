/*
 * Wraps a single SQLiteDatabase in a process-wide instance that getInstance opens lazily and close
 * clears. The other methods pass straight to SQLiteDatabase with no selection arguments, so
 * callers build where clauses as complete SQL text; only querySuggestions binds its value.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.solrivo.android.main.utility.AppConstants;

import java.io.File;

/**
 * The dictionary database: one SQLite file, "dictionary.db" in the app's databases directory,
 * which the install path (BackgroundLoadTask) extracts from the "on_demand_db" zip asset. The
 * tables are described in data/dictionary.sql.
 * One instance per process. getInstance returns null while the file is not installed.
 */
public class WordDatabase {


    private static WordDatabase instance;

    private final SQLiteDatabase database;

    private WordDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens the installed file on first use, and again after close(). Null when the file is
     * missing or cannot be opened.
     */
    public static synchronized WordDatabase getInstance(Context context) {
        // A cached instance is reused only while its connection is open; otherwise it is dropped
        // and reopened from the file.
        if (instance != null && instance.database.isOpen()) {
            return instance;
        }
        instance = null;
        final File file = new File(AppConstants.getDatabasePath());
        if (!file.exists()) {
            // A missing file means null, and nothing is cached, so a later call tries again.
            return null;
        }
        try {
            instance = new WordDatabase(SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return instance;
    }

    public final SQLiteDatabase getDatabase() {
        return database;
    }

    public final Cursor rawQuery(String sql) {
        return database.rawQuery(sql, null);
    }

    /**
     * orderBy may carry a limit after the ordering, e.g. "ins_time desc limit 0,20".
     */
    public final Cursor query(String table, String[] columns, String where, String orderBy) {
        return database.query(table, columns, where, null, null, null, orderBy);
    }

    public final int delete(String table, String where) {
        // With a null where, SQLiteDatabase.delete removes every row of the table; update likewise
        // touches every row.
        return database.delete(table, where, null);
    }

    public final long insert(String table, ContentValues values) {
        // Returns the new row id, or -1 when the insert fails.
        return database.insert(table, null, values);
    }

    public final int update(String table, ContentValues values, String where) {
        return database.update(table, values, where, null);
    }

    /**
     * A failing statement is printed and ignored: callers run "alter table ... ADD ..." on tables
     * that may already have the column.
     */
    public final void execute(String sql) {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final void beginTransaction() {
        database.beginTransaction();
    }

    /**
     * Commits: the callers wrap their inserts and deletes in begin/endTransaction to batch them,
     * and none of them marks the transaction successful.
     */
    public final void endTransaction() {
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Closes the file; the next getInstance opens it again.
     */
    public final void close() {
        // Uses the same lock as the static synchronized getInstance, so clearing the cache cannot
        // interleave with opening.
        synchronized (WordDatabase.class) {
            // Only the current instance clears the cache, so closing an older one leaves a newer
            // connection cached.
            if (instance == this) {
                instance = null;
            }
        }
        database.close();
    }

    /**
     * Dictionary words starting with prefix, in word order; column 0 is the word.
     */
    public final Cursor querySuggestions(String prefix) {
        // The prefix is bound as an argument, but % and _ inside it still act as LIKE wildcards;
        // SQLite's LIKE ignores ASCII case by default.
        return database.rawQuery("SELECT word FROM words WHERE word LIKE ? ORDER BY word LIMIT 20",
                new String[]{prefix + "%"});
    }
}
