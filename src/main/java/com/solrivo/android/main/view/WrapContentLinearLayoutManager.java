/*
 * A LinearLayoutManager fixed to vertical orientation by both constructors; the int argument of
 * the second is ignored.
 */
package com.solrivo.android.main.view;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list layout.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager() {
        super(VERTICAL);
    }

    /** The MCQ list passes 0; its rows scroll vertically as well (FabScrollListener and the header follow dy). */
    public WrapContentLinearLayoutManager(int unused) {
        super(VERTICAL);
    }
}
