/*
 * Collects what a WordBookHolder needs for a RecyclerView header: the header view found by id, a
 * minimum height read from dimens and a refresh callback. The expected order is create, then
 * findHeader and readMinHeight, optionally setCallback, then attachDecoration, which passes the
 * collected values to a new WordBookHolder and calls apply.
 */
package com.solrivo.android.main.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;

import tasks.DefaultRefreshTask;

public final class HeaderDecorator {

    protected              View                header;
    protected              RefreshTask         callback;
    protected              int                 minHeight;
    private  final         RecyclerView        recyclerView;
    protected  final Context context;

    protected HeaderDecorator(RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
        this.minHeight = 0;
        this.recyclerView = recyclerView;
    }

    public final void attachDecoration() {
        // Without setCallback a DefaultRefreshTask is used; header and minHeight pass as null and
        // 0 if their setters were skipped.
        if (callback == null) {
            this.callback = new DefaultRefreshTask();
        }
        new WordBookHolder(this.recyclerView, header, minHeight, callback).apply();
    }

    public static HeaderDecorator create(RecyclerView recyclerView) {
        return new HeaderDecorator(recyclerView);
    }

    public final void setCallback(DefaultRefreshTask callback) {
        this.callback = callback;
    }

    public final void readMinHeight() {
        minHeight = context.getResources()
            .getDimensionPixelSize(R.dimen.min_height_header);
    }

    public final void findHeader(ViewGroup rootView) {
        header = rootView.findViewById(R.id.header);
    }
}
