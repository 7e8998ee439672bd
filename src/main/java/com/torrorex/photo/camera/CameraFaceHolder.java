/*
 * Creates and keeps a FaceDetector for a camera; construction is its only behavior.
 */
package com.torrorex.photo.camera;

import com.torrorex.photo.face.FaceDetector;

public class CameraFaceHolder {

    private   FaceDetector faceDetector ;

    public CameraFaceHolder(int cameraWidth,int cameraHeight,int cameraId) {
         faceDetector = new FaceDetector();
    }
}
