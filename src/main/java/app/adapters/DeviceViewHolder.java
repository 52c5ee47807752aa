package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.f1;

import com.bddroid.android.hausa.R;

public final class DeviceViewHolder extends f1 {
    public TextView deviceView;
    public TextView descriptionView;

    public DeviceViewHolder(View rootView) {
        super(rootView);
        this.deviceView = rootView.findViewById(R.id.device);
        this.descriptionView = rootView.findViewById(R.id.description);
    }
}
