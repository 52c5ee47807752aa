/*
 * Two parallel lookup tables read by position with the same theme index, so both arrays must hold
 * exactly one entry per theme, in the same order. Indices 0 to 12 share white and the plain border
 * drawable, and only 13 and 14 differ. An index below 0 or of 15 or more throws
 * ArrayIndexOutOfBoundsException.
 */
package theme;

import com.bddroid.android.hausa.R;

/**
 * Resources per theme index ("b52", 0-14; themes 13 and 14 are the dark ones).
 */
public final class ThemeColors {

    /**
     * Private constructor: the class only carries static tables and is never instantiated.
     */
    private ThemeColors() {
    }

    /** Colour resource of the screen background. */
    public static final int[] backgroundColors = {
            R.color.white, R.color.white, R.color.white, R.color.white, R.color.white,
            R.color.white, R.color.white, R.color.white, R.color.white, R.color.white,
            R.color.white, R.color.white, R.color.white, R.color.gray18, R.color.gray19};

    /** Drawable resource behind the language switch. */
    public static final int[] switchDrawables = {
            R.drawable.round_button_background_boarder, R.drawable.round_button_background_boarder,
            R.drawable.round_button_background_boarder, R.drawable.round_button_background_boarder,
            R.drawable.round_button_background_boarder, R.drawable.round_button_background_boarder,
            R.drawable.round_button_background_boarder, R.drawable.round_button_background_boarder,
            R.drawable.round_button_background_boarder, R.drawable.round_button_background_boarder,
            R.drawable.round_button_background_boarder, R.drawable.round_button_background_boarder,
            R.drawable.round_button_background_boarder, R.drawable.round_button_background_boarder_enable,
            R.drawable.round_button_background_boarder_enable};
}
