/*
 * Wraps a FaceAligner built from one bitmap. detectFaces runs FaceDetector and aligns the first
 * face found, while initFace aligns a shape the caller supplies. Once aligned, renderMouth,
 * getMouthBitmap and getFaceCutout render from that data. initLibraries is a static guard that
 * initializes BaseProcess and ImagePreProcess on its first call. Instance methods that touch the
 * aligner are synchronized on the tracker, so alignment and rendering on one instance do not
 * interleave.
 */
package com.torrorex.photo.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.torrorex.photo.image.BaseProcess;
import com.torrorex.photo.image.ImagePreProcess;

import java.util.ArrayList;
import java.util.List;

/**
 * Detects a face in a bitmap, aligns its landmark points and renders the mouth region.
 */
public class FaceTracker {

    /**
     * Static and never reset, so library initialization happens on the first initLibraries call
     * for the whole process.
     */
    private static boolean initialized = false;
    private FaceAligner faceData;
    private final Context context;
    /**
     * The first detected face, set only when detectFaces succeeds.
     */
    private FaceShape currentFace;

    /**
     * initialize the detect and aligner from a bitmap
     */
    public FaceTracker(Context appContext, Bitmap bitmap) {
        this.context = appContext;
        this.faceData = new FaceAligner(bitmap);
    }

    /**
     * Skips detection and aligns on the given rectangle and points; it returns 0 whatever the
     * alignment does.
     */
    public synchronized int initFace(FaceShape face) {
        Rect rect = face.getFaceRect();
        Log.d("toolwiz-faceinit", rect.left + ":" + rect.top + "%%" + rect.right + ":" + rect.bottom);
        this.faceData.align(face.getFaceRect(), face.getPoints(), false);
        return 0;
    }

    /**
     * align the face from bitmap
     */
    public synchronized int detectFaces() {
        int status = 0;
        List<FaceShape> results = new ArrayList<FaceShape>();
        boolean detectStatus;
        // With a file path, a fresh bitmap is decoded for detection and recycled afterwards.
        // Otherwise detection runs on the aligner's own bitmap, which is left alive.
        if (faceData.getPath() != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(faceData.getPath());
            // A null decode short-circuits to failure, so it yields -11 like a detector failure.
            detectStatus = bitmap != null && FaceDetector.detect(this.context, bitmap, results, 0, false);
            if (bitmap != null) bitmap.recycle();
        } else {
            detectStatus = FaceDetector.detect(this.context, faceData.getBitmap(), results, 0, false);
        }

        // Status codes: 0 means aligned, -11 means detection failed or the decode returned null,
        // and -12 means no face was found.
        if (!detectStatus) {
            status = -11;
        } else if (results == null || results.size() < 1) {
            status = -12;
        } else {
            currentFace = results.get(0);
            this.faceData.align(currentFace.getFaceRect(), currentFace.getPoints(), false);
        }
        return status;
    }

    /**
     * make a mouth transparet source
     *
     * @param color renderring color, eg: 0xffd8d8
     * @return A transparent bitmap that contains only the mouth
     */
    public synchronized Bitmap getMouthBitmap(int color, int alpha) {
        Bitmap bitmapResult = renderMouth(color, alpha);
        return bitmapResult;
    }

    /**
     * The face bounds are copied 1:1 into a bitmap of the same size. The returned value is a
     * mutable copy of the render with the render drawn over it again. The render and the outline
     * mask are recycled only after the last draw that uses them.
     */
    public synchronized Bitmap getFaceCutout(int color, int alpha) {
        Rect rectOfFace = faceData.getBoundsOfPoints();
        Bitmap bitmap = faceData.render(null);
        Bitmap bitmapDebug = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap maskOfFace = faceData.drawOutline(false);

        ImagePreProcess.initialize(context);

        int objectWidth = rectOfFace.width();
        int objectHeight = rectOfFace.height();
        Bitmap bitmapFace = Bitmap.createBitmap(objectWidth, objectHeight, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(bitmapFace);

        canvas.drawBitmap(bitmap, rectOfFace, new Rect(0, 0, objectWidth, objectHeight), paint);


        canvas = new Canvas(bitmapDebug);
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (maskOfFace != null && !maskOfFace.isRecycled()) maskOfFace.recycle();
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        return bitmapDebug;
    }

    /**
     * Render mouth from the currently aligned faceData. In order to do that,
     * it (applies the mask on mouth part) and (cut fress other parts from the result)
     *
     * @return A transparent bitmap that contains only the mouth
     */
    public synchronized Bitmap renderMouth(int color, int alpha) {
        // Returns null if the aligner renders nothing. The rectangle is clamped to the render, so
        // a right edge of 650 on a 640-wide render becomes 639.
        Rect rectOfMouth = this.faceData.getBoundsOfPoints();
        boolean debugMode = false;
        int expandXpixel = 0;
        int expandYpixel = 0;

        Bitmap bmpLips = null;
        Bitmap maskOfMouth = this.faceData.render(null);
        if (maskOfMouth != null) {
            bmpLips = maskOfMouth.copy(Bitmap.Config.ARGB_8888, true);
            int width = maskOfMouth.getWidth();
            int height = maskOfMouth.getHeight();
            int left = rectOfMouth.left - expandXpixel;
            left = left < 0 ? 0 : left;
            int top = rectOfMouth.top - expandYpixel;
            top = top < 0 ? 0 : top;
            int right = rectOfMouth.right + expandXpixel;
            right = right >= width ? width - 1 : right;
            int bottom = rectOfMouth.bottom + expandYpixel;
            bottom = bottom >= height ? height - 1 : bottom;
            Rect actualRect = new Rect(left, top, right, bottom);
            Log.d("toolwiz-mouth", "000" + width + ":" + height);
            Bitmap maskLipTmp = this.faceData.drawOutline(debugMode);
            // The order matters: the mask is recolored inside the outline, blended into the lips
            // copy at alpha using Color mode, and then cut by the outline so only mouth pixels
            // remain. Both temporary masks are recycled afterwards.
            ImagePreProcess.changeColorWithMask(maskOfMouth, maskLipTmp, color);
            BaseProcess.blendImage(bmpLips, maskOfMouth, alpha, BaseProcess.BlendMode.Color.ordinal());
            BaseProcess.cutImage(bmpLips, maskLipTmp, 1);
            if (maskLipTmp != null && !maskLipTmp.isRecycled()) maskLipTmp.recycle();
            if (maskOfMouth != null && !maskOfMouth.isRecycled()) maskOfMouth.recycle();
        }
        return bmpLips;
    }

    public Rect getFaceRect() {
        return faceData.getCropRect();
    }

    /**
     * Returns true once initialization has run; later calls return immediately.
     */
    public static synchronized boolean initLibraries(Context context) {
        if (!initialized) {
            BaseProcess.init(context);
            ImagePreProcess.initialize(context);
            initialized = true;
        }
        return initialized;
    }


}
