/*
 * Loads the word table once into a static array when the class is initialised. read streams the
 * raw resource line by line as UTF-8 and turns each non-blank line into one row of tab-separated
 * fields.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.DictionaryApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The app's built-in 1168-word table, read from res/raw/word_list.tsv (made by
 * data/make_word_list.py from WordNet) when this class is first used.
 * Row: [0] the word, [1]..[4] quiz options, [5] the column (1-4) of the correct option. The
 * correct option is the word's short definition; the other options are row numbers whose
 * correct option is shown instead (QuizActivity.resolveLocalized). So the first non-numeric
 * column after the word is its definition (the word list and flash cards read it that way).
 */
public final class QuizData {

    /**
     * Filled during class initialisation, so DictionaryApplication.getInstance must already return
     * a context; a failure here surfaces as ExceptionInInitializerError on first use of the class.
     */
    public static final String[][] questions = read(DictionaryApplication.getInstance());

    private QuizData() {
    }

    private static String[][] read(Context context) {
        ArrayList<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.word_list), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines, such as a trailing empty line, are skipped rather than becoming
                // empty rows.
                if (line.length() > 0) {
                    // String.split drops trailing empty fields, so a line ending in tabs yields a
                    // shorter row.
                    rows.add(line.split("\t"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("word_list resource unreadable", e);
        }
        return rows.toArray(new String[0][]);
    }
}
