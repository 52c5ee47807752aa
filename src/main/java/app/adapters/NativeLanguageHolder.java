package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.f1;

import com.bddroid.android.hausa.R;

/**
 * Language row holder. Either field is null if the layout lacks that id.
 */
public final class NativeLanguageHolder extends f1 {
    public TextView deleteButton;
    public TextView nativeName;

    public NativeLanguageHolder(View itemView) {
        super(itemView);
        this.nativeName = (TextView) itemView.findViewById(R.id.name_native_language);
        this.deleteButton = (TextView) itemView.findViewById(R.id.delete);
    }
}
