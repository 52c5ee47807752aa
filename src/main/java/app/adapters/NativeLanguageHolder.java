/*
 * Holds a native-language row's name text and the text view used as its delete control, so the
 * binding code can fill one and listen on the other.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;


import com.bddroid.android.hausa.R;
import androidx.recyclerview.widget.RecyclerView;

public final class NativeLanguageHolder extends RecyclerView.ViewHolder {
    public TextView deleteButton;
    public TextView nativeName;

    public NativeLanguageHolder(View itemView) {
        super(itemView);
        this.nativeName = (TextView) itemView.findViewById(R.id.name_native_language);
        this.deleteButton = (TextView) itemView.findViewById(R.id.delete);
    }
}
