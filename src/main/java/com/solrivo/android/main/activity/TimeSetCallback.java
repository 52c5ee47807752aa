/*
 * Adds or replaces a word-of-the-day time in the background-features settings page.
 */
package com.solrivo.android.main.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Word-of-the-day time chosen in the picker, as "HH:mm": tag is the row of the time it replaces,
 * or -1 for a new time.
 */
final class TimeSetCallback implements TimePickerDialog.OnTimeSetListener {

    final ActivitySettings settings;
    final int tag;

    TimeSetCallback(ActivitySettings settings, int tag) {
        this.settings = settings;
        this.tag = tag;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The time is read back from the picker view through readPickerTime, not built from
        // hourOfDay and minute.
        String time = ActivitySettings.readPickerTime(settings, view);
        // A negative tag adds a new time; any tag of 0 or more replaces the time in that row.
        if (tag < 0)
            ActivitySettings.getBackgroundFeatures(settings).addTime(time);
        else
            ActivitySettings.getBackgroundFeatures(settings).updateTime(tag, time);
    }
}
