package com.cyretro.api;

/**
 * The game's listener for one ad show.
 */
public interface IDuckAdsListener {

    /**
     * The ad network showed the ad.
     */
    void onAdShow();

    /**
     * Nothing was shown.
     */
    void onAdFailed(String message);
}
