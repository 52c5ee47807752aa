package com.solrivo.android.main.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.solrivo.android.main.utility.DictionaryUtils;

import prefs.PrefsHelper;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

  final ActivitySettings settings;
  final String key;
  final int index;

  // TimePickerDialog.OnTimeSetListener
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    // The time is read back from the picker rather than from hourOfDay and minute. It is stored in
    // "HH:mm" form before it is displayed.
    String timeString = ActivitySettings.readPickerTime(this.settings, view);
    PrefsHelper.putString(this.settings, this.key, timeString);

    // The stored 24-hour value is shown in 12-hour form; for example, "14:05" appears as "02:05
    // PM".
    this.settings.displaySettings.setTextById(this.index,
        DictionaryUtils.reformatDate(timeString, "HH:mm", "hh:mm aa"));
  }

  /**
   * @param settings The settings activity that shows the chosen time
   * @param key The preference key the time is stored under
   * @param index The index of the entry showing the time
   */
  TimeSetListener(ActivitySettings settings, String key, int index) {
    this.settings = settings;
    this.key = key;
    this.index = index;
  }
}
