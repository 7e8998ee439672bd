/*
 * Drives the camera package under Robolectric with native graphics. It checks that every
 * FilterType points at real string and drawable resources, that FilterFactory builds the expected
 * class for each type, and that CameraGLSurfaceView turns a captured JPEG by the sensor
 * orientation and snaps zoom to the camera's listed ratios. It also checks that FilterGroup splits
 * its output into tiles. The JpegCamera shadow replaces Camera.takePicture. Tests that open a
 * camera register its CameraInfo under id 0 first and rely on releaseCamera to close it after each
 * test.
 */
package com.torrorex.photo.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;

import com.torrorex.photo.camera.device.CameraHolder;
import com.torrorex.photo.camera.filter.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraTest.JpegCamera.class)
public class CameraTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A camera whose picture is a 40x20 JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Answers at once on the calling thread by handing a freshly compressed blank bitmap to
         * the jpeg callback. The shutter and raw callbacks are never called, and the camera
         * argument is null.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @After
    public void releaseCamera() {
        // Runs after every test, so the camera CameraHolder opened is closed before the next test
        // registers and opens id 0 again.
        CameraHolder.release();
    }

    @Test
    public void filterTypesNameTheirStringsAndThumbnails() {
        Resources res = context.getResources();
        Set<String> names = new HashSet<String>();
        // Each type's name must be a string resource whose entry name no other type uses, since
        // HashSet.add returns false on a repeat. Its thumbnail must be a drawable that actually
        // loads.
        for (FilterType type : FilterType.values()) {
            assertEquals("string", res.getResourceTypeName(type.getNameRes()));
            assertTrue(names.add(res.getResourceEntryName(type.getNameRes())));
            assertEquals("drawable", res.getResourceTypeName(type.getThumbRes()));
            assertNotNull(res.getDrawable(type.getThumbRes(), null));
        }
        assertEquals("filter_type_default", res.getResourceEntryName(FilterType.NONE.getNameRes()));
        assertEquals("ic_thumb_none", res.getResourceEntryName(FilterType.NONE.getThumbRes()));
        assertEquals("filter_kevin", res.getResourceEntryName(FilterType.Gpumagic_KEVIN.getNameRes()));
        // FilterFactory.getThumbResId is checked on its own: for I_XPROII it yields the original
        // thumbnail entry.
        assertEquals("filter_thumb_original", res.getResourceEntryName(FilterFactory.getThumbResId(FilterType.I_XPROII)));
    }

    @Test
    public void factoryBuildsTheFilterOfEachType() {
        Class<?> ig = InstagramFilter.class;
        // in FilterType's order
        Class<?>[] expected = {GlFilter.class, BeautifyFilter.class,
                ig, ig, ig, ig, ig, ig, ig, ig, ig, ig, ig, ig, ig, ig, ig, ig,
                SepiaFilter.class, AcvCurveFilter.class, VignetteFilter.class, BlackWhiteFilter.class,
                FairytaleFilter.class, SunriseFilter.class, SunsetFilter.class, WhiteCatFilter.class,
                BlackCatFilter.class, GpuBeautyFilter.class, SkinWhitenFilter.class, HealthyFilter.class,
                SweetsFilter.class, RomanceFilter.class, SakuraFilter.class, WarmFilter.class,
                AntiqueFilter.class, NostalgiaFilter.class, CalmFilter.class, LatteFilter.class,
                TenderFilter.class, CoolFilter.class, EmeraldFilter.class, EvergreenFilter.class,
                CrayonFilter.class, SketchFilter.class, KevinFilter.class};
        // The array is indexed by ordinal, so a type added without a matching entry fails this
        // length check before any lookup. The type's name is the failure message below.
        assertEquals(FilterType.values().length, expected.length);
        for (FilterType type : FilterType.values()) {
            assertEquals(type.name(), expected[type.ordinal()], FilterFactory.createFilter(context, type).getClass());
        }
    }

    @Test
    public void takePictureTurnsByTheCameraOrientation() throws Exception {
        // the 40x20 capture: turned upright for a sensor mounted at 90 degrees, kept at 0
        assertEquals(20, takePicture(Camera.CameraInfo.CAMERA_FACING_BACK, 90).getWidth());
        assertEquals(40, takePicture(Camera.CameraInfo.CAMERA_FACING_BACK, 0).getWidth());
    }

    /**
     * Registers a CameraInfo with the given facing and orientation under id 0, opens it and asks a
     * new view to take a picture. The bitmap arrives through a listener, possibly off this thread,
     * so a one-count latch waits up to ten seconds and the list carries the result out of the
     * anonymous class.
     */
    private Bitmap takePicture(int facing, int orientation) throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(0, info);
        assertTrue(CameraHolder.open(0));
        final List<Bitmap> result = new ArrayList<Bitmap>();
        final CountDownLatch done = new CountDownLatch(1);
        new CameraGLSurfaceView(context, null).takePicture(new CameraGLSurfaceView.OnBitmapListener() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                result.add(bitmap);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get(0);
    }

    @Test
    public void zoomSnapsToTheNextSupportedRatio() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CameraHolder.open(0);
        Camera.Parameters params = CameraHolder.getParameters();
        params.set("zoom-supported", "true");
        params.set("zoom-ratios", "100,120,150,200");
        params.set("max-zoom", "3");
        CameraHolder.setParameters(params);

        CameraGLSurfaceView view = new CameraGLSurfaceView(context, null);
        // From ratio 100, 1.3x aims at 130, which snaps up to 150, index 2. From 150, 0.5x aims at
        // 75, below every ratio, so it lands on index 0.
        view.zoomBy(1.3f);
        assertEquals(2, CameraHolder.getParameters().getZoom());
        view.zoomBy(0.5f);
        assertEquals(0, CameraHolder.getParameters().getZoom());
    }

    @Test
    public void nineTilesCoverTheOutputRowByRowFromTheTop() {
        List<Filter> filters = new ArrayList<Filter>();
        for (int i = 0; i < 9; i++) {
            filters.add(new GlFilter());
        }
        FilterGroup group = new FilterGroup(filters);
        // A 300 x 600 output gives nine 100 x 200 tiles. Tile i takes column i % 3 and row i / 3,
        // with row 0 spanning y 400 to 600, so rows are counted down from the largest y.
        group.onOutputSizeChanged(300, 600);
        assertEquals(9, group.getTileCount());
        assertEquals(new Rect(0, 400, 100, 600), group.getFilter(0).getRegion());
        assertEquals(new Rect(100, 200, 200, 400), group.getFilter(4).getRegion());
        assertEquals(new Rect(200, 0, 300, 200), group.getFilter(8).getRegion());
    }
}
