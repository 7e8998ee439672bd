/*
 * Runs one image operation through one of three channels chosen at construction: in-process on
 * bitmaps, in-process on file paths, or queued as a save-service task. Callers configure it
 * through the EffectBase setters (source paths, mode, filter, region, scale type, sync flag) and
 * then call one of the two process overloads; the second adds a mask input. The bitmap channel
 * also records each call in the shared CommandQueue when the sync flag is set, so the step can be
 * replayed later. release empties that queue.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.photo.image.OperationUtils.CacheType;
import com.torrorex.photo.image.OperationUtils.ChannelType;
import com.torrorex.photo.image.OperationUtils.OperationType;
import com.torrorex.photo.image.OperationUtils.ScaleType;
import com.torrorex.photo.image.edit.ImageOperation;
import com.torrorex.photo.image.edit.OperationFactory;
import com.torrorex.photo.image.effect.EffectBase;
import com.torrorex.photo.image.effect.EffectListener;
import com.torrorex.photo.image.effect.FilterChain;
import com.torrorex.photo.image.service.SaveServiceClient;

/**
 * 滤镜效果控制类
 */
public class BitmapProcessor implements EffectBase {
    protected Context context;
    protected Channel channelImpl;
    protected ChannelType channelType;
    /**
     * Operation type read by every channel when it builds the operation and when it records or
     * enqueues the call.
     */
    protected OperationType channel;
    protected String unusedPath;
    protected String srcPath;
    protected String destPath;
    protected String adjustPath;
    /**
     * Set by setEnabled; when true, NativeChannel records each call in CommandQueue before running
     * it.
     */
    protected boolean needSync;
    protected String cachePath;
    protected String filterName;
    protected String testPath;
    protected String maskPath;

    /**
     * Set by setOutputPath and passed along as the operation's extra parameter. NativeChannel
     * records it in the request's adjustPath slot, and TaskProcessor later sends that slot back as
     * the extra parameter.
     */
    protected String extraParam = "";

    protected EffectListener listener;

    /**
     * Source and destination sizes from setRegion. RemoteChannel resizes only when both
     * destination sizes are positive, and it also applies the source size only when both source
     * sizes are positive.
     */
    protected int width = 0, height = 0, srcHeight = 0, srcWidth = 0;
    /**
     * Set by setResultBitmap, or by NativeChannel when the operation hands back a different
     * destination bitmap; otherwise it keeps its last value.
     */
    protected Bitmap resultBitmap = null;
    protected ScaleType scaleType = ScaleType.Scale_None;

    /**
     * setMode clamps this to 0..255, so after setMode has been called RemoteChannel takes the
     * enqueueTaskWithId branch.
     */
    protected int alpha = -1;//默认透明度为-1，不设置

    protected BitmapProcessor(Context context,ChannelType channelType) {
        this.context = context;
        this.channelType = channelType;
        // channelImpl stays null if channelType matches none of these cases, and both process
        // methods then return -998.
        switch (this.channelType) {
            case Channel_Native:
                channelImpl = new NativeChannel();
                break;
            case Channel_File:
                channelImpl = new FileChannel();
                break;
            case Channel_Remote:
                channelImpl = new RemoteChannel();
                break;
        }
    }

    /**
     * 合成图像
     */
    public void compose(Bitmap bitmap, Bitmap bitmap2) {
        // Fills bitmap with opaque black, then draws the second bitmap over it at the origin;
        // bitmap must be mutable for the Canvas to draw into it. Any exception is printed and
        // swallowed.
        try {
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            // Without a usable second bitmap, bitmap is composited over black with itself, so
            // transparent pixels turn black. The copy is needed because the black fill overwrites
            // bitmap before it is drawn back.
            if (bitmap2 == null || bitmap2.isRecycled()) {
                Bitmap mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(bitmap);
                int backColor = Color.argb(255, 0, 0, 0);
                canvas.drawColor(backColor);
                canvas.drawBitmap(mBitmap, 0, 0, null);
                mBitmap.recycle();
                return;
            }
            Canvas canvas = new Canvas(bitmap);
            int backColor = Color.argb(255, 0, 0, 0);
            canvas.drawColor(backColor);
            canvas.drawBitmap(bitmap2, 0, 0, null);
        } catch (Exception oe) {
            oe.printStackTrace();
        }
    }

    @Override
    public Bitmap getResult() {
        return resultBitmap;
    }

    public void setResultBitmap(Bitmap resultBitmap) {
        this.resultBitmap = resultBitmap;
    }

