/*
 * Checks the config rules on new DuckAdsBaseConfig and DuckAdsController objects, without the
 * adapter. The tests cover which ad_channel_list entries are kept and how positions with the same
 * period_time share one throttle. They also cover how runtime items count blank slots, leave the
 * cache untouched in test mode, and resume from it in a new controller.
 */
package com.cyretro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyretro.TestConfig;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DuckAdsRulesTest {

    @Test
    public void parseConfigKeepsTheFirstEntryOfAChannelAndNoKong() throws Exception {
        DuckAdsBaseConfig baseConfig = new DuckAdsBaseConfig();

        // The first entry has no ad_channel and counts as tt. The later tt entry is ignored, and
        // the kong entry is not kept.
        assertTrue(baseConfig.parseConfig(new JSONObject("{\"ad_channel_list\":[{\"app_id\":\"first\"},"
                + "{\"ad_channel\":\"tt\",\"app_id\":\"second\"},{\"ad_channel\":\"kong\",\"app_id\":\"k\"}]}")));

        assertEquals("first", baseConfig.getAppId(DuckAdsConstants.TT));
        // Channels with no kept entry answer "123" for both the id and the key.
        assertEquals("123", baseConfig.getAppId(DuckAdsConstants.KONG));
        assertEquals("123", baseConfig.getAppKey(DuckAdsConstants.GDT));
    }

    @Test
    public void positionsOfOnePeriodTimeShareAThrottle() {
        DuckAdsController controller = new DuckAdsController();
        controller.parseConfigJson("{\"code\":200,\"data\":[{\"name\":\"a\",\"period_time\":60,\"ad_list\":[{}]},"
                + "{\"name\":\"b\",\"period_time\":60,\"ad_list\":[{}]},"
                + "{\"name\":\"month\",\"period_time\":2592000,\"ad_list\":[{}]}]}");
        DuckAdsPosItem a = controller.getDuckAdsPosItem("a");
        DuckAdsPosItem b = controller.getDuckAdsPosItem("b");
        DuckAdsPosItem month = controller.getDuckAdsPosItem("month");

        // Nothing is stamped yet. Stamping a then blocks b, because throttles are grouped by
        // period_time and both are 60; month's group stays open.
        assertTrue(controller.doPeriodTimeGroupCanShow(b));
        controller.doPeriodTimeGroup(a, true);
        assertFalse(controller.doPeriodTimeGroupCanShow(b));
        assertTrue(controller.doPeriodTimeGroupCanShow(month));

        // Moving group 60's stamp back by 61 seconds, more than its 60, lets b show again.
        controller.delayControlShowHashMap.put(60, System.currentTimeMillis() - 61000);
        assertTrue(controller.doPeriodTimeGroupCanShow(b));

        // 2592000 seconds is 2,592,000,000 ms, above int's maximum of 2,147,483,647, and a stamped
        // month group must still block.
        controller.doPeriodTimeGroup(month, true);
        assertFalse(controller.doPeriodTimeGroupCanShow(month));
    }

    @Test
    public void runtimeItemsCountBlankSlotsIgnoreTestModeAndResumeFromTheCache() throws Exception {
        // The path is relative, so it resolves against the working directory and the test must run
        // from the project root.
        String json = new String(Files.readAllBytes(Paths.get("stubs/config/1001.json")), StandardCharsets.UTF_8);
        Context context = RuntimeEnvironment.getApplication();

        DuckAdsController testMode = new DuckAdsController();
        testMode.parseConfigJson(json);
        // With the third argument true and no context, the pick is the 233 item and nothing is
        // written to the cache map.
        assertEquals("233-inline", testMode.getDuckAdsRuntimeItem("inline_pause", 0, true).duckAdsItem.getAdId());
        assertTrue(testMode.stringDuckAdsCacheInfoHashMap.isEmpty());

        DuckAdsController first = new DuckAdsController();
        first.context = context;
        first.parseConfigJson(json);
        // With a context, the first pick at inline_pause is a blank slot, given as null, and the
        // next call moves on to the 4399 item. The two banner picks after it advance banner_home
        // twice.
        assertNull(first.getDuckAdsRuntimeItem("inline_pause", 0, false));
        assertEquals("4399-inline", first.getDuckAdsRuntimeItem("inline_pause", 0, false).duckAdsItem.getAdId());
        first.getDuckAdsRuntimeItem("banner_home", 0, false);
        first.getDuckAdsRuntimeItem("banner_home", 0, false);

        TestConfig.pointAtConfigServer();
        DuckAdsController second = new DuckAdsController();
        // loadConfig gives second the same context and sends its request to the local server;
        // parsing the file directly then sets the positions without waiting for the answer.
        second.loadConfig(context);
        second.parseConfigJson(json);
        // second resumes where first stopped: banner_home's third pick is gdt, matching the show
        // order tt, tt, gdt, and inline_pause comes round to a blank slot again.
        assertEquals("gdt", second.getDuckAdsRuntimeItem("banner_home", 0, false).duckAdsItem.getAdChannel());
        assertNull(second.getDuckAdsRuntimeItem("inline_pause", 0, false));
    }
}
