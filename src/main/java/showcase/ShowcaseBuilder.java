package showcase;

/**
 * Builds a ProgressController. The constructor takes the scroll distance, in dp, that counts as
 * scrolling; title and message (with their colours) are kept with the controller, which shows
 * nothing itself and only reports to its listener.
 */
public class ShowcaseBuilder {

    final int thresholdDp;
    CharSequence title;
    int titleColor;
    CharSequence message;
    int messageColor;
    boolean dismissible;

    public ShowcaseBuilder(int thresholdDp) {
        this.thresholdDp = thresholdDp;
    }

    public ShowcaseBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public ShowcaseBuilder setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    public ShowcaseBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public ShowcaseBuilder setMessageColor(int color) {
        this.messageColor = color;
        return this;
    }

    public ShowcaseBuilder setDismissible() {
        this.dismissible = true;
        return this;
    }

    public ProgressController build() {
        return new ProgressController(this);
    }
}
