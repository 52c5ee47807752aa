/*
 * Moves the word-matching screen from one phase to the next when an animation ends; kind picks the
 * step and target holds whatever that step needs. Kinds other than 0, 1, 3 and 4 do nothing.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.view.animation.Animation;

import com.bddroid.android.hausa.R;

/**
 * End of a word-matching animation. kind 0: the instant result is hidden; 1: the game screen has
 * shrunk, its snapshot stays and the result panel comes (ActivityActionRunnable 9); 3: the
 * repeated word shrinks back; 4: the result panel has grown (target is that runnable 9) and is
 * settled (ActivityActionRunnable 8).
 */
final class AnimationEndListener implements Animation.AnimationListener {

    final int kind;
    final Object target;

    AnimationEndListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0:
                ((ActivityWordMatching) target).instantResultView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ActivityWordMatching matching = (ActivityWordMatching) target;
                matching.findViewById(R.id.game_screen).setVisibility(View.GONE);
                matching.findViewById(R.id.game_screen_overlay).setVisibility(View.VISIBLE);
                // The posted runnable gets this listener as its target, so it can reach the
                // activity through the listener's own target.
                ActivityWordMatching.getUiHandler(matching).post(new ActivityActionRunnable(9, this));
                break;
            case 3:
                ActivityWordMatching.getHighlightedView((ActivityWordMatching) target)
                        .startAnimation(((ActivityWordMatching) target).highlightShrinkAnimation);
                break;
            case 4:
                // target is the kind-9 runnable; its target is the kind-1 listener, and that
                // listener's target is the activity whose handler is used.
                ActivityWordMatching.getUiHandler((ActivityWordMatching) ((AnimationEndListener) ((ActivityActionRunnable) target).target).target)
                        .post(new ActivityActionRunnable(8, this));
                break;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
