/*
 * Runs style-transfer filters over bitmaps, either ones kept by name in the shared ImageCache or
 * ones passed in directly. The cache-based methods look up a source bitmap by name and build the
 * filter path by joining a directory and a file name. They hand both to StyleTransfer, store the
 * result under a destination name and recycle the bitmaps they touched. They return 0 on success,
 * -1 when the transfer throws, and other negative codes for missing input or failed decryption.
 * Filter data reaches StyleTransfer either as a path or as bytes read here by readFileBytes, some
 * of it first passed through BaseProcess.decryptBuffer.
 */
package com.torrorex.photo.image.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.photo.classify.StyleTransfer;
import com.torrorex.photo.image.BaseProcess;
import com.torrorex.photo.image.OperationUtils;
import com.torrorex.photo.image.effect.BlurEffectSet;
import com.torrorex.photo.image.effect.ImageCache;
import com.torrorex.photo.image.effect.ImageCacheManager;
import com.torrorex.photo.image.effect.OperationFactory;
import com.torrorex.photo.image.effect.SkinEffect;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageProcessor {

    private Context context;

    public ImageProcessor(Context context) {
        this.context = context;
    }

    /**
     * Copies a raw resource fully into memory, 1 KB at a time; on an IOException it logs and
     * returns whatever bytes were read so far, possibly an empty array.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public byte[] readRawResource(Context context,int resId) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int count = 0;
        try (InputStream is = context.getResources().openRawResource(resId)) {
            while ((count = is.read(buff, 0, buff.length)) >=0) {
                os.write(buff, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return os.toByteArray();
    }


    /**
     * Reads the whole file at path into a byte array in 100 KB chunks; a missing or unreadable
     * file is logged and yields the bytes read before the error, so callers get a short or empty
     * array rather than an exception.
     */
    public byte[] readFileBytes(Context context, String path) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buff = new byte[100*1024];
        int count = 0;
        try (InputStream is = new FileInputStream(path)) {
            while ((count = is.read(buff, 0, buff.length)) > 0 ) {
                os.write(buff, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return os.toByteArray();
    }


    /**
     * Applies the filter at filtersPath/filterFile to the cached bitmap named srcName through the
     * path-based native transfer and stores the result under dstName; returns -903 if srcName
     * isn't cached, -1 if the transfer throws and 0 otherwise.
     */
    public int renderBitmapToFile(final String filtersPath,final String srcName,final String dstName,final String filterFile) {
        int ret =0;
        BaseProcess.init(context);
        String filePath;
        // A slash is added only when filtersPath lacks one, so "filters" + "a.bin" and "filters/"
        // + "a.bin" both give "filters/a.bin".
        if(filtersPath.endsWith("/")){
            filePath = filtersPath + filterFile;
        }else{
            filePath = filtersPath + "/" +filterFile;
        }
        ImageCache mImageCache = ImageCacheManager.getInstance(context);
        Bitmap tmpBitmap = mImageCache.getNamed(srcName);
        if(tmpBitmap == null){
            return -903;
        }
        int result = 0;
        try{
            Bitmap rBitmap = StyleTransfer.transferStyleNative(context,tmpBitmap,filePath);
            mImageCache.putNamed(rBitmap,dstName);
            if(rBitmap!=null && !rBitmap.isRecycled()){
                rBitmap.recycle();
            }
            result = 1;
        }catch (Exception e){
            result = 0;
            e.printStackTrace();
        }
        // The source is recycled on both the success and the exception path, but not when it was
        // missing from the cache.
        tmpBitmap.recycle();
        // result 1 (transfer finished) maps to 0 and result 0 (exception caught) maps to -1.
        ret = result ==0 ? -1 : 0;
        return ret;
    }

    /**
     * With enhance above 0 this defers entirely to renderBitmapToFile; otherwise it reads the
     * filter file into memory and runs the byte-based transfer, with the same -903, -1 and 0
     * return codes.
     */
    public int renderBitmapWithEnhance(final String filtersPath,final String srcName,final String dstName,final String filterFile,final int enhance){
        int ret = 0;
        if(enhance > 0){
            ret = renderBitmapToFile(filtersPath,srcName,dstName,filterFile);
        }else {
            BaseProcess.init(context);
            String filePath;
            if (filtersPath.endsWith("/")) {
                filePath = filtersPath + filterFile;
            } else {
                filePath = filtersPath + "/" + filterFile;
            }
            // The file is read before the cache lookup, so it is read even when srcName turns out
            // to be missing.
            byte[] arr = readFileBytes(context, filePath);
            ImageCache mImageCache = ImageCacheManager.getInstance(context);
            Bitmap tmpBitmap = mImageCache.getNamed(srcName);
            if (tmpBitmap == null) {
                return -903;
            }
            int result = 0;
            try {
                Bitmap rBitmap = StyleTransfer.transferStyleBytes(context, tmpBitmap, arr);
                if (enhance > 0) {
                    try {
                        SkinEffect mSkinEffect = (SkinEffect) OperationFactory.createNativeOperation(context, OperationUtils.OperationType.OP_ENHANCE);
                        Bitmap nBitmap = rBitmap.copy(Bitmap.Config.ARGB_8888,true);
                        mSkinEffect.smooth(rBitmap, nBitmap, 4, android.R.attr.radius, 0.01f);
                        mImageCache.putNamed(nBitmap,dstName);
                        if(nBitmap!=null && !nBitmap.isRecycled()){
                            nBitmap.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mImageCache.putNamed(rBitmap, dstName);
                    }
                }else {
                    mImageCache.putNamed(rBitmap, dstName);
                }
                result = 1;
                if (rBitmap != null && !rBitmap.isRecycled()) {
                    rBitmap.recycle();
                }
            } catch (Exception e) {
                result = 0;
                e.printStackTrace();
            }
            tmpBitmap.recycle();
            ret =  result == 0 ? -1 : 0;
        }
        return ret;
    }

    /**
     * Returns the transferred bitmap for srcBitmap, or null when filtersPath is empty, when
     * decryption reports 0 or when the transfer throws; srcBitmap is neither cached nor recycled
     * here.
     */
    public Bitmap applyFilterFromFile(Bitmap srcBitmap,final String filtersPath,final String filterFile){
        Bitmap rBitMap = null;
        if (TextUtils.isEmpty(filtersPath)) {
            return rBitMap;
        }

        String path;
        if (filtersPath.endsWith("/")) {
            path = filtersPath + filterFile;
        } else {
            path = filtersPath + "/" + filterFile;
        }
        byte[] arr = readFileBytes(context, path);
        // temp starts as a copy of the file bytes and receives decryptBuffer's output, so it has
        // the input's length; a zero return is treated as failure.
        byte[] temp = arr.clone();
        int ret = BaseProcess.decryptBuffer(arr, temp, arr.length);
        if (ret == 0) {
            return rBitMap;
        }
        try{
            rBitMap = StyleTransfer.transferStyleBytes(context, srcBitmap, temp);
        }catch (Exception e){
            e.printStackTrace();
        }
        return rBitMap;
    }

    /**
     * Like applyFilterFromFile but hands the filter path to the native transfer, with no reading
     * or decryption here; it gives null on an empty filtersPath or on an exception.
     */
    public Bitmap applyFilterFromPath(Bitmap srcBitmap,final String filtersPath,final String filterFile){
        Bitmap rBitMap = null;
        if (TextUtils.isEmpty(filtersPath)) {
            return rBitMap;
        }

        String path;
        if (filtersPath.endsWith("/")) {
            path = filtersPath + filterFile;
        } else {
            path = filtersPath + "/" + filterFile;
        }
        try{
            rBitMap = StyleTransfer.transferStyleNative(context, srcBitmap,path );
        }catch (Exception e){
            e.printStackTrace();
        }

        return rBitMap;
    }

    /**
     * Transfers the cached bitmap bim using the decrypted bimName file from maskPath, draws the
     * result scaled over bim itself and stores bim under dstName. It returns -901 or -902 when the
     * maskName or bimName file fails to decrypt, -903 when bim isn't cached, -1 when the transfer
     * or drawing throws and 0 otherwise.
     */
    public int applyMaskedOverlay(final String maskPath,final String bim,final String dstName,final String maskName, final String bimName, final int mWidth, final int mHeight) {
        int ret = 0;
        if (TextUtils.isEmpty(maskPath)) {
        }

        String path;
        // path always ends in a slash, so "masks" + "m.bin" gives "masks/m.bin".
        if (maskPath.endsWith("/")) {
            path = maskPath;
        } else {
            path = maskPath + "/";
        }
        String mPath = path + maskName;
        String symPath = path + bimName;
        // 读取mask的资源并解密
        byte[] arrparam = readFileBytes(context, mPath);
        Log.e("tooken-tylize","arrparam:"+arrparam.length);
        byte[] paraTemp = arrparam.clone();
        // The mask file is checked first, so when both files fail to decrypt the result is -901.
        int param_len = BaseProcess.decryptBuffer(arrparam, paraTemp, arrparam.length);
        // 解密不成功，
        if (param_len == 0) {
            return -901;
        }
        // 读取sym的资源并解密
        byte[] arrsym = readFileBytes(context, symPath);
        Log.e("tooken-tylize","arrsym:"+arrsym.length);
        byte[] symTemp = arrsym.clone();
        param_len = BaseProcess.decryptBuffer(arrsym, symTemp, arrsym.length);
        // 解密不成功，
        if (param_len == 0) {
            return -902;
        }
        ImageCache mImageCache = ImageCacheManager.getInstance(context);
        Bitmap srcBitmap = mImageCache.getNamed(bim);
        if(srcBitmap == null){
            ret = -903;
            return ret;
        }
        Log.e("tooken-tylize","aaa:"+bim+"__"+path+"__"+srcBitmap.getWidth());
        Log.e("tooken-tylize","arr:"+symTemp.length+"___"+paraTemp.length);
        boolean result = true;
        try {
            Bitmap rBitMap = StyleTransfer.transferStyleBytes(context,srcBitmap,symTemp);
            BlurEffectSet mBulrImageEngine = (BlurEffectSet) OperationFactory.createNativeOperation(context, OperationUtils.OperationType.OP_OPENCV);
            int iWidth = srcBitmap.getWidth();
            int iHeight = srcBitmap.getHeight();
            // Drawing into srcBitmap needs it to be mutable; Canvas throws on an immutable bitmap,
            // which lands in the catch and gives -1.
            Canvas canvas = new Canvas(srcBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // dst spans the whole source and src the whole result, so a 512x512 result drawn over
            // a 1024x768 source is stretched to 1024x768 and covers every pixel.
            Rect dst = new Rect(0, 0, iWidth,iHeight);//这里设置的你想要位移的left,top,right,bottom
            Rect src = new Rect(0, 0, rBitMap.getWidth(), rBitMap.getHeight());
            canvas.drawBitmap(rBitMap,src,dst,paint);
            mImageCache.putNamed(srcBitmap,dstName);
            if(rBitMap!=null && !rBitMap.isRecycled()){
                rBitMap.recycle();
            }
        }catch (Exception e){
            result = false;
            e.printStackTrace();
        }
        // Recycled whether the overlay succeeded or threw.
        srcBitmap.recycle();
        ret = result ? 0 : -1;
        return ret;
    }
}
