/*
 * Checks that the R2 constants name the resources their names say, by reading each id's type and
 * entry name back from the app's resources. It also checks that ThemeResolver gives loadable icons
 * for a white style and a black style.
 */
package com.torrorex.photo.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import com.torrorex.photo.theme.ThemeResolver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class R2Test {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @After
    public void resetStyle() {
        // currentStyle is static, so it is put back to styleBlack after each test; otherwise a
        // style set here would carry into later tests.
        ThemeResolver.currentStyle = ThemeResolver.styleBlack;
    }

    @Test
    public void eachTypeIsFoundAtR2sNumberUnderItsName() {
        assertEquals("drawable/ad_buy_bg", entry(R2.Drawables.ad_buy_bg));
        assertEquals("drawable/theme_image_loading_black", entry(R2.Drawables.theme_image_loading_black));
        assertEquals("string/txt_loading", entry(R2.Strings.txt_loading));
        assertEquals("layout/dialog_process3", entry(R2.Layouts.dialog_process3));
        assertEquals("id/load_content_iv", entry(R2.Ids.load_content_iv));
        assertEquals("color/theme_image_loading_black", entry(R2.Colors.theme_image_loading_black));
        assertEquals("attr/isHeaderParallax", entry(R2.Attrs.isHeaderParallax));
        assertEquals("anim/dialog_push_top_out", entry(R2.Anims.dialog_push_top_out));
        assertEquals("style/MyDialogWithAnim", entry(R2.Style.MyDialogWithAnim));
        // A styleable array holds attribute ids, so its PullToZoomView_zoomView index must hold
        // the zoomView attribute.
        assertEquals(R2.Attrs.zoomView, R2.Styleables.PullToZoomView[R2.Styleables.PullToZoomView_zoomView]);
        // The string id in R2 must equal the one in Resources2.StringIds, so both refer to the
        // same resource.
        assertEquals(com.app.resources.Resources2.StringIds.txt_loading, R2.Strings.txt_loading);
    }

    @Test
    public void themeIconsOfWhiteAndBlackStylesLoad() {
        ThemeResolver.currentStyle = ThemeResolver.styleWhiteBlue;
        int white = ThemeResolver.getBackButtonRes();
        assertNotNull(res.getDrawable(white, null));
        assertNotNull(res.getDrawable(ThemeResolver.getThemeSelectRes(), null));
        ThemeResolver.currentStyle = ThemeResolver.styleBlackBlue;
        int black = ThemeResolver.getBackButtonRes();
        assertNotNull(res.getDrawable(black, null));
        // Each style resolves the back button to a different drawable, told apart by entry name
        // since the numeric ids alone say nothing readable.
        assertEquals("white_btn_back", res.getResourceEntryName(white));
        assertEquals("black_btn_back", res.getResourceEntryName(black));
        assertNotNull(res.getDrawable(ThemeResolver.getThemeImage(ThemeResolver.styleBlackBlue), null));
    }

    private String entry(int id) {
        // Gives "type/name", for example "string/txt_loading" for R2.Strings.txt_loading.
        return res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id);
    }
}
