package com.cyretro.sdk;

import org.json.JSONObject;

/**
 * One ad of a position, read from an entry of its "ad_list".
 */
public class DuckAdsItem
{
    private final int num;
    private final JSONObject jsonObject;

    /**
     * num is the item's index in its position.
     */
    public DuckAdsItem(int num, JSONObject jsonObject)
    {
        this.num = num;
        this.jsonObject = jsonObject;
    }

    public int getNum() {
        return num;
    }

    public int getAdWeight() {
        // A missing "ad_weight" counts as 1. getNextDuckAdsItem skips items whose weight is 0 or
        // less.
        return jsonObject.optInt("ad_weight", 1);
    }

    /**
     * false marks a configured blank slot.
     */
    public boolean getHit() {
        return jsonObject.optBoolean("hit", true);
    }

    public String getAdChannel() {
        // An item without "ad_channel" goes to tt.
        return jsonObject.optString("ad_channel", DuckAdsConstants.TT);
    }

    public String getAdId() {
        // Gives "" when the key is missing.
        return jsonObject.optString("ad_id");
    }
}
