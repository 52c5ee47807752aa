/*
 * Moves the header with the scroll and passes its translation on to the ParallaxViews that
 * movingViews() returned once, in onReady.
 */
package tasks;

import com.solrivo.android.main.core.RefreshTask;

/**
 * Header moves up with the list until minHeight of it is left; the views of movingViews()
 * follow with their own effect.
 */
public class DefaultRefreshTask extends RefreshTask {

    private ParallaxViews effects;

    /** The views that move with the header; none by default. */
    public ParallaxViews movingViews() {
        return null;
    }

    @Override
    protected void onReady() {
        effects = movingViews();
    }

    @Override
    protected void onScroll(int scrolledY) {
        // Math.max keeps the header from moving past maxTransaction; e.g. scrolledY -300 with
        // maxTransaction -200 gives -200.
        int translation = Math.max(scrolledY, maxTransaction);
        header.setTranslationY(translation);
        if (effects != null) {
            effects.followHeader(translation);
        }
    }
}
