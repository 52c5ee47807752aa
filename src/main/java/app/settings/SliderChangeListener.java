/*
 * On every slider move, once the fragment is attached and its view is built, stores the new
 * integer value and applies it to the indicator image so the preview follows the slider.
 */
package app.settings;

import android.widget.ImageView;

import com.bddroid.android.hausa.R;
import com.rey.material.widget.Slider;
import com.solrivo.android.main.utility.DictionaryUtils;

import prefs.PrefsHelper;

/**
 * The floating icon transparency slider: stores the value under "a1" and shows it on the
 * indicator icon.
 */
final class SliderChangeListener implements Slider.OnPositionChangeListener {

    final BackgroundFeaturesFragment fragment;

    SliderChangeListener(BackgroundFeaturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue,
            int newValue) {
        if (fragment.getActivity() == null || fragment.rootView == null) return;
        // fromUser is not checked, so moves made in code are stored too.
        PrefsHelper.putInt(fragment.getActivity(), newValue, "a1");
        ImageView indicator = (ImageView) fragment.rootView.findViewById(R.id.image_indicator);
        DictionaryUtils.setFloatingAlpha(fragment.getActivity(), indicator, newValue);
    }
}
