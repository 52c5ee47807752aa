/*
 * Static helpers for the settings screens that just forward to a dialog builder, a HashMap and the
 * resources. They keep no state of their own.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.rey.material.app.SimpleDialog;

import java.util.HashMap;

import model.SettingLocation;

/**
 * The app's own statics that the compiler placed in this package (not Google code): a dialog
 * title/buttons setter, a settings-search map entry and a scaled dimension.
 */
public final class SettingsHelpers {

    private SettingsHelpers() {
    }

    /** Sets the dialog's title and its positive and negative button texts. */
    public static void setTitleAndButtons(SimpleDialog.Builder builder, String title, String positive, String negative) {
        builder.j(title);
        builder.i(positive);
        builder.e(negative);
    }

    /** Maps a settings label to where the setting is: its position and its settings tab. */
    public static void putLocation(int position, int tab, HashMap map, String label) {
        // HashMap keeps one value per key, so a label added twice keeps only the later location.
        map.put(label, new SettingLocation(position, tab));
    }

    /** A dimension resource in pixels, times scale. */
    public static float scaledDimension(Context context, int dimenRes, float scale) {
        // getDimension already returns pixels for the screen's density. For example, 16dp at
        // density 2.0 is 32 px, which becomes 48 with scale 1.5.
        return context.getResources().getDimension(dimenRes) * scale;
    }
}
