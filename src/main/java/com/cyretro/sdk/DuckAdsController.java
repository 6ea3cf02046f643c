/*
 * Loads the remote ad config, keeps the ad positions it defines and picks which ad item each
 * position shows next. loadConfig restores the saved rotation state and posts medium id, channel
 * id and game version to the config endpoint. The response handler parses the reply and notifies
 * DuckAdsManager on every outcome. getDuckAdsRuntimeItem then rotates items per position by ad
 * weight and saves the updated state, while the period-time table lets positions that share a
 * period_time be throttled together.
 */
package com.cyretro.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DuckAdsController {

    /**
     * Address of the remote config that loadConfig posts to.
     */
    public static String configUrl = "https://203.0.113.10/api/v11";

    /**
     * Positions by name, rebuilt on each parse; a later entry with the same name replaces an
     * earlier one.
     */
    public HashMap<String, DuckAdsPosItem> stringDuckAdsPosItemHashMap;
    /**
     * 自定义 ads 间隔展示 hash table
     */
    public HashMap<Integer, Long> delayControlShowHashMap;

    /**
     * Per-position rotation state, loaded from and saved to preferences under the cacheData key,
     * so counts survive restarts.
     */
    public HashMap<String, DuckAdsCacheInfo> stringDuckAdsCacheInfoHashMap;

    public Context context;


    public void parseConfigJson(String configJson) {

        try {

            // The positions are cleared before parsing, so a reply with a non-200 code or
            // malformed JSON leaves no positions.
            stringDuckAdsPosItemHashMap.clear();

            JSONObject mainJsonObject = new JSONObject(configJson);

            // A missing code reads as 0, so only an explicit 200 in the body is accepted, whatever
            // the HTTP status was.
            int code = mainJsonObject.optInt("code", 0);

            if (code == 200) {
                JSONObject base = mainJsonObject.optJSONObject("base");

                if (null != base) {
                    DuckAdsManager.getDuckAdsBaseConfig().parseConfig(base);
                }

                JSONArray jsonArray = mainJsonObject.optJSONArray("data");

                if (null != jsonArray && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);

                        if (null != jsonObject) {
                            DuckAdsPosItem duckAdsPosItem = new DuckAdsPosItem();

                            if (duckAdsPosItem.parse(jsonObject)) {
                                stringDuckAdsPosItemHashMap.put(duckAdsPosItem.name(), duckAdsPosItem);

                                // A new period_time group starts with timestamp 0; an existing
                                // group keeps its timestamp, because this table is not cleared on
                                // reload.
                                doPeriodTimeGroup(duckAdsPosItem,false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    /***
     * initial and record Period Time Group
     */
    public void doPeriodTimeGroup(DuckAdsPosItem duckAdsPosItem, boolean isChangeWeight){
        DuckAdsLog.log("doPeriodTimeGroup  name = " + duckAdsPosItem.name);
        // A period_time of 0 or less takes no part in throttling.
        if(duckAdsPosItem.period_time <= 0)
            return;
        // With isChangeWeight true the group's timestamp is set to now, but only for a group that
        // is already registered; every position with the same period_time shares that one
        // timestamp.
        if(isChangeWeight){
            if(delayControlShowHashMap.containsKey(duckAdsPosItem.period_time)){
                delayControlShowHashMap.put(duckAdsPosItem.period_time,System.currentTimeMillis());
            }
        }
        else{
            if(!delayControlShowHashMap.containsKey(duckAdsPosItem.period_time)){
                delayControlShowHashMap.put(duckAdsPosItem.period_time, 0L);
            }
        }
    }
    /***
     * return whether the pos_item can be show for its Period Time
     */
    public boolean doPeriodTimeGroupCanShow(DuckAdsPosItem duckAdsPosItem){
        DuckAdsLog.log("Check  PeriodTime can show  name =  " + duckAdsPosItem.name);
        if(duckAdsPosItem.period_time <= 0)
            return true;
        if(!delayControlShowHashMap.containsKey(duckAdsPosItem.period_time)){
            return true;
        }
        long curTime = System.currentTimeMillis();
        // Example: period_time 30 with a stored 100000 ms gives 130000; at 131500 the gap is 1500
        // ms, which divides to 1, so the ad can show, while at 130999 it divides to 0 and cannot.
        // A group still at 0 can always show.
        long spaceTime = duckAdsPosItem.period_time * 1000L + delayControlShowHashMap.get(duckAdsPosItem.period_time);
        spaceTime = (curTime - spaceTime) / 1000;
        if(spaceTime > 0){
            return true;
        }
        return false;
    }
    /**
     * null means no saved state yet, which getDuckAdsRuntimeItem treats as a first show.
     */
    private DuckAdsCacheInfo getDuckAdsCacheInfo(String name) {
        try {
            if (stringDuckAdsCacheInfoHashMap.containsKey(name)) {
                return stringDuckAdsCacheInfoHashMap.get(name);
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * The named TypeReference subclass keeps the generic map type at runtime, so fastjson builds
     * DuckAdsCacheInfo values rather than plain JSON objects.
     */
    public class CacheInfoTypeReference extends TypeReference<HashMap<String, DuckAdsCacheInfo>> {

    }

    public DuckAdsController() {
        stringDuckAdsPosItemHashMap = new HashMap<String, DuckAdsPosItem>();

        delayControlShowHashMap = new HashMap<Integer, Long>();

        stringDuckAdsCacheInfoHashMap = new HashMap<String, DuckAdsCacheInfo>();
    }

    private void prepareDefaults() {
    }

    private void loadCacheData() {
        try {
            String dataString = DuckAdsLog.readData(context, "cacheData");

            if (!TextUtils.isEmpty(dataString)) {
                // An empty or missing cacheData string keeps the empty map from the constructor.
                stringDuckAdsCacheInfoHashMap = JSON.parseObject(dataString, new CacheInfoTypeReference());
            }
        } catch (Exception e) {
        }
    }

    private void saveCacheData() {
        try {

            // An empty map is not written, so the stored data is not overwritten with an empty
            // table.
            if (!stringDuckAdsCacheInfoHashMap.isEmpty()) {
                // WriteNullNumberAsZero makes fastjson write any null numeric field as 0.
                String json = JSON.toJSONString(stringDuckAdsCacheInfoHashMap, SerializerFeature.WriteNullNumberAsZero);

                DuckAdsLog.saveData(context, "cacheData", json);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加载远程配置
     *
     * @param cxt
     */
    public void loadConfig(Context cxt) {

        // The context is kept for the preference reads and writes in loadCacheData and
        // saveCacheData.
        this.context = cxt;

        // init cachedata
        loadCacheData();

        // init default stringDuckAdsPosItemHashMap
        prepareDefaults();

        try {
            // false keeps SSL certificate checking (true would skip it); 80 and 443 are the HTTP and
            // HTTPS ports.
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

            RequestParams params = new RequestParams();
            // setUseJsonStreamer sends the parameters as a JSON body, matching the
            // application/json type given to post.
            params.setUseJsonStreamer(true);
            params.put("medium_id", DuckAdsManager.GetAdsGameValue().getMediumId());
            params.put("channel_id", DuckAdsManager.GetAdsGameValue().getMediumChannelId());
            params.put("game_ver", DuckAdsLog.getVersionName(cxt));

            client.post(cxt, configUrl, null, params, "application/json", new ConfigResponseHandler());
        } catch (Throwable e) {

            // notifyConfigLoaded runs here, on success and on failure, so DuckAdsManager is told
            // on every path.
            DuckAdsManager.notifyConfigLoaded();
        }
    }

    public class ConfigResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {

            // called before request is started

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            // Any status other than 200 skips parsing, which leaves the earlier positions in
            // place, and still notifies.
            if (statusCode == 200) {
                try {
                    parseConfigJson(new String(responseBody));

                    DuckAdsLog.log("load config good");

                } catch (Exception e) {
                }
            }

            DuckAdsManager.notifyConfigLoaded();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            // A failure leaves the position map untouched.
            DuckAdsManager.notifyConfigLoaded();

            DuckAdsLog.log("load config error");
        }

        @Override
        public void onRetry(int retryNo) {

            // called when request is retried

        }
    }

    /**
     * Returns the item a position should show and advances its rotation. In test mode the cache is
     * only read: the call returns the first item, or the one after the cached num, and it counts
     * no show and does not check the hit flag.
     */
    public DuckAdsRuntimeItem getDuckAdsRuntimeItem(String name, int contentType, boolean isTest) {

        try {
            DuckAdsPosItem duckAdsPosItem = getDuckAdsPosItem(name);

            if (null == duckAdsPosItem) {

                return null;
            }

            DuckAdsCacheInfo duckAdsCacheInfo = getDuckAdsCacheInfo(name);

            DuckAdsItem duckAdsItem;

            if (isTest) {
                if (null == duckAdsCacheInfo) {
                    duckAdsItem = duckAdsPosItem.getDuckAdsItem(0);
                } else {
                    //取下一个可以显示的item
                    duckAdsItem = duckAdsPosItem.getNextDuckAdsItem(duckAdsCacheInfo.getNum());
                }
            } else {
                if (null == duckAdsCacheInfo) {
                    duckAdsItem = duckAdsPosItem.getDuckAdsItem(0);
                } else {
                    // Exhausted means the cached item is gone or has been shown as often as its ad
                    // weight, so rotation moves on to the item after num.
                    if (duckAdsCacheInfo.isItemExhausted(duckAdsPosItem)) {

                        //取下一个可以显示的item
                        duckAdsItem = duckAdsPosItem.getNextDuckAdsItem(duckAdsCacheInfo.getNum());
                    } else {
                        //直接取当前的Item
                        duckAdsItem = duckAdsPosItem.getDuckAdsItem(duckAdsCacheInfo.getNum());
                    }
                }
            }

            if (null == duckAdsItem) {
                return null;
            }

            if (isTest) {
                return new DuckAdsRuntimeItem(duckAdsPosItem, duckAdsItem, contentType);
            }

            if (null == duckAdsCacheInfo) {
                duckAdsCacheInfo = new DuckAdsCacheInfo(duckAdsItem);

                stringDuckAdsCacheInfoHashMap.put(name, duckAdsCacheInfo);
            } else {
                // This check runs against the unchanged cache, so it is true exactly when the next
                // item was taken; the record switches to that item and its count restarts at 0
                // before the increment. Example: with weight 3, calls 1 to 3 show the first item
                // with counts 1 to 3, and call 4 moves to the next item with count 1.
                if (duckAdsCacheInfo.isItemExhausted(duckAdsPosItem)) {
                    //取下一个，到此已经取到新的 duckAdsItem
                    duckAdsCacheInfo.updateFromItem(duckAdsItem);
                }

                duckAdsCacheInfo.incrementShowCount();
            }

            // The state is saved before the hit check, so a show is counted even when a false hit
            // flag makes the method return null.
            saveCacheData();

            if (!duckAdsItem.getHit()) {
                return null;
            }

            return new DuckAdsRuntimeItem(duckAdsPosItem, duckAdsItem, contentType);

        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Returns null for an unknown name or before any config has been parsed.
     */
    public DuckAdsPosItem getDuckAdsPosItem(String name) {
        try {
            if (stringDuckAdsPosItemHashMap.containsKey(name)) {
                return stringDuckAdsPosItemHashMap.get(name);
            }
        } catch (Exception e) {
        }

        return null;
    }


}
