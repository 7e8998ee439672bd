/*
 * Checks that MainAdConfig's singleton is the same object AdManager hands out, and that the
 * settings and home placements read platform 1 and 4 from its configuration.
 */
package com.torrorex.photo.cleanmaster.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.torrorex.ads.util.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainAdConfigTest {

    @Test
    public void homeAndSettingsScreensShareOneManagerWithItsAssetPlacements() {
        // Filled by hand before getInstance, because this test starts no launcher to set it.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        MainAdConfig adConfig = MainAdConfig.getInstance();

        assertSame(adConfig, AdManager.getInstance());
        assertEquals(1, adConfig.getConfig(MainAdConfig.setting).platform);
        assertEquals(4, adConfig.getConfig(MainAdConfig.home).platform);
    }
}
