/*
 * Checks the dialogs on a plain activity: when LoadingDialog closes itself and what its callback
 * gets, and what ColorTextureDialog and ShareDialog report when their views are clicked. Callbacks
 * append their arguments to calls, so each test asserts both the order and the number of calls.
 * Delays are run by moving the main looper's clock.
 */
package com.torrorex.photo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.torrorex.photo.constants.R2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoDialogsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and an empty
     * calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> calls = new ArrayList<>();

    private static void idle(long ms) {
        // idleFor moves the looper's clock forward and runs every message that falls due in that
        // time, so delayed dismissals happen at exact points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void loadingDialogDismissesItselfAfterItsTimeoutAndReportsItsRequestCode() {
        LoadingDialog dialog = new LoadingDialog(activity, 7, 500,
                (d, rc) -> { calls.add(d); calls.add(rc); });
        dialog.show();
        // At 400 ms of the 500 ms timeout the dialog still shows; another 100 ms reaches the
        // timeout and it closes.
        idle(400);
        assertTrue(dialog.isShowing());
        idle(100);
        assertFalse(dialog.isShowing());
        assertEquals(2, calls.size());
        assertSame(dialog, calls.get(0));
        assertEquals(7, calls.get(1));
    }

    @Test
    public void loadingDialogWithoutTimeoutStaysUntilScheduleTimeoutZeroQueuesTheDefault() {
        // A timeout of -1 schedules nothing, so the dialog stays up even after twice the default
        // timeout.
        LoadingDialog dialog = new LoadingDialog(activity, "Saving", 3, -1);
        dialog.setCallback((d, rc) -> calls.add(rc));
        dialog.show();
        assertEquals("Saving", ((TextView) dialog.findViewById(R2.Ids.tv_process)).getText().toString());
        idle(LoadingDialog.DEFAULT_TIMEOUT_MS * 2);
        assertTrue(dialog.isShowing());
        // scheduleTimeout(0) queues DEFAULT_TIMEOUT_MS instead of closing at once, so 1000 ms
        // short of that the dialog is still open.
        dialog.scheduleTimeout(0);
        idle(LoadingDialog.DEFAULT_TIMEOUT_MS - 1000);
        assertTrue(dialog.isShowing());
        idle(1000);
        assertFalse(dialog.isShowing());
        assertEquals(List.of(3), calls);
    }

    @Test
    public void colorTextureDialogReportsTheTappedButtonAndCloses() {
        ColorTextureDialog.ColorTextureListener listener = new ColorTextureDialog.ColorTextureListener() {
            public void onColorSelected() { calls.add("color"); }
            public void onTextureSelected() { calls.add("texture"); }
        };
        // A new dialog is built for each button, since a click closes the one it is on.
        for (int button : new int[]{R2.Ids.dialog_color_btn, R2.Ids.dialog_texture_btn}) {
            ColorTextureDialog dialog = new ColorTextureDialog(activity, listener);
            dialog.show();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("color", "texture"), calls);
    }

    @Test
    public void shareDialogReportsEachItemAndCallsTheDismissListener() {
        ShareDialog dialog = new ShareDialog(activity, calls::add, d -> calls.add("dismissed"));
        dialog.show();
        dialog.findViewById(R2.Ids.item_1).performClick();
        dialog.findViewById(R2.Ids.item_2).performClick();
        dialog.findViewById(R2.Ids.item_3).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R2.Ids.layout_main).performClick();
        // The dismiss listener runs from a message posted when the dialog is dismissed, so the
        // looper must run before "dismissed" appears in calls.
        idle(0);
        assertFalse(dialog.isShowing());
        // Item 3 reports 0, not 3; the item clicks leave the dialog open, and only the layout_main
        // click closes it.
        assertEquals(List.of(1, 2, 0, "dismissed"), calls);
    }
}
