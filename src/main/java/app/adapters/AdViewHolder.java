package app.adapters;

import android.view.View;

import androidx.browser.customtabs.a_2;
import androidx.core.content.g_2;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.ads.admob.TemplateView;
import androidx.recyclerview.widget.RecyclerView;

final class AdViewHolder extends RecyclerView.ViewHolder {
    TemplateView templateView;

    public AdViewHolder(View view) {
        super(view);
        // The template gets its style once, when the holder is created.
        a_2 templateStyle = new g_2(1).c();
        templateView = view.findViewById(R.id.my_template);
        templateView.setBinding(templateStyle);
    }
}
