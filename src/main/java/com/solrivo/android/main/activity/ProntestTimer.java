/*
 * Counts down 10 seconds in 50 ms ticks for a speaking round, posting a UI update to the activity
 * on each tick. When time runs out it passes null results, the same call made when the recognizer
 * reports no match.
 */
package com.solrivo.android.main.activity;

import android.os.CountDownTimer;

final class ProntestTimer extends CountDownTimer {

    final ActivityProntest activity;

    ProntestTimer(ActivityProntest activity) {
        super(10000, 50);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        ActivityProntest.onSpeechResults(activity, null);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        ActivityActionRunnable actionRunnable = new ActivityActionRunnable(4, this);
        activity.runOnUiThread(actionRunnable);
    }
}
