/*
 * Collapses a screen's banner container as soon as it is built. Afterwards it keeps only a
 * reference to the container, which destroy drops.
 */
package banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The banner of a screen, shown in the screen's template container. This build serves no ads
 * (the ads library is a stand-in), so no banner ever fills the container and it stays collapsed;
 * pause, resume and destroy have no banner to pass on to.
 */
public class BannerAdManager {

    private ViewGroup container;

    public BannerAdManager(Activity activity, String adCode, ViewGroup container) {
        this.container = container;
        if (container != null) {
            // GONE also frees the container's layout space, so the screen lays out as if it had no
            // banner row.
            container.setVisibility(View.GONE);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        // The container reference is dropped here, so the container can be freed once its screen
        // is gone.
        container = null;
    }
}
