/*
 * Holds platform-wide settings parsed from the base section of the remote config: an umeng block
 * and one DuckAdsPlatValue per ad channel, keyed by channel name. parseConfig fills the map, and
 * the getters look up a channel and return "123" when it is absent.
 */
package com.cyretro.sdk;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DuckAdsBaseConfig {

    public DuckAdsUmeng umeng;
    public HashMap<String, DuckAdsPlatValue> platValues;

    /**
     * Logs and returns null for an unknown channel; the public getters turn that null into their
     * "123" fallback.
     */
    private DuckAdsPlatValue findPlatValue(String plat) {

        if (platValues.containsKey(plat)) {
            return platValues.get(plat);
        }

        DuckAdsLog.log(String.format("%s plat cannot found", plat));

        return null;
    }

    public DuckAdsBaseConfig() {

        umeng = new DuckAdsUmeng();

        platValues = new HashMap<String, DuckAdsPlatValue>();
    }

    public boolean parseConfig(JSONObject base) {

        try {

            // A failed umeng parse is only logged; channel parsing still runs and the method can
            // still return true.
            if (!umeng.parse(base)) {
                DuckAdsLog.log("um config error");
            }

            JSONArray jsonArray = base.optJSONArray("ad_channel_list");

            if (null != jsonArray && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);

                    if (null != jsonObject) {

                        // An entry without ad_channel counts as the tt channel, and kong entries
                        // are skipped before parsing.
                        String plat = jsonObject.optString("ad_channel", DuckAdsConstants.TT);

                        DuckAdsPlatValue platValue = new DuckAdsPlatValue();

                        if ((plat.equals(DuckAdsConstants.KONG))) {
                            continue;
                        }

                        if (platValue.parse(jsonObject)) {
                            // The first parsed entry for a channel wins, and the map is never
                            // cleared here, so duplicates are ignored even in later loads.
                            if (!platValues.containsKey(plat)) {
                                platValues.put(plat, platValue);
                            }
                        }
                    }

                }
            }

            // true only means no exception was thrown, not that any channel was found.
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    public String getAppKey(String plat) {

        DuckAdsPlatValue platValue = findPlatValue(plat);

        if (null != platValue) {

            return platValue.getAppKey();
        }

        return "123";
    }

    public HashMap<String, DuckAdsPlatValue> getPlatValues() {

        return this.platValues;
    }

    public String getPlatString(String plat, String name) {

        DuckAdsPlatValue platValue = findPlatValue(plat);

        if (null != platValue) {

            return platValue.getValue(name);
        }

        return "123";
    }

    public String getAppId(String plat) {

        DuckAdsPlatValue platValue = findPlatValue(plat);

        if (null != platValue) {

            return platValue.getAppId();
        }

        return "123";
    }

    public void init(Context context) {
        umeng.init(context);
    }
}
