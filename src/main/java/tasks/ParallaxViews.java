/*
 * Keeps the views in the order they were added, add returning this for chaining, and moves all of
 * them on each followHeader call.
 */
package tasks;

import android.view.View;

import java.util.ArrayList;

/**
 * Views that move with the header: add(view) adds a vertical parallax (the view moves half as far
 * as the header, the other way, so it seems to scroll at half speed).
 */
public class ParallaxViews {

    private final ArrayList<View> parallaxViews = new ArrayList<>();

    public ParallaxViews add(View view) {
        parallaxViews.add(view);
        return this;
    }

    /** translation: the header's translation, 0 or less. */
    public void followHeader(int translation) {
        for (View view : parallaxViews) {
            // E.g. a header translation of -100 sets each view to 50, half as far in the other
            // direction.
            view.setTranslationY(-translation / 2f);
        }
    }
}
