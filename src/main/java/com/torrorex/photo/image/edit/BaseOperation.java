/*
 * Base for operations that load an image, apply an effect and store the result. processPaths reads
 * bitmaps from ImageCache by name, copies the source into a mutable destination, and calls the
 * subclass hook processBitmapPair or processBitmapTriple. It then blends with the configured mask,
 * writes the result back under the output name and recycles the bitmaps. processBitmaps runs the
 * same hooks directly on the caller's bitmaps. configure must run first, because these paths read
 * context, mode, level, maskPath and the other fields it sets. Subclasses opt in through
 * isSupported and the two hooks, and can put a replacement result in tempBitmap.
 */
package com.torrorex.photo.image.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.torrorex.photo.image.BaseProcess;
import com.torrorex.photo.image.OperationUtils.OperationType;
import com.torrorex.photo.image.OperationUtils.ScaleType;
import com.torrorex.photo.image.effect.ImageCache;
import com.torrorex.photo.image.effect.ImageCacheManager;

public class BaseOperation implements ImageOperation {

    protected Context context;
    protected OperationType mode;
    protected String configSourcePath;
    protected String maskPath;
    protected int level;
    protected ScaleType options;
    protected String extraPath;
    protected Bitmap tempBitmap = null;

    @Override
    public int configure(Context context, OperationType mode, String sourcePath, String maskPath, int level, ScaleType options, String extraPath) {
        this.mode = mode;
        configSourcePath = sourcePath;
        this.context = context;
        this.maskPath = maskPath;
        this.level = level;
        this.options = options;
        this.extraPath = extraPath;
        return 0;
    }

    /**
     * Creates a blank ARGB_8888 mask the same size as src. If a mask path is set, the cache is
     * asked to load that image into the mask, and src and dst are combined through it, with level
     * as the strength, writing into dst. If no mask path is set, the blank mask is used and
     * blending happens only when level is above 0, so level 0 with no mask leaves dst as the
     * effect produced it. The mask is recycled before returning, and the result is always 0.
     */
    protected int blendMask(Bitmap src, Bitmap dst) {
        Bitmap mask;
        ImageCache imagecache = ImageCacheManager.getInstance(context);

        mask = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        if (!TextUtils.isEmpty(maskPath)) {
            imagecache.updateNamed(mask, maskPath);
            if (null != mask) {
                BaseProcess.blendImageAdjustWithMask(src, dst, mask, dst, level);
            }
        } else {
            if (level > 0) {
                BaseProcess.blendImageAdjustWithMask(src, dst, mask, dst, level);
            }
        }

        if (null != mask) {
            mask.recycle();
        }
        return 0;
    }

    /**
     * Returns false, so a BaseOperation used directly rejects every request with -11. Subclasses
     * must override this to get past the first check.
     */
    protected boolean isSupported(int effect) {
        return false;
    }

    protected int processFile(String srcPath, String dstPath, int[] nValues, float[] fValues, String[] sValues, int effect, boolean bTransfer) {
        int ret;
        if (!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(dstPath)) {
            ImageCache imageCache = ImageCacheManager.getInstance(context);
            Bitmap src;
            src = imageCache.getNamed(srcPath);
            if (null != src) {
                // The hook receives a mutable ARGB_8888 copy as dst, so src keeps the original
                // pixels that blendMask later combines with the result.
                Bitmap dst = src.copy(Bitmap.Config.ARGB_8888, true);
                ret = processBitmapPair(src, dst, nValues, fValues, sValues, effect, bTransfer);
                if (ret == 0) {
                    if (null == tempBitmap) {
                        blendMask(src, dst);
                        imageCache.putNamed(dst, dstPath);
                    } else {
                        imageCache.putNamed(tempBitmap, dstPath);
                    }
                }

                // All bitmaps are recycled whether or not the hook succeeded, so the result must
                // already be in the cache by this point.
                if (null != src) {
                    src.recycle();
                }
                if (null != dst) {
                    dst.recycle();
                }
                if (null != tempBitmap) {
                    tempBitmap.recycle();
                }
            } else {
                ret = -22;
            }
        } else {
            ret = -21;
        }
        return ret;
    }

