/*
 * Runs one wallpaper action on the engine. The action code is fixed when the runnable is built, so
 * the same runnable can be posted again and again. Case 1 either loads a word or rebuilds the
 * current text, then redraws and schedules.
 */
package com.solrivo.android.main.dynamic;

/**
 * Wallpaper work, by action: 0 timer, 3 right arrow and 4 right-to-left fling go forward; 2 left
 * arrow and 5 left-to-right fling go back; 1 (became visible) shows the current word, or loads
 * one when there is none (first start, or the word source changed).
 */
final class ActionRunnable implements Runnable {

    final WordWallpaperEngine engine;
    final int action;

    ActionRunnable(WordWallpaperEngine engine, int action) {
        this.engine = engine;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
        case 1:
            // A null currentWord and an empty one both count as no word.
            if (engine.currentWord == null || engine.currentWord.isEmpty()) engine.loadNextWord();
            else engine.buildText();
            engine.redrawAndSchedule();
            break;
        case 2:
        case 5:
            engine.goBack();
            break;
        // Codes 0, 3 and 4 end up here, and so does any code not listed.
        default:
            engine.advance();
            break;
        }
    }
}
