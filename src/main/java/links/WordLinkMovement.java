/*
 * Tracks one press at a time. ACTION_DOWN on a span posts its long click. Moving off the span
 * cancels that post, and ACTION_UP runs the span's click only if no long click was handled and the
 * finger is still on the same span. Touches away from a span go to LinkMovementMethod. The one
 * shared instance keeps this state across every text view that uses it.
 */
package links;

import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Movement method of linked texts: a tap on a word runs its WordClickSpan's click, a press held
 * for the long-press time runs its long click (posted through the given handler).
 */
public class WordLinkMovement extends LinkMovementMethod {

    private static WordLinkMovement instance;

    private Handler handler;
    private WordClickSpan pressedSpan;
    private boolean longPressed;
    private Runnable longPress;

    /**
     * Returns the single shared instance; a null handler keeps the handler already set, and with
     * no handler ever given, long presses never fire.
     */
    public static WordLinkMovement getInstance(Handler handler) {
        if (instance == null) {
            instance = new WordLinkMovement();
        }
        if (handler != null) {
            instance.handler = handler;
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new press drops any long press still pending from the previous one.
            cancelLongPress();
            pressedSpan = spanAt(widget, buffer, event);
            longPressed = false;
            if (pressedSpan == null) {
                return super.onTouchEvent(widget, buffer, event);
            }
            final WordClickSpan span = pressedSpan;
            longPress = new Runnable() {
                @Override
                public void run() {
                    // Records whether the listener handled the long press, so the following
                    // release does not also count as a tap.
                    longPressed = span.onLongClick(widget);
                }
            };
            if (handler != null) {
                handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            // The span is kept before the fields are cleared, because the click check below needs
            // it.
            WordClickSpan span = pressedSpan;
            cancelLongPress();
            pressedSpan = null;
            if (span != null) {
                // A release on another word or off the text gives no click, because the span under
                // the finger must be the one pressed.
                if (!longPressed && span == spanAt(widget, buffer, event)) {
                    span.onClick(widget);
                }
                return true;
            }
            return super.onTouchEvent(widget, buffer, event);
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            cancelLongPress();
            pressedSpan = null;
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && pressedSpan != null) {
            // Leaving the word stops the long press. The press stays recorded, so the release then
            // finds a different span and gives no click.
            if (pressedSpan != spanAt(widget, buffer, event)) {
                cancelLongPress();
            }
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private void cancelLongPress() {
        if (longPress != null && handler != null) {
            handler.removeCallbacks(longPress);
        }
        longPress = null;
    }

    private static WordClickSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Turns the touch point into layout coordinates by removing padding and adding scroll.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) return null;
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        // A zero-length range returns the spans touching that character offset; when spans
        // overlap, the first one is used.
        WordClickSpan[] spans = buffer.getSpans(offset, offset, WordClickSpan.class);
        return spans.length == 0 ? null : spans[0];
    }
}
