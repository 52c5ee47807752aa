/*
 * Called as each state change begins, not when its animation ends.
 */
package com.solrivo.android.main.view.pedrovgs;

/**
 * Hears DraggableView's state changes.
 */
public interface DraggableListener {

    void onMaximized();

    void onMinimized();

    void onClosedToRight();
}
