package com.google.android.gms.internal.ads;

import android.content.Context;

import com.rey.material.app.SimpleDialog;

import java.util.HashMap;

import model.WordItem;

/**
 * The app's own statics that the compiler placed in this package (not Google code): a dialog
 * title/buttons setter, a settings-search map entry and a scaled dimension.
 */
public final class wn {

    private wn() {
    }

    /** Sets the dialog's title and its positive and negative button texts. */
    public static void x(SimpleDialog.Builder builder, String title, String positive, String negative) {
        builder.j(title);
        builder.i(positive);
        builder.e(negative);
    }

    /** Maps a settings label to where the setting is: its position and its settings tab. */
    public static void t(Integer position, int tab, HashMap map, String label) {
        map.put(label, new WordItem(position, tab));
    }

    /** A dimension resource in pixels, times scale. */
    public static float i(Context context, int dimenRes, float scale) {
        return context.getResources().getDimension(dimenRes) * scale;
    }
}
