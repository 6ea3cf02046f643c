package com.cyretro.sdk;

import android.content.Context;

import com.cyretro.api.IDuckAdsListener;

import stubs.AdNetwork;

/**
 * Holds the SDK's single instances: the platform tag, the game value, the base config, the
 * controller, the application context and the platform adapter.
 */
public class DuckAdsManager {

    private static String plat;

    /**
     * Created once per process and shared, so a position, cache entry or period stamp outlives any
     * later init call.
     */
    private static final DuckAdsGameValue duckAdsGameValue = new DuckAdsGameValue();

    private static final DuckAdsBaseConfig duckAdsBaseConfig = new DuckAdsBaseConfig();

    private static final DuckAdsController duckAdsController = new DuckAdsController();

    private static Context context;

    private static DuckAds duckAds;

    public static void setPlat(String plat) {
        DuckAdsManager.plat = plat;
    }

    public static String getPlat() {
        return plat;
    }

    public static DuckAdsGameValue GetAdsGameValue() {
        return duckAdsGameValue;
    }

    public static DuckAdsBaseConfig getDuckAdsBaseConfig() {
        return duckAdsBaseConfig;
    }

    public static DuckAdsController getDuckAdsController() {
        return duckAdsController;
    }

    /**
     * Keeps the application context and the adapter, and starts loading the remote config.
     */
    public static void init(Context context, DuckAds duckAds) {

        // Both are set before loadConfig, because notifyConfigLoaded reads context and showAd
        // reads duckAds.
        DuckAdsManager.context = context;
        DuckAdsManager.duckAds = duckAds;

        duckAdsController.loadConfig(context);
    }

    /**
     * Called once the config request has ended, whether it succeeded or not.
     */
    public static void notifyConfigLoaded() {

        DuckAdsLog.log("config loaded");

        // This also runs after a failed request, so the base config and Umeng still start even
        // when no position was loaded.
        duckAdsBaseConfig.init(context);
    }

    /**
     * Shows the item through its ad network on the adapter's activity, unless there is no item or
     * its position's period group cannot show yet. A show stamps the period group.
     */
    public static void showAd(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener) {

        // The listener must not be null: every path calls it exactly once.
        if (null == duckAdsRuntimeItem) {
            listener.onAdFailed("no ad item");
            return;
        }

        // The check comes before the network call, so a throttled position never reaches the
        // network.
        if (!duckAdsController.doPeriodTimeGroupCanShow(duckAdsRuntimeItem.duckAdsPosItem)) {
            listener.onAdFailed("period time not passed");
            return;
        }

        DuckAdsItem duckAdsItem = duckAdsRuntimeItem.duckAdsItem;

        if (AdNetwork.show(duckAds.getActivity(), duckAdsItem.getAdChannel(), duckAdsItem.getAdId())) {

            // The stamp is set only after a successful show, so a failed show leaves the group
            // open for a retry.
            duckAdsController.doPeriodTimeGroup(duckAdsRuntimeItem.duckAdsPosItem, true);

            listener.onAdShow();
        } else {
            listener.onAdFailed("ad not shown");
        }
    }
}
