package tasks;

import com.solrivo.android.main.core.RefreshTask;

import i6.b_2;

/**
 * Header moves up with the list until minHeight of it is left; the views of f() follow with
 * their own effect.
 */
public class DefaultRefreshTask extends RefreshTask {

    private b_2 effects;

    /** The views that move with the header; none by default. */
    public b_2 f() {
        return null;
    }

    @Override
    protected void onReady() {
        effects = f();
    }

    @Override
    protected void onScroll(int scrolledY) {
        int translation = Math.max(scrolledY, maxTransaction);
        header.setTranslationY(translation);
        if (effects != null) {
            effects.a(translation);
        }
    }
}
