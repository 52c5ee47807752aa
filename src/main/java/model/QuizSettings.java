/*
 * Reads the four question-type switches and the question total from PrefsHelper once, in the
 * constructor, and stores the split in WordSource's counts, so changed settings need a new
 * instance.
 */
package model;

import android.content.Context;

import prefs.PrefsHelper;

/**
 * The MCQ question types checked in the settings ("a12" meaning, on by default; "a13" synonym,
 * "a14" antonym, "a15" grammar) and how the question count "k51" (default 20) is split between
 * them: evenly, the first checked types taking the remainder. E.g. 20 questions over three types
 * give 7, 7 and 6.
 */
public class QuizSettings extends WordSource {
    private int checkedTypeCount;

    public QuizSettings(Context context) {
        boolean[] checked = {
                PrefsHelper.getBoolean(context, "a12", true),
                PrefsHelper.getBoolean(context, "a13", false),
                PrefsHelper.getBoolean(context, "a14", false),
                PrefsHelper.getBoolean(context, "a15", false)};
        for (boolean b : checked) {
            if (b) {
                checkedTypeCount++;
            }
        }
        int[] counts = new int[4];
        // With no type checked all four counts stay 0 and the question total is not read at all.
        if (checkedTypeCount > 0) {
            int total = PrefsHelper.getInt(context, 20, "k51");
            int remainder = total % checkedTypeCount;
            for (int i = 0; i < 4; i++) {
                if (checked[i]) {
                    // The first remainder checked types get one extra; remainder then drops below
                    // zero, which the > 0 test ignores. E.g. 10 over two types: remainder 0, so 5
                    // and 5.
                    counts[i] = total / checkedTypeCount + (remainder > 0 ? 1 : 0);
                    remainder--;
                }
            }
        }
        meaningCount = counts[0];
        synonymCount = counts[1];
        antonymCount = counts[2];
        grammarCount = counts[3];
    }

    public int getCheckedTypeCount() {
        return checkedTypeCount;
    }
}
