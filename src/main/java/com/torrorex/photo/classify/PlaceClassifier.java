/*
 * Classifies a photo file into place labels with a native inference model. getInstance first
 * unpacks the model files through initModels, loading the native library if needed, then builds
 * one shared classifier that loads the model and registers four label files from model_dir.
 * classifyFile decodes a downsampled copy of the image and draws it, cropped and EXIF-rotated,
 * into a reused 224x224 bitmap. classify then runs the model, keeps up to five scores above the
 * threshold and attaches text from each label file. The static fields instance, modelsReady and
 * modelDir are shared by the whole process.
 */
package com.torrorex.photo.classify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.photo.face.AssetPathResolver;
import com.torrorex.photo.face.NativeLibLoader;
import com.torrorex.photo.image.service.RstData;
import com.torrorex.sdkguide.GuideHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public class PlaceClassifier extends TensorflowModelBase {

    /**
     * Created lazily by getInstance and cleared by destroy.
     */
    private static PlaceClassifier instance = null;

    private static final int INPUT_SIZE = 224;
    private static final String INPUT_NODE = "Input";
    private static final String OUTPUT_NODE = "Output";


    /**
     * A class score must be strictly greater than this value to be reported.
     */
    private static final float DEFAULT_THRESHOLD = 0.1f;


    private static final int DEFAULT_ROTATION = 0;
    private static final int DEFAULT_WIDTH = -1;
    private static final int DEFAULT_HEIGHT = 0;

    private float threshold = DEFAULT_THRESHOLD;
    /**
     * Passed with rotation to GuideHelper.remapBitmap; nothing here sets it to any value other
     * than 1.
     */
    private int channelOrder = 1;
    private int rotation;
    private int labelWidth;
    private int labelHeight;
    /**
     * Reused as the model input across classifyFile calls, and created again only if it is missing
     * or has been recycled.
     */
    private Bitmap cachedBitmap = null;

    /**
     * The position of each file in this array is the entry index passed to setEntry on every
     * result, so reordering the array changes what each entry holds.
     */
    static String LABEL_FILES[] = new String[]{
            "placeClass.cfg",
            "placeObj.cfg",
            "placeParent.cfg",
            "placeTag.cfg",
    };


    static String PLACE_MODEL_FILE = "place.crz";

    /**
     * Set once by initModels and never reset, so extraction runs at most once per process.
     */
    private static boolean modelsReady = false;

    public static String MODEL_NAME = "classifymodels_v3";
    public static String modelDir = "";

    /**
     * initModels must run before createInstance because the model files have to be extracted
     * first. model_dir matters only on the first call; later calls return the existing instance
     * whatever the argument.
     */
    public static synchronized PlaceClassifier getInstance(Context context, String model_dir) {
        initModels(context, true);
        if (instance == null) {
            instance = createInstance(context, model_dir, INPUT_SIZE, DEFAULT_WIDTH, DEFAULT_HEIGHT
                    , DEFAULT_THRESHOLD, DEFAULT_ROTATION, INPUT_NODE, OUTPUT_NODE);
        }
        return instance;
    }

    public synchronized void destroy() {
        instance.release();
        instance = null;
    }

    /**
     * The INPUT_SIZE parameter hides the class constant, so the model input size is whatever the
     * caller passes.
     */
    public static PlaceClassifier createInstance(Context context, String model_dir, int INPUT_SIZE
            , int labelWidth, int labelHeight, float threshold, int rotation, String inputName, String outputName) {
        PlaceClassifier mClassifier = new PlaceClassifier();

        // modelType 1 selects the "guide_toolwiz" cache directory in initModel. A failed load or a
        // missing output node throws RuntimeException, and then no instance is returned.
        mClassifier.initModel(context, model_dir, PLACE_MODEL_FILE, 1, INPUT_SIZE, inputName, outputName);
        mClassifier.labelWidth = labelWidth;
        mClassifier.labelHeight = labelHeight;
        mClassifier.threshold = threshold;
        mClassifier.rotation = rotation;

        for (int i = 0; i < LABEL_FILES.length; i++) {
            // Each label file is registered under its bare file name, with a path built by plain
            // concatenation, so model_dir must end with a path separator.
            GuideHelper.pushLabelEx(LABEL_FILES[i], model_dir + LABEL_FILES[i], 0L);
        }

        return mClassifier;
    }

    /**
     * Synchronized because cachedBitmap and the shared input and output buffers are reused between
     * calls.
     */
    public synchronized List<RstData> classifyFile(String imgPath) {
        int inSampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int imgW = options.outWidth;
        int imgH = options.outHeight;
        int mMinSize = imgW < imgH ? imgW : imgH;
        if (mMinSize > INPUT_SIZE) {
            // Doubles the sample size while the short side would still be more than twice
            // INPUT_SIZE, so the decoded short side stays at least INPUT_SIZE. Example: 4000x3000
            // gives 3000/2=1500, then 750 and 375, all above 224, so inSampleSize becomes 8 and
            // the decoded short side is 375.
            while (mMinSize / inSampleSize / 2 > INPUT_SIZE) {
                inSampleSize *= 2;
            }
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;

        Bitmap rst = BitmapFactory.decodeFile(imgPath, options);
        // An unreadable or undecodable file gives an empty list instead of an exception.
        if (rst == null) {
            return new ArrayList<>();
        }
        int imgRotation = ImageUtils.getExifRotation(imgPath);

        if (cachedBitmap == null || cachedBitmap.isRecycled()) {
            cachedBitmap = Bitmap.createBitmap(INPUT_SIZE, INPUT_SIZE, Bitmap.Config.ARGB_8888);
        }

        ImageUtils.drawRotatedSquare(rst, cachedBitmap, imgRotation);
        // The full decoded image is freed at once, and only the small cached bitmap is kept.
        rst.recycle();

        return classify(cachedBitmap);
    }

    /**
     * Not synchronized itself, yet it writes inputPixels and outputValues, which classifyFile also
     * uses under the lock. bmp must be inputSize pixels square to match the shape passed to feed.
     */
    public List<RstData> classify(Bitmap bmp) {
        GuideHelper.remapBitmap(bmp, inputPixels, rotation, channelOrder);
        inferenceHelper.feed(inputName, new int[]{1, inputSize, inputSize, 3}, inputPixels);
        long mST = System.currentTimeMillis();
        inferenceHelper.run(outputNames);
        Log.e("tooken-rec", "spend:" + (System.currentTimeMillis() - mST));
        inferenceHelper.fetch(outputName, outputValues);
        // Highest probability first.
        PriorityQueue<RstData> sortedLabels = new PriorityQueue<>(5, new Comparator<RstData>() {
            @Override
            public int compare(RstData o1, RstData o2) {
                // The arguments are reversed, so the queue polls the highest score first.
                return Float.compare(o2.getScale(), o1.getScale());
            }
        });

        for (int i = 0; i < outputValues.length; i++) {
            if (outputValues[i] > threshold) {
                sortedLabels.add(new RstData(i, outputValues[i]));
            }
        }

        List<RstData> rs = new ArrayList<>();
        // Reports at most five labels, and fewer when fewer scores pass the threshold.
        int size = Math.min(sortedLabels.size(), 5);

        // classIds keeps the same descending-score order as rs, so the label lines line up with
        // the results.
        int[] classIds = new int[size];
        for (int i = 0; i < size; i++) {
            RstData data = sortedLabels.poll();
            classIds[i] = data.getType();
            rs.add(data);
        }
        for (int i = 0; i < LABEL_FILES.length; i++) {
            // Label text for one file is expected as one newline-separated line per class id. An
            // empty result or a wrong line count skips that file, so results are never paired with
            // the wrong label.
            String labels = GuideHelper.readLabelEx(classIds, LABEL_FILES[i], labelWidth, labelHeight);
            if (TextUtils.isEmpty(labels)) {
                continue;
            }
            String[] split = labels.split("\n");
            if (split.length != size) {
                continue;
            }
            for (int j = 0; j < size; j++) {
                // The entry index i is the label file's position in LABEL_FILES.
                rs.get(j).setEntry(i, split[j]);
            }
        }

        return rs;
    }

    /**
     * Works only on the first call: it loads the native library when initLib is true, resolves the
     * model directory and extracts the zip into it. Later calls just return true.
     */
    public static boolean initModels(Context context, boolean initLib) {
        if (!modelsReady) {
            if (initLib) {
                NativeLibLoader.loadAi(context);
            }
            modelDir = AssetPathResolver.getModelPath(context, "classifymodels_v3");
            AssetPathResolver.extractAsset(context, MODEL_NAME + ".zip", modelDir);
            modelsReady = true;
        }
        return modelsReady;
    }
}
