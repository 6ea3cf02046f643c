/*
 * Checks the yyh adapter against the config served for medium 1001. The tests cover what
 * applicationInit loads into the positions, channels and Umeng, and that an unknown medium still
 * finishes loading. They also cover the login flow that mainActivityInit starts and how shows
 * rotate and are throttled. Each test starts with TestConfig.loadConfig, which clears the shared
 * controller's maps and Umeng's kept context, so no test depends on what another left behind.
 */
package com.cyretro.plat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.cyretro.TestConfig;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsBaseConfig;
import com.cyretro.sdk.DuckAdsConstants;
import com.cyretro.sdk.DuckAdsController;
import com.cyretro.sdk.DuckAdsManager;
import com.umeng.commonsdk.UMConfigure;
import com.yyh.sdk.LoginCallback;
import com.yyh.sdk.YYHSDKAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.AdNetwork;

@RunWith(RobolectricTestRunner.class)
public class DuckYYHAdsTest {

    @Test
    public void applicationInitLoadsThePositionsChannelsAndUmeng() throws Exception {
        TestConfig.loadConfig("1001");

        DuckAdsController controller = DuckAdsManager.getDuckAdsController();
        // The 1001 file configures three positions, and reward_revive's throttle is 30 seconds.
        assertEquals(3, controller.stringDuckAdsPosItemHashMap.size());
        assertEquals(30, controller.getDuckAdsPosItem("reward_revive").period_time);
        DuckAdsBaseConfig baseConfig = DuckAdsManager.getDuckAdsBaseConfig();
        // Channel values come from the config's ad_channel_list; any other value of a channel
        // stays readable by name through getPlatString.
        assertEquals("20231", baseConfig.getAppId(DuckAdsConstants.YYH));
        assertEquals("a7c3e9f1yyh", baseConfig.getAppKey(DuckAdsConstants.YYH));
        assertEquals("duck", baseConfig.getPlatString(DuckAdsConstants.TT, "app_name"));
        // UMConfigure keeps a key only after its init was called, so the loaded base block reached
        // Umeng.
        assertEquals("5ff6bdaa03444b8c96554925", UMConfigure.appKey);
    }

    @Test
    public void anUnknownMediumStillNotifiesAndConfiguresNoPosition() throws Exception {
        // There is no 9999 file, so the server answers 404; loading must still end with Umeng
        // started and no positions.
        TestConfig.loadConfig("9999");

        assertNotNull(UMConfigure.context);
        assertTrue(DuckAdsManager.getDuckAdsController().stringDuckAdsPosItemHashMap.isEmpty());
    }

    @Test
    public void mainActivityInitSignsInAndACancelledLoginAsksAgain() throws Exception {
        DuckYYHAds duckYYHAds = TestConfig.loadConfig("1001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        duckYYHAds.mainActivityInit(activity);

        // mainActivityInit hands the yyh SDK the configured app id, turned from the config's
        // string into an int, together with the configured key.
        assertEquals(20231, YYHSDKAPI.cpInfo.appId);
        assertEquals("a7c3e9f1yyh", YYHSDKAPI.cpInfo.appKey);
        assertEquals(7, YYHSDKAPI.cpInfo.orientation);

        LoginCallback firstLogin = YYHSDKAPI.loginCallback;
        firstLogin.onLoginCancel();
        // A cancelled login opens a dialog that cannot be dismissed by back or an outside touch.
        // Only its positive button, followed by running the looper, starts a new login with a new
        // callback.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登陆失败啦", shadowOf(dialog).getTitle());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(firstLogin, YYHSDKAPI.loginCallback);

        // onDestroy takes the player offline on the activity that was given to mainActivityInit.
        duckYYHAds.onDestroy();
        assertSame(activity, YYHSDKAPI.offlineActivity);
    }

    @Test
    public void showsRotateByWeightFailWithoutAnItemAndWaitForThePeriod() throws Exception {
        DuckYYHAds duckYYHAds = TestConfig.loadConfig("1001");
        duckYYHAds.mainActivityInit(Robolectric.buildActivity(Activity.class).setup().get());
        // shown is static and keeps the records of earlier tests, so it is emptied here. The
        // activity above is needed because AdNetwork.show refuses without one.
        AdNetwork.shown.clear();
        List<String> heard = new ArrayList<String>();
        IDuckAdsListener listener = new IDuckAdsListener() {
            @Override
            public void onAdShow() {
                heard.add("show");
            }

            @Override
            public void onAdFailed(String message) {
                heard.add("failed");
            }
        };
        DuckAdsController controller = DuckAdsManager.getDuckAdsController();

        // The four banners are expected as tt, tt, gdt, tt, so picking moves on between calls even
        // though each call passes 0.
        for (int i = 0; i < 4; i++) {
            duckYYHAds.showBanner(controller.getDuckAdsRuntimeItem("banner_home", 0, false), listener);
        }
        // A null item fails at once and adds nothing to shown.
        duckYYHAds.showBanner(null, listener);
        duckYYHAds.showReward(controller.getDuckAdsRuntimeItem("reward_revive", 0, false), listener);
        // The first reward shows ks and stamps the 30-second period. The second reward comes
        // inside that period, so it fails and ks is recorded only once.
        duckYYHAds.showReward(controller.getDuckAdsRuntimeItem("reward_revive", 0, false), listener);

        assertEquals(Arrays.asList("tt:945001", "tt:945001", "gdt:7001122", "tt:945001", "ks:90010001"),
                AdNetwork.shown);
        assertEquals(Arrays.asList("show", "show", "show", "show", "failed", "show", "failed"), heard);
    }
}
