package app.adapters;

import android.view.View;

import androidx.browser.customtabs.a_2;
import androidx.core.content.g_2;
import androidx.recyclerview.widget.f1;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.ads.admob.TemplateView;

final class AdViewHolder extends f1 {
    TemplateView templateView;

    public AdViewHolder(View view) {
        super(view);
        // The template gets its style once, when the holder is created.
        a_2 templateStyle = new g_2(1).c();
        templateView = view.findViewById(R.id.my_template);
        templateView.setBinding(templateStyle);
    }
}
