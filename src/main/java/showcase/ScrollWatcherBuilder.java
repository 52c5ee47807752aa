/*
 * Collects settings in package-visible fields that the ScrollWatcher constructor copies, so
 * changing the builder after build() leaves built watchers unchanged; each setter returns the
 * builder for chaining.
 */
package showcase;

/**
 * Builds a ScrollWatcher. The constructor takes the scroll distance, in dp, that counts as
 * scrolling; title and message (with their colours) are kept with the controller, which shows
 * nothing itself and only reports to its listener.
 */
public class ScrollWatcherBuilder {

    /**
     * ScrollWatcher multiplies this by the display density; e.g. 50 dp at density 2 is 100 px.
     */
    final int thresholdDp;
    CharSequence title;
    int titleColor;
    CharSequence message;
    int messageColor;
    boolean dismissible;

    public ScrollWatcherBuilder(int thresholdDp) {
        this.thresholdDp = thresholdDp;
    }

    public ScrollWatcherBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public ScrollWatcherBuilder setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    public ScrollWatcherBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public ScrollWatcherBuilder setMessageColor(int color) {
        this.messageColor = color;
        return this;
    }

    /**
     * Takes no argument and only turns the flag on; it cannot be cleared again.
     */
    public ScrollWatcherBuilder setDismissible() {
        this.dismissible = true;
        return this;
    }

    public ScrollWatcher build() {
        return new ScrollWatcher(this);
    }
}
