/*
 * Initializes BaseProcess on every call, then picks the operation by type: GPU types get
 * GpuOperation, edit types get JavaEditProcessor, and every other type gets BitmapEngineOperation.
 */
package com.torrorex.photo.image.edit;

import android.content.Context;

import com.torrorex.photo.image.BaseProcess;
import com.torrorex.photo.image.OperationUtils;
import com.torrorex.photo.image.OperationUtils.OperationType;

public class OperationFactory {
    public static ImageOperation create(Context context, OperationType type) {
        BaseProcess.init(context);
        if (OperationUtils.isGpuOperation(type)) return new GpuOperation();
        else if (OperationUtils.isEditOperation(type)) return new JavaEditProcessor();
        else return new BitmapEngineOperation();
    }
}
