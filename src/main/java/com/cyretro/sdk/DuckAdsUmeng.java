package com.cyretro.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;

/**
 * The Umeng analytics settings of the config's "base" block.
 */
public class DuckAdsUmeng {

    public String umKey;
    public String umChannel;

    /**
     * Returns false when "um_key" is missing.
     */
    public boolean parse(JSONObject base) {

        umKey = base.optString("um_key");
        umChannel = base.optString("um_channel");

        // Only the key decides. An empty channel is still accepted.
        return !TextUtils.isEmpty(umKey);
    }

    public void init(Context context) {
        // Uses whatever parse left, so call this only after parse returned true.
        UMConfigure.init(context, umKey, umChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
