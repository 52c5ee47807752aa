/*
 * Runs one step of the wallpaper tab, chosen by kind. Removing the live wallpaper takes two steps:
 * kind 1 clears the wallpaper on the calling thread, then posts kind 2 to the UI thread, which
 * resets the button text and the switch and shows a toast. Every kind first checks that the
 * fragment still has an activity and a root view.
 */
package app.settings;

import android.app.WallpaperManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

/**
 * Work of the wallpaper tab: kind 0 fills its views, kind 1 (on a worker thread) removes the live
 * wallpaper, kind 2 (on the UI thread) shows the state after the removal.
 */
final class WallpaperTask implements Runnable {

    final WallpaperSettingsFragment fragment;
    public final int kind;

    WallpaperTask(WallpaperSettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        // When the fragment has lost its activity or its views, the task does nothing, and kind 1
        // then never posts kind 2.
        if (activity == null || fragment.rootView == null) return;
        switch (kind) {
            case 0:
                fragment.populateViews();
                return;
            case 1:
                try {
                    // Back to the system wallpaper; the live wallpaper service stops with it.
                    WallpaperManager.getInstance(activity).clear();
                } catch (Exception e) {
                    // A failed clear is only logged and kind 2 still runs, so the tab shows the
                    // real state afterwards.
                    e.printStackTrace();
                }
                activity.runOnUiThread(new WallpaperTask(fragment, 2));
                return;
            default:
                ((TextView) fragment.rootView.findViewById(R.id.set_as)).setText("Set as live wallpaper");
                fragment.restoreWallpaperSwitch();
                // The toast appears only if the live wallpaper is really gone, so a failed clear
                // shows no success message.
                if (!DictionaryUtils.isLiveWallpaperActive(activity))
                    DictionaryUtils.showToast(activity, 0, "Live wallpaper removed");
        }
    }
}
