package com.cyretro.sdk;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One ad position of the remote config's "data": its name, its throttle in seconds (0 or less
 * means none) and its items in the order of "ad_list".
 */
public class DuckAdsPosItem
{
    public String name;
    public int period_time;

    private final ArrayList<DuckAdsItem> duckAdsItems = new ArrayList<DuckAdsItem>();

    public String name() {
        return name;
    }

    /**
     * Returns false when the name or the items are missing.
     */
    public boolean parse(JSONObject jsonObject) {

        name = jsonObject.optString("name");
        // A missing period_time gives 0, which means no throttle.
        period_time = jsonObject.optInt("period_time", 0);

        JSONArray jsonArray = jsonObject.optJSONArray("ad_list");

        // An empty "ad_list" passes. Only a missing one fails.
        if (TextUtils.isEmpty(name) || null == jsonArray) {
            return false;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemObject = jsonArray.optJSONObject(i);

            // Non-object entries are dropped, and num comes from the list size, so the indexes
            // have no gaps: [1, {}, {}] gives nums 0 and 1.
            if (null != itemObject) {
                duckAdsItems.add(new DuckAdsItem(duckAdsItems.size(), itemObject));
            }
        }

        return true;
    }

    /**
     * Returns null when num is out of range.
     */
    public DuckAdsItem getDuckAdsItem(int num) {

        if (num < 0 || num >= duckAdsItems.size()) {
            return null;
        }

        return duckAdsItems.get(num);
    }

    /**
     * 取下一个可以显示的item: the first item after num, going round to the start, whose weight is
     * above 0; null when there is none.
     */
    public DuckAdsItem getNextDuckAdsItem(int num) {

        // With no items the loop never runs and null is returned, so "% size" is never taken with
        // size 0.
        int size = duckAdsItems.size();

        for (int i = 1; i <= size; i++) {
            // Example: size 3, num 2 checks 0, then 1, then 2. The item at num itself comes last.
            DuckAdsItem duckAdsItem = duckAdsItems.get((num + i) % size);

            if (duckAdsItem.getAdWeight() > 0) {
                return duckAdsItem;
            }
        }

        return null;
    }
}
