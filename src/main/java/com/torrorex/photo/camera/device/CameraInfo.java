/*
 * Copies one camera's id, mounting orientation and facing from Camera.getCameraInfo into final
 * fields at construction, so later reads need no camera call.
 */
package com.torrorex.photo.camera.device;

import android.hardware.Camera;

/**
 * Orientation and facing of one camera, read from Camera.getCameraInfo.
 */
public class CameraInfo {
    public final int cameraId;
    /**
     * Degrees the camera image must be turned clockwise to stand upright on the display.
     */
    public final int orientation;
    public final boolean frontFacing;

    public CameraInfo(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        this.cameraId = cameraId;
        this.orientation = info.orientation;
        // Any facing other than front, such as back, leaves frontFacing false.
        this.frontFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
