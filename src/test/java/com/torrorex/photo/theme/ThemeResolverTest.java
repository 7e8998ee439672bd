/*
 * Tests how ThemeResolver maps style numbers to resources; all getters except getThemeImage are
 * checked after setting the static currentStyle, so resetStyle puts it back to styleBlack after
 * each test.
 */
package com.torrorex.photo.theme;

import static org.junit.Assert.assertEquals;

import com.torrorex.photo.constants.R2;

import org.junit.After;
import org.junit.Test;

public class ThemeResolverTest {

    @After
    public void resetStyle() {
        ThemeResolver.currentStyle = ThemeResolver.styleBlack;
    }

    @Test
    public void unitsDigitPicksWhiteOrBlackAndTensDigitTheColour() {
        // 61 and 60 share the tens digit 6 and differ only in parity: odd gives the black image,
        // even the white.
        assertEquals(R2.Drawables.theme_image_black_blue, ThemeResolver.getThemeImage(6 * 10 + 1));
        assertEquals(R2.Drawables.theme_image_white_blue, ThemeResolver.getThemeImage(6 * 10));
        assertEquals(R2.Drawables.theme_image_white_pink, ThemeResolver.getThemeImage(8 * 10));
        assertEquals(R2.Drawables.theme_image_white, ThemeResolver.getThemeImage(99));

        ThemeResolver.currentStyle = ThemeResolver.styleBlackGreen;
        assertEquals(R2.Colors.theme_txt_common_black, ThemeResolver.getTxtCommonColor());
        assertEquals(R2.Drawables.themeselect_black, ThemeResolver.getThemeSelectRes());
        ThemeResolver.currentStyle = ThemeResolver.styleWhiteGreen;
        assertEquals(R2.Colors.theme_txt_common_white, ThemeResolver.getTxtCommonColor());
        assertEquals(R2.Drawables.themeselect_white, ThemeResolver.getThemeSelectRes());
    }

    @Test
    public void unknownStyleFallsBackToWhiteExceptForTheParityRule() {
        // 99 is no known style, so the bar colour falls back to white, yet the selector follows
        // parity and odd 99 gets the black one.
        ThemeResolver.currentStyle = 99;
        assertEquals(R2.Colors.theme_bar_white, ThemeResolver.getBarColor());
        assertEquals(R2.Drawables.themeselect_black, ThemeResolver.getThemeSelectRes());
    }
}
