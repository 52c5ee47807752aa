/*
 * Builds a colour-choosing AlertDialog whose palette is created in code from COLORS, five swatches
 * per row. One ColorPickerView instance is both the click listener for every swatch and the OK
 * button listener. A swatch tap stores its colour, marks it picked and repaints the preview, and
 * OK forwards the stored colour to the SliderListener only if a swatch was tapped.
 */
package com.solrivo.android.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bddroid.android.hausa.R;

import ui.SliderListener;

/**
 * Colour picker dialog: a palette of swatches; OK passes the picked colour to the listener's
 * onSliderChanged. Its layout also holds the views a caller may use: extra_layout (hidden) with
 * the check box cb, color_layout (the palette) and icon (an image shown instead of the palette).
 */
public final class ColorPickerView implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Twenty-five colours, which at PER_ROW 5 fill exactly five rows; each becomes one swatch
     * whose tag holds the colour.
     */
    static final int[] COLORS = {
            Color.WHITE, 0xFFEEEEEE, 0xFF9E9E9E, 0xFF424242, Color.BLACK,
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5,
            0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800,
            0xFFFF5722, 0xFF795548, 0xFF607D8B, 0xFF1A237E, 0xFF004D40};
    static final int PER_ROW = 5;

    final SliderListener listener;
    final View preview;
    /**
     * The colour shown in the preview; it starts as initialColor and changes with each swatch tap.
     */
    int color;
    /**
     * Stays false until a swatch is tapped, so pressing OK alone never reports the initial colour.
     */
    boolean picked;

    private ColorPickerView(SliderListener listener, View preview, int color) {
        this.listener = listener;
        this.preview = preview;
        this.color = color;
    }

    /**
     * Builds and shows the dialog with initialColor selected.
     */
    public static AlertDialog showColorPicker(Activity activity, SliderListener listener, int initialColor) {
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_color_picker, null);
        View preview = root.findViewById(R.id.color_preview);
        ColorPickerView picker = new ColorPickerView(listener, preview, initialColor);
        // Paints the preview with initialColor before the dialog appears.
        picker.showColor();
        LinearLayout palette = root.findViewById(R.id.color_palette);
        // Swatch size and margin are given in dp and converted to pixels; at density 2.0 a swatch
        // is 80 px with 8 px margins.
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        int margin = (int) (4 * activity.getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < COLORS.length; i++) {
            // A new horizontal row starts at indices 0, 5, 10, 15 and 20; since index 0 always
            // creates one, row is never null when a swatch is added.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                palette.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View swatch = new View(activity);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(COLORS[i]);
            drawable.setStroke(1, Color.GRAY);
            swatch.setBackground(drawable);
            // The colour is stored boxed as the tag and unboxed again in onClick(View).
            swatch.setTag(COLORS[i]);
            swatch.setContentDescription("Colour " + (i + 1));
            swatch.setOnClickListener(picker);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Select colour")
                .setView(root)
                .setPositiveButton("OK", picker)
                .setNegativeButton("CANCEL", null)
                .create();
        dialog.show();
        return dialog;
    }

    private void showColor() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(1, Color.GRAY);
        preview.setBackground(drawable);
    }

    // A swatch was tapped.
    @Override
    public void onClick(View view) {
        color = (Integer) view.getTag();
        picked = true;
        showColor();
    }

    // OK
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (picked && listener != null)
            listener.onSliderChanged(color, 0xFFFFFF);
    }
}
