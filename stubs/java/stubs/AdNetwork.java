/*
 * Stand-in for the ad networks (tt, gdt, ks, 233, 4399): ad services, not rebuilt here. It shows
 * nothing on screen; it records each show it was asked for, in order, so that a run can read it.
 */
package stubs;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AdNetwork {

    /**
     * What was shown, in order, as "channel:adId".
     */
    public static final List<String> shown = new ArrayList<String>();

    /**
     * Returns false without an activity or an ad id.
     */
    public static boolean show(Activity activity, String channel, String adId) {

        if (null == activity || TextUtils.isEmpty(adId)) {
            return false;
        }

        shown.add(channel + ":" + adId);

        return true;
    }
}
