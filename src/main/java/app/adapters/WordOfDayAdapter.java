/*
 * Shows and edits the word-of-the-day alarm times, one row per AlarmSlot. Each add, edit, toggle
 * or removal sorts the list with TimeSlotComparator, saves it with
 * DictionaryUtils.saveSettingsList() and refreshes the alarm before redrawing. The list is the
 * caller's own and is changed in place. selectedDate marks the last added or edited time, which is
 * drawn in a theme-dependent highlight colour.
 */
package app.adapters;

import android.view.ViewGroup;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.DisplayConfig;

import java.util.Collections;
import java.util.List;

import comparators.TimeSlotComparator;
import models.AlarmSlot;

public final class WordOfDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * The caller's list, sorted and saved in place on each change; stored times are read as
     * "HH:mm" when shown.
     */
    private final List days;
    int defaultColor;
    DisplayConfig settings;
    int selectedColor;
    Context context;
    /**
     * Time string of the row to highlight; starts as "-1" until a day is added or edited.
     */
    String selectedDate;
    
    public WordOfDayAdapter(final FragmentActivity context, final List days) {
        this.selectedDate = "-1";
        this.days = days;
        this.context = (Context)context;
        this.settings = DisplayConfig.getInstance((Context)context);
        // The highlight colour depends on the theme; other rows use the colour from
        // getThemeColor(context, 1).
        if (DictionaryUtils.isLightTheme(this.context)) {
            this.selectedColor = this.context.getResources().getColor(R.color.indigo_A700);
        }
        else {
            this.selectedColor = this.context.getResources().getColor(R.color.yellow_600);
        }
        this.defaultColor = this.context.getResources().getColor(DictionaryUtils.getThemeColor(this.context, 1));
    }
    
    private void saveAndRefresh() {
        Collections.sort(this.days, new TimeSlotComparator());
        DictionaryUtils.saveSettingsList(this.context, this.days);
        DictionaryUtils.refreshWordOfTheDayAlarm(this.context);
        this.notifyDataSetChanged();
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup recyclerView, final int n) {
        final View view = ViewInflater.inflate(recyclerView, R.layout.word_of_day_setting_item, recyclerView, false);
        return new NotificationViewHolder(this, view);
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
        final NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
        final AlarmSlot alarmSlot = (AlarmSlot)this.days.get(n);
        // Stored 24-hour times are shown as 12-hour text, e.g. "18:30" becomes "06:30 PM" in an
        // English locale.
        notificationViewHolder.time.setText((CharSequence)DictionaryUtils.reformatDate(alarmSlot.getTime(), "HH:mm", "hh:mm aa"));
        notificationViewHolder.checkbox.setChecked(alarmSlot.isEnabled());
        // Each clickable view carries the row position, the index that toggleDay(), updateDay()
        // and removeDay() take.
        notificationViewHolder.checkboxLayout.setTag(Integer.valueOf(n));
        notificationViewHolder.time.setTag(Integer.valueOf(n));
        notificationViewHolder.deleteIcon.setTag(Integer.valueOf(n));
        // Rows whose time equals selectedDate get the highlight; all others get the default
        // colour.
        if (this.selectedDate.equals(alarmSlot.getTime())) {
            notificationViewHolder.time.setTextColor(this.selectedColor);
        }
        else {
            notificationViewHolder.time.setTextColor(this.defaultColor);
        }
    }
    
    public final void addDay(final String selectedDate) {
        this.days.add(new AlarmSlot(selectedDate, true));
        // The new time becomes the highlighted one; after sorting it may sit at any position.
        this.selectedDate = selectedDate;
        this.saveAndRefresh();
    }
    
    /**
     * Flips one slot's enabled flag, then sorts, saves and refreshes the alarm like
     * saveAndRefresh() but redraws only row n.
     */
    public final void toggleDay(final int n) {
        ((AlarmSlot)this.days.get(n)).setEnabled(!((AlarmSlot)this.days.get(n)).isEnabled());
        Collections.sort(this.days, new TimeSlotComparator());
        DictionaryUtils.saveSettingsList(this.context, this.days);
        DictionaryUtils.refreshWordOfTheDayAlarm(this.context);
        this.notifyItemChanged(n);
    }
    
    @Override
    public final int getItemCount() {
        List days;
        if ((days = this.days) == null) {
            return 0;
        }
        return days.size();
    }
    
    /**
     * Exact string match against each slot's time; the list must not be null here.
     */
    public final boolean containsDay(final String s) {
        final List days = this.days;
        for (int i = 0, size = days.size(); i < size; ++i) {
            if (((AlarmSlot)days.get(i)).getTime().equals(s)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Changes the time of slot n and highlights it; sorting may then move it to another position.
     */
    public final void updateDay(final int n, final String selectedDate) {
        ((AlarmSlot)this.days.get(n)).setTime(selectedDate);
        this.selectedDate = selectedDate;
        this.saveAndRefresh();
    }
    
    public final void removeDay(final int n) {
        // n is read before sorting, so it must be a position in the order currently shown.
        this.days.remove(n);
        this.saveAndRefresh();
    }
}
