/*
 * Row holder for a native ad slot: on creation it looks up the template view with id my_template
 * and gives it a style built with no custom options.
 */
package app.adapters;

import android.view.View;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.ads.admob.NativeTemplateStyle;
import com.solrivo.android.main.ads.admob.TemplateView;
import androidx.recyclerview.widget.RecyclerView;

final class AdViewHolder extends RecyclerView.ViewHolder {
    TemplateView templateView;

    public AdViewHolder(View view) {
        super(view);
        NativeTemplateStyle templateStyle = new NativeTemplateStyle.Builder().build();
        templateView = view.findViewById(R.id.my_template);
        templateView.setStyles(templateStyle);
    }
}
