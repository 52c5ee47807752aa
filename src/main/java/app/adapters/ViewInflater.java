/*
 * Overview: ViewInflater holds two static helpers the adapters share. One inflates a row with its
 * parent's context; the other looks up a per-type value for a result row.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import model.ResultItem;

/**
 * Row helpers for the adapters: inflating a row layout with the parent's context, and reading a
 * per-type value (limit or count) for a result row.
 */
final class ViewInflater {

    private ViewInflater() {
    }

    static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // parent only supplies the context; root and attachToRoot are passed to inflate as given.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** The value stored for the row's type, or null when its type has none. */
    static Object valueFor(ResultItem item, HashMap map) {
        // The map is keyed by getType(). A type with no entry gives null.
        return map.get(item.getType());
    }
}
