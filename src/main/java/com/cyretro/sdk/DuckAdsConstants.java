/*
 * String keys for platform and channel names and for ad types.
 */
package com.cyretro.sdk;

public class DuckAdsConstants {

    public static final String YYH = "yyh";
    /**
     * parseConfig uses tt when an entry lacks ad_channel.
     */
    public static final String TT = "tt";
    /**
     * parseConfig skips entries with this channel.
     */
    public static final String KONG = "kong";

    public static final String BANNER = "Banner";
    public static final String INLINE = "Inline";
    public static final String REWARDED_VIDEO = "RewardedVideo";
    public static final String FULL_SCREEN_VIDEO = "FullScreenVideo";
    public static final String SPLASH = "Splash";
    public static final String FEED = "Feed";

    public static final String GDT = "gdt";
    public static final String CHANNEL_KS = "ks";
    public static final String CHANNEL_233 = "233";
    public static final String CHANNEL_4399 = "4399";
}
