/*
 * Runs later to hand a letter position to the fragment of the letter bar. That fragment is reached
 * through task.target, which must be a PageSelector.
 */
package app.settings;

/**
 * Posted to the word list after a letter tap: moves the list to that letter's first word.
 */
final class SelectPageRunnable implements Runnable {
    final SettingsTask task;
    final int position;
    public final int kind;

    SelectPageRunnable(SettingsTask task, int position, int kind) {
        this.task = task;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((PageSelector) task.target).fragment.showLetter(position);
    }
}
