/*
 * Tests the settings screen on its own, with no host setup: the two scope switches kept in the
 * "cleaner" shared preferences, the back button, and the language dialog. The helpers read a
 * stored flag and the resource id the switch icon came from, so state is checked without drawing
 * anything.
 */
package com.torrorex.photo.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.photo.clean.master.R;
import com.torrorex.photo.cleanmaster.host.AppHost;
import com.torrorex.photo.cleanmaster.update.util.FileUtils;
import com.torrorex.photo.cleanmaster.update.util.LocaleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * A key that was never written reads as false, which is the expected starting state for both
     * switches.
     */
    private static boolean flag(Context context, String key) {
        return context.getSharedPreferences("cleaner", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * Compares the resource id the drawable was created from, so on and off icons are told apart
     * without pixels.
     */
    private static int switchIcon(View item) {
        return shadowOf(((ImageView) item.findViewById(R.id.iv_right)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchesFlipTheirScopeFlagAndIcon() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        int[] items = {R.id.layout_big, R.id.layout_similar};
        String[] keys = {"flagBig", "flagSimilar"};
        for (int i = 0; i < items.length; i++) {
            View item = settings.findViewById(items[i]);
            // Each switch starts off; one tap turns its flag and icon on, a second tap turns both
            // back off.
            assertEquals(R.mipmap.ic_off, switchIcon(item));
            AppHost.tap(item);
            assertTrue(flag(settings, keys[i]));
            assertEquals(R.mipmap.ic_on, switchIcon(item));
            AppHost.tap(item);
            assertEquals(false, flag(settings, keys[i]));
            assertEquals(R.mipmap.ic_off, switchIcon(item));
        }
        // commit writes synchronously, so the new activity built next already reads the stored
        // true and must show the on icon at creation.
        settings.getSharedPreferences("cleaner", Context.MODE_PRIVATE).edit().putBoolean("flagSimilar", true).commit();
        View similar = Robolectric.setupActivity(SettingActivity.class).findViewById(R.id.layout_similar);
        assertEquals(R.mipmap.ic_on, switchIcon(similar));
    }

    @Test
    public void backCloses() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        AppHost.tap(settings.findViewById(R.id.iv_left));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void chosenLanguageIsStoredAndApplied() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        AppHost.tap(settings.findViewById(R.id.layout_language));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<LocaleUtils.LocaleInfo> locales = LocaleUtils.getLocaleList();
        assertEquals(locales.size(), dialog.getListView().getCount());
        // Finds French's index in LocaleUtils' list; the dialog lists entries in the same order,
        // and the loop would run past the end if the list had no "fr".
        int french = 0;
        while (!"fr".equals(locales.get(french).getLocale().getLanguage())) {
            french++;
        }
        // Items show each language's own name, not the device language's name for it.
        assertEquals("français", dialog.getListView().getItemAtPosition(french));

        // Picking an item must both store its display name and switch the activity's configuration
        // locale.
        shadowOf(dialog).clickOnItem(french);
        assertEquals("français", FileUtils.getLocaleName());
        assertEquals(new Locale("fr"), settings.getResources().getConfiguration().locale);
    }
}
