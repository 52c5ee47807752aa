/*
 * Every slider move, whether by the user or by code, writes the level and redraws the preview at
 * once; starting and stopping a drag do nothing.
 */
package app.settings;

import android.widget.SeekBar;

import prefs.PrefsHelper;

/**
 * The app text size slider: stores the level (0..12) under "b50" and shows its preview.
 */
final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final DisplaySettingsFragment fragment;

    FontSizeSeekListener(DisplaySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The write is skipped while the fragment is detached, because the preferences need a
        // context.
        if (fragment.getActivity() == null) return;
        PrefsHelper.putInt(fragment.getActivity(), progress, "b50");
        DisplaySettingsFragment.showTextSizePreview(fragment, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
