/*
 * Runs on the UI thread with an ActivityActionRunnable whose target is an AnimationEndListener
 * pointing at an ActivityWordMatching. Any other owner fails the casts with a ClassCastException.
 */
package com.solrivo.android.main.activity;

/**
 * Word matching, result panel already shown when a game ends (ActivityActionRunnable 9): kind 0
 * brings it to full size, kind 1 settles it.
 */
final class DeviceViewHolder implements Runnable {

    final int kind;
    final ActivityActionRunnable owner;

    DeviceViewHolder(ActivityActionRunnable owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        ActivityWordMatching matching = (ActivityWordMatching) ((AnimationEndListener) owner.target).target;
        if (kind == 0) {
            // Any kind other than 0 restores the panel.
            matching.draggableView.maximize();
        } else {
            matching.draggableView.restore();
        }
    }
}
