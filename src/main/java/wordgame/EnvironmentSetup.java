/*
 * Reads both word columns into one sorted, de-duplicated TreeSet, then writes an int count
 * followed by one writeUTF string per word, the layout SpellDictionary.read consumes.
 */
package wordgame;

import android.database.Cursor;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TreeSet;

import database.WordDatabase;

/**
 * Builds the word-matching game data file from the dictionary: the single words of the words
 * table and their derived forms, lower case, two letters or more.
 */
public class EnvironmentSetup {

    public static EnvironmentSetup instance;

    public static void build(WordDatabase db, File file) throws IOException {
        TreeSet<String> words = new TreeSet<>();
        collect(db.rawQuery("select word from words"), words);
        collect(db.rawQuery("select word from maker_derived"), words);
        // Writing to a .tmp file and renaming it means the target name never holds a half-written
        // list; if the rename fails, IOException is thrown and the .tmp file is left behind.
        File part = new File(file.getPath() + ".tmp");
        DataOutputStream out = new DataOutputStream(new FileOutputStream(part));
        try {
            out.writeInt(words.size());
            for (String word : words) {
                out.writeUTF(word);
            }
        } finally {
            out.close();
        }
        if (!part.renameTo(file)) {
            throw new IOException("Cannot write " + file);
        }
    }

    private static void collect(Cursor cursor, TreeSet<String> words) {
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String word = cursor.getString(0);
            // Only letters A-Z qualify, so "ice cream" or "it's" are skipped. Lower-casing after
            // the test merges "Hello" and "hello" into one entry, and the TreeSet keeps the sorted
            // order that SpellDictionary's binary search needs.
            if (word != null && word.matches("[A-Za-z]{2,}")) {
                words.add(word.toLowerCase());
            }
        }
        cursor.close();
    }
}
