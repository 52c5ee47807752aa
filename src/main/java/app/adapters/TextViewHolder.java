/*
 * Row holder for a single text view, whose size is set in pixels from the display config's home
 * screen size, so subclasses share that size.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;


import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;
import androidx.recyclerview.widget.RecyclerView;

class TextViewHolder extends RecyclerView.ViewHolder
{
    public TextView text;
    
    TextViewHolder(final View view, final DisplayConfig displayConfig) {
        super(view);
        this.text = (TextView)view.findViewById(R.id.text);
        this.text.setTextSize(0, displayConfig.homeScreenInstantScanningSize);
    }
}
