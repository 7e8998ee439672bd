/*
 * Checks the service layer under Robolectric: SaveServiceClient queueing edit tasks for
 * SaveService, StylizeClient talking to StylizeService, and the classifier and style-transfer
 * entry points without the native engine. A service becomes reachable when the binder of a
 * Robolectric-built instance is registered for its component, so a client's bind connects
 * in-process. Task outcomes reach a Recorder through latches, and the tests pin the codes returned
 * when the native cache or engine is absent.
 */
package com.torrorex.photo.image.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.IBinder;
import android.os.Looper;

import com.torrorex.photo.classify.PlaceClassifier;
import com.torrorex.photo.classify.StyleTransfer;
import com.torrorex.photo.image.OperationUtils.EditJavaType;
import com.torrorex.photo.image.OperationUtils.OperationType;
import com.torrorex.photo.image.OperationUtils.ScaleType;
import com.torrorex.photo.image.effect.EffectListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
// the save queue's clock (System.currentTimeMillis) follows Robolectric's, so a test can let 30 s pass
@Config(instrumentedPackages = "com.torrorex.photo.image.service")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageServicesTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void signApp() {
        // an installed app always has a signing certificate, which BitmapEngine.init reads
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[]{new Signature("30820122")};
    }

    /** what a queued task tells its listener */
    private static class Recorder implements EffectListener {
        /**
         * started opens on onStart; done opens on the first of complete, progress or error, so a
         * test waits for whichever final event comes.
         */
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Each stays null until its callback fires, so a test can assert which path ran.
         */
        volatile Integer complete;
        volatile Integer progress;

        public void onStart() { started.countDown(); }
        public void onComplete(int retValue) { complete = retValue; done.countDown(); }
        public void onProgress(int process) { progress = process; done.countDown(); }
        public void onError(String message) { done.countDown(); }
    }

    private void bindable(Class<?> service, IBinder binder) {
        // Any bindService for this component then connects to the given binder.
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, service), binder);
    }

    @Test
    public void queuedTaskRunsInSaveServiceAndItsResultReachesTheListener() throws Exception {
        bindable(SaveService.class, Robolectric.buildService(SaveService.class).create().get().onBind(new Intent()));
        SaveServiceClient client = new SaveServiceClient(context);
        // Runs whatever is pending on the main looper before the task is queued.
        shadowOf(Looper.getMainLooper()).idle();
        Recorder listener = new Recorder();

        // 0 means the task was accepted, and the 90 in the int arguments is the rotation.
        assertEquals(0, client.enqueueTask("cache", new String[]{"src", "dst"}, new int[]{1, 0, 90}, new float[0],
                OperationType.OP_EDITJAVA, EditJavaType.EditJava_Roation.ordinal(), listener, "", ScaleType.Scale_None));

        assertTrue(listener.done.await(20, TimeUnit.SECONDS));
        // the rotation ran in the service; without the native cache there is no picture named "src"
        assertEquals(Integer.valueOf(-22), listener.complete);
        assertNull(listener.progress);
    }

    @Test
    public void taskWithoutServiceTimesOutAsProgress30() throws Exception {
        SaveServiceClient client = new SaveServiceClient(context);   // nothing answers the bind
        Recorder listener = new Recorder();
        client.enqueueTask("cache", new String[]{"src", "dst"}, new int[0], new float[0],
                OperationType.OP_EDITJAVA, EditJavaType.EditJava_Roation.ordinal(), listener, "", ScaleType.Scale_None);
        // Waiting for onStart first means the task is already pending when the clock moves, so the
        // 31 s jump passes its 30 s limit.
        assertTrue(listener.started.await(20, TimeUnit.SECONDS));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));

        assertTrue(listener.done.await(20, TimeUnit.SECONDS));
        // The timeout reaches the listener as onProgress with 30, never as onComplete.
        assertEquals(Integer.valueOf(30), listener.progress);
        assertNull(listener.complete);
    }

    @Test
    public void stylizeClientReturnsTheCodeOfTheWorker() throws Exception {
        bindable(StylizeService.class, Robolectric.buildService(StylizeService.class).create().get().onBind(new Intent()));
        final List<Integer> events = new ArrayList<>();
        StylizeClient client = new StylizeClient(context, new StylizeClient.StylizeCallback() {
            public void onError(int code) { events.add(code); }
            public void onConnected() { events.add(0); }
        });
        // Before the connection arrives, stylize refuses with ERROR_NOT_CONNECTED.
        assertEquals(StylizeClient.ERROR_NOT_CONNECTED, client.stylize("src", "dst", "models", "style.dat"));
        // Idling delivers the connection, which the callback records as 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0), events);   // connected
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 300 by 200 PNG on disk for queryStyles to read.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        List<StylizeResult> styles = new ArrayList<>();
        // queryStyles answers 0 when given the photo path and the files directory.
        assertEquals(0, client.queryStyles(photo.getPath(), context.getFilesDir() + "/", styles));
        // the worker finds no picture cached under "src" (the cache is native) and says so with -903
        assertEquals(StylizeClient.ERROR_CODE_903, client.stylize("src", "dst", context.getFilesDir().getPath(), "style.dat"));
        // one call a client: it asked the service to stop and unbound
        assertEquals(StylizeClient.ERROR_NOT_CONNECTED, client.stylize("src", "dst", "models", "style.dat"));
    }

    @Test
    public void classifyWithoutEngineFindsNothing() {
        Bitmap photo = Bitmap.createBitmap(224, 224, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // Without the engine, the classifier returns an empty list rather than failing.
        assertTrue(PlaceClassifier.getInstance(context, context.getFilesDir() + "/").classify(photo).isEmpty());
    }

    @Test
    public void styleTransferWithoutEngineHandsBackTheInput() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Both paths hand back the very same bitmap instance when the engine is missing.
        assertSame(photo, StyleTransfer.transferStyleBytes(context, photo, new byte[16]));
        assertSame(photo, StyleTransfer.transferStyleNative(context, photo, "style.dat"));
    }
}
