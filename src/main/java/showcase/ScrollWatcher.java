/*
 * Adds up scroll distance in one direction and reports only when it crosses the threshold,
 * converted from dp to pixels by the screen density; scrolledDown remembers the last report so
 * each direction is reported once. stop blocks onScrolled until reset, and reset and dismiss
 * report false if the last report was down.
 */
package showcase;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches the scrolling of a result list (add it with recyclerView.addOnScrollListener(controller)) and tells its
 * listener when the list has been scrolled down by more than the threshold (the screen can hide
 * its floating buttons) and when it comes back up, is reset or dismissed (they show again).
 * Built by ScrollWatcherBuilder.
 */
public class ScrollWatcher extends RecyclerView.OnScrollListener {

    /** Receives the scroll progress of the watched list. */
    public interface Listener {
        /** true: scrolled down past the threshold; false: back up, reset or dismissed. */
        void onScrollProgress(boolean scrolledDown);
    }

    final int thresholdDp;
    final CharSequence title;
    final int titleColor;
    final CharSequence message;
    final int messageColor;
    final boolean dismissible;

    private Listener listener;
    private int distance;
    private boolean scrolledDown;
    private boolean stopped;

    ScrollWatcher(ScrollWatcherBuilder builder) {
        this.thresholdDp = builder.thresholdDp;
        this.title = builder.title;
        this.titleColor = builder.titleColor;
        this.message = builder.message;
        this.messageColor = builder.messageColor;
        this.dismissible = builder.dismissible;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (stopped || dy == 0) {
            return;
        }
        // The distance counts in one direction; turning round starts it again.
        if ((dy > 0) != (distance > 0)) {
            distance = 0;
        }
        distance += dy;
        float limit = thresholdDp * recyclerView.getResources().getDisplayMetrics().density;
        if (distance > limit && !scrolledDown) {
            report(true);
        } else if (distance < -limit && scrolledDown) {
            report(false);
        }
    }

    /** A new list is shown: reporting starts again from the top. */
    public void reset() {
        stopped = false;
        distance = 0;
        if (scrolledDown) {
            report(false);
        }
    }

    /** The list is gone: no more reports until reset. */
    public void stop() {
        // scrolledDown is left as it is, so a watcher stopped while down reports false only on the
        // next reset or dismiss.
        stopped = true;
        distance = 0;
    }

    /** The list changes its layout: whatever was hidden shows again. */
    public void dismiss() {
        // Unlike reset, this leaves stopped unchanged, so a stopped watcher stays stopped.
        distance = 0;
        if (scrolledDown) {
            report(false);
        }
    }

    private void report(boolean down) {
        scrolledDown = down;
        if (listener != null) {
            listener.onScrollProgress(down);
        }
    }
}
