package com.cyretro.sdk;

/**
 * What the game sets before its first call: its medium id and channel id, posted with the config
 * request, and the debug flag that turns logging on.
 */
public class DuckAdsGameValue
{
    /**
     * Set these before applicationInit, because that call starts the request that posts them.
     */
    public String mediumId;
    public String mediumChannelId;
    public boolean debug;

    public String getMediumId() {
        return mediumId;
    }

    public String getMediumChannelId() {
        return mediumChannelId;
    }

    public boolean getDebug() {
        return debug;
    }
}
