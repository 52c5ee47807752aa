/*
 * Inflates a native-ad layout chosen by an XML attribute, falling back to the small template, and
 * fills it from a NativeAd. onFinishInflate looks up the child views by id. populateAd then writes
 * the ad's texts, rating and icon into them, registers each with the NativeAdView and hands the ad
 * over last, so populateAd must follow onFinishInflate. setStyles stores a style and asks for a
 * redraw and relayout.
 */
package com.solrivo.android.main.ads.admob;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bddroid.android.hausa.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import styleable.TemplateStyleable;

public class TemplateView extends FrameLayout {

    private int             layoutId;
    private NativeTemplateStyle styles;
    private NativeAdView    adView;
    private TextView        headlineView;
    private TextView        secondaryView;
    private TextView        bodyView;
    private ImageView       iconView;
    private RatingBar       ratingBar;
    private Button          ctaView;
    private MediaView       mediaView;

    public TemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public TemplateView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Reads attribute 0 of TemplateStyleable.TEMPLATE_VIEW as a layout resource and inflates it
     * into this view; the TypedArray is recycled in finally, so it is released even if the read
     * throws.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(
            attrs, TemplateStyleable.TEMPLATE_VIEW, 0, 0);

        try {
            layoutId = attributes.getResourceId(0, R.layout.gnt_small_template_view);
        } finally {
            attributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);
    }

    public final void setStyles(NativeTemplateStyle nativeTemplateStyle) {
        styles = nativeTemplateStyle;
        // the style must not be null
        nativeTemplateStyle.getClass();

        // invalidate asks for a redraw and requestLayout for a new measure and layout after the
        // style changes.
        invalidate();
        requestLayout();
    }

    public final void populateAd(NativeAd nativeAd) {

        String primaryText = nativeAd.getStore();
        final String secondaryText = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String bodyText = nativeAd.getBody();
        String ctaText = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();

        adView.setCallToActionView(ctaView);
        adView.setHeadlineView(headlineView);
        adView.setMediaView(mediaView);
        secondaryView.setVisibility(View.VISIBLE);

        String advertiser = nativeAd.getStore();
        String headlineText = nativeAd.getAdvertiser();

        // True when the store is set and the advertiser is empty, in which case the second line
        // shows the store. Otherwise a non-empty advertiser replaces it, and with neither the line
        // is blank: store S with no advertiser gives S, and store S with advertiser A gives A.
        boolean isHeadlineEmpty = !TextUtils.isEmpty(advertiser) && TextUtils.isEmpty(headlineText);

        if (isHeadlineEmpty) {
            adView.setStoreView(secondaryView);
        } else if (!TextUtils.isEmpty(secondaryText)) {
            primaryText = secondaryText;
            adView.setAdvertiserView(secondaryView);
        } else {
            primaryText = "";
        }

        headlineView.setText(headline);
        ctaView.setText(ctaText);

        // A positive rating takes the second line's place: the text view is hidden and the bar,
        // with a maximum of 5, shows the value, so primaryText is only shown when there is no
        // rating.
        if ((starRating != null) && (starRating > 0)) {
            secondaryView.setVisibility(GONE);
            ratingBar.setVisibility(VISIBLE);
            ratingBar.setMax(5);
            ratingBar.setRating(starRating.floatValue());
            adView.setStarRatingView(ratingBar);
        } else {
            secondaryView.setText(primaryText);
            secondaryView.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(GONE);
        }

        if (icon != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            iconView.setVisibility(GONE);
        }

        // The body view is absent from layouts without R.id.body, so it is only filled and
        // registered when found.
        if (bodyView != null) {
            bodyView.setText(bodyText);
            adView.setBodyView(bodyView);
        }
        // Runs after every asset view is registered, so the NativeAdView knows them when it
        // receives the ad.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        adView = findViewById(R.id.native_ad_view);
        headlineView = findViewById(R.id.primary);
        secondaryView = findViewById(R.id.secondary);
        bodyView = findViewById(R.id.body);
        ratingBar = findViewById(R.id.rating_bar);
        // Disabled so the bar only displays the rating and takes no touch input.
        ratingBar.setEnabled(false);
        ctaView = findViewById(R.id.cta);
        iconView = findViewById(R.id.icon);
        mediaView = findViewById(R.id.media_view);
        ConstraintLayout background = findViewById(R.id.background);
    }
}
