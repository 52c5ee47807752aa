/*
 * Lets each word of a text be tapped or long-pressed on its own. Both handlers briefly set the
 * text view's tag to the word, call the listener, and then restore the earlier tag.
 */
package links;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * One word of a linked text. A tap or long press hands the text view to the listener with the
 * word as its tag, so the listener reads the word, not the whole text.
 */
public class WordClickSpan extends ClickableSpan {

    private final String word;
    private final View.OnClickListener clickListener;
    private final View.OnLongClickListener longClickListener;

    public WordClickSpan(String word, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.word = word;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    public String getWord() {
        return word;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener == null) return;
        Object tag = widget.getTag();
        // The finally block puts the old tag back even if the listener throws, so the view keeps
        // its own tag once the call returns.
        widget.setTag(word);
        try {
            clickListener.onClick(widget);
        } finally {
            widget.setTag(tag);
        }
    }

    /**
     * Not a ClickableSpan callback; WordLinkMovement calls it after the long-press delay. It
     * returns false when no long-click listener is set, so the movement still treats the release
     * as a tap.
     */
    public boolean onLongClick(View widget) {
        if (longClickListener == null) return false;
        Object tag = widget.getTag();
        widget.setTag(word);
        try {
            return longClickListener.onLongClick(widget);
        } finally {
            widget.setTag(tag);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The words read as plain text: colour and no underline come from the text view.
    }
}
