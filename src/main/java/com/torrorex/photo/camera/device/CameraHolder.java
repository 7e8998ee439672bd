/*
 * Keeps one camera in static fields behind synchronized static methods, so every thread shares one
 * device and one lock. Callers open a camera, attach a preview texture and start the preview. A
 * picture comes from takePicture, and the handling of its result is bracketed by
 * beginPictureProcessing and endPictureProcessing. That bracket blocks further takePicture calls
 * and restarts the preview at the end. open always runs release first.
 */
package com.torrorex.photo.camera.device;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;

/**
 * Holds the one open android.hardware.Camera. Every call is a no-op (or returns null) while no
 * camera is open.
 */
public class CameraHolder {
    private static final String TAG = "CameraHolder";

    private static Camera camera;
    /**
     * Set together with camera in open and cleared in release. getCameraInfo returns null for it
     * whenever camera is null.
     */
    private static CameraInfo cameraInfo;
    // set from beginPictureProcessing to endPictureProcessing; no picture is taken meanwhile
    private static boolean processing;

    /**
     * Opens the camera with this id, releasing the one held before. Returns false if it can't be
     * opened (in use, no permission).
     */
    public static synchronized boolean open(int cameraId) {
        // Releasing first means a second open never leaves the earlier camera held, even when this
        // open then fails.
        release();
        try {
            camera = Camera.open(cameraId);
            cameraInfo = new CameraInfo(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera " + cameraId, e);
            camera = null;
        }
        // When Camera.open throws, camera stays null, so this returns false and every other method
        // stays a no-op.
        return camera != null;
    }

    public static synchronized CameraInfo getCameraInfo() {
        return camera != null ? cameraInfo : null;
    }

    public static synchronized void setPreviewTexture(SurfaceTexture texture) {
        if (camera != null) {
            try {
                camera.setPreviewTexture(texture);
            } catch (IOException e) {
                Log.e(TAG, "preview texture", e);
            }
        }
    }

    public static synchronized void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public static synchronized void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public static synchronized Camera.Parameters getParameters() {
        return camera != null ? camera.getParameters() : null;
    }

    public static synchronized void setParameters(Camera.Parameters parameters) {
        if (camera != null) {
            camera.setParameters(parameters);
        }
    }

    /**
     * The preview stops while the camera takes the picture; endPictureProcessing starts it again.
     */
    public static synchronized void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // A call while processing is true is dropped without notice, so a second shutter press
        // during processing takes no picture.
        if (camera != null && !processing) {
            camera.takePicture(shutter, raw, jpeg);
        }
    }

    public static synchronized void beginPictureProcessing() {
        processing = true;
    }

    public static synchronized void endPictureProcessing() {
        processing = false;
        // This is the only place in the class that restarts the preview after a picture.
        startPreview();
    }

    public static synchronized void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            cameraInfo = null;
        }
        // processing is reset even when no camera was open, so a fresh open never starts out
        // blocked.
        processing = false;
    }
}
