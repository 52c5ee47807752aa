/*
 * Sets only meaningCount, so the synonym, antonym and grammar counts stay 0 and count() is 10.
 */
package model;

import android.content.Context;

/**
 * The spelling test asks meaning questions only, ten per round.
 */
public class SpellingWordSource extends WordSource {
    static final int WORDS_PER_ROUND = 10;

    public SpellingWordSource(Context context) {
        meaningCount = WORDS_PER_ROUND;
    }
}
