package com.cyretro.sdk;

import android.app.Activity;
import android.content.Context;

import com.cyretro.api.IDuckAdsListener;

/**
 * Base of the platform adapters. The game calls applicationInit from its Application,
 * mainActivityInit and onDestroy from its main Activity, and the show methods with a runtime item.
 */
public abstract class DuckAds {

    private Activity activity;

    /**
     * Registers this adapter as the one showAd uses. A second call replaces it and starts another
     * config load.
     */
    public void applicationInit(Context context) {
        DuckAdsManager.init(context, this);
    }

    public void mainActivityInit(Activity activity) {
        // Until this is called, getActivity() returns null, and showAd hands that null to the ad
        // network.
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Base cleanup: hides the banner. The activity is kept, so subclasses can still use it.
     */
    public void onDestroy() {
        // A subclass that overrides this should call super, or the banner stays up.
        hideBanner();
    }

    public abstract void showBanner(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener);

    public abstract void hideBanner();

    public abstract void showInterstitial(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener);

    public abstract void showReward(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener);

    public abstract void showFullScreen(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener);

    public abstract void showSplashAd(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener);

    public abstract void showFeed(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener);
}
