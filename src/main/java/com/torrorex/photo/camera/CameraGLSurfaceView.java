/*
 * Shows the camera preview through a CameraRenderer that starts with a GlFilter, and asks for a
 * redraw each time the SurfaceTexture reports a frame. Filter changes are passed straight to that
 * renderer. Taking a picture goes through CameraHolder: the image bytes are decoded, rotated using
 * the camera orientation when wider than tall, then filtered on the GL thread through queueEvent
 * and handed to the listener. Touches feed a ScaleGestureDetector for pinch zoom, which maps scale
 * changes onto the camera's zoom ratio table, and single-finger taps are reported as clicks.
 * Destroying the surface clears the preview callback and releases the camera.
 */
package com.torrorex.photo.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;

import com.torrorex.photo.camera.device.CameraHolder;
import com.torrorex.photo.camera.device.CameraInfo;
import com.torrorex.photo.camera.filter.Filter;
import com.torrorex.photo.camera.filter.GlFilter;

import java.util.List;

public class CameraGLSurfaceView extends GLSurfaceView implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = CameraGLSurfaceView.class.getSimpleName();
    /**
     * Draws the preview and filters captured bitmaps; the constructor links it to this view
     * through attachTo.
     */
    CameraRenderer filterRenderer;
    Context context;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Starts with a GlFilter; setFilter and clearFilter replace it later.
        filterRenderer = new CameraRenderer(new GlFilter());
        filterRenderer.attachTo(this);
        scaleDetector = new ScaleGestureDetector(this.context, new ZoomGestureListener());
    }

    ScaleGestureDetector scaleDetector;

    /**
     * Passed to CameraHolder.takePicture as the shutter callback; it only logs.
     */
    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            Log.d("sampleapp-camera", "shutter");
        }
    };

    /**
     * Passed as the second callback, ahead of the one that decodes data; it only logs and ignores
     * the bytes.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.d("sampleapp-camera", "raw");
        }
    };

    /**
     * 拍照后回调，经过滤镜处理的图片
     */
    public interface OnBitmapListener {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * The result arrives asynchronously and, because of queueEvent, on the GL thread; if the bytes
     * are null or fail to decode, the listener is never called.
     */
    public void takePicture(final OnBitmapListener listener) {
        CameraHolder.takePicture(shutterCallback, pictureCallback, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (data != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        CameraHolder.beginPictureProcessing();


                        Bitmap bitmap2 = bitmap;
                        // Only landscape bitmaps are rotated, and only when camera info is
                        // available; portrait ones pass through unrotated.
                        if (bitmap2.getWidth() > bitmap2.getHeight()) {
                            CameraInfo b = CameraHolder.getCameraInfo();
                            if (b != null) {
                                int o = b.orientation;
                                // A front camera adds a half turn: orientation 270 gives (270 +
                                // 180) % 360 = 90 degrees, while a back camera at 90 rotates by
                                // 90.
                                if (b.frontFacing) {
                                    bitmap2 = com.torrorex.photo.face.BitmapUtils.rotate(bitmap, (o + 180) % 360);
                                } else {
                                    bitmap2 = com.torrorex.photo.face.BitmapUtils.rotate(bitmap, o);
                                }
                            }
                        }


                        // When no rotation happened, bitmap2 is the same object and the filter
                        // still needs it, so only a separate original is recycled.
                        if (bitmap != bitmap2 && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        // A final copy is needed so the anonymous Runnable can capture it.
                        final Bitmap bitmap3 = bitmap2;
                        // Filtering is queued to the GL rendering thread that owns the renderer's
                        // context; the listener also runs there, so UI work has to be posted back
                        // to the main thread.
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap b = filterRenderer.processBitmap(bitmap3);
                                if (listener != null) {
                                    listener.onBitmapReady(b);
                                }
                            }
                        });
                        // queueEvent returns without waiting, so this end call runs before the
                        // queued filtering has finished.
                        CameraHolder.endPictureProcessing();
                    }
                }
            }
        });
    }

    public interface OnSurfaceClickListener {
        void onSurfaceClick();
    }

    OnSurfaceClickListener clickListener;

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview callback is cleared first, then the camera is released.
        super.surfaceDestroyed(holder);
        CameraHolder.setPreviewCallback((Camera.PreviewCallback) null);
        CameraHolder.release();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Each new camera frame asks for one redraw, so drawing keeps pace with the camera.
        requestRender();
    }

    public void setFilter(Filter filter) {
        filterRenderer.setFilter(filter);
    }

    public void refreshFilter() {
        filterRenderer.refresh();
    }

    public void clearFilter() {
        // Passing null removes the filter; any exception from the renderer is printed and
        // swallowed, so callers get no error.
        try {
            filterRenderer.setFilter(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setOnClickSurfaceViewListener(OnSurfaceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * True once a second finger touches during the current gesture; it blocks the click so a pinch
     * does not count as a tap.
     */
    boolean multiTouch;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector != null) {
            // Every event reaches the scale detector first, including those that end up as clicks.
            scaleDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            multiTouch = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            multiTouch = true;
        }
        // A click is any single-finger down-up sequence; movement between the two does not cancel
        // it.
        if (clickListener != null && event.getActionMasked() == MotionEvent.ACTION_UP && !multiTouch) {
            clickListener.onSurfaceClick();
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }


    /**
     * Index into getZoomRatios of the zoom last applied; starts at 0 and changes only through
     * setZoomIndex.
     */
    int zoomIndex = 0;
    /**
     * Refreshed from getMaxZoom on each zoomBy; until then it is 0, so setZoomIndex clamps every
     * index to 0.
     */
    int maxZoom;

    private class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            Camera.Parameters params = CameraHolder.getParameters();
            if (params != null && params.isZoomSupported()) {
                List<Integer> zoomsRatios = params.getZoomRatios();
                // Cameras with fewer than 20 zoom steps use smooth mode, which needs a larger
                // pinch, waits longer between steps and moves one step at a time.
                smoothZoom = zoomsRatios.size() < 20;
            }
            zoomStart = zoomIndex;

            // scaleFactor restarts at 1 for each gesture and then accumulates the product of the
            // per-event factors.
            scaleFactor = 1.0f;
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The thresholds test the running product, but zoomBy gets only this event's factor.
            // scaleFactor is not reset after a step, so once past the threshold every event that
            // clears the time gate zooms. Example in smooth mode: 1.05 then 1.06 gives 1.113,
            // which passes 1.10.
            scaleFactor *= detector.getScaleFactor();
            if (smoothZoom) {
                if (scaleFactor < 0.90f || scaleFactor > 1.10f) {
                    long now = System.currentTimeMillis();
                    if (now - lastZoomTime >= 100) {
                        lastZoomTime = System.currentTimeMillis();
                        zoomBy(detector.getScaleFactor());
                    }
                }
            } else {
                if (scaleFactor < 0.97f || scaleFactor > 1.03f) {
                    long now = System.currentTimeMillis();
                    if (now - lastZoomTime >= 30) {
                        lastZoomTime = System.currentTimeMillis();
                        zoomBy(detector.getScaleFactor());
                    }
                }
            }
            // Returning true makes the detector measure the next factor from this event, so each
            // factor stays incremental.
            return true;
        }
    }

    int zoomStart = 0;
    /**
     * Shared by both modes and across gestures; a step needs 100 ms since the last one in smooth
     * mode and 30 ms otherwise.
     */
    long lastZoomTime = 0;
    float scaleFactor;
    boolean smoothZoom = false;

    /**
     * Zoom ratios are in hundredths, with 100 meaning 1x. The new ratio is the current ratio times
     * delta, snapped to a table index: at or below 1x gives 0, at or above the top ratio gives
     * maxZoom, zooming in picks the first ratio at or above it, and zooming out picks the first at
     * or below it. Example: ratios 100, 120, 150, 200 at index 1 with delta 1.3 give 1.56, which
     * snaps up to index 3.
     */
    public void zoomBy(float delta) {
        Camera.Parameters params = CameraHolder.getParameters();
        if (params != null && params.isZoomSupported()) {
            List<Integer> zoomsRatios = params.getZoomRatios();
            Log.e("sampleapp-camera", "zoom size " + zoomsRatios.size());
            maxZoom = params.getMaxZoom();
            int index = zoomIndex;
            float ratio = zoomsRatios.get(zoomIndex) / 100f;
            float ratio_new;

            ratio_new = ratio * delta;
            if (ratio_new <= 1.0f) {
                index = 0;
            } else {
                if (ratio_new >= (zoomsRatios.get(maxZoom) / 100f)) {
                    index = maxZoom;
                } else {
                    if (delta > 1) {
                        for (int i = zoomIndex; i < zoomsRatios.size(); i++) {
                            int ri = zoomsRatios.get(i);
                            float ratio_i = ri / 100f;
                            if (ratio_i >= ratio_new) {
                                index = i;
                                break;
                            }
                        }
                    } else {
                        for (int i = zoomIndex; i >= 0; i--) {
                            int ri = zoomsRatios.get(i);
                            float ratio_i = ri / 100f;
                            if (ratio_i <= ratio_new) {
                                index = i;
                                break;
                            }
                        }
                    }
                }
            }

            // with few zoom steps, move at most one step at a time
            if (smoothZoom) {
                // In the example above, a jump from index 1 to 3 is cut to 2; jumps down are cut
                // the same way.
                if (index - zoomIndex > 1) {
                    index = zoomIndex + 1;
                } else if (index - zoomIndex < -1) {
                    index = zoomIndex - 1;
                    if (index == 0) index = 0;
                }
            }
            setZoomIndex(index);

        }
    }

    /**
     * Clamps to 0..maxZoom and returns early when nothing changes, which avoids a parameter write;
     * zoomIndex is updated even when no parameters are available.
     */
    public void setZoomIndex(int index) {
        if (index < 0) index = 0;
        if (index > maxZoom) index = maxZoom;
        if (index == zoomIndex) return;
        Camera.Parameters params = CameraHolder.getParameters();
        if (params != null) {
            params.setZoom(index);
            CameraHolder.setParameters(params);
        }
        zoomIndex = index;
    }
}
