/*
 * Runs image-processing and face-landmark routines on bitmaps decoded from fixed external-storage
 * paths and returns the rendered bitmaps. attach stores the context and view, initializes
 * BaseProcess and BitmapEngine, and calls buildCircleTexture, which starts a cached blend
 * operation. The blend reports through processCallback, whose onComplete loads the output into
 * resultBitmap; the next buildCircleTexture call returns that bitmap and clears the field, and
 * drawMarkedFace draws on it. processFace is the other public entry: it initializes the same
 * engines and returns detectFaceArea's rendering of a three-point face shape. cachedSource is
 * shared by applyOpenCvEffect and detectFaceArea, and the static counters sequence and
 * airFrameIndex persist across instances.
 */
package com.torrorex.photo.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.torrorex.photo.image.BaseProcess;
import com.torrorex.photo.image.BitmapEngine;
import com.torrorex.photo.image.ImagePreProcess;
import com.torrorex.photo.image.OperationUtils;
import com.torrorex.photo.image.effect.BlendOperations;
import com.torrorex.photo.image.effect.BlurEffectSet;
import com.torrorex.photo.image.effect.BrushProcessor;
import com.torrorex.photo.image.effect.BrushProvider;
import com.torrorex.photo.image.effect.EffectListener;
import com.torrorex.photo.image.effect.ImageCache;
import com.torrorex.photo.image.effect.ImageCacheManager;
import com.torrorex.photo.image.effect.MaskProvider;
import com.torrorex.photo.image.effect.OperationFactory;
import com.torrorex.photo.image.effect.RetouchOperations;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FacePhotoTool  {

    private static boolean debug = false;
    private ImageView imageView;
    private Context context;
    /**
     * Set by processCallback.onComplete from the cache entry named cacheName. buildCircleTexture
     * hands it out once and then clears it, and drawMarkedFace takes its size and pixels, so that
     * method needs a completed blend first.
     */
    private Bitmap resultBitmap;
    private boolean enabled = true;
    int step = 1;

    /**
     * Must run before the private routines that use context. The mask bitmap that
     * buildCircleTexture returns here is discarded; only the blend it starts matters.
     */
    public void attach(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
        BaseProcess.init(context);
        BitmapEngine.init(context);
        buildCircleTexture();
    }

    /**
     * Replaces the stored context and re-initializes both engines, so it can be called without
     * attach; imageView is not used.
     */
    public Bitmap processFace(Context context) {
        this.context = context;
        BaseProcess.init(context);
        BitmapEngine.init(context);
        return detectFaceArea();
    }

    /**
     * Decoded once by applyOpenCvEffect and reused there, but detectFaceArea overwrites it with
     * its own decode on every call, so the two methods share this slot.
     */
    private Bitmap cachedSource = null;
    /**
     * Created once as a mutable ARGB_8888 copy of cachedSource and then reused, so every
     * applyOpenCvEffect call returns the same bitmap object, rewritten in place.
     */
    private Bitmap cachedResult = null;

    /**
     * Static, so within this class each applyOpenCvEffect call adds 10 for all instances; no shown
     * code reads it.
     */
    static int sequence = 1;

    private Bitmap applyOpenCvEffect() {
        String input = "/storage/sdcard0/" + "/tooken.png";
        if (cachedSource == null) {
            cachedSource = BitmapFactory.decodeFile(input);
        }
        if (cachedResult == null) {
            cachedResult = cachedSource.copy(Bitmap.Config.ARGB_8888, true);
        }
        Canvas canvas = new Canvas(cachedResult);
        // Clears the reused result to black before applyAutoTone writes into it again.
        canvas.drawColor(Color.BLACK);
        int width = cachedSource.getWidth();
        int height = cachedSource.getHeight();
        sequence += 10;
        // The factory returns a general operation; this cast only holds if OP_OPENCV yields a
        // BlurEffectSet, otherwise a ClassCastException is thrown.
        BlurEffectSet set =
                (BlurEffectSet) OperationFactory.createNativeOperation(context, OperationUtils.OperationType.OP_OPENCV);
        set.applyAutoTone(cachedSource, cachedResult, 0.5f, 75, 75, 0, true);
        return cachedResult;
    }

    /**
     * Set by buildCircleTexture just before the blend starts and read back in onComplete; a second
     * blend started before the first completes replaces the name.
     */
    private String cacheName;

    /**
     * Only onComplete changes state, fetching the finished image from the shared cache by
     * cacheName; the other callbacks only log.
     */
    private EffectListener processCallback = new EffectListener() {

        @Override
        public void onStart() {
            Log.d("toolwiz-action", "start");
        }

        @Override
        public void onProgress(int result) {
            Log.d("toolwiz-action", "timeout:" + result);
        }

        @Override
        public void onError(String result) {
            Log.d("toolwiz-action", "error:" + result);
        }

        @Override
        public void onComplete(int result) {
            ImageCache cache = ImageCacheManager.getInstance(context);
            resultBitmap = cache.getNamed(cacheName);
            Log.d("toolwiz-action", "finished gogogo:" + result);
        }
    };

    /**
     * A waiting blend result in resultBitmap is returned first and the field is nulled, so each
     * result is handed out once. Otherwise this caches the photo as "src", caches the mask as
     * "cut", and starts a mode-200 blend whose output arrives later through processCallback. The
     * returned value is the mask, not the blend result.
     */
    private Bitmap buildCircleTexture() {
        Bitmap bitmap;
        if (resultBitmap != null) {
            bitmap = resultBitmap;
            resultBitmap = null;
            return bitmap;
        }
        String input = "/storage/sdcard0/" + "/sc2_full.jpg";
        bitmap = BitmapFactory.decodeFile(input);
        ImageCache cache = ImageCacheManager.getInstance(context);
        cache.putNamed(bitmap, "src");

        // The 102×102 black mask gets a white circle of radius 20 at (50,50), covering x and y
        // from 30 to 70, well inside the square.
        int width = 102;
        int height = 102;
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        int centerx = 50;
        int centery = 50;
        int radius = 20;
        canvas.drawCircle(centerx, centery, radius, paint);
        // The operation refers to its images by cache name. "src" and "cut" must therefore be
        // stored before setSource and setPath use those names.
        cache.putNamed(bmp, "cut");

        BlendOperations operation = (BlendOperations) OperationFactory.createRemoteOperation(context,
                OperationUtils.OperationType.OP_ADJUST);
        // Cache_Path tells the operation which directory holds the named entries, so "src", "cut"
        // and the destination name resolve against the same cache.
        operation.setSource(OperationUtils.CacheType.Cache_Path, cache.getDirectory());
        operation.setSource(OperationUtils.CacheType.Cache_Src, "src");
        // The current-millis suffix gives each blend a fresh destination name, so an earlier
        // result is not overwritten.
        cacheName = "test" + System.currentTimeMillis();
        operation.setSource(OperationUtils.CacheType.Cache_Dest, cacheName);
        operation.setMode(200);
        operation.setPath("cut");
        operation.setListener(processCallback);
        // Nothing is taken from the return value; the result is collected by onComplete.
        operation.blend(null, null, 100);
        return bmp;
    }

    /**
     * Decodes the image, makes a mutable ARGB_8888 copy, and Gaussian-blurs the original into that
     * copy with argument 100. It re-initializes the engines itself, so it does not depend on
     * attach.
     */
    private Bitmap applyBlur() {
        String input = "/storage/sdcard0/" + "/tooken.png";
        Bitmap bitmap = BitmapFactory.decodeFile(input);
        Bitmap bitmapResult = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        BaseProcess.init(context);
        BitmapEngine.init(context);
        RetouchOperations operations =
                (RetouchOperations) OperationFactory.createNativeOperation(context, OperationUtils.OperationType.OP_BLUR);
        operations.gaussBlur(bitmap, bitmapResult, 100);
        return bitmapResult;
    }

    /**
     * Creates an OP_ADJUST native operation only to reflect over its class's declared methods and
     * read each one's parameter types.
     */
    private void inspectAdjustMethods() {
        Class<?> myClass = OperationFactory.createNativeOperation(context, OperationUtils.OperationType.OP_ADJUST)
                .getClass();
        Method[] allMethods = myClass.getDeclaredMethods();
        Method m = null;
        for (int i = 0; i < allMethods.length; i++) {
            m = allMethods[i];
            Class<?>[] argumentTypes = m.getParameterTypes();
        }
    }

    /**
     * decodeFile returns null for a missing or unreadable file, and the copy call then throws a
     * NullPointerException.
     */
    private Bitmap loadSourceCopy() {
        String input = "/storage/sdcard0/" + "a.jpg";
        Bitmap bitmap = BitmapFactory.decodeFile(input);
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * ai image effect test
     */
    private Bitmap applyAiEffect() {
        String input = "/storage/sdcard0/" + "/d.jpg";
        Bitmap bitmap = BitmapFactory.decodeFile(input);
        // The mask is applied with level 50 directly to the decoded bitmap, and that same bitmap
        // is returned.
        MaskProvider.createMask(context).apply(bitmap, 50);
        return bitmap;
    }


    /**
     * Detects the first face, builds a face shape from both eyes and the center
     * of the mouth and renders it onto a copy of the source.
     */
    private Bitmap detectFaceArea() {

        // Replaces the cachedSource shared with applyOpenCvEffect.
        cachedSource = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tooken.jpg");
        FaceRenderer.init(context);
        List<FaceShape> faces = new ArrayList<FaceShape>();
        // The detector fills the list; get(0) throws IndexOutOfBoundsException when no face is
        // found.
        FaceDetector.detect(context, cachedSource, faces, 0, false);
        FaceShape main = faces.get(0);

        Point point0 = main.getPoint(0);
        Point point1 = main.getPoint(1);
        Point point3 = main.getPoint(3);
        Point point4 = main.getPoint(4);
        // Integer division truncates the midpoint: points 3 at (100,200) and 4 at (141,211) give
        // (120,205).
        int centerX = (point3.x + point4.x) / 2;
        int centerY = (point4.y + point3.y) / 2;
        Point point2 = new Point(centerX, centerY);
        FaceShape newFace = FaceShapeFactory.createFaceShape(point0, point1, point2);

        // The renderer receives a mutable copy, so cachedSource itself is never passed to it.
        Bitmap bitmapSrc = cachedSource.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap bmpNeeded = FaceRenderer.drawLandmarksBlended("", bitmapSrc, newFace, false);
        return bmpNeeded;
    }

    /**
     * draw face points read from "test.mark".
     * The file starts with a "simpface" line, each following line holds
     * the x:y points of one part of the face; six lines are expected.
     */
    private Bitmap drawMarkedFace() {
        // A relative name, so File resolves it against the process working directory.
        String input = "" + "test.mark";
        File file = new File(input);
        List<PointSet> lines = readPointFile(file);

        for (int i = 0; i < lines.size(); i++) {
            Log.e("line", lines.get(i).toString());
        }

        // Exactly six point lines are required; any other count returns resultBitmap unchanged.
        if (lines.size() == 6) {
            // Left and top start at 1000 and right and bottom at 0, so the first line's points
            // shrink them to its extent.
            int left = 1000;
            int right = 0;
            int top = 1000;
            int bottom = 0;

            PointSet points = lines.get(0);
            for (int j = 0; j < points.points.size(); j++) {
                Point point = points.points.get(j);
                if (point.x < left)
                    left = point.x;
                else if (point.x > right) {
                    right = point.x;
                }
                if (point.y < top) {
                    top = point.y;
                } else if (point.y > bottom) {
                    bottom = point.y;
                }
            }

            // Widens the box by one pixel per side: points spanning x 10 to 90 give left 9 and
            // right 91.
            Rect rect = new Rect(left - 1, top - 1, right + 1, bottom + 1);
            FaceShape fs = new FaceShape(0, resultBitmap.getWidth(), resultBitmap.getHeight(), rect);
            // face 5 point
            points = lines.get(1);
            fs.setPoint(0, points.points.get(0));
            points = lines.get(2);
            fs.setPoint(1, points.points.get(0));
            points = lines.get(3);
            fs.setPoint(2, points.points.get(0));
            points = lines.get(4);
            fs.setPoint(3, points.points.get(0));
            points = lines.get(5);
            fs.setPoint(4, points.points.get(0));
            points = lines.get(0);
            for (int i = 0; i < 5; i++) {
                int index = 5 + i;
                fs.setPoint(index, points.points.get(i + 1));
            }
            points = lines.get(1);
            for (int i = 0; i < 6; i++) {
                int index = 10 + i;
                fs.setPoint(index, points.points.get(i + 1));
            }
            points = lines.get(2);
            for (int i = 0; i < 6; i++) {
                int index = 16 + i;
                fs.setPoint(index, points.points.get(i + 1));
            }
            points = lines.get(3);
            for (int i = 0; i < 2; i++) {
                int index = 22 + i;
                fs.setPoint(index, points.points.get(i + 1));
            }
            points = lines.get(4);
            for (int i = 0; i < 12; i++) {
                int index = 24 + i;
                fs.setPoint(index, points.points.get(i + 1));
            }
            points = lines.get(5);
            for (int i = 0; i < 8; i++) {
                int index = 36 + i;
                fs.setPoint(index, points.points.get(i + 1));
            }
            Bitmap bitmapTarget = resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap bitmapResult = FaceRenderer.drawLandmarks("", bitmapTarget, fs);
            return bitmapResult;
        }
        return resultBitmap;
    }

    /**
     * One parsed line of the mark file, holding its points in file order.
     */
    class PointSet {

        List<Point> points = null;

        PointSet() {
            points = new ArrayList<Point>();
        }

        /**
         * Splits on commas, then splits each piece on a colon: "10:20,30:40,bad" yields (10,20)
         * and (30,40). Pieces without exactly one colon are skipped. Non-numeric parts, including
         * ones with spaces that Integer.valueOf rejects, print a stack trace and are dropped, so a
         * set can hold fewer points than its line.
         */
        public void parsePoints(String line) {
            String[] pointws = line.split(",");
            if (pointws.length > 0) {
                for (String str : pointws) {
                    if (str.contains(":")) {
                        String[] pointS = str.split(":");
                        if (pointS.length == 2) {
                            String xS = pointS[0];
                            String yS = pointS[1];
                            try {
                                int x = Integer.valueOf(xS);
                                int y = Integer.valueOf(yS);
                                Point point = new Point(x, y);
                                points.add(point);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reading stops at once, returning an empty list, unless the first line equals "simpface"
     * ignoring case. Every later line becomes a PointSet, and a blank line yields an empty set. On
     * an IOException the stack trace is printed and the sets read so far are returned.
     */
    public List<PointSet> readPointFile(File file) {
        List<PointSet> lines = new ArrayList<PointSet>();
        try {
            InputStream instream = new FileInputStream(file);
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line = "";

            boolean title = true;
            while ((line = buffreader.readLine()) != null) {
                if (!title) {
                    PointSet pointSet = new PointSet();
                    pointSet.parsePoints(line);
                    lines.add(pointSet);
                } else if ("simpface".equalsIgnoreCase(line)) {
                    title = false;
                } else {
                    break;
                }
            }
            instream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * Takes the frame at airFrameIndex from the folder listing and advances the index. File.list
     * gives no guaranteed order and returns null for a missing folder. If face work throws, the
     * plain decoded frame is returned; otherwise the mouth rendering is returned, which is null
     * when the aligner renders nothing.
     */
    private Bitmap processAirFrame() {
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String root = baseDir + "/air/";
        String[] frames = new File(root).list();
        String source = root + frames[airFrameIndex];
        airFrameIndex++;

        FaceTracker.initLibraries(context);
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        try {
            FaceTracker.initLibraries(context);
            FaceTracker aligner = new FaceTracker(context, bitmap);
            aligner.detectFaces();
            bitmap = aligner.getMouthBitmap(0xffff0000, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Static, so the frame position carries over between instances for the life of the process.
     */
    private static int airFrameIndex = 0;

    /**
     * The face box grows by a quarter of its height on every side, with a minimum of 10 pixels. A
     * height of 80 gives 20, while a height of 30 gives 7, which is raised to 10. grabCut then
     * runs on the source with that box and a black template.
     */
    private void cropAndPreprocess() {
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String input = baseDir + "/tooken.png";
        String source = baseDir + "/air/mein72.jpg";
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        FaceRenderer.init(context);
        List<FaceShape> faces = new ArrayList<FaceShape>();

        Rect faceRect = FaceRenderer.getFaceBounds(faces.get(0));
        int bound = faceRect.height() / 4;
        if (bound < 10) {
            bound = 10;
        }
        faceRect = new Rect(faceRect.left - bound, faceRect.top - bound, faceRect.right + bound, faceRect.bottom + bound);
        Bitmap template = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(template);
        canvas.drawColor(Color.BLACK);
        ImagePreProcess.initialize(context);
        ImagePreProcess.grabCut(bitmap, template, faceRect, 0);
    }

    /**
     * The brush is sized to the image and strokes a Circle at the center, passing width/4 for both
     * size arguments. A 400×300 image is stroked at (200,150) with 100 and 100, and the result is
     * written back into the same bitmap.
     */
    private Bitmap applyCircleEffect() {
        Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zzz.jpg");
        BrushProcessor processor = BrushProvider.createBrush(context);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        processor.initSize(context, width, height);
        processor.setSource(bitmap);
        long tick = System.currentTimeMillis();
        processor.stroke(BrushProcessor.BrushShape.Circle, width / 2, height / 2, 0, width / 4, width / 4, true);
        // Logs the stroke's elapsed time in milliseconds.
        Log.d("toolwiz-tick", "" + (System.currentTimeMillis() - tick));
        processor.setSize(0xffff0000, 0xff0000ff);
        processor.canUndo();
        processor.setResult(bitmap);
        return bitmap;
    }

}
