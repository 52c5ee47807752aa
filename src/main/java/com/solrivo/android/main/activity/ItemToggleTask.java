/*
 * Pairs a row item with the Handler that receives its new switch state.
 */
package com.solrivo.android.main.activity;

/**
 * A row's on/off switch, carried by DeferredTask kind 0 to its handler on the UI thread.
 */
class ItemToggleTask {

    /**
     * The state is supplied by whoever runs the task; it is not stored here.
     */
    interface Handler {
        void onItemToggled(Object item, boolean state);
    }

    final Handler handler;
    final Object item;

    ItemToggleTask(Handler handler, Object item) {
        this.handler = handler;
        this.item = item;
    }
}
