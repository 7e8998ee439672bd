/*
 * Base class that holds one native inference model and its buffers. initModel loads the model from
 * model_dir + model_name, checks that the named output node exists and sizes the input and output
 * arrays from inputSize and the node's shape. Subclasses then feed inputPixels, run outputNames
 * and fetch into outputValues. release closes the interface and sets it to null, so running again
 * needs another initModel.
 */
package com.torrorex.photo.classify;

import android.content.Context;

import com.torrorex.sdkguide.InferenceInterface;
import com.torrorex.sdkguide.Operation;

public class TensorflowModelBase {

    protected InferenceInterface inferenceHelper;
    protected String inputName;
    protected int inputSize;
    protected String outputName;
    protected float[] inputPixels;
    protected String outputNames[];
    protected float[] outputValues;

    protected void initModel(Context context, String model_dir, String model_name, int modelType
            , int inputSize, String inputName, String outputName) {
        this.inputName = inputName;
        this.outputName = outputName;
        inferenceHelper = new InferenceInterface();
        String cacheDir = "";
        // Any modelType other than 1 or 2 keeps an empty cache directory name.
        if (modelType == 1) {
            cacheDir = "guide_toolwiz";
        } else if (modelType == 2) {
            cacheDir = "style_toolwiz";
        }
        int code = inferenceHelper.load(context.getAssets(), model_dir + model_name, cacheDir);
        if (code != 0) {
            throw new RuntimeException("TF initialization failed");
        }
        Operation operation = inferenceHelper.graph().operation(outputName);
        if (operation == null) {
            throw new RuntimeException("Node '" + outputName + "' does not exist in model '" + model_dir + "'");
        }
        // The output buffer length is dimension 1 of the output node's shape; for example, shape
        // [1, N] gives N class scores.
        int maxLabels = (int) operation.getOutput(0).shape().size(1);
        this.inputSize = inputSize;
        outputNames = new String[]{outputName};
        // Three floats per pixel; an inputSize of 224 gives 150,528 values.
        inputPixels = new float[inputSize * inputSize * 3];
        outputValues = new float[maxLabels];
    }

    public void release() {
        if (inferenceHelper != null) {
            inferenceHelper.close();
            inferenceHelper = null;
        }
    }
}
