/*
 * Holds the views of one alarm-time row built by WordOfDayAdapter and sizes the title and time
 * text in pixels from the adapter's DisplayConfig. The title view is only styled here and not
 * kept. On bind the adapter fills the time and checkbox and tags the time, checkbox layout and
 * delete icon with the row position.
 */
package app.adapters;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;


import com.bddroid.android.hausa.R;
import androidx.recyclerview.widget.RecyclerView;

public final class NotificationViewHolder extends RecyclerView.ViewHolder
{
    public TextView time;

    CompoundButton checkbox;
    View checkboxLayout;
    ImageView deleteIcon;
    
    public NotificationViewHolder(final WordOfDayAdapter wordOfDayAdapter, View viewById) {
        super(viewById);
        this.time = (TextView)viewById.findViewById(R.id.notification_time);
        ((TextView)viewById.findViewById(R.id.notification_title)).setTextSize(0, wordOfDayAdapter.settings.settingScreenItemTitleSize);
        this.time.setTextSize(0, wordOfDayAdapter.settings.settingScreenItemDescriptionSize);
        this.deleteIcon = (ImageView)viewById.findViewById(R.id.delete_icon);
        this.checkbox = (CompoundButton)viewById.findViewById(R.id.notification_checkbox);
        this.checkboxLayout = viewById.findViewById(R.id.checkbox_layout);
    }
}
