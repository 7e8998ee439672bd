/*
 * Runs the ad configuration code under Robolectric against a local AdConfigServer, with every
 * config and ad-report URL pointed at it in setUp. The tests cover the bundled placements and
 * their show and close gaps kept in SharedPreferences, and the merge of a fetched remote config
 * that persists for new instances. They also cover banner and preload paths where every platform
 * fails, checked through callbacks and the "type:platform" reports the server receives.
 * Main-thread work is drained by idling the Looper, and waitFor polls for results from other
 * threads.
 */
package com.torrorex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.torrorex.ads.api.AdDataRequest;
import com.torrorex.ads.server.AdConfigServer;
import com.torrorex.ads.util.AppContextHolder;
import com.torrorex.photo.cleaner.b.CleanerAdConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

    private Application app;
    private AdConfigServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // as the Application class sets it before the first ad manager
        AppContextHolder.appContext = app;
        // The served config changes HOME to platform 3 and time 7 and adds SPLASH, which the
        // remote-config test checks.
        server = new AdConfigServer("[{\"name\":\"HOME\",\"platform\":3,\"time\":7},{\"name\":\"SPLASH\",\"platform\":1}]");
        // These URLs are static fields, so each test's setUp points them at that test's own
        // server.
        AdConfigManager.ZH_CONFIG_URL = AdConfigManager.EN_CONFIG_URL = server.url(AdConfigServer.CONFIG_PATH);
        AdDataRequest.AD_URL_CN = AdDataRequest.AD_URL_GLOBAL = server.url(AdConfigServer.AD_DATA_PATH);
    }

    @After
    public void tearDown() {
        // Stops this test's server, since the next test starts a new one.
        server.stop();
    }

    @Test
    public void placementLoadsFromTheAssetAndIsDueByItsTimeAndShowAgainGaps() {
        CleanerAdConfig adConfig = new CleanerAdConfig();
        for (String name : new String[]{"HOME", "SETTING", "DUPLICATES_SCANNING", "JUNK_SCANNING", "COMPRESSOR_SCANNING",
                "DUPLICATES_DEL", "JUNK_DEL", "COMPRESSOR_RES"}) {
            // The placement name is the assertion message, so a failure names the missing
            // placement.
            assertNotNull(name, adConfig.getConfig(name));
        }
        AdConfig config = adConfig.getConfig(CleanerAdConfig.waitRecommend);
        // Values of the bundled WAIT_RECOMMEND placement; the backdated offsets below treat time
        // and showAgain as minutes.
        assertEquals(6, config.platform);
        assertEquals(30, config.time);
        assertEquals(10, config.showAgain);
        assertTrue(AdConfigManager.loadConfigJson().contains("WAIT_RECOMMEND"));

        // A fresh placement is due, and recording a show blocks it until its time gap has passed.
        assertTrue(AdConfigManager.isDueToShow(config));
        AdConfigManager.recordShowTime(config.name);
        assertFalse(AdConfigManager.isDueToShow(config));
        SharedPreferences prefs = app.getSharedPreferences("ad_config", 0);
        // The show time is stored under the placement name; backdating it 31 minutes clears the
        // 30-minute gap.
        prefs.edit().putLong(config.name, System.currentTimeMillis() - 31 * 60 * 1000).apply();
        assertTrue(AdConfigManager.isDueToShow(config));
        // Closing sets a separate gap on top of the show gap.
        AdConfigManager.recordCloseTime(config.name);
        assertFalse(AdConfigManager.isDueToShow(config));
        // The close time lives under the name plus "@#close"; 11 minutes back clears the 10-minute
        // showAgain gap.
        prefs.edit().putLong(config.name + "@#close", System.currentTimeMillis() - 11 * 60 * 1000).apply();
        assertTrue(AdConfigManager.isDueToShow(config));
    }

    @Test
    public void remoteConfigMergesIntoThePlacementsAndIsKeptForTheNextStart() throws Exception {
        final CleanerAdConfig adConfig = new CleanerAdConfig();
        adConfig.fetchRemoteConfig(app);
        // The fetch runs in the background, so the test polls until the saved JSON holds SPLASH,
        // which only the server's config has.
        waitFor(() -> AdConfigManager.loadConfigJson().contains("SPLASH"));

        assertEquals(3, adConfig.getConfig("HOME").platform);
        assertEquals(7, adConfig.getConfig("HOME").time);
        assertNotNull(adConfig.getConfig("SPLASH"));
        assertNotNull(adConfig.getConfig("JUNK_DEL"));
        // A brand-new instance reads platform 3, so the merged config outlives the object that
        // fetched it.
        assertEquals(3, new CleanerAdConfig().getConfig("HOME").platform);

        // The first config request body must carry uid and key as 32 lower-case hex characters.
        JSONObject request = new JSONObject(server.configRequests.get(0));
        assertTrue(request.getString("uid").matches("[0-9a-f]{32}"));
        assertTrue(request.getString("key").matches("[0-9a-f]{32}"));
    }

    @Test
    public void bannerWithEveryPlatformFailingCallsBackOncePerLevelWithoutShowing() throws Exception {
        CleanerAdConfig adConfig = new CleanerAdConfig();
        RelativeLayout layout = new RelativeLayout(app);
        // Index 0 counts onFailed and index 1 counts onShown; an array lets the anonymous class
        // change them.
        final int[] failedAndShown = new int[2];
        adConfig.showBannerAdWithCallback(app, "HOME", layout, 320, 90, new AdCallback() {
            @Override
            public void onFailed() {
                failedAndShown[0]++;
            }

            @Override
            public void onShown() {
                failedAndShown[1]++;
            }
        });
        // Runs the queued main-thread work, so every fallback attempt finishes before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // One failure callback per fallback level, no shown callback, and nothing added to the
        // layout.
        assertEquals(3, failedAndShown[0]);
        assertEquals(0, failedAndShown[1]);
        assertEquals(0, layout.getChildCount());
        // A failed banner records no show, so HOME is still due.
        assertTrue(AdConfigManager.isDueToShow(adConfig.getConfig("HOME")));
        // One type-3 report for each platform tried (4, 3 and 1); a Set, so the order is not
        // checked.
        assertEquals(Set.of("3:4", "3:3", "3:1"), reports(3));
    }

    @Test
    public void preloadWithEveryPlatformFailingTriesEachLevelAndCachesNothing() throws Exception {
        CleanerAdConfig adConfig = new CleanerAdConfig();
        adConfig.preloadAd(app, "SETTING", 280, 250);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(adConfig.hasCachedAd("SETTING"));
        assertFalse(adConfig.showCachedAd(app, "SETTING", new RelativeLayout(app)));
        // One type-4 report for each of platforms 1, 2 and 3, with nothing cached.
        assertEquals(Set.of("4:1", "4:2", "4:3"), reports(3));
    }

    /** The ad-event reports the server received, as "type:platform". */
    private Set<String> reports(int count) throws Exception {
        // Waits until at least count bodies have arrived; duplicate reports collapse into one
        // entry of the Set.
        waitFor(() -> server.adDataRequests.size() >= count);
        Set<String> reports = new HashSet<>();
        for (String body : server.adDataRequests) {
            JSONObject report = new JSONObject(body);
            reports.add(report.getInt("type") + ":" + report.getInt("source"));
        }
        return reports;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about 10 s, then asserts once more so a timeout fails
        // the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