    @Override
    public void setSource(CacheType type, String picPath) {
        switch (type) {
            case Cache_Src:
                srcPath = picPath;
                break;
            case Cache_Dest:
                destPath = picPath;
                break;
            case Cache_Mask:
                maskPath = picPath;
                break;
            case Cache_Adjust:
                adjustPath = picPath;
                break;
            case Cache_Test:
                testPath = picPath;
                break;
            case Cache_Path:
                cachePath = picPath;
                break;
        }
    }

    @Override
    public void setListener(EffectListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMode(int mode) {
        // Inverts and clamps the mode: mode 100 gives alpha 155, mode 300 gives -45 clamped to 0,
        // and mode -10 gives 265 clamped to 255.
        int alpha = 255 - mode;
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 255) {
            alpha = 255;
        }
        this.alpha = alpha;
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
        this.scaleType = type;
    }

    @Override
    public void setRegion(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
        this.width = dstWidth;
        this.height = dstHeight;
        Log.d("toolwiz-initfromto", "from:"+this.srcWidth+"/"+this.srcHeight+"------to:"+this.width+"/"+this.height);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.needSync = enabled;
    }

    /**
     * Optional resize step that only RemoteChannel applies. Both process methods null it after
     * every call, so it covers only the next call.
     */
    protected FilterChain resizer = null;

    @Override
    public void release() {
        resizer = null;
        // CommandQueue is a single process-wide instance, so this clears the requests recorded by
        // every processor, not only this one.
        CommandQueue.getInstance(context).clear();
    }

    protected int process(Bitmap srcBitmap, Bitmap destBitmap, int[] pixels, float[] params, int srcCount, boolean force) {
        // -998 marks a processor with no channel; the other negative codes come from the channel
        // checks.
        if (channelImpl == null) {
            return -998;
        }
        int result = channelImpl.process(srcBitmap, destBitmap, pixels, params, srcCount, force);
        resizer = null;
        return result;
    }

    protected int process(Bitmap srcBitmap, Bitmap destBitmap, Bitmap maskBitmap, int[] pixels, float[] params, int count, boolean force) {
        if (channelImpl == null) {
            return -998;
        }
        int result = channelImpl.process(srcBitmap, destBitmap, maskBitmap, pixels, params, count, force);
        resizer = null;
        return result;
    }

    /**
     * Strategy behind the two process overloads. The implementations are inner classes, so they
     * read the outer processor's paths, mode, flags and resizer directly.
     */
    private abstract class Channel {
        protected abstract int process(Bitmap srcBitmap, Bitmap destBitmap, int[] pixels, float[] params, int srcCount, boolean force);

        protected abstract int process(Bitmap srcBitmap, Bitmap destBitmap, Bitmap maskBitmap, int[] pixels, float[] params, int count, boolean force);
    }

    private class NativeChannel extends Channel {
        @Override
        protected int process(Bitmap srcBitmap, Bitmap destBitmap, int[] pixels, float[] params, int srcCount, boolean force) {
            if (srcBitmap == null || srcBitmap.isRecycled())
                return -111;
            if (destBitmap == null || destBitmap.isRecycled())
                return -222;

            // Records the call with src and dest required, two inputs, no mask path and extraParam
            // in the adjust-path slot. The recorded request holds the same pixels and params
            // arrays.
            if (needSync) {
                CommandQueue.getInstance(context).enqueue(channel, srcCount, pixels, params, true, true, false, null, false, extraParam, scaleType, resizer);
            }

            ImageOperation op = OperationFactory.create(context, channel);
            op.configure(context, channel, cachePath, filterName, alpha, scaleType, extraParam);

            // Passed as an array so the operation can put a different destination in slot 1; if it
            // does, that bitmap becomes the result.
            Bitmap[] bm = new Bitmap[]{srcBitmap, destBitmap};
            int result = op.processBitmaps(bm, pixels, params, new String[]{}, srcCount, force);

            if (bm[1] != destBitmap) {
                resultBitmap = bm[1];
            }
            return result;
        }

        @Override
        protected int process(Bitmap srcBitmap, Bitmap destBitmap, Bitmap maskBitmap, int[] pixels, float[] params, int count, boolean force) {
            if (srcBitmap == null || srcBitmap.isRecycled())
                return -111;
            if (destBitmap == null || destBitmap.isRecycled())
                return -222;
            if (maskBitmap == null || maskBitmap.isRecycled())
                return -333;

            // Same as the two-input record, but flagged as three inputs and carrying maskPath; the
            // mask bitmap itself is not recorded.
            if (needSync) {
                CommandQueue.getInstance(context).enqueue(channel, count, pixels, params, true, true, true, maskPath, false, extraParam, scaleType, resizer);
            }

            ImageOperation op = OperationFactory.create(context, channel);
            op.configure(context, channel, cachePath, filterName, alpha, scaleType, extraParam);

            Bitmap[] bm = new Bitmap[]{srcBitmap, destBitmap, maskBitmap};
            int result = op.processBitmaps(bm, pixels, params, new String[]{}, count, force);

            if (bm[1] != destBitmap) {
                resultBitmap = bm[1];
            }
            return result;
        }
    }

