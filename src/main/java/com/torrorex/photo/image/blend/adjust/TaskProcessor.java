/*
 * Replays one recorded ProcessRequest as a save-service task. It combines the file paths supplied
 * through setSource with the request's arrays, count, operation type, adjust path and scale type.
 * Callers set the paths, mode and filter first, then call process with the destination size. The
 * request's resize step is applied to that size before the task is queued. setRegion, setEnabled
 * and release do nothing here, and getResult returns null.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.torrorex.photo.image.OperationUtils.CacheType;
import com.torrorex.photo.image.OperationUtils.ScaleType;
import com.torrorex.photo.image.effect.EffectBase;
import com.torrorex.photo.image.effect.EffectListener;
import com.torrorex.photo.image.service.SaveServiceClient;

/**
 * 任务处理类
 */
public class TaskProcessor implements EffectBase {
    protected String srcPath;
    protected String destPath;
    protected String adjustPath;
    protected String unusedPath;
    protected String cachePath;
    protected String filterName;
    protected String testPath;
    protected String maskPath;

    protected EffectListener listener;

    private ProcessRequest request;
    private Context context;
    /**
     * -1 means no mode has been set; see setMode.
     */
    protected int alpha = -1;

    private ScaleType scaleType = ScaleType.Scale_None;

    private String extraParam = "";

    public TaskProcessor(Context context, ProcessRequest request) {
        this.request = request;
        this.context = context;
    }

    /**
     * Returns a negative code for missing input: -1 for no request, -999 for the cache path, -2
     * src, -3 dest, -4 adjust, -5 mask. Otherwise it returns whatever the service returns for the
     * queued task.
     */
    public int process(int dstWidth, int dstHeight) {
        int result = -1;
        if (request == null) {//请求无效
            return -1;
        }
        if (cachePath == null) {//空的资源文件地址
            return -999;
        }
        if (request.requireSrc && srcPath == null) {//空的资源文件地址
            return  -2;
        }
        if (request.requireDest && destPath == null) {//空的资源文件地址
            return  -3;
        }
        if (request.requireAdjust && adjustPath == null) {//空的资源文件地址
            return  -4;
        }
        // A mask set through setSource takes priority. Otherwise the request's maskPath is used,
        // falling back to its adjustPath when maskPath is empty. The chosen path is stored in the
        // field, so later calls reuse it.
        if (request.threeInputs && maskPath == null) {
            if (TextUtils.isEmpty(request.maskPath)) {
                maskPath = request.adjustPath;
            } else {
                maskPath = request.maskPath;
            }
        }
        if (request.threeInputs && maskPath == null) {//空的资源文件地址
            return  -5;
        }
        // Changes the request's arrays in place, so calling process twice on one request resizes
        // them twice.
        if (request.resizer != null) {
            request.applyResize(dstWidth, dstHeight);//重新设定区域
        }
        if (!request.threeInputs) {
            if (alpha < 0 && filterName == null) {
                // The request's adjustPath goes in the extra-parameter slot. NativeChannel
                // recorded extraParam there, so the original extra parameter is sent back.
                // request.index carries the original count.
                result = SaveServiceClient.getInstance(context)
                        .enqueueTask(cachePath, new String[]{srcPath, destPath}, request.pixels, request.params, request.channel, request.index, listener, request.adjustPath, request.scaleType);
            } else {
                result = SaveServiceClient.getInstance(context)
                        .enqueueTaskWithId(cachePath, new String[]{srcPath, destPath}, request.pixels, request.params, request.channel, request.index, alpha, filterName, listener, request.adjustPath, request.scaleType);
            }
        } else {
            if (alpha < 0 && filterName == null) {
                result = SaveServiceClient.getInstance(context)
                        .enqueueTask(cachePath, new String[]{srcPath, destPath, maskPath}, request.pixels, request.params, request.channel, request.index, listener, request.adjustPath, request.scaleType);
            } else {
                result = SaveServiceClient.getInstance(context)
                        .enqueueTaskWithId(cachePath, new String[]{srcPath, destPath, maskPath}, request.pixels, request.params, request.channel, request.index, alpha, filterName, listener, request.adjustPath, request.scaleType);
            }
        }

        return result;
    }

    /**
     * 设置资源源文件
     */
    @Override
    public void setSource(CacheType type, String path) {
        switch (type) {
            case Cache_Src:
                srcPath = path;
                break;
            case Cache_Dest:
                destPath = path;
                break;
            case Cache_Mask:
                maskPath = path;
                break;
            case Cache_Adjust:
                adjustPath = path;
                break;
            case Cache_Test:
                testPath = path;
                break;
            case Cache_Path:
                cachePath = path;
                break;
        }
    }

    @Override
    public void setListener(EffectListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMode(int mode) {
        // Unlike BitmapProcessor, the value is not clamped. Mode 300 gives -45, which with no
        // filter name sends process to plain enqueueTask; mode 0 gives 255.
        alpha = 255 - mode;
    }
    @Override
    public void setRegion(int srcWidht, int srcHeight, int dstWidth, int dstHeight) {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setPath(String path) {
        this.filterName = path;
    }

    @Override
    public void setOutputPath(String output) {
        this.extraParam = output;
    }

    @Override
    public void setScaleType(ScaleType type) {
        scaleType = type;
    }

    @Override
    public void release() {

    }

    /**
     * No bitmap is produced here; process only queues a task.
     */
    @Override
    public Bitmap getResult() {
        return null;
    }
}
