/*
 * Handles touches on one option row of the category selector, sharing the press position through
 * the activity's touchX and touchY. A press paints the row with pressColor and records the point.
 * A release within 40 px of that point saves the row index under the option key and shows screen
 * 0, the start menu. Moving 40 px or more cancels the press by restoring white and setting both
 * markers to -1. Returns false in every case, so the row's click listener still gets the events,
 * and all rows share one press state stored on the activity.
 */
package com.solrivo.android.main.activity;

import android.view.MotionEvent;
import android.view.View;

import prefs.PrefsHelper;

final class WordSearchTouchListener implements View.OnTouchListener {
    final WordSearchActivity activity;
    final int pressColor;
    /**
     * index is this row's position, answerIndex is the stored choice, and matchColor marks that
     * chosen row at rest.
     */
    final int index;
    final int answerIndex;
    final int matchColor;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        int x = (int)event.getX();
        int y = (int)event.getY();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            view.setBackgroundColor(this.pressColor);
            WordSearchActivity.setTouchX(this.activity, x);
            WordSearchActivity.setTouchY(this.activity, y);
            break;
        case MotionEvent.ACTION_UP:
            if (this.index == this.answerIndex) {
                view.setBackgroundColor(this.matchColor);
            } else {
                // -1 is opaque white (0xFFFFFFFF), the resting colour of unchosen rows.
                view.setBackgroundColor(-1);
            }

            int tx = WordSearchActivity.getTouchX(this.activity);
            int ty = WordSearchActivity.getTouchY(this.activity);
            // A press at (100,50) released at (130,60) differs by 30 and 10, so it counts as a
            // tap; a release at (150,50) differs by 50 and does not. A -1 marker means a move
            // already cancelled the press.
            if (Math.abs(x - tx) < 40 && Math.abs(y - ty) < 40
                    && tx != -1 && ty != -1) {
                PrefsHelper.putInt(activity, this.index,
                        WordSearchActivity.getOptionKey(this.activity));
                this.activity.showScreen(0);
            }

            // Clears the press after every release, whether or not it was selected.
            WordSearchActivity.setTouchX(this.activity, -1);
            WordSearchActivity.setTouchY(this.activity, -1);
            break;
        case MotionEvent.ACTION_MOVE:
            int tx1 = WordSearchActivity.getTouchX(this.activity);
            int ty1 = WordSearchActivity.getTouchY(this.activity);
            // Once the pointer drifts 40 px or more on either axis, the press is cancelled, so a
            // later release cannot select this row.
            if (Math.abs(x - tx1) >= 40 || Math.abs(y - ty1) >= 40) {
                view.setBackgroundColor(-1);
                WordSearchActivity.setTouchX(this.activity, -1);
                WordSearchActivity.setTouchY(this.activity, -1);
            }
            break;
        default:
            // Other actions, such as cancel, restore the resting colour without clearing the
            // stored point.
            if (this.index == this.answerIndex) {
                view.setBackgroundColor(this.matchColor);
            } else {
                view.setBackgroundColor(-1);
            }
        }

        return false;
    }

    WordSearchTouchListener(WordSearchActivity activity, int pressColor, int index, int answerIndex, int matchColor) {
        this.activity = activity;
        this.pressColor = pressColor;
        this.index = index;
        this.answerIndex = answerIndex;
        this.matchColor = matchColor;
    }
}
