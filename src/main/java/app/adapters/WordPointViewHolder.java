package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.f1;

import com.bddroid.android.hausa.R;

final class WordPointViewHolder extends f1 {
    TextView wordView;
    TextView pointView;

    WordPointViewHolder(View rootView) {
        super(rootView);
        this.wordView = rootView.findViewById(R.id.word);
        this.pointView = rootView.findViewById(R.id.point);
    }
}
