package ads;

import android.os.Handler;
import android.os.Looper;

import banner.BannerListener;

/**
 * The app's full-screen ad controller, one per process. This build serves no ads (the ads library
 * is a stand-in): load() reports a failed request to the listener, no ad is ever ready, and the
 * show calls have nothing to show. The user has not paid (billing answers unpaid), so ads are due.
 */
public class AdController {

    /**
     * Overview: AdController is a single process-wide ad controller. create sets the listener that
     * load will use, and destroy clears it. load always reports a failure to that listener on the
     * main thread. isReady always returns false, shouldShowAds always returns true, and the show
     * and lifecycle methods do nothing.
     */
    private static AdController instance;

    /**
     * Every caller shares this single field, so a later create replaces the listener an earlier
     * caller set.
     */
    private BannerListener listener;

    private AdController() {
    }

    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    /** Sets the listener of the next request on the process-wide controller. */
    public static AdController create(BannerListener listener) {
        AdController controller = getInstance();
        controller.listener = listener;
        return controller;
    }

    /** Requests an ad; with no ads served the listener hears a failure, on the main thread. */
    public void load() {
        // The listener is copied into a local that the runnable captures. A destroy after load
        // still lets the posted failure reach this listener.
        final BannerListener target = listener;
        if (target == null) {
            return;
        }
        // The failure is posted instead of called directly. It therefore arrives after load
        // returns, and on the main thread even when load runs on another thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onAdFailed();
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    /** Ads are due for a user who has not paid. */
    public boolean shouldShowAds() {
        return true;
    }

    public void show() {
    }

    public void showAd() {
    }

    public void showInterstitial() {
    }

    public void onScreenOpened() {
    }

    public void onExit() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
