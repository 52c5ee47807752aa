/*
 * Extends the dictionary row holder with a meaning text, a second text line and buttons for copy,
 * two volume controls and favorite. The constructor finds every view, sizes both texts from the
 * display config, and attaches one ActionClickListener per button, each told apart by an index
 * from 0 to 3. It also puts a long-click listener on the inherited wordView. The ListHost is kept
 * so code holding this holder can reach it.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;

final class MeaningViewHolder extends DictionaryViewHolder {
    TextView meaningText;
    View volumeLayout;
    final ListHost owner;
    TextView primaryText;
    View forwardButton;
    View backwardButton;
    View copyButton;
    View volumeButton2;
    ImageView favoriteButton;
    View volumeButton;

    public MeaningViewHolder(ListHost aHost, View rootView, DisplayConfig aConfig, Context context, int anotherPosition) {
        super(rootView, aConfig, anotherPosition);
        this.owner = aHost;
        this.primaryText = rootView.findViewById(R.id.ucharon);
        this.meaningText = rootView.findViewById(R.id.other_apps_meaning);
        this.volumeButton = rootView.findViewById(R.id.img_volume);
        this.backwardButton = rootView.findViewById(R.id.img_backward);
        this.forwardButton = rootView.findViewById(R.id.img_forward);
        this.copyButton = rootView.findViewById(R.id.img_copy_meaning);
        this.volumeButton2 = rootView.findViewById(R.id.img_volume_meaning2);
        this.favoriteButton = rootView.findViewById(R.id.img_favorite_meaning);
        this.volumeLayout = rootView.findViewById(R.id.volume_layout_mobtop);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the config sizes are applied as raw pixels, not
        // scaled units.
        this.primaryText.setTextSize(0, aConfig.searchItemUccharonSize);
        this.meaningText.setTextSize(0, aConfig.searchItemMeaningSize);
        // Each button gets its own index (0 copy, 1 second volume, 2 volume, 3 favorite). The
        // index is all that tells the shared listener class which button fired, so reordering
        // these calls changes which action each button gets.
        this.copyButton.setOnClickListener(new ActionClickListener(this, 0));
        this.volumeButton2.setOnClickListener(new ActionClickListener(this, 1));
        this.volumeButton.setOnClickListener(new ActionClickListener(this, 2));
        this.favoriteButton.setOnClickListener(new ActionClickListener(this, 3));
        // wordView comes from DictionaryViewHolder and is set by the super constructor; the
        // listener gets the caller's context rather than the view's.
        wordView.setOnLongClickListener(new DefineLongClickListener(context));
    }
}