    /**
     * Here the maskPath parameter names the third input image and hides the field of the same
     * name. blendMask still reads the configured field, so a file-based mask and the configured
     * mask can both apply.
     */
    protected int processFileWithMask(String srcPath, String dstPath, String maskPath, int[] nValues, float[] fValues, String[] sValues, int effect, boolean bTransfer) {
        int ret;
        if (!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(dstPath)) {
            ImageCache imageCache = ImageCacheManager.getInstance(context);
            Bitmap src, msk;
            src = imageCache.getNamed(srcPath);
            if (null != src) {
                Bitmap dst = src.copy(Bitmap.Config.ARGB_8888, true);
                msk = imageCache.getNamed(maskPath);
                if (null != msk) {
                    ret = processBitmapTriple(src, dst, msk, nValues, fValues, sValues, effect, bTransfer);
                    if (ret == 0) {
                        if (null == tempBitmap) {
                            blendMask(src, dst);
                            imageCache.putNamed(dst, dstPath);
                        } else {
                            imageCache.putNamed(tempBitmap, dstPath);
                        }
                    }

                    if (null != src) {
                        src.recycle();
                    }
                    if (null != dst) {
                        dst.recycle();
                    }
                    if (null != msk) {
                        msk.recycle();
                    }
                    if (null != tempBitmap) {
                        tempBitmap.recycle();
                    }
                } else {
                    ret = -23;
                }
            } else {
                ret = -22;
            }
        } else {
            ret = -21;
        }
        return ret;
    }

    /**
     * Dispatches on array length: two entries mean source and output paths, three add a mask path,
     * and any other length gives -13. A null files array gives -12 only after the effect check has
     * passed.
     */
    @Override
    public int processPaths(String[] files, int[] nValues, float[] fValues, String[] sValues, int effect, boolean bTransfer) {
        int ret;
        runGc();
        if (!isSupported(effect)) {
            ret = -11;
        } else if (null == files) {
            ret = -12;
        } else if (files.length == 2) {
            ret = processFile(files[0], files[1], nValues, fValues, sValues, effect, bTransfer);
        } else if (files.length == 3) {
            ret = processFileWithMask(files[0], files[1], files[2], nValues, fValues, sValues, effect, bTransfer);
        } else {
            ret = -13;
        }
        return ret;
    }

    private void runGc() {
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The default hooks answer -1, so a subclass that overrides isSupported but not a hook gets
     * -1, and nothing is saved.
     */
    protected int processBitmapPair(Bitmap src, Bitmap dst, int[] nValues, float[] fValues, String[] sValues, int effect, boolean bTransfer) {
        return -1;
    }

    protected int processBitmapTriple(Bitmap src, Bitmap dst, Bitmap msk, int[] nValues, float[] fValues, String[] sValues, int effect, boolean bTransfer) {
        return -1;
    }

    /**
     * Works on the caller's bitmaps in place, with imgs[1] serving as dst. No copy, cache access,
     * mask blending or recycling happens, and unlike processPaths it does not call runGc. A null
     * or recycled entry yields -21, -22 or -23 according to its index.
     */
    @Override
    public int processBitmaps(Bitmap[] imgs, int[] nValues, float[] fValues, String[] sValues, int effect, boolean bTransfer) {
        int ret;
        if (!isSupported(effect)) {
            ret = -11;
        } else if (null == imgs) {
            ret = -12;
        } else if (imgs.length == 2) {
            if (null == imgs[0] || imgs[0].isRecycled()) {
                ret = -21;
            } else if (null == imgs[1] || imgs[1].isRecycled()) {
                ret = -22;
            } else {
                ret = processBitmapPair(imgs[0], imgs[1], nValues, fValues, sValues, effect, bTransfer);
				// On success, puts tempBitmap into the caller's output slot so the caller sees the
				// replacement result. The original imgs[1] bitmap is not recycled.
				if (ret == 0 && tempBitmap != null)  imgs[1] = tempBitmap;
            }
        } else if (imgs.length == 3) {
            if (null == imgs[0] || imgs[0].isRecycled()) {
                ret = -21;
            } else if (null == imgs[1] || imgs[1].isRecycled()) {
                ret = -22;
            } else if (null == imgs[2] || imgs[2].isRecycled()) {
                ret = -23;
            } else {
                ret = processBitmapTriple(imgs[0], imgs[1], imgs[2], nValues, fValues, sValues, effect, bTransfer);
				if (ret == 0 && tempBitmap != null)  imgs[1] = tempBitmap;
            }
        } else {
            ret = -13;
        }
        return ret;
    }
}
