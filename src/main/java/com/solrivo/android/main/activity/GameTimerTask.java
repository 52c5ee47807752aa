/*
 * Turns a Timer tick into an ActivityActionRunnable on the UI thread, picking the action number
 * from ACTIONS by kind.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;

import java.util.TimerTask;

/**
 * One tick of a game timer: runs the host's tick action (ActivityActionRunnable) on the UI thread.
 * kind 0 spelling test, 1 word matching, 2 GRE list, 3 MCQ test.
 */
final class GameTimerTask extends TimerTask {

    /**
     * Indexed by kind, so kind 2 runs action 26; a kind outside 0 to 3 throws.
     */
    private static final int[] ACTIONS = {7, 13, 26, 27};

    final Object host;
    final int kind;

    GameTimerTask(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((Activity) host).runOnUiThread(new ActivityActionRunnable(ACTIONS[kind], this));
    }
}
