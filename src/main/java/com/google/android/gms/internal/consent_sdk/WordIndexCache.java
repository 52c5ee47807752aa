/*
 * Saves and loads one serialized WordResult per list mode in the cache folder, under a file name
 * that includes the mode. A read returns null when the file is missing or cannot be read, so
 * callers treat both cases as "not cached". The drop methods delete the files so the next load
 * builds the index again. The class also holds two string checks.
 */
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import model.WordResult;

/**
 * The app's own statics that the compiler placed in this package (not Google code): the cached
 * first-letter index (WordResult) of the two word lists, kept in the app's cache folder between
 * runs (list mode 0 = all words, any other mode = common words, as PrefixCountSearch uses them),
 * and two word checks of the word-search game.
 */
public final class WordIndexCache {

    private WordIndexCache() {
    }

    private static File cacheFile(Context context, int mode) {
        // Mode 0 maps to word_index_0.ser and mode 1 to word_index_1.ser.
        return new File(context.getCacheDir(), "word_index_" + mode + ".ser");
    }

    private static WordResult read(Context context, int mode) {
        File file = cacheFile(context, mode);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (WordResult) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void write(Context context, int mode, WordResult result) {
        // FileOutputStream truncates an existing file, so a write replaces the previous index.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile(context, mode)))) {
            out.writeObject(result);
        } catch (Exception e) {
            // A failed write is only logged. A half-written file then fails its next read and
            // comes back as null.
            e.printStackTrace();
        }
    }

    /** Cached index of list mode 0, or null. */
    public static WordResult readAllWords(Context context) {
        return read(context, 0);
    }

    /** Cached index of the other list mode, or null. */
    public static WordResult readCommonWords(Context context) {
        return read(context, 1);
    }

    public static void writeAllWords(Context context, WordResult result) {
        write(context, 0, result);
    }

    public static void writeCommonWords(Context context, WordResult result) {
        write(context, 1, result);
    }

    /** Drops the cached index of list mode 0. */
    public static void dropAllWords(Context context) {
        // The result of delete is ignored, so dropping an index that was never written is
        // harmless.
        cacheFile(context, 0).delete();
    }

    /** Drops the cached index of the other list mode. */
    public static void dropCommonWords(Context context) {
        cacheFile(context, 1).delete();
    }

    /** Drops both cached indexes, so the next list load counts again. */
    public static void dropBoth(Context context) {
        dropAllWords(context);
        dropCommonWords(context);
    }

    /** On first start and when the full version is unlocked: the lists are counted afresh. */
    public static void recount(Activity activity) {
        // Nothing is counted here. Deleting both files makes the next list load rebuild and
        // rewrite the indexes.
        dropBoth(activity);
    }

    /** True for text with something other than white space in it. */
    public static boolean hasText(String text) {
        // For example, "  " and null give false, and " a " gives true.
        return text != null && text.trim().length() > 0;
    }

    /** Index of the first character that is not a letter, or -1 when there is none. */
    public static int firstNonLetter(String word) {
        // The word must not be null. For example, "don't" gives 3 and "word" gives -1.
        for (int i = 0; i < word.length(); i++) {
            if (!Character.isLetter(word.charAt(i))) {
                return i;
            }
        }
        return -1;
    }
}
