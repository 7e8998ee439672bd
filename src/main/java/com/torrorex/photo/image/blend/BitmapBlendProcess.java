/*
 * Provides one class that implements a large family of overloaded applyEffect operations on
 * Android bitmaps. These cover cut-out framing with stroke and shadow, brush strokes, single and
 * double exposure blends, texture overlays, crops, flips, rotations and camera-style perspective
 * tilts. Many overloads only repack their arguments and forward them to the engine returned by
 * EngineHolder.getEngine. Several methods read or write the inherited fields filterName, alpha and
 * resultBitmap. resultBitmap carries results whose size differs from the caller's result bitmap,
 * and the inherited alpha sets blend strength and is reset to -1 by two of the overlay methods
 * once used.
 */
package com.torrorex.photo.image.blend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.photo.image.BaseProcess;
import com.torrorex.photo.image.BaseProcess.BlendMode;
import com.torrorex.photo.image.BitmapEngine;
import com.torrorex.photo.image.ImagePreProcess;
import com.torrorex.photo.image.ImagePsProcess;
import com.torrorex.photo.image.OperationUtils;
import com.torrorex.photo.image.effect.BrushProcessor;
import com.torrorex.photo.image.effect.BrushProvider;
import com.torrorex.photo.image.effect.ComplexEffect;
import com.torrorex.photo.image.effect.ImageCache;
import com.torrorex.photo.image.effect.ImageCacheManager;
import com.torrorex.photo.image.effect.BlurEffectSet;
import com.torrorex.photo.image.effect.OperationFactory;
import com.torrorex.photo.image.effect.ProcessorProvider;
import com.torrorex.photo.image.blend.adjust.SyncBitmapProcessor;
import com.torrorex.photo.image.transform.BitmapTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Blend Process for Bitmap
 */
public class BitmapBlendProcess extends SyncBitmapProcessor implements ComplexEffect {

    /**
     * Application context taken from the constructor argument, used for every engine, cache, brush
     * and effect lookup in this class.
     */
    private final Context appContext;
    public BitmapBlendProcess(Context context, OperationUtils.ChannelType channelType) {
        super(context, channelType);
        appContext = context.getApplicationContext();
        // ImagePreProcess is initialised here, before any applyEffect call uses its feather,
        // calcMin or edge detection helpers.
        ImagePreProcess.initialize(appContext);
    }

    @Override
    public int applyEffect(Bitmap photo, Bitmap result, Bitmap mask, int feather, float photoScale, int strokeSize, int strokeColor, int shadowWidth) {

        // A non-empty inherited filterName makes this cut-out overload refuse with -98 before
        // photo, mask or result are touched.
        if(!TextUtils.isEmpty(filterName)){
            return -98;
        }

        // Feathering runs only for a positive width, and before the mask is combined with the
        // photo so the softened edge is what gets applied.
        if(feather>0) {
            ImagePreProcess.feather(mask, feather);
        }

		ImagePreProcess.grayAlphaEx(photo, mask, 1);
        int photoWidth = photo.getWidth();
        int photoHeight = photo.getHeight();

        int rect[] = new int[4];
		// calcMin fills rect as left, top, right, bottom; a negative value in any slot makes the
		// loop below fall back to the whole photo instead of the tight bounds.
		ImagePreProcess.calcMin(photo, rect, 0);
        boolean autoRotate = true;
        for (int i : rect) {
            if (i < 0) {
                autoRotate = false;
                break;
            }
        }
        Rect roundSrcRect = new Rect(0, 0, photoWidth, photoHeight);
        if (autoRotate) {
            roundSrcRect = new Rect(rect[0], rect[1], rect[2], rect[3]);
        }

        // The scaled size is truncated to a multiple of 4, e.g. width 301 at photoScale 1.2 gives
        // 361.2, then 361, then 90*4 = 360, and it is then clamped to the photo size.
        int roundWidth = (int) (roundSrcRect.width() * photoScale)/4*4;
        int roundHeight = (int) (roundSrcRect.height() * photoScale)/4*4;

        if(roundWidth>photoWidth){
            roundWidth = photoWidth;
        }

        if(roundHeight > photoHeight){
            roundHeight = photoHeight;
        }

        // Half the growth becomes the offset that centres the unscaled content, e.g. (360 - 301) /
        // 2 = 29, so the destination rect spans 29 to 330; when the output is smaller the offset
        // is clamped to 0 and the content is pinned to the top-left.
        int deltaW = (roundWidth - roundSrcRect.width()) / 2;
        int deltaH = (roundHeight - roundSrcRect.height()) / 2;
        if (deltaW < 0) {
            deltaW = 0;
        }
        if (deltaH < 0) {
            deltaH = 0;
        }
        Rect roundDstRect = new Rect(deltaW, deltaH, roundSrcRect.width() + deltaW, roundSrcRect.height() + deltaH);

        // A photo scale small enough to round a side below 4 gives 0 here and returns -9 before
        // result is reconfigured.
        if (roundWidth <= 0 || roundHeight <= 0) {
            return -9;
        }

        Paint whitePaint = new Paint();
        whitePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Bitmap.reconfigure exists only from API 19, so older devices keep result's size and get
        // the photo drawn at the origin without cropping or centring; reconfigure also needs
        // result to be mutable and its allocation large enough for the new ARGB_8888 size.
        if (Build.VERSION.SDK_INT > 18) {
            result.reconfigure(roundWidth, roundHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // Clearing first matters because reconfigure keeps whatever pixels the buffer held,
            // and only the cropped subject should remain.
            canvas.drawPaint(whitePaint);
            canvas.drawBitmap(photo, roundSrcRect, roundDstRect, null);
        }else {
            Canvas canvas = new Canvas(result);
            canvas.drawPaint(whitePaint);
            canvas.drawBitmap(photo, 0, 0, null);
        }

        // Stroke dots and then the shadow are drawn onto the already framed result, so the shadow
        // is cast by the subject together with its dotted outline.
        if (strokeSize > 0) {
            drawDots(result, strokeSize, strokeColor);
        }

        if (shadowWidth > 0) {
            drawShadow(result, shadowWidth);
        }
        return 0;
    }

    /**
     * Replaces the bitmap content with a black blurred silhouette of its own alpha, and redraws
     * the original pixels on top of it.
     */
    private void drawShadow(Bitmap tmpBitmap, int width) {
        int adapt = 500;
        // Blur scales with bitmap height using integer steps, e.g. width 10 and height 1000 give
        // 160000 / 500 = 320, then 320 / 100 = 3, which the next line raises to the floor of 9.
        int blurSize = width * 16 * tmpBitmap.getHeight() / adapt / 100;
        int radius = blurSize >= 9 ? blurSize : 9;

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));

        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // The copy and the alpha extraction must both be taken before the clear below wipes the
        // bitmap they read from.
        Bitmap orig = tmpBitmap.copy(Bitmap.Config.ARGB_8888, false);
        Canvas canvas = new Canvas(tmpBitmap);

