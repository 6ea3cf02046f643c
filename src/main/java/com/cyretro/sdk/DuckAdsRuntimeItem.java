package com.cyretro.sdk;

/**
 * The ad that the controller picked for one show at a position.
 */
public class DuckAdsRuntimeItem
{
    /**
     * showAd reads duckAdsPosItem for the period check and duckAdsItem for the network call, so
     * neither may be null.
     */
    public DuckAdsPosItem duckAdsPosItem;
    public DuckAdsItem duckAdsItem;
    public int contentType;

    public DuckAdsRuntimeItem(DuckAdsPosItem duckAdsPosItem, DuckAdsItem duckAdsItem, int contentType)
    {
        this.duckAdsPosItem = duckAdsPosItem;
        this.duckAdsItem = duckAdsItem;
        this.contentType = contentType;
    }
}
