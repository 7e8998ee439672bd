/*
 * Sets each of four default locales in turn and checks the host that ServerHost.getHost(null)
 * returns, pairing regions[i] with hosts[i]; the locale found at construction is restored after
 * each test because Locale.setDefault changes it for the whole JVM.
 */
package com.torrorex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;

public class ServerHostTest {
    private final Locale deviceLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(deviceLocale);
    }

    @Test
    public void regionPicksTheImageHost() {
        Locale[] regions = {Locale.SIMPLIFIED_CHINESE, Locale.US, Locale.UK, Locale.FRANCE};
        String[] hosts = {"http://zh.res.imagehub.example/", "http://en1.gallery.imagehub.example/",
                "http://en.gallery.imagehub.example/", "http://en2.gallery.imagehub.example/"};
        for (int i = 0; i < regions.length; i++) {
            Locale.setDefault(regions[i]);
            assertEquals(hosts[i], ServerHost.getHost(null));
        }
    }
}
