// Stand-in for rey5137 Material's Slider (the library is not reachable here): a framework SeekBar
// over the library's default range 0..100; the position listener hears every change with the old
// and new value.
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class Slider extends SeekBar {

    /** The library's Slider.OnPositionChangeListener. */
    public interface OnPositionChangeListener {
        void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue);
    }

    private int value;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        value = getProgress();
    }

    /**
     * The animation flag is ignored and the thumb jumps at once, while the library's Slider
     * animates to the new value when it is true.
     */
    public void setValue(float newValue, boolean animation) {
        setProgress((int) newValue);
        value = getProgress();
    }

    public void setOnPositionChangeListener(final OnPositionChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int oldValue = value;
                value = progress;
                if (listener != null) {
                    listener.onPositionChanged(Slider.this, fromUser, oldValue / (float) getMax(),
                            progress / (float) getMax(), oldValue, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
