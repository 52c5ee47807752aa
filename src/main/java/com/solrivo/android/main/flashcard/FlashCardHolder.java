/*
 * Field holder with no logic. Every view field is null until whoever fills the row assigns it, so
 * readers must not assume any field is set.
 */
package com.solrivo.android.main.flashcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Views of one card row: the merged page and the single-card page. */
final class FlashCardHolder {
    TextView firstText;
    TextView secondText;
    TextView wordText;
    TextView meaningText;
    View arrowView;
    View infoView;
    ImageView firstImage;
    ImageView secondImage;
    RelativeLayout cardLayout;
}
