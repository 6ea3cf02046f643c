package com.cyretro.sdk;

import org.json.JSONObject;

/**
 * One entry of the config's ad_channel_list: the values of one ad channel.
 */
public class DuckAdsPlatValue {

    private JSONObject values;

    /**
     * Returns false when the entry has no "app_id".
     */
    public boolean parse(JSONObject jsonObject) {

        // When this returns false, values stays unset, so the getters must not be called on this
        // entry.
        if (!jsonObject.has("app_id")) {
            return false;
        }

        values = jsonObject;

        return true;
    }

    public String getAppId() {
        return getValue("app_id");
    }

    public String getAppKey() {
        return getValue("app_key");
    }

    /**
     * Returns "" when the value is missing.
     */
    public String getValue(String name) {
        // The "" fallback lets callers test for emptiness instead of null.
        return values.optString(name, "");
    }
}
