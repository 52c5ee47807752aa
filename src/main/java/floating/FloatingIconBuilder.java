/*
 * Gathers the settings of a FloatingIcon and passes itself to its constructor; each setter only
 * turns its option on and returns the builder for chaining.
 */
package floating;

import android.content.Context;
import android.view.View;

/**
 * Collects the options of a FloatingIcon; each setter turns one behaviour on.
 */
public class FloatingIconBuilder {

    final Context context;
    View view;
    FloatingIconListener listener;
    boolean draggable;
    boolean snapToEdge;
    boolean removable;
    boolean clickable;
    boolean longClickable;
    /**
     * Stays 0 unless set, and show() clamps it into the screen height.
     */
    int initialY;

    public FloatingIconBuilder(Context context) {
        this.context = context;
    }

    public FloatingIconBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public FloatingIconBuilder setListener(FloatingIconListener listener) {
        this.listener = listener;
        return this;
    }

    public FloatingIconBuilder setDraggable() {
        draggable = true;
        return this;
    }

    public FloatingIconBuilder setSnapToEdge() {
        snapToEdge = true;
        return this;
    }

    public FloatingIconBuilder setRemovable() {
        removable = true;
        return this;
    }

    public FloatingIconBuilder setClickable() {
        clickable = true;
        return this;
    }

    public FloatingIconBuilder setLongClickable() {
        longClickable = true;
        return this;
    }

    public FloatingIconBuilder setInitialY(int y) {
        initialY = y;
        return this;
    }

    /**
     * setView and setListener must be called first, because the constructor sets a touch listener
     * on the view and later touches call the listener.
     */
    public FloatingIcon build() {
        return new FloatingIcon(this);
    }
}
