package com.cyretro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyretro.plat.DuckYYHAds;
import com.cyretro.sdk.DuckAdsController;
import com.cyretro.sdk.DuckAdsManager;
import com.sun.net.httpserver.HttpServer;
import com.umeng.commonsdk.UMConfigure;

import org.robolectric.RuntimeEnvironment;

import stubs.ConfigServer;

/**
 * Runs the config job against the config server stand-in, serving stubs/config.
 */
public class TestConfig {

    private static HttpServer server;

    public static void pointAtConfigServer() throws Exception {
        // One server per test JVM. Port 0 takes any free port.
        if (null == server) {
            server = ConfigServer.start(0, "stubs/config");
        }
        // Reset on every call, because another test may have pointed the static URL at its own
        // server.
        DuckAdsController.configUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v11";
    }

    /**
     * Clears what the SDK's single controller kept from an earlier test, calls applicationInit for
     * the medium, and runs the main looper until notifyConfigLoaded has started Umeng.
     */
    public static DuckYYHAds loadConfig(String mediumId) throws Exception {
        pointAtConfigServer();
        DuckAdsManager.GetAdsGameValue().mediumId = mediumId;
        DuckAdsController controller = DuckAdsManager.getDuckAdsController();
        // The controller is a single static instance, so positions, cache entries and period
        // stamps from an earlier test would otherwise carry over.
        controller.stringDuckAdsPosItemHashMap.clear();
        controller.stringDuckAdsCacheInfoHashMap.clear();
        controller.delayControlShowHashMap.clear();
        // Cleared so that the wait below sees only this run's init.
        UMConfigure.context = null;

        DuckYYHAds duckYYHAds = new DuckYYHAds();
        duckYYHAds.applicationInit(RuntimeEnvironment.getApplication());

        // Waits at most 500 × 20 ms, about 10 s. Idling runs what was posted to the main looper. A
        // timeout returns without failing.
        for (int i = 0; i < 500 && null == UMConfigure.context; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return duckYYHAds;
    }
}
