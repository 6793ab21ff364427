/*
 * Drives the banner adapter through Host the way the ad mediation host would. Host.requestBanner
 * takes the parameter JSON, a birth year and a gender, and records each callback it hears as a
 * string in host.heard. Everything else is checked through Robolectric's ShadowLog: SDK starts and
 * kills under "Zapr", load details under "ZaprBannerAd", and funnel events under "NSDKAdMob". The
 * funnel events arrive off the calling thread, so tests read them through funnel(), which waits
 * for them.
 */
package com.nordedex.motupatlutrainpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.ads.mediation.zapr.ZaprRVAdapter;
import com.google.android.gms.ads.AdRequest;
import com.nordedex.admobnsdk.NSDKAdMob;
import com.redbricklane.zapr.bannersdk.ZaprBannerAdEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The banner ad adapter as the ad mediation host drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class BannerAdapterTest {

    /**
     * The base parameters: SDK switch on, an ad unit and test ads. Other tests change one key at a
     * time from these.
     */
    static final String TEST_ADS = "{\"zapr_sdk\": true, \"adUnitId\": \"unit-1\", \"testAds\": true}";

    Host host;

    @Before
    public void setUp() {
        // The started flag is static and survives between tests. Without this reset, a test could
        // find the SDK already started and the start counts in
        // theSdkStartsOnceAndIsKilledWhenSwitchedOff would be off.
        ReflectionHelpers.setStaticField(ZaprRVAdapter.class, "ZAPR_SDK_ON", false);
        // Each test starts the banner priority from 0. After one request the first test expects
        // admob_priority=1 in its events.
        NSDKAdMob.AdMobMediation.admob_calling_priority_banner = 0;
        host = Host.game();
    }

    /** Lets this test's funnel events land before the log is cleared, not in the next test's. */
    @After
    public void tearDown() throws InterruptedException {
        funnel();
    }

    /**
     * Returns the messages under tag that begin with prefix, in the order they were logged.
     */
    static List<String> logged(String tag, String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) found.add(item.msg);
        }
        return found;
    }

    /** The funnel events, once each that the adapter logged (NETWORK_TAG) has arrived off its thread. */
    static List<String> funnel() throws InterruptedException {
        // Waits up to 100 × 20 ms = 2 s for the funnel events to catch up with the NETWORK_TAG
        // lines. If they never do, it returns what has arrived without failing.
        for (int i = 0; i < 100 && logged("NSDKAdMob", "funnel event").size() < logged("NSDKAdMob", "NETWORK_TAG").size(); i++) Thread.sleep(20);
        List<String> events = logged("NSDKAdMob", "funnel event");
        // Sorting removes the dependence on arrival order. The first test relies on this putting
        // the events in the alphabetical order of their actions.
        Collections.sort(events);
        return events;
    }

    @Test
    public void aTestBannerLoadsReportsItsClickAndIsReleased() throws Exception {
        host.requestBanner(TEST_ADS, 1990, AdRequest.GENDER_MALE);
        assertEquals(List.of("loaded ZaprBannerAd"), host.heard);
        // The banner view takes the full width of its parent.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, host.banner.getLayoutParams().width);
        assertEquals("zaprads", NSDKAdMob.AdMobMediation.loaded_network_banner);
        host.banner.performClick();
        assertEquals("clicked", host.heard.get(1));
        List<String> events = funnel();
        // One request and one click give four events. Only the click carries spot_index=-1; the
        // others carry 0.
        assertEquals(4, events.size());
        String[] actions = {"clicked", "initialize", "loaded", "requested"};
        for (int i = 0; i < 4; i++) {
            String event = events.get(i);
            assertTrue(event, event.contains("action=" + actions[i] + ","));
            assertTrue(event, event.contains("ad_network=zaprads") && event.contains("ad_type=banner")
                    && event.contains("action_time=") && event.contains("admob_priority=1"));
            assertTrue(event, event.contains(actions[i].equals("clicked") ? "spot_index=-1" : "spot_index=0"));
        }
        // After onDestroy, a click no longer reaches the host, so heard still holds only the load
        // and the first click.
        host.adapter.onDestroy();
        host.banner.performClick();
        assertEquals(2, host.heard.size());
    }

    @Test
    public void badParametersFailAndAnUnknownLogLevelStillLoads() throws Exception {
        // An empty string, JSON without adUnitId, and broken JSON each fail with code 0 and don't
        // load.
        host.requestBanner("", 0, AdRequest.GENDER_UNKNOWN);
        host.requestBanner("{\"zapr_sdk\": true, \"testAds\": true}", 0, AdRequest.GENDER_UNKNOWN);
        host.requestBanner("{not json", 0, AdRequest.GENDER_UNKNOWN);
        assertEquals(List.of("failed 0", "failed 0", "failed 0"), host.heard);
        host.heard.clear();
        // An unknown logLevel still loads, but it logs a funnel event with
        // ADAPTER_CONFIGURATION_ERROR.
        host.requestBanner("{\"zapr_sdk\": true, \"adUnitId\": \"u\", \"testAds\": true, \"logLevel\": \"loud\"}",
                0, AdRequest.GENDER_UNKNOWN);
        assertEquals(List.of("loaded ZaprBannerAd"), host.heard);
        assertTrue(funnel().toString().contains("error_msg=ADAPTER_CONFIGURATION_ERROR"));
    }

    @Test
    public void theSdkStartsOnceAndIsKilledWhenSwitchedOff() throws Exception {
        host.requestBanner(TEST_ADS, 0, AdRequest.GENDER_UNKNOWN);
        // A second request while the SDK is on doesn't start it again.
        host.requestBanner(TEST_ADS, 0, AdRequest.GENDER_UNKNOWN);
        assertEquals(1, logged("Zapr", "SDK started").size());
        // zapr_sdk false kills the running SDK, and the next request with true starts it once
        // more.
        host.requestBanner("{\"zapr_sdk\": false, \"adUnitId\": \"u\", \"testAds\": true}", 0, AdRequest.GENDER_UNKNOWN);
        assertEquals(1, logged("Zapr", "SDK killed").size());
        host.requestBanner(TEST_ADS, 0, AdRequest.GENDER_UNKNOWN);
        assertEquals(2, logged("Zapr", "SDK started").size());
    }

    @Test
    public void everySdkErrorMapsToAnAdRequestCode() throws Exception {
        // With test ads off, the load ends in no fill.
        host.requestBanner("{\"zapr_sdk\": true, \"adUnitId\": \"u\", \"testAds\": false}", 0, AdRequest.GENDER_UNKNOWN);
        assertEquals(List.of("failed " + AdRequest.ERROR_CODE_NO_FILL), host.heard);
        host.heard.clear();
        // The private listener is taken by reflection so each SDK error code can be fed to it
        // directly.
        ZaprBannerAdEventListener listener = ReflectionHelpers.getField(host.adapter, "mZaprBannerEventListener");
        // Pairs each SDK code with the expected AdRequest code. 1001 maps to no fill; 1002 and
        // 1003 to network error; 1004 and 1009 to invalid request; everything else, including the
        // unlisted 4242, to internal error.
        int[][] codes = {{1001, AdRequest.ERROR_CODE_NO_FILL}, {1002, AdRequest.ERROR_CODE_NETWORK_ERROR},
                {1003, AdRequest.ERROR_CODE_NETWORK_ERROR}, {1004, AdRequest.ERROR_CODE_INVALID_REQUEST},
                {1009, AdRequest.ERROR_CODE_INVALID_REQUEST}, {1005, AdRequest.ERROR_CODE_INTERNAL_ERROR},
                {1006, AdRequest.ERROR_CODE_INTERNAL_ERROR}, {1007, AdRequest.ERROR_CODE_INTERNAL_ERROR},
                {1011, AdRequest.ERROR_CODE_INTERNAL_ERROR}, {4242, AdRequest.ERROR_CODE_INTERNAL_ERROR}};
        for (int[] code : codes) {
            listener.onFailedToLoadBannerAd(code[0], "error");
            // remove(0) consumes each callback, so each failure must produce exactly one.
            assertEquals("failed " + code[1], host.heard.remove(0));
        }
    }

    @Test
    public void targetingAndSwitchesReachTheBanner() throws Exception {
        // "false" and " FALSE " both switch their option off, so the value is read trimmed and in
        // any case. The server URL, the year 1985 and the female gender all reach the load.
        host.requestBanner("{\"zapr_sdk\": true, \"adUnitId\": \"u\", \"testAds\": true, \"permissionRequest\": \"false\", "
                + "\"useInAppBrowser\": \" FALSE \", \"adServerUrl\": \"http://127.0.0.1:9/ads\"}", 1985, AdRequest.GENDER_FEMALE);
        host.requestBanner(TEST_ADS, 0, AdRequest.GENDER_MALE);
        // "yes" is not false, so the in-app browser stays on. A missing testAds means test=false,
        // and an unknown gender reaches the banner as null with year 0.
        host.requestBanner("{\"zapr_sdk\": true, \"adUnitId\": \"u\", \"useInAppBrowser\": \"yes\"}", 0, AdRequest.GENDER_UNKNOWN);
        List<String> loads = logged("ZaprBannerAd", "loadAd");
        // The load lines are logged in request order, one per request.
        assertTrue(loads.get(0), loads.get(0).endsWith("permissions=false inAppBrowser=false server=http://127.0.0.1:9/ads user=yob=1985 gender=F"));
        assertTrue(loads.get(1), loads.get(1).endsWith("inAppBrowser=true server=null user=yob=0 gender=M"));
        assertTrue(loads.get(2), loads.get(2).contains("test=false") && loads.get(2).endsWith("inAppBrowser=true server=null user=yob=0 gender=null"));
    }
}