    /**
     * Ignores the bitmap arguments and runs the operation on the paths set through setSource; no
     * path checks are made here.
     */
    private class FileChannel extends Channel {
        @Override
        protected int process(Bitmap srcBitmap, Bitmap destBitmap, int[] pixels, float[] params, int srcCount, boolean force) {
            ImageOperation op = OperationFactory.create(context, channel);
            op.configure(context, channel, cachePath, filterName, alpha, scaleType, extraParam);
            return op.processPaths(new String[]{srcPath, destPath}, pixels, params, new String[]{}, srcCount, force);
        }

        @Override
        protected int process(Bitmap srcBitmap, Bitmap destBitmap, Bitmap maskBitmap, int[] pixels, float[] params, int count, boolean force) {
            ImageOperation op = OperationFactory.create(context, channel);
            op.configure(context, channel, cachePath, filterName, alpha, scaleType, extraParam);
            return op.processPaths(new String[]{srcPath, destPath, maskPath}, pixels, params, new String[]{}, count, force);
        }
    }

    private class RemoteChannel extends Channel {
        @Override
        protected int process(Bitmap srcBitmap, Bitmap destBitmap, int[] pixels, float[] params, int srcCount, boolean force) {
            // Checks the paths before anything is queued: -111 for no source, -222 for no
            // destination, -999 for a null cache path. An empty cache path still passes.
            if (TextUtils.isEmpty(srcPath)) {
                return -111;
            }
            if (TextUtils.isEmpty(destPath)) {
                return -222;
            }
            if (cachePath == null) {//空的资源文件地址
                return  -999;
            }
            // Rewrites pixels and params for the destination size before they are queued. With
            // setRegion(4000, 3000, 1000, 750), applyAt gets 4000x3000 and applyWithParams gets
            // 1000x750. Without a positive destination size, the arrays are queued as given.
            if (resizer != null && width > 0 && height > 0) {
                if (srcWidth > 0 && srcHeight > 0) {
                    resizer.applyAt(srcWidth, srcHeight);
                }
                resizer.applyWithParams(width, height, pixels, params);
            }
            int taskId = -1;
            // Plain enqueueTask is used only when neither a mode nor a filter was set; otherwise
            // the id variant carries alpha and filterName. The return value is the service's task
            // id, not a pixel result.
            if (alpha < 0 && filterName == null) {//透明度小于0，没有风格
                taskId = SaveServiceClient.getInstance(context)
                        .enqueueTask(cachePath, new String[]{srcPath, destPath}, pixels, params, channel, srcCount, listener, extraParam, scaleType);
            } else {
                taskId = SaveServiceClient.getInstance(context)
                        .enqueueTaskWithId(cachePath, new String[]{srcPath, destPath}, pixels, params, channel, srcCount, alpha, filterName, listener, extraParam, scaleType);
            }
            return taskId;
        }

        @Override
        protected int process(Bitmap srcBitmap, Bitmap destBitmap, Bitmap maskBitmap, int[] pixels, float[] params, int count, boolean force) {
            // Same flow as the two-input overload, with maskPath as the third path; a missing mask
            // reports the same code as a missing destination.
            if (TextUtils.isEmpty(srcPath)) {
                return -111;
            }
            if (TextUtils.isEmpty(destPath)) {
                return -222;
            }
            if (TextUtils.isEmpty(maskPath)) {
                return -222;
            }
            if (cachePath == null) {//空的资源文件地址
                return  -999;
            }
            if (resizer != null && width > 0 && height > 0) {
                if (srcWidth > 0 && srcHeight > 0) {
                    resizer.applyAt(srcWidth, srcHeight);
                }
                resizer.applyWithParams(width, height, pixels, params);
            }
            int taskId = -1;
            if (alpha < 0 && filterName == null) {
                taskId = SaveServiceClient.getInstance(context)
                        .enqueueTask(cachePath, new String[]{srcPath, destPath, maskPath}, pixels, params, channel, count, listener, extraParam, scaleType);
            } else {
                taskId = SaveServiceClient.getInstance(context)
                        .enqueueTaskWithId(cachePath, new String[]{srcPath, destPath, maskPath}, pixels, params, channel, count, alpha, filterName, listener, extraParam, scaleType);
            }
            return taskId;
        }
    }

}
