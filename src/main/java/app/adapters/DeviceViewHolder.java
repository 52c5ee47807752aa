/*
 * Caches the device and description text views of a row by id when the holder is created, in
 * public fields that binding code outside the package can reach.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;


import com.bddroid.android.hausa.R;
import androidx.recyclerview.widget.RecyclerView;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public TextView deviceView;
    public TextView descriptionView;

    public DeviceViewHolder(View rootView) {
        super(rootView);
        this.deviceView = rootView.findViewById(R.id.device);
        this.descriptionView = rootView.findViewById(R.id.description);
    }
}
