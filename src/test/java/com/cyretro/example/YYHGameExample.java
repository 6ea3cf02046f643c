/*
 * Runs the game's whole path once and prints what happens. It serves the config files on a free
 * local port, fills the game value, calls applicationInit and waits for the positions, gives the
 * adapter a main Activity and answers the yyh login. It then asks for three banners and two
 * rewards and prints each listener callback and the shows AdNetwork recorded.
 */
package com.cyretro.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.appchina.usersdk.model.Account;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.plat.DuckYYHAds;
import com.cyretro.sdk.DuckAdsController;
import com.cyretro.sdk.DuckAdsGameValue;
import com.cyretro.sdk.DuckAdsManager;
import com.sun.net.httpserver.HttpServer;
import com.yyh.sdk.YYHSDKAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.AdNetwork;
import stubs.ConfigServer;

/**
 * The game's part, with Robolectric as the Android host: `mvn -B test -Dtest=YYHGameExample`.
 * It prints what happened and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class YYHGameExample {

    @Test
    public void play() throws Exception {
        HttpServer server = ConfigServer.start(0, "stubs/config");
        // Set before applicationInit, which starts the config request through the controller, so
        // the request reaches this server.
        DuckAdsController.configUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v11";

        // The game's Application
        DuckAdsGameValue gameValue = DuckAdsManager.GetAdsGameValue();
        gameValue.mediumId = "1001";
        gameValue.mediumChannelId = "yyh";
        gameValue.debug = true;
        // Sends Android log output to the console, where the debug logging switched on above can
        // be read.
        ShadowLog.stream = System.out;

        DuckYYHAds duckAds = new DuckYYHAds();
        duckAds.applicationInit(RuntimeEnvironment.getApplication());

        DuckAdsController controller = DuckAdsManager.getDuckAdsController();
        // Waits for a banner_home position: each pass sleeps 20 ms and runs the tasks queued on
        // the main looper, stopping after 500 passes (about 10 seconds) even if none appears.
        for (int i = 0; i < 500 && null == controller.getDuckAdsPosItem("banner_home"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The game's main Activity, and the player answering the yyh login
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        duckAds.mainActivityInit(activity);
        // Cancelling opens a dialog whose positive button starts a new login, so the success below
        // goes to that second login's callback, which replaced loginCallback.
        YYHSDKAPI.loginCallback.onLoginCancel();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Account account = new Account();
        account.age = 20;
        YYHSDKAPI.loginCallback.onLoginSuccess(activity, account);

        for (int i = 1; i <= 3; i++) {
            // Each show takes a fresh runtime item at number 0; the listener prints onAdFailed
            // with a reason when there is no item or the show is refused.
            duckAds.showBanner(controller.getDuckAdsRuntimeItem("banner_home", 0, false), new PrintingListener("banner " + i));
        }
        for (int i = 1; i <= 2; i++) {
            // DuckYYHAdsTest expects the second reward to fail, because it comes inside
            // reward_revive's 30-second period_time.
            duckAds.showReward(controller.getDuckAdsRuntimeItem("reward_revive", 0, false), new PrintingListener("reward " + i));
        }

        duckAds.onDestroy();
        // offline is true when onDestroy handed this activity to the yyh SDK's offline call.
        System.out.println("ad networks showed " + AdNetwork.shown + "; offline: " + (YYHSDKAPI.offlineActivity == activity));
        server.stop(0);
    }

    private static class PrintingListener implements IDuckAdsListener {

        private final String show;

        PrintingListener(String show) {
            this.show = show;
        }

        @Override
        public void onAdShow() {
            System.out.println(show + ": onAdShow");
        }

        @Override
        public void onAdFailed(String message) {
            System.out.println(show + ": onAdFailed " + message);
        }
    }
}
