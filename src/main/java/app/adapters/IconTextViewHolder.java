package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.f1;

import com.bddroid.android.hausa.R;

public final class IconTextViewHolder extends f1 {
    ImageView iconView;
    TextView descriptionView;
    public IconTextViewHolder(View aView) {
        super(aView);
        this.descriptionView = aView.findViewById(R.id.description);
        this.iconView = aView.findViewById(R.id.icon_view);
    }
}
