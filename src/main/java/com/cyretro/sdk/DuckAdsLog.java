/*
 * Static helpers: string storage in the private preferences file named data, an orientation check,
 * the app version name, and logging that prints only while the game values have debug enabled.
 */
package com.cyretro.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;

public class DuckAdsLog {

    public static void saveData(Context ctx, String key, String value) {
        try{

            // Empty values are skipped, so saving an empty string never clears or overwrites an
            // existing entry.
            if(!TextUtils.isEmpty(value)){
                SharedPreferences preferences = ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(key, value);
                editor.commit();
            }
        }
        catch (Exception e){
            DuckAdsLog.log(String.format("saveData error = %s", e.toString()));
        }
    }
    public static boolean isLandscape(Context context){
        try {
            int orientation = context.getResources().getConfiguration().orientation;
            if(orientation == Configuration.ORIENTATION_LANDSCAPE)
                return true;
        } catch (Exception e) {

        }
        // Errors and any non-landscape orientation return false, which DuckYYHAds maps to sensor
        // portrait.
        return false;
    }
    public static String readData(Context ctx, String key) {
        try{
            SharedPreferences preferences = ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
            // A missing key and a read error both give "", which loadCacheData treats as no data.
            if(preferences.contains(key)){
                return preferences.getString(key,"");
            }

            return "";
        }
        catch (Exception e){

            DuckAdsLog.log(String.format("readData error = %s", e.toString()));
        }

        return "";
    }
    public static String getVersionName(Context ctx) {
        try {
            return AppUtils.getAppVersionName();
        }
        catch (Exception e){

        }
        return "";
    }
    public static void log(String content) {
        // The debug flag is read on every call, so logging follows the current setting; output
        // goes to the error level under the ffducksdk tag.
        boolean debug = DuckAdsManager.GetAdsGameValue().getDebug();

        if (debug) {
            Log.e("ffducksdk",content);
        }
    }
}