        Bitmap mask = tmpBitmap.extractAlpha(paint, null);
        canvas.drawPaint(p);

        // The blurred alpha is shifted by -radius on both axes so the blur that extends past the
        // mask lines up under the subject; the black paint colour tints it.
        canvas.drawBitmap(mask, -radius, -radius, paint);
        canvas.drawBitmap(orig, 0, 0, null);

        mask.recycle();
        orig.recycle();
    }

    /**
     * Outlines the non-transparent subject by placing a small circle on every edge point reported
     * by detectEdgePoints, then drawing them all as one path.
     */
    private void drawDots(Bitmap result, int size, int color) {
        int adapt = 500;
        // Uses the same height-relative formula as the shadow, e.g. size 5 and height 1000 give
        // 80000 / 500 / 100 = 1; small sizes can truncate to 0, which leaves only the radius-1
        // circles.
        int stroke = size * 16 * result.getHeight() / adapt / 100;

        List<Point> points = new ArrayList<>();
        ImagePreProcess.detectEdgePoints(result, points);
        Path path = new Path();
        for (Point p : points) {
            path.addCircle(p.x, p.y, 1, Path.Direction.CCW);
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // FILL_AND_STROKE widens each radius-1 circle by the stroke width, so the dot size follows
        // the computed stroke rather than the circle radius.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(stroke);

        Canvas canvas = new Canvas(result);
        canvas.drawPath(path,paint);
    }

    @Override
    public int applyEffect(Bitmap bmp1, Bitmap result, BrushProcessor.BrushShape brushShape, int size, int hardness, int intensity,int spacing, int alpha, boolean tip, int type, BlendMode mode) {
        // A new brush is created per call and released at the end, so no brush state carries over
        // between calls; the calls keep the order size, stroke settings, source, then paint or
        // mask, then result.
        BrushProcessor processor = BrushProvider.createBrush(appContext);
        int width = bmp1.getWidth(), height = bmp1.getHeight();
        processor.initSize(appContext,width, height);
        processor.stroke(brushShape, size, hardness, intensity, spacing, alpha, tip);
        processor.setSource(bmp1);
        // A positive type paints with that type, while zero or below uses bmp1 itself as the mask.
        if(type>0) {
            processor.paint(bmp1, type);
        }else{
            processor.setMask(bmp1);
        }
        processor.isReady();
        processor.setResult(result);
        processor.release();
        return 0;
    }

    @Override
    public int applyEffect(Bitmap bmp1, Bitmap result, BrushProcessor.BrushShape shape, int size, int intensity,int opacity, int spacing,int flow, boolean tip,int type, int sensebility, BlendMode mode) {
        // Unlike the other brush overload, source and mask are both set before the stroke
        // parameters, and the blend mode is passed to setShape by its enum ordinal.
        BrushProcessor processor = BrushProvider.createBrush(appContext);
        int width = bmp1.getWidth(), height = bmp1.getHeight();
        processor.initSize(appContext,width, height);
        processor.setSource(bmp1);
        processor.setMask(bmp1);
        processor.stroke(shape, size, intensity, opacity, spacing, flow, tip);
        processor.setSize(type, sensebility);
        processor.canUndo();
        processor.setShape(mode.ordinal());
        processor.setResult(result);
        processor.release();
        return 0;
    }

    /**
     * Places source scaled and rotated onto a layer the size of context, blends that layer with a
     * copy of context in pool, and leaves context overlaid by the blend at the inherited alpha in
     * pool.
     */
    @Override
    public int applyEffect(Bitmap context, Bitmap pool, Bitmap source, BlendMode blendMode, int childSize, int childSizeHeight, int offsetX, int offsetY, int orientation, float scale, float poolBase,int type, int ratio) {
        int sourceW = source.getWidth();
        int sourceH = source.getHeight();
        int count = childSizeHeight*2;
        int realCenterX = sourceW/2;
        int realCenterY = sourceH/2;

        // The scale maps childSize to half the source width and then applies both multipliers,
        // e.g. sourceW 800 and childSize 200 give 2.0, and scale 1.5 with poolBase 0.5 gives 1.5.
        float realChildSize = sourceW * 1.f / (childSize * 2);
        realChildSize = realChildSize * scale* poolBase;

        int posX = (int)(offsetX*poolBase);
        int posY = (int)(offsetY*poolBase);

        Bitmap source1 = Bitmap.createBitmap(context.getWidth(), context.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source1);

        Matrix matrix = new Matrix();
        // Rotation and scale both pivot on the source centre, which therefore stays fixed until
        // the translate moves it exactly to (posX, posY).
        matrix.postRotate(orientation, realCenterX, realCenterY);
        matrix.postScale(realChildSize, realChildSize,realCenterX, realCenterY);
        matrix.postTranslate(posX-realCenterX, posY-realCenterY);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(source, matrix, null);

        Canvas resultCanvas = new Canvas(pool);
        // pool is first filled with context so the effect processor blends the positioned layer
        // against the untouched background.
        resultCanvas.drawBitmap(context, 0, 0, null);

        ProcessorProvider.createEffect(appContext).process(pool,source1,blendMode,true);

        // source1 is reused as scratch for the final composite: black, then context, then the
        // blended pool at the inherited alpha; the result is copied back into pool.
        Canvas canvas2 = new Canvas(source1);
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas2.drawColor(Color.BLACK);
        canvas2.drawBitmap(context, 0, 0, paint2);

        paint2.setAlpha(alpha);
        canvas2.drawBitmap(pool, 0, 0, paint2);

        Canvas resultCanvas2 = new Canvas(pool);
        resultCanvas2.drawBitmap(source1,0,0,null);

        source1.recycle();
        return 0;
    }

    /**
     * Double exposure: context and bottle are each transformed into their own case-sized layer,
     * blended, and composited at the inherited alpha; the composite is kept in resultBitmap.
     */
    @Override
    public int applyEffect(Bitmap context, Bitmap pool, Bitmap bottle, BlendMode mode, int childSize, int childSizeHeight, int offsetX, int offsetY, int orientation1, float poolBase, int childSize2, int childSizeHeight2, int offsetX2, int offsetY2, int orientation2, float poolBase2, float type, int caseWidth, int caseHeight) {
        int caseW, caseH, centerX1, centerY1, posX1, posY1, centerX2, centerY2, posX2, posY2;

        // type chooses the pixel space of the output case: positive uses context's scale, zero or
        // below uses bottle's scale, and the positions and zoom of the other image are rescaled
        // into that space.
        if(type > 0){
            // Maps childSize to half of context's width, e.g. width 1200 and childSize 300 give
            // 2.0, so caseWidth 600 becomes 1200 pixels and centerX1 becomes 600, the horizontal
            // middle of context.
            float context_scale = context.getWidth() / (childSize * 2.F);
            Log.e("tooken-doubleexp", "scale:" + context_scale + "---mode:" + mode.name()+"--alpha:"+alpha);

            caseW = (int) (caseWidth * context_scale);
            caseH = (int) (caseHeight * context_scale);

            centerX1 = (int) (childSize * context_scale);
            centerY1 = (int) (childSizeHeight * context_scale);

            posX1 = (int) (offsetX * context_scale);
            posY1 = (int) (offsetY * context_scale);

            float bottle_scale = bottle.getWidth() / (childSize2 * 2.F);

            centerX2 = (int) (childSize2 * bottle_scale);
            centerY2 = (int) (childSizeHeight2 * bottle_scale);

            posX2 = (int) (offsetX2 * bottle_scale * context_scale);
            posY2 = (int) (offsetY2 * bottle_scale * context_scale);

            // Only the second image's zoom is converted here, because the first already lives in
            // context's space; the other branch converts poolBase instead.
            poolBase2 = bottle_scale * poolBase2 * context_scale;
        } else {
            float context_scale = context.getWidth() / (childSize * 2.F);
            float bottle_scale = bottle.getWidth() / (childSize2 * 2.F);
            Log.e("tooken-doubleexp", "scale:" + context_scale + "---mode:" + mode.name()+"--alpha:"+alpha);
            caseW = (int) (caseWidth * bottle_scale);
            caseH = (int) (caseHeight * bottle_scale);

            centerX1 = (int) (childSize * context_scale);
            centerY1 = (int) (childSizeHeight * context_scale);

            posX1 = (int) (offsetX * context_scale * bottle_scale);
            posY1 = (int) (offsetY * context_scale * bottle_scale);

            poolBase = poolBase * bottle_scale * context_scale;

            centerX2 = (int) (childSize2 * bottle_scale);
            centerY2 = (int) (childSizeHeight2 * bottle_scale);

            posX2 = (int) (offsetX2 * bottle_scale);
            posY2 = (int) (offsetY2 * bottle_scale);
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint paint2 = new Paint();
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Bitmap source1 = Bitmap.createBitmap(caseW, caseH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source1);
        canvas.drawPaint(paint2);

        Matrix matrix = new Matrix();
        // Same pivot pattern as the single-image blend: rotate and scale about the image centre,
        // then translate that centre to the requested position inside the case.
        matrix.postRotate(orientation1, centerX1, centerY1);
        matrix.postScale(poolBase, poolBase, centerX1, centerY1);
        matrix.postTranslate(posX1 - centerX1, posY1 - centerY1);

        canvas.drawBitmap(context, matrix, paint);


        /**
         * Second
         */
        Bitmap source2 = Bitmap.createBitmap(caseW, caseH, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(source2);
        canvas2.drawPaint(paint2);

        Matrix matrix2 = new Matrix();
        matrix2.postRotate(orientation2, centerX2, centerY2);
        matrix2.postScale(poolBase2, poolBase2, centerX2, centerY2);
        matrix2.postTranslate(posX2 - centerX2, posY2 - centerY2);

        canvas2.drawBitmap(bottle, matrix2, null);

        // resultBmp starts as a copy of the first layer, so Normal mode just draws the second
        // layer over it, and every other mode goes through the effect processor.
        Bitmap resultBmp = source1.copy(Bitmap.Config.ARGB_8888,true);

        if(mode == BlendMode.Normal) {
            Canvas canvasRet = new Canvas(resultBmp);
            canvasRet.drawBitmap(source2, 0, 0, paint);
        }else {
            ProcessorProvider.createEffect(appContext).process(resultBmp, source2, mode, true);
        }

        // source2 is no longer needed as a layer, so it becomes the output: black, the first
        // layer, then the blend at the inherited alpha.
        Canvas canvas3 = new Canvas(source2);
        canvas3.drawColor(Color.BLACK);
        canvas3.drawBitmap(source1, 0, 0, paint);

        paint.setAlpha(alpha);
        canvas3.drawBitmap(resultBmp, 0, 0, paint);
        // With a filter name set, the cache refreshes resultBmp under that name after it has
        // already been composited, and cutImageEx then combines it with the output and the first
        // layer.
        if(!TextUtils.isEmpty(filterName)) {
            ImageCache imageCache = ImageCacheManager.getInstance(appContext);
            imageCache.updateNamed(resultBmp,filterName);
            BaseProcess.cutImageEx(source2, resultBmp,source1, 4, 255);
        }

        // source2 is handed over as resultBitmap and so is not recycled, unlike the two
        // intermediate bitmaps.
        resultBitmap = source2;

        resultBmp.recycle();
        source1.recycle();
        return 0;
    }

    /**
     * Same two-layer blend as the double exposure but with layers sized to bottle; pool receives
     * the transformed bottle first and then the blended layer at the inherited alpha on top.
     */
    public int blendSingleExposure(Bitmap bottle, Bitmap pool, Bitmap context, BlendMode mode, int realCenterX, int realCenterY, int offsetX, int offsetY, int startAngle, float poolBase, int childSize, int childSizeHeight, int realOffsetX, int realOffsetY, int endAngle, float childSizeBase, float bottleBase, int caseWidth, int caseHeight) {
        int contextW = context.getWidth();
        int contextH = context.getHeight();
        int count = childSizeHeight * 2;
        int centerX = contextW / 2;
        int centerY = contextH / 2;

        // Maps childSize to half of context's width and applies both multipliers, e.g. width 1000,
        // childSize 250, childSizeBase 1.5 and bottleBase 0.8 give 2.0 * 1.2 = 2.4; the offsets
        // below use bottleBase alone.
        float child_size = contextW * 1.0F / (childSize * 2) * childSizeBase * bottleBase;
        realOffsetX = (int) (realOffsetX * bottleBase);
        realOffsetY = (int) (realOffsetY * bottleBase);

        Bitmap source1 = Bitmap.createBitmap(bottle.getWidth(), bottle.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source1);

        Matrix matrix = new Matrix();
        matrix.postRotate(startAngle, realCenterX, realCenterY);
        matrix.postScale(poolBase, poolBase, realCenterX, realCenterY);
        matrix.postTranslate(offsetX - realCenterX, offsetY - realCenterY);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(bottle, matrix, paint);


        /**
         * Second
         */
        Bitmap source2 = Bitmap.createBitmap(bottle.getWidth(), bottle.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(source2);

        Matrix matrix2 = new Matrix();
        matrix2.postRotate(endAngle, centerX, centerY);
        matrix2.postScale(child_size, child_size, centerX, centerY);
        matrix2.postTranslate(realOffsetX - centerX, realOffsetY - centerY);

        Paint paint3 = new Paint();
        paint3.setAntiAlias(true);
        canvas2.drawBitmap(context, matrix2, paint3);


        // pool is drawn without clearing, so pixels outside both layers keep whatever pool already
        // held.
        Canvas resultCanvas = new Canvas(pool);
        resultCanvas.drawBitmap(source1, 0, 0, null);

        ProcessorProvider.createEffect(appContext).process(source1,source2,mode,true);

        Canvas canvas3 = new Canvas(pool);
        Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        paint4.setAlpha(alpha);
        canvas3.drawBitmap(source1, 0, 0, paint4);

        return 0;
    }

    /**
     * Overlays a flipped and rotated texture on the photo with the given blend mode; fitMode
     * chooses between stretching it with a centre crop and mirror tiling it at its own size.
     */
    @Override
    public int applyEffect(Bitmap photo, Bitmap result, Bitmap mask, BlendMode mode, boolean hor, boolean ver, int degree, int precent, int fitMode){
        int photoWidth = photo.getWidth();
        int photoHeight = photo.getHeight();
        int maskWidth = mask.getWidth();
        int maskHeight = mask.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(photoWidth, photoHeight, Bitmap.Config.ARGB_8888);
        // The matrix mirrors about the mask centre on each requested axis and then rotates about
        // the same point; the initial unit scale changes nothing.
        if (fitMode > 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(1, 1, maskWidth / 2, maskHeight / 2);
            if (hor) {
                matrix.postScale(-1, 1, maskWidth / 2, maskHeight / 2);
            }
            if (ver) {
                matrix.postScale(1, -1, maskWidth / 2, maskHeight / 2);
            }
            if (degree != 0) {
                matrix.postRotate(degree, maskWidth / 2, maskHeight / 2);
            }
            // createBitmap may hand back mask itself when no transform is needed, which is why the
            // recycle below checks identity first.
            Bitmap dst = Bitmap.createBitmap(mask, 0, 0, maskWidth, maskHeight, matrix, true);
            // 全屏裁剪
            int dstWidth = dst.getWidth();
            int dstHeight = dst.getHeight();
            Rect rectSrc = new Rect();
            float percentPhoto = photoWidth * 1.f / photoHeight;
            float percentDst = dstWidth * 1.f / dstHeight;

            // Crops the transformed texture to the photo's aspect ratio around its centre, e.g.
            // photo 1000x500 (2.0) and texture 800x800 (1.0) keep the full width and rows 200 to
            // 600, which are then stretched to the photo.
            if (percentPhoto > percentDst) {
                rectSrc.left = 0;
                rectSrc.right = dstWidth;
                rectSrc.top = (dstHeight - (int) (dstWidth * 1.f / percentPhoto)) / 2;
                rectSrc.bottom = dstHeight - rectSrc.top;
            } else {
                rectSrc.top = 0;
                rectSrc.bottom = dstHeight;
                rectSrc.left = (dstWidth - (int) (dstHeight * percentPhoto)) / 2;
                rectSrc.right = dstWidth - rectSrc.left;
            }
            Rect rectDst = new Rect(0, 0, photoWidth, photoHeight);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(dst, rectSrc, rectDst, null);
            if (dst != mask) {
                dst.recycle();
            }

            // For the listed modes the photo is the base and the texture is blended into it; for
            // every other mode the photo is blended into the texture copy, which is then copied to
            // result.
            boolean needRecreate = mode == BlendMode.Normal ||
                    mode == BlendMode.Darken ||
                    mode == BlendMode.Multiply ||
                    mode == BlendMode.ColorBurn ||
                    mode == BlendMode.LinearBurn ||
                    mode == BlendMode.ColorDodge ||
                    mode == BlendMode.Overlay ||
                    mode == BlendMode.SoftLight ||
                    mode == BlendMode.VividLight ||
                    mode == BlendMode.HardMix ||
                    mode == BlendMode.Subtract ||
                    mode == BlendMode.Color;
            if (needRecreate) {
                Canvas canvas2 = new Canvas(result);
                canvas2.drawBitmap(photo, 0, 0, null);
                BaseProcess.blendImage(result, bitmap, 255, mode.ordinal());
                // A second Normal blend restores the photo with weight 255 - alpha, so the
                // inherited alpha acts as the overlay strength.
                BaseProcess.blendImage(result, photo, 255 - alpha, BlendMode.Normal.ordinal());
            } else {
                BaseProcess.blendImage(bitmap, photo, 255, mode.ordinal());
                BaseProcess.blendImage(bitmap, photo, 255 - alpha, BlendMode.Normal.ordinal());

                Canvas canvas2 = new Canvas(result);
                canvas2.drawBitmap(bitmap, 0, 0, null);
            }
        } else {
            Matrix matrix = new Matrix();
            matrix.postScale(1, 1, maskWidth / 2, maskHeight / 2);
            if (hor) {
                matrix.postScale(-1, 1, maskWidth / 2, maskHeight / 2);
            }
            if (ver) {
                matrix.postScale(1, -1, maskWidth / 2, maskHeight / 2);
            }
            if (degree != 0) {
                matrix.postRotate(degree, maskWidth / 2, maskHeight / 2);
            }
            Canvas canvas = new Canvas(bitmap);
            Bitmap b = Bitmap.createBitmap(mask, 0, 0, mask.getWidth(), mask.getHeight(), matrix, true);
            // MIRROR tiling repeats the texture across the whole photo-sized bitmap with reflected
            // seams instead of stretching it.
            Shader bs = new BitmapShader(b, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setShader(bs); //指定厂绘制canvas的填充器为BitmapShader
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), p);
            if (b != mask) {
                b.recycle();
            }

            Canvas canvas2 = new Canvas(result);
            canvas2.drawBitmap(photo, 0, 0, null);
            BaseProcess.blendImage(result, bitmap, 255, mode.ordinal());
            BaseProcess.blendImage(result, photo, 255 - alpha, BlendMode.Normal.ordinal());
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        // The inherited alpha is set to -1 once this overlay has consumed it.
        alpha = -1;
        return 0;
    }

    /**
     * Hue-shifts a copy of the mask, flips and rotates it about its centre, and hands it to the
     * native snow-flake effect at the inherited alpha; the native return code is returned.
     */
    @Override
    public int applyEffect(Bitmap photo, Bitmap result, Bitmap mask, BlendMode mode, boolean hor, boolean ver, int degree, int hue) {
        int maskWidth = mask.getWidth();
        int maskHeight = mask.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(1, 1, maskWidth / 2, maskHeight / 2);
        if (hor) {
            matrix.postScale(-1, 1, maskWidth / 2, maskHeight / 2);
        }
        if (ver) {
            matrix.postScale(1, -1, maskWidth / 2, maskHeight / 2);
        }

        if (degree != 0) {
            matrix.postRotate(degree, maskWidth / 2, maskHeight / 2);
        }

        Bitmap adjustBitmap = mask.copy(Bitmap.Config.ARGB_8888, true);

        // Only the first HSL slot carries the hue shift, and the others stay 0.
        int[] values = new int[]{hue, 0, 0, 0};
        float[] values2 = new float[]{};
        BitmapEngine.runTwoBitmap(mask, adjustBitmap, values, values2, OperationUtils.OperationType.OP_ADJUST, OperationUtils.AdjustType.Adjust_HSL.ordinal(), false, OperationUtils.ScaleType.Scale_None, "");
        Bitmap scaleBitmap = Bitmap.createBitmap(adjustBitmap, 0, 0, mask.getWidth(), mask.getHeight(), matrix, true);
        adjustBitmap.recycle();

        BlurEffectSet engine = (BlurEffectSet) OperationFactory.createNativeOperation(appContext,OperationUtils.OperationType.OP_OPENCV);
        int ret = engine.applySnowFlake(photo, result, scaleBitmap,alpha);
        if(scaleBitmap!=mask){
            scaleBitmap.recycle();
        }
        alpha = -1;
        return ret;

    }

    @Override
    public int applyEffect(Bitmap photo, Bitmap result, Bitmap mask, BlendMode mode, boolean needSizeFixToFit) {
        // A null photo returns 0 immediately and leaves result untouched.
        if (photo == null) {
            return 0;
        }

        Canvas resultCanvas = new Canvas(result);
        resultCanvas.drawBitmap(photo, 0, 0, null);
        boolean needRecycle = false;
        Bitmap tmpMask = mask;
        // When sizing is requested, the whole mask is stretched into a new photo-sized bitmap,
        // which is recycled at the end; otherwise the caller's mask is passed to blendImage and
        // drawn as it is.
        if (needSizeFixToFit) {
            needRecycle = true;
            tmpMask = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tmpMask);
            canvas.drawBitmap(mask, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), null);
        }
        BaseProcess.blendImage(tmpMask, result, 255, mode.ordinal());
        // tmpMask is drawn over the photo already in result, so whatever blendImage leaves in it
        // becomes the visible output.
        resultCanvas.drawBitmap(tmpMask, 0, 0, null);
        if (needRecycle) {
            tmpMask.recycle();
        }

        return 0;
    }

    /**
     * A non-empty rect crops source to it into resultBitmap; an empty one copies source into
     * result and, when a filter is named, crops to the bounds found by calcMin after the cached
     * mask has been cut in.
     */
    @Override
    public int applyEffect(Bitmap source, Bitmap result,Rect rect) {

        if (rect.width() == 0 || rect.height() == 0) {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(source, 0, 0, null);
            ImageCache imageCache = ImageCacheManager.getInstance(appContext);
            Bitmap mask = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (!TextUtils.isEmpty(filterName)) {
                imageCache.updateNamed(mask,filterName);

                if(mask != null){
                    // The blank mask is filled from the cache under filterName before cutImage
                    // applies it to result.
                    BaseProcess.cutImage(result, mask, 1);
                    int width = source.getWidth();
                    int height = source.getHeight();

                    int[] rect2 = new int[4];
                    ImagePreProcess.calcMin(source, rect2, 0);
                    boolean autoRotate = true;
                    for (int i : rect2) {
                        if (i < 0) {
                            autoRotate = false;
                            break;
                        }
                    }
                    Rect roundSrcRect = new Rect(0, 0, width, height);
                    if (autoRotate) {
                        roundSrcRect = new Rect(rect2[0], rect2[1], rect2[2], rect2[3]);
                    }
                    // Same bounds fallback as the cut-out overload: any negative bound keeps the
                    // whole result.
                    resultBitmap = Bitmap.createBitmap(result, roundSrcRect.left, roundSrcRect.top, roundSrcRect.width(), roundSrcRect.height());
                }
            }

            if (mask != null) {
                mask.recycle();
            }
        } else {
            // Bitmap.createBitmap throws IllegalArgumentException if rect reaches outside source.
            resultBitmap = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
        }


        return 0;
    }

    /**
     * Flips source about its centre on the requested axes and then rotates it, placing the new
     * bitmap in resultBitmap; for angles that are not multiples of 90, createBitmap enlarges the
     * output to the rotated bounding box.
     */
    @Override
    public int applyEffect(Bitmap source, Bitmap result, boolean hor, boolean ver, int degree, boolean needSizeFixToFit) {
        Log.e("tooken-rotation", "angle" + degree + ":hor" + hor + ":ver" + ver);
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(1, 1, sourceWidth / 2, sourceHeight / 2);
        if (hor) {
            matrix.postScale(-1, 1, sourceWidth / 2, sourceHeight / 2);
        }
        if (ver) {
            matrix.postScale(1, -1, sourceWidth / 2, sourceHeight / 2);
        }

        if (degree != 0) {
            matrix.postRotate(degree, sourceWidth / 2, sourceHeight / 2);
        }
        resultBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        return 0;
    }

    /**
     * Renders source tilted by a 3D camera into a width by height canvas, then crops to a
     * rectangle found by calcMinRect; the crop, or the uncropped canvas, goes to resultBitmap.
     */
    @Override
    public int applyEffect(Bitmap source, Bitmap result, float angleY, float angleX, int width, int height, float perspective) {

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Flattening onto black first turns transparent source pixels opaque before the tilt.
        Bitmap bgBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bgCanvas = new Canvas(bgBitmap);
        bgCanvas.drawColor(Color.BLACK);
        bgCanvas.drawBitmap(source, 0, 0, null);

        Bitmap meshBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(meshBitmap);

        Matrix transform = new Matrix();
        Matrix scaleMatrix = new Matrix();
        Camera camera = new Camera();
        camera.save();

        camera.rotateX(angleX);
        camera.rotateY(angleY);
        // The camera distance is the perspective argument, and the translate pair makes the tilt
        // pivot on the canvas centre instead of its top-left corner.
        camera.setLocation(0, 0, perspective);
        camera.getMatrix(transform);
        camera.restore();
        transform.preTranslate(-width / 2, -height / 2);
        transform.postTranslate(width / 2, height / 2);
        canvas.setMatrix(transform);

        int sWidth, sHeight;
        float scaleBase;

        // Fits the source inside the canvas by its limiting side, e.g. canvas 1000x500 (2.0) and
        // source 800x800 (1.0) use 500 / 800 = 0.625, giving 500x500.
        if ((float) width / height > (float) sourceWidth / sourceHeight) {
            scaleBase = (float) height / sourceHeight;
        } else {
            scaleBase = (float) width / sourceWidth;
        }
        sWidth = (int) (sourceWidth * scaleBase);
        sHeight = (int) (sourceHeight * scaleBase);

        // Shrinks the image to leave room for the tilted edge, e.g. sWidth 500 and angleY 30 give
        // 2 * 0.577 * 250 = 289 and 500 / 789 = 0.634; both factors are multiplied into one
        // uniform scale.
        float scaleX = (float) (sWidth / (sWidth + 2 * Math.abs(Math.tan(Math.toRadians(angleY)) * (sWidth / 2))));
        float scaleY = (float) (sHeight / (sHeight + 2 * Math.abs(Math.tan(Math.toRadians(angleX)) * (sHeight / 2))));
        scaleMatrix.postScale(scaleBase * scaleX * scaleY, scaleBase * scaleX * scaleY);
        scaleMatrix.postTranslate(width / 2 - (int) (sWidth * scaleX * scaleY) / 2, height / 2 - (int) (sHeight * scaleX * scaleY) / 2);
        Paint meshPaint = new Paint();
        meshPaint.setAntiAlias(true);

        canvas.drawColor(Color.BLACK);
        // The opaque second fill replaces the black one everywhere, so uncovered canvas keeps that
        // colour for calcMinRect to search against.
        canvas.drawColor(0xff345678);
        canvas.drawBitmap(bgBitmap, scaleMatrix, meshPaint);
        bgBitmap.recycle();
        // angleY goes in as the first argument and angleX as the second, which selects the corner
        // case that calcMinRect uses.
        int server = quadrantOf(angleY, angleX);
        Log.e("toolwiz-persp", "server:" + server);

        Rect rect = new Rect();
        BaseProcess.calcMinRect(meshBitmap, rect, server, Color.argb(255, 120, 86, 52));

        int width2 = rect.width();
        int height2 = rect.height();
        if (width2 > 0 && height2 > 0) {
            resultBitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(resultBitmap);
            canvas1.drawBitmap(meshBitmap, rect, new Rect(0, 0, width2, height2), meshPaint);
            meshBitmap.recycle();
        }
        // If no positive rect was found and resultBitmap is still null, the uncropped canvas
        // becomes the result and is not recycled.
        if (resultBitmap == null) {
            resultBitmap = meshBitmap;
        }
        return 0;
    }

    /**
     * Variant that tilts source straight into the caller's result at its own size, then crops into
     * resultBitmap, falling back to calcMin bounds when calcMinRect finds nothing.
     */
    public int applyEffect(Bitmap source, Bitmap result, float angleY, float angleX, int w, int h) {
        Matrix transform = new Matrix();
        Camera camera = new Camera();
        camera.save();

        camera.rotateX(angleX);
        camera.rotateY(angleY);
        camera.getMatrix(transform);
        camera.restore();

        transform.preTranslate(-w / 2, -h / 2);
        transform.postTranslate(w / 2, h / 2);

        int sWidth = (int) (w * 1.F);
        int sHeight = (int) (h * 1.F);

        // Here the horizontal shrink factor uses angleX and the vertical one uses angleY, with the
        // full w and h as the base size.
        float scaleX = (float) (sWidth / (sWidth + 2 * Math.abs(Math.tan(Math.toRadians(angleX)) * (sWidth / 2))));
        float scaleY = (float) (sHeight / (sHeight + 2 * Math.abs(Math.tan(Math.toRadians(angleY)) * (sHeight / 2))));

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(1.F * scaleX * scaleY,  1.F * scaleX * scaleY);
        scaleMatrix.postTranslate(w / 2 - (int) (sWidth * scaleX * scaleY) / 2, h / 2 - (int) (sHeight * scaleX * scaleY) / 2);
        Paint meshPaint = new Paint();
        meshPaint.setAntiAlias(true);

        // The background fill runs before setMatrix, so it covers the whole untransformed result,
        // and only the bitmap draw is tilted.
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.BLACK);
        canvas.drawColor(0xff345678);
        canvas.setMatrix(transform);
        canvas.drawBitmap(source, scaleMatrix, meshPaint);

        boolean cropped = false;
        int server = quadrantOf(angleY, angleX);
        Log.e("toolwiz-persp", "server:" + server);
        Rect rect = new Rect();
        BaseProcess.calcMinRect(result, rect, server, Color.argb(255, 120, 86, 52));

        int width2 = rect.width();
        int height2 = rect.height();
        if (width2 > 0 && height2 > 0) {
            cropped = true;
            resultBitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
            new Canvas(resultBitmap).drawBitmap(result, rect, new Rect(0, 0, width2, height2), meshPaint);
        }

        // No tilted area found: fall back to the bounding box of the drawn content
        if (!cropped) {
            ImagePreProcess.initialize(appContext);
            int[] roundRects = new int[4];
            ImagePreProcess.calcMin(result, roundRects, 1);
            // calcMin bounds are treated as inclusive, e.g. left 10 and right 109 give a width of
            // 100.
            width2 = roundRects[2] - roundRects[0] + 1;
            height2 = roundRects[3] - roundRects[1] + 1;
            resultBitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
            new Canvas(resultBitmap).drawBitmap(result, new Rect(roundRects[0], roundRects[1], roundRects[2], roundRects[3]),
                    new Rect(0, 0, width2, height2), meshPaint);
        }
        return 0;
    }

    /**
     * Maps a pair of angles to an index from 1 to 8: 5 or 6 when x is 0 (6 for y > 0), 7 or 8 when
     * y is 0 (7 for x > 0), else 3 or 4 for positive x and 1 or 2 for negative x, choosing 3 or 1
     * when y is positive.
     */
    public int quadrantOf(float x, float y) {
        Log.e("toolwiz-calcex", x + ":" + y);
        int server;
        // Both zero lands in x == 0 with y not positive, giving 5; a NaN fails every test and
        // gives 2.
        if (x == 0 || y == 0) {
            if (x == 0) {
                if (y > 0) {
                    server = 6;
                } else {
                    server = 5;
                }
            } else {
                if (x > 0) {
                    server = 7;
                } else {
                    server = 8;
                }
            }
        } else if (x > 0) {
            if (y > 0) {
                server = 3;
            } else {
                server = 4;
            }
        } else {
            if (y >= 0) {
                server = 1;
            } else {
                server = 2;
            }
        }
        return server;
    }

    /**
     * Draws input1 at the origin and then input2 stretched to input1's size on top of it, into
     * result.
     */
    @Override
    public int applyEffect(Bitmap input1, Bitmap result, Bitmap input2,int flag) {

        Canvas resultCanvas = new Canvas(result);
        // A draw filter that clears no flags and sets anti-aliasing and bitmap filtering applies
        // both to every draw on this canvas, whatever the paint says.
        resultCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        resultCanvas.drawBitmap(input1, 0, 0, paint);
        Rect rect1 = new Rect(0, 0, input2.getWidth(), input2.getHeight());
        Rect rect2 = new Rect(0, 0, input1.getWidth(), input1.getHeight());

        resultCanvas.drawBitmap(input2, rect1, rect2, paint);

        return 0;
    }

    @Override
    public int applyEffect(Bitmap source, Bitmap result, int top, int side, int radius, int contrast, int saturation, int brightness, int shadow, int highlight, int dark, int sharp, int whiteBalance, int tint, int fade, int grain, int vignette, String lut, float ratio, float blend, int crop) {
        String lutPath = null;
        String framePath = null;
        if (!TextUtils.isEmpty(lut)) {
            // split takes a regex, but these three characters are literal there, so "a_,=b" yields
            // the LUT path a and frame path b; more than two parts leaves both paths null.
            String[] pathArray = lut.split("_,=");
            if (pathArray.length == 2) {
                lutPath = pathArray[0];
                framePath = pathArray[1];
            } else if (pathArray.length == 1) {
                lutPath = pathArray[0];
            }
        }

        ImageEngine engine = EngineHolder.getEngine(appContext);
        int ret = engine.applyDualPath(appContext,source, result, top, side, radius, contrast, saturation, brightness, shadow, highlight,
                dark, sharp, whiteBalance, tint, fade, grain, vignette, lutPath, framePath, blend, crop);
        // resultBitmap is refreshed only when the engine reports success.
        if (ret == 0) {
            resultBitmap = engine.createBitmap();
        }

        return ret;
    }

    /**
     * Variant that ignores input1 and draws input2 unscaled at the origin of result.
     */
    @Override
    public int applyEffectVariant(Bitmap input1, Bitmap result, Bitmap input2,int flag) {

        Canvas resultCanvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        resultCanvas.drawBitmap(input2, 0, 0, paint);

        return 0;
    }

    @Override
    public int applyEffect(Bitmap source, Bitmap result, int operation, int type, int flag) {
        ImageCache cache = ImageCacheManager.getInstance(appContext);
        // The float data must be loaded from the cache directory first; if that fails, -29 is
        // returned and result is left untouched.
        if(!BaseProcess.readFloatFile(operation,type,cache.getDirectory(),"cache_float")){
            return -29;
        }
        return ImagePsProcess.liquefyFromSmallVector(source, result, operation, type);
    }

    @Override
    public int applyEffect(Bitmap bitmap, Bitmap bitmap1, boolean hor, Rect originRect, Rect rect3, int angle, boolean smooth, String filterName, Rect rect4, Rect rect5, Rect rect6, int saturate, int brightness, int temperature, Rect rect7, Rect maskRect, int fade, float vignette) {
        ImageEngine engine = EngineHolder.getEngine(appContext);
        int ret = engine.applyComposite(appContext,bitmap,bitmap1,hor,originRect,rect3,angle,smooth,filterName,rect4,rect5,rect6,saturate,brightness,temperature,rect7,maskRect,fade,vignette);
        if(ret==0){
            resultBitmap = engine.createBitmap();
        }
        return ret;
    }

    @Override
    public int applyEffect(Context context, Bitmap source, Bitmap result, Bitmap mask, float ratio, int type, boolean flag, int width, int height, String path, float scaleX, float skewX, float transX, float skewY, float scaleY, float transY, float persp0, float persp1, float persp2) {
        ImageEngine engine = EngineHolder.getEngine(appContext);
        Matrix matrix = new Matrix();
        // Matrix.setValues reads the nine values in row-major order, scale X, skew X, translate X,
        // skew Y, scale Y, translate Y, then the three perspective terms.
        matrix.setValues(new float[]{scaleX, skewX, transX, skewY, scaleY, transY, persp0, persp1, persp2});
        int ret = engine.applyMasked(context, source, result, mask, ratio, type, flag, width, height, path, matrix);
        if (ret == 0) {
            resultBitmap = engine.createBitmap();
        }
        return ret;
    }

    @Override
    public int applyEffect(Context context, Bitmap source, Bitmap dest, int top, int side, int[] widths, int[] heights, Matrix[] matrixArray, String[] typeArray, boolean[] flags, int[] values) {
        // compose runs before the engine, so the mosaics are applied to the composed pair.
        compose(source, dest);

        ImageEngine engine = EngineHolder.getEngine(appContext);
        // typeArray's length sets the count, so widths, heights, matrixArray, flags and values
        // need at least that many entries or indexing throws ArrayIndexOutOfBoundsException.
        int count = typeArray.length;
        ImageEngine.MosaicParams[] params = new ImageEngine.MosaicParams[count];
        for (int i = 0; i < count; i++) {
            ImageEngine.MosaicParams param = new ImageEngine.MosaicParams();
            param.y = heights[i];
            param.x = widths[i];
            param.matrix = matrixArray[i];
            param.path = typeArray[i];
            param.enabled = flags[i];
            param.size = values[i];
            params[i] = param;
        }
        return engine.applyMosaics(context,source, dest, top, side, params,0);
    }

    @Override
    public int applyEffect(Context context, Bitmap source, Bitmap dest, int top, int side, int[] widths, int[] heights, Matrix[] matrixArray, String[] typeArray) {
        // Same ordering and parallel-array rule as the mosaic overload, without the flags and
        // sizes.
        compose(source, dest);

        ImageEngine engine = EngineHolder.getEngine(appContext);
        int count = typeArray.length;
        ImageEngine.CropParams[] params = new ImageEngine.CropParams[count];
        for (int i = 0; i < count; i++) {
            ImageEngine.CropParams param = new ImageEngine.CropParams();
            param.y = heights[i];
            param.x = widths[i];
            param.matrix = matrixArray[i];
            param.path = typeArray[i];
            params[i] = param;
        }
        return engine.applyCrops(context,source, dest, top, side, params,0);
    }

    @Override
    public int applyEffect(Context context, Bitmap src, Bitmap dst, String op, int arg1, int arg2, int arg3,int arg4,float arg5,int arg6,float sx,float sy) {
        // Passes all options straight to the engine and returns its status.
        ImageEngine engine = EngineHolder.getEngine(appContext);
        return engine.applySpecialWithOptions(context,src,dst,op,arg1,arg2,arg3,arg4,arg5,arg6,sx,sy);
    }

    @Override
    public int applyEffect(Context context, Bitmap src, Bitmap dst, int top, int side, int[] radiusArray, float[] saturateArray, String[] whiteBalanceArray,int type) {
        ImageEngine engine = EngineHolder.getEngine(appContext);
        // The engine parses the three parallel arrays into beauty settings for the given type
        // before applying them.
        return engine.applyBeauties(context,src,dst,top,side,engine.parseBeauties(type,radiusArray,saturateArray,whiteBalanceArray),type);
    }

    @Override
    public int applyEffectVariant(Context context, Bitmap src, Bitmap dst, int top, int side, int[] typeArray, float[] arg3, String[] arg4,int type) {

        ImageEngine engine = EngineHolder.getEngine(appContext);

        // Filters are parsed by the engine from the parallel arrays for the given type, then
        // applied.
        return engine.applyFilters(context,src,dst,top,side,engine.parseFilters(type,typeArray,arg3,arg4),type);
    }

    @Override
    public int applyEffect(Context context, Bitmap src, Bitmap dst, int top, int[] args, int type) {
        ImageEngine engine = EngineHolder.getEngine(appContext);
        // The engine's status only decides whether resultBitmap is refreshed, and this overload
        // reports 0 to its caller either way.
        int ret = engine.applyTypedParams(context,src,dst,top,args,type);
        if(ret==0) {
            resultBitmap = engine.createBitmap();
        }

        return 0;
    }

    @Override
    public int applyEffect(Context context, Bitmap timg, Bitmap cnt, float[] wpts, String spts) {
        ImageEngine engine = EngineHolder.getEngine(appContext);
        int ret = engine.applyFloatSpecial(context,timg,cnt,wpts,spts);
        // Unlike the other engine overloads, resultBitmap is taken whenever the engine holds a
        // bitmap, regardless of the return code.
        if(engine.createBitmap()!=null){
            resultBitmap = engine.createBitmap();
        }
        return ret;
    }

    @Override
    public int applyEffect(Context context, Bitmap source,Bitmap dest,int arg1,String arg2) {
        ImageEngine engine = EngineHolder.getEngine(appContext);

        // Passes the arguments straight to the engine's typed filter and returns its status.
        return engine.applyTypedFilter(context,source,dest,arg1,arg2);
    }

    @Override
    public int applyEffect(Context context, Bitmap source, Bitmap dest, int[] arg1,String arg2) {
        ImageEngine engine = EngineHolder.getEngine(appContext);

        return engine.applyIntSpecial(context, source, dest, arg1, arg2);
    }

    @Override
    public int applyEffect(Context context, Bitmap source,Bitmap dest,int[] arg1,float[] arg2,String arg3) {
        ImageEngine engine = EngineHolder.getEngine(appContext);

        return engine.applySpecial(context,source,dest,arg1,arg2,arg3);
    }

    @Override
    public int applyEffect(Context context, Bitmap source, Bitmap dest, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7,
            int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19,
            int arg20, int arg21, int arg22, int arg23, int arg24, int arg25, int arg26, int arg27, int arg28, int arg29, int arg30, int arg31,
            int arg32, int arg33, int arg34, int arg35, int arg36, boolean flag) {
        // All 36 adjustment values and the flag are passed to the engine in the order received.
        return EngineHolder.getEngine(appContext)
                .applyFullAdjust(context, source, dest, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13,
                arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22, arg23, arg24, arg25, arg26, arg27, arg28, arg29, arg30,
                arg31, arg32, arg33, arg34, arg35, arg36, flag);
    }

    @Override
    public int applyEffect(Context context, Bitmap source, Bitmap dest, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7,
            int arg8, int arg9, int arg10, int arg11, int arg12) {
        // Forwards the 12 adjustment values unchanged and returns the engine status.
        return EngineHolder.getEngine(appContext)
                .applyAdjust(context, source, dest, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12);
    }

    @Override
    public int applyEffect(Context context, Bitmap source, Bitmap dest, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7,
            int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19,
            int arg20, int arg21, int arg22, boolean flag) {
        // Forwards the 22 adjustment values and the flag unchanged.
        return EngineHolder.getEngine(appContext)
                .applyBasicAdjust(context, source, dest, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13,
                arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22, flag);
    }

    @Override
    public int applyEffect(Context context, Bitmap src, Bitmap dst, int top, int side, int[] args, float[] values, String[] names) {
        ImageEngine engine = EngineHolder.getEngine(appContext);
        // The engine turns the three parallel arrays into a transform description before applying
        // it.
        return engine.applyTransform(context, src, dst, top, side, engine.parseTransform(args, values, names));
    }

    @Override
    public int applyEffect(Bitmap photo, Bitmap det, Bitmap mask, int x, int y, Rect rect) {
        // Leaves det untouched and reports 0.
        return 0;
    }

    @Override
    public int applyEffect(Context context, Bitmap source, Bitmap result, Bitmap mask, int[] args) {
        ImageCache imageCache = ImageCacheManager.getInstance(appContext);
        // A mutable copy of source is refreshed from the cache under filterName and passed to the
        // engine as an extra input; it is recycled once the engine returns.
        Bitmap named = source.copy(Bitmap.Config.ARGB_8888, true);
        imageCache.updateNamed(named, filterName);
        int ret = EngineHolder.getEngine(appContext).applyPaint(context, source, result, mask, named, args);
        if (named != null && !named.isRecycled()) {
            named.recycle();
        }
        return ret;
    }

    @Override
    public int applyEffectVariant(Context context, Bitmap source, Bitmap result, Bitmap mask, int[] args) {
        ImageCache imageCache = ImageCacheManager.getInstance(appContext);
        // Same as the paint overload, but calling the engine's variant entry point.
        Bitmap named = source.copy(Bitmap.Config.ARGB_8888, true);
        imageCache.updateNamed(named, filterName);
        int ret = EngineHolder.getEngine(appContext).applyPaintVariant(context, source, result, mask, named, args);
        if (named != null && !named.isRecycled()) {
            named.recycle();
        }
        return ret;
    }

    @Override
    public int applyEffect(Context context, Bitmap source, Bitmap result, String preset) {
        // The preset string is passed to the engine as a path, and its status is returned.
        return EngineHolder.getEngine(appContext).applyFromPath(context, source, result, preset);
    }

    @Override
    public int applyEffect(Bitmap source, Bitmap result, float x, float y) {
        // A new transformer wraps source on each call and writes into result using the point (x,
        // y).
        return new BitmapTransformer(source).apply(result, x, y);
    }

    @Override
    public int applyEffect(Context context, Bitmap source, Bitmap result, float arg1, int[] arg2, int[] arg3, float[] arg4, String[] arg5,
            String[] arg6, int[] arg7) {
        ImageEngine engine = EngineHolder.getEngine(appContext);
        // resultBitmap is replaced only on success, and the engine status is returned.
        int ret = engine.applyLayers(context, source, result, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
        if (ret == 0) {
            resultBitmap = engine.createBitmap();
        }
        return ret;
    }

    @Override
    public int applyEffect(Context context, Bitmap source, Bitmap result, int arg1, float arg2, int[] arg3, int[] arg4, float[] arg5,
            String[] arg6, String[] arg7, int[] arg8) {
        ImageEngine engine = EngineHolder.getEngine(appContext);
        // On success the engine's bitmap becomes resultBitmap; this overload returns 0 whether or
        // not the layers applied.
        if (engine.applyLayersWithMode(context, source, result, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8) == 0) {
            resultBitmap = engine.createBitmap();
        }
        return 0;
    }
}
