/*
 * Runs on the UI thread and asks the owner's activity to show one screen.
 */
package com.solrivo.android.main.activity;

/**
 * UI step after a WordSearchSaveTask: 6 shows the start menu once the data is loaded, 7 shows the
 * records once a new record is saved.
 */
final class WordSearchUiTask implements Runnable {

    final int kind;
    final WordSearchSaveTask owner;

    WordSearchUiTask(int kind, WordSearchSaveTask owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Kind 6 shows screen 0; any other kind, 7 included, shows screen 4.
        owner.activity.showScreen(kind == 6 ? 0 : 4);
    }
}
