/*
 * setup gives the header and its sizes to a subclass, fills the fields, then calls onReady. Scroll
 * positions arrive later through onScroll. setup is final, so this order always holds.
 */
package com.solrivo.android.main.core;

import android.view.View;

/**
 * Moves the header as the list scrolls. The header is heightHeader tall and may shrink to
 * minHeight; maxTransaction (negative) is how far it may move up.
 */
public abstract class RefreshTask {

    protected View header;
    protected int minHeight;
    protected int heightHeader;
    protected int maxTransaction;

    /** The header view. */
    public View getHeader() {
        return header;
    }

    final void setup(View header, int minHeight, int heightHeader) {
        this.header = header;
        this.minHeight = minHeight;
        this.heightHeader = heightHeader;
        // minHeight 56 and heightHeader 200 give -144, so the header can move up 144 before it
        // reaches its minimum height.
        this.maxTransaction = minHeight - heightHeader;
        // onReady runs after the fields are set, so a subclass can read them there.
        onReady();
    }

    protected void onReady() {
    }

    /** scrolledY: how far the content has moved, 0 or less. */
    protected abstract void onScroll(int scrolledY);
}
