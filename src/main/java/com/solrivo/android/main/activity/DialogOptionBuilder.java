/*
 * Turns the confirmed choice of a settings option dialog into a stored preference. The builder
 * remembers the TYPE and the ActivitySettings that opened it, and b reads the selected index from
 * k(), maps it back where the list shows derived values, and writes it under the key
 * showOptionDialog read to preselect. It then asks the owning page to redisplay. Time options also
 * recompute "timetotal" as unit seconds times amount. The date-range options treat index 8 as
 * custom and keep the two dates as millisecond bounds.
 */
package com.solrivo.android.main.activity;

import android.widget.DatePicker;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.utility.DictionaryUtils;
import prefs.PrefsHelper;

import java.util.Calendar;

public class DialogOptionBuilder extends SimpleDialog.Builder {
    final ActivitySettings activity;
    /**
     * Selects the branch in b; it must be the same TYPE showOptionDialog used to fill the list, or
     * the index lands under the wrong key.
     */
    final int option;
    @Override
    public final void b(com.rey.material.app.DialogFragment fragment) {
        super.b(fragment);
        // A negative index means nothing was chosen. Several branches replace it with the same
        // default that showOptionDialog preselected, 5 or 8.
        int result = k();

        switch (option) {
            // Maps the index back to seconds per unit: 0 gives 1, 1 gives 60, 2 gives 3600. Any
            // other index keeps the default of 1, seconds.
            case 33:
                int unit = 1;
                if (result == 0)
                    unit = 1;
                else if (result == 1)
                    unit = 60;
                else if (result == 2)
                    unit = 3600;

                // The unit is stored, read back and shown on btn_unit as second, minute or hour;
                // anything other than 1 or 60 shows hour.
                PrefsHelper.putInt(activity, unit, "timeunit");
                unit = PrefsHelper.getInt(activity, 1, "timeunit");
                if (unit == 1)
                    ((TextView) activity.findViewById(R.id.btn_unit)).setText(activity.getString(R.string.second));
                else if (unit == 60)
                    ((TextView) activity.findViewById(R.id.btn_unit)).setText(activity.getString(R.string.minute));
                else
                    ((TextView) activity.findViewById(R.id.btn_unit)).setText(activity.getString(R.string.hour));

                // "timetotal" is the interval in seconds: unit 60 with time 10 gives 600.
                unit = PrefsHelper.getInt(activity.wallpaperSettings.getActivity(), 1, "timeunit");
                int time = PrefsHelper.getInt(activity.wallpaperSettings.getActivity(), 10, "time");
                PrefsHelper.putInt(activity.wallpaperSettings.getActivity(), unit * time, "timetotal");
                break;
            case 0:
                // A negative index falls back to 5, the same default showOptionDialog used for
                // "K18".
                result = result < 0 ? 5 : result;
                PrefsHelper.putInt(activity.getApplicationContext(), result, "K18");
                activity.displaySettings.updateMaxNounCount();
                break;
            case 1:
                result = result < 0 ? 5 : result;
                PrefsHelper.putInt(activity.getApplicationContext(), result, "K19");
                activity.displaySettings.updateMaxVerbCount();
                break;
            case 2:
                result = result < 0 ? 5 : result;
                PrefsHelper.putInt(activity.getApplicationContext(), result, "K21");
                activity.displaySettings.updateMaxNounAdjCount();
                break;
            case 3:
                result = result < 0 ? 5 : result;
                PrefsHelper.putInt(activity.getApplicationContext(), result, "K20");
                activity.displaySettings.updateMaxAdverbCount();
                break;
            case 5:
                result = result < 0 ? 8 : result;
                PrefsHelper.putInt(activity.getApplicationContext(), result, "k32");
                activity.displaySettings.updateMaxSynonymCount();
                break;
            case 6:
                result = result < 0 ? 8 : result;
                PrefsHelper.putInt(activity.getApplicationContext(), result, "k33");
                activity.displaySettings.updateMaxAntonymCount();
                break;
            // The index is stored as is, so index 3 stands for the shown value (3 + 1) * 5 = 20.
            case 7:
                PrefsHelper.putInt(activity.getApplicationContext(), result, "K28");
                activity.generalSettings.refreshWordLimit();
                break;
            case 34:
                // Index 0 shows 1, so the stored amount is index + 1. Index 4 under unit 3600
                // stores time 5 and timetotal 18000.
                result = result + 1;
                PrefsHelper.putInt(activity, result, "time");
                activity.wallpaperSettings.showEveryInterval();
                activity.wallpaperSettings.showEveryInterval();
                result = PrefsHelper.getInt(activity, 1, "timeunit");
                result = result * PrefsHelper.getInt(activity, 10, "time");
                PrefsHelper.putInt(activity, result, "timetotal");
                break;
            case 30:
                // Reverses the subtraction in showOptionDialog: with min 12, index 8 stores size
                // 20.
                result = DictionaryUtils.fitTextSize(activity.getApplicationContext(),
                        "destroy completely; damage irreparably;") + result;
                PrefsHelper.putInt(activity.getApplicationContext(), result, "K12");
                activity.wallpaperSettings.applyTitleStyle();
                break;
            case 29:
                // Hour lists store the raw index: index 2 stands for the margin shown as "20".
                PrefsHelper.putInt(activity.getApplicationContext(), result, "K9");
                activity.wallpaperSettings.showMarginBottom();
                break;
            case 28:
                PrefsHelper.putInt(activity.getApplicationContext(), result, "K8");
                activity.wallpaperSettings.showMarginTop();
                break;
            case 27:
                PrefsHelper.putInt(activity.getApplicationContext(), result, "K6");
                activity.wallpaperSettings.showMaxAdverb();
                break;
            case 26:
                PrefsHelper.putInt(activity.getApplicationContext(), result, "K7");
                activity.wallpaperSettings.showMaxAdjective();
                break;
            case 31:
                result = result < 0 ? 8 : result;
                PrefsHelper.putInt(activity.getApplicationContext(), result, "k34");
                activity.wallpaperSettings.showMaxSynonym();
                break;
            case 32:
                result = result < 0 ? 8 : result;
                PrefsHelper.putInt(activity.getApplicationContext(), result, "k35");
                activity.wallpaperSettings.showMaxAntonym();
                break;
            case 35:
                PrefsHelper.putInt(activity.getApplicationContext(), result, "K5");
                activity.wallpaperSettings.showMaxVerb();
                break;
            case 36:
                PrefsHelper.putInt(activity.getApplicationContext(), result, "K24");
                activity.wallpaperSettings.showMaxNoun();
                break;
            case 39:
                result = result < 0 ? 5 : result;
                PrefsHelper.putInt(activity.getApplicationContext(), result, "a28");
                activity.displaySettings.updateBasicVerbCount();
                break;
            case 40:
                result = result < 0 ? 5 : result;
                PrefsHelper.putInt(activity.getApplicationContext(), result, "a27");
                activity.displaySettings.updateBasicNounCount();
                break;
            case 41:
                result = result < 0 ? 5 : result;
                PrefsHelper.putInt(activity.getApplicationContext(), result, "a29");
                activity.displaySettings.updateBasicAdjCount();
                break;
            case 42:
                result = result < 0 ? 5 : result;
                PrefsHelper.putInt(activity.getApplicationContext(), result, "a30");
                activity.displaySettings.updateBasicAdverbCount();
                break;
            case 43:
                result = result < 0 ? 5 : result;
                PrefsHelper.putInt(activity.getApplicationContext(), result, "a31");
                activity.displaySettings.updateBasicRelevantCount();
                break;
            // Index 8 stores nothing here; "k102" becomes 8 only in case 37, and only after a
            // valid range is picked.
            case 38:
                // The last entry opens the custom date range dialog
                if (result == 8) {
                    activity.showOptionDialog(37);
                    return;
                }
                PrefsHelper.putInt(activity, result, "k102");
                activity.wallpaperSettings.showTimeFrame(result);
                break;
            case 37:
                // Reads the pickers from activity.dialogView, the layout inflated when option 37
                // was shown.
                DatePicker startDaet = (DatePicker) activity.dialogView.
                        findViewById(R.id.date_from);
                byte[] key = DictionaryUtils.keyBytes;
                Calendar startDay = Calendar.getInstance();
                startDay.set(Calendar.YEAR, startDaet.getYear());
                startDay.set(Calendar.MONTH, startDaet.getMonth());
                startDay.set(Calendar.DAY_OF_MONTH, startDaet.getDayOfMonth());
                // Start goes to the start of its day and end to the end of its day, so the same
                // date on both pickers still gives a valid one-day range.
                DictionaryUtils.setStartOfDay(startDay);
                long sd = startDay.getTimeInMillis();
                DatePicker endDaet = (DatePicker) activity.dialogView.
                        findViewById(R.id.date_to);
                Calendar endDay = Calendar.getInstance();
                endDay.set(Calendar.YEAR, endDaet.getYear());
                endDay.set(Calendar.MONTH, endDaet.getMonth());
                endDay.set(Calendar.DAY_OF_MONTH, endDaet.getDayOfMonth());
                DictionaryUtils.setEndOfDay(endDay);
                long ed = endDay.getTimeInMillis();
                // An end before the start shows a toast and returns without saving anything.
                if (ed < sd) {
                    DictionaryUtils.showToast(activity, 1, "Invalid time range, end date less than start date!!");
                    return;
                }
                // Stores 8 as the custom range marker, with the bounds in milliseconds under
                // "k103" and "k104".
                PrefsHelper.putInt(activity, 8, "k102");
                PrefsHelper.putLong(sd, activity, "k103");
                PrefsHelper.putLong(ed, activity, "k104");
                activity.wallpaperSettings.showTimeFrame(8);
                break;
            case 17:
                // The sort index matches the order of getSortOptions.
                PrefsHelper.putInt(activity.getApplicationContext(), result, "b14");
                activity.wallpaperSettings.showSortOrder(result);
                break;
        }

    }

    @Override
    public final void a(com.rey.material.app.DialogFragment fragment) {
        super.a(fragment);
    }

    /**
     * style is the dialog style and type the option TYPE.
     */
    DialogOptionBuilder(ActivitySettings settings, int style, int type) {
        super(style);
        activity = settings;
        option = type;
    }
}
