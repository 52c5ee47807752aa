/*
 * Hides a view at the end of a hide animation by setting it to GONE and ignores the start and
 * repeat events. The view is hidden only once the animation ends, so it plays in full before the
 * space collapses.
 */
package app.settings;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides a view once its hide animation has ended. kind tells the settings fragment that started
 * it (0 background features, 1 display); both hide the same way.
 */
final class ToggleAnimationListener implements Animation.AnimationListener {

    final View view;
    public final int kind;

    ToggleAnimationListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
