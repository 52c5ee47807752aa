/*
 * Both callbacks that matter call ActivityWordMatching.saveUserName on the same activity.
 */
package com.solrivo.android.main.activity;

import android.view.KeyEvent;

import com.solrivo.android.main.view.pedrovgs.DraggableListener;

import ui.ActionListener;

/**
 * Word matching: the back key in the name box and minimizing the result panel both store the
 * player name.
 */
final class WordMatchingListener implements DraggableListener, ActionListener {

    final ActivityWordMatching matching;

    WordMatchingListener(ActivityWordMatching matching) {
        this.matching = matching;
    }

    @Override
    public void onKeyBack(KeyEvent event) {
        ActivityWordMatching.saveUserName(matching);
    }

    @Override
    public void onMinimized() {
        ActivityWordMatching.saveUserName(matching);
    }

    /**
     * Maximizing the panel and closing it to the right do not save the name.
     */
    @Override
    public void onMaximized() {
    }

    @Override
    public void onClosedToRight() {
    }
}
