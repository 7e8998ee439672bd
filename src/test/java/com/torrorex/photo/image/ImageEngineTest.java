package com.torrorex.photo.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.torrorex.photo.face.FaceShape;
import com.torrorex.photo.image.OperationUtils.CacheType;
import com.torrorex.photo.image.OperationUtils.EditJavaType;
import com.torrorex.photo.image.OperationUtils.OperationType;
import com.torrorex.photo.image.OperationUtils.ScaleType;
import com.torrorex.photo.image.blend.BitmapBlendProcess;
import com.torrorex.photo.image.blend.adjust.BeautyOp;
import com.torrorex.photo.image.blend.adjust.BlurOp;
import com.torrorex.photo.image.blend.adjust.CvFilterExOp;
import com.torrorex.photo.image.blend.adjust.CvFilterOp;
import com.torrorex.photo.image.blend.adjust.DecolorOp;
import com.torrorex.photo.image.blend.adjust.EffectOperator;
import com.torrorex.photo.image.blend.adjust.EnhanceOperator;
import com.torrorex.photo.image.blend.adjust.GpuEffectOperator;
import com.torrorex.photo.image.blend.adjust.GpuImageOperator;
import com.torrorex.photo.image.blend.adjust.GpuMagicOperator;
import com.torrorex.photo.image.blend.adjust.OpenCvBitmapProcessor;
import com.torrorex.photo.image.blend.adjust.PhotoshopFilters;
import com.torrorex.photo.image.blend.adjust.RsAdjustProcess;
import com.torrorex.photo.image.blend.adjust.RsAutoProcess;
import com.torrorex.photo.image.blend.adjust.SharpenFilters;
import com.torrorex.photo.image.blend.adjust.WhiteBalanceFilters;
import com.torrorex.photo.image.edit.ImageOperation;
import com.torrorex.photo.image.effect.BlendOperations;
import com.torrorex.photo.image.effect.ComplexEffect;
import com.torrorex.photo.image.effect.EffectBase;
import com.torrorex.photo.image.effect.ExposureEffect;
import com.torrorex.photo.image.effect.FaceOperations;
import com.torrorex.photo.image.effect.ImageCacheManager;
import com.torrorex.photo.image.effect.OperationFactory;
import com.torrorex.photo.image.effect.ProcessorProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEngineTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signApp() {
        // an installed app always has a signing certificate, which BitmapEngine.init reads
        Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[]{new Signature("30820122")};
    }

    /** a width x 1 bitmap with the given colours from left to right */
    private static Bitmap row(int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(colors.length, 1, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < colors.length; x++) {
            bitmap.setPixel(x, 0, colors[x]);
        }
        return bitmap;
    }

    @Test
    public void factoryBuildsTheOperatorOfEachTypeOnEachChannelAndNullForMarkers() {
        Map<OperationType, Class<?>> expected = new EnumMap<>(OperationType.class);
        expected.put(OperationType.OP_ADJUST, RsAdjustProcess.class);
        expected.put(OperationType.OP_BLUR, BlurOp.class);
        expected.put(OperationType.OP_WHITEBALANCE, WhiteBalanceFilters.class);
        expected.put(OperationType.OP_AUTO, RsAutoProcess.class);
        expected.put(OperationType.OP_SHARPEN, SharpenFilters.class);
        expected.put(OperationType.OP_ENHANCE, EnhanceOperator.class);
        expected.put(OperationType.OP_DECOLOR, DecolorOp.class);
        expected.put(OperationType.OP_EFFECT, EffectOperator.class);
        expected.put(OperationType.OP_PS, PhotoshopFilters.class);
        expected.put(OperationType.OP_BEAUTY, BeautyOp.class);
        expected.put(OperationType.OP_OPENCV, OpenCvBitmapProcessor.class);
        expected.put(OperationType.OP_CVFILTER, CvFilterOp.class);
        expected.put(OperationType.OP_CVFILTEREX, CvFilterExOp.class);
        expected.put(OperationType.OP_GPUIMAGE, GpuImageOperator.class);
        expected.put(OperationType.OP_GPUMAGIC, GpuMagicOperator.class);
        expected.put(OperationType.OP_GPUEFFECT, GpuEffectOperator.class);
        expected.put(OperationType.OP_EDITJAVA, BitmapBlendProcess.class);
        for (OperationType type : OperationType.values()) {
            EffectBase[] made = {OperationFactory.createNativeOperation(context, type),
                    OperationFactory.createFileOperation(context, type),
                    OperationFactory.createRemoteOperation(context, type)};
            for (EffectBase operation : made) {
                assertSame(type.name(), expected.get(type), operation == null ? null : operation.getClass());
            }
        }
    }

    @Test
    public void javaEditsRotateFlipCropAndDrawSmallBitmaps() {
        Bitmap src = row(Color.RED, Color.BLUE);

        // rotation through the low-level dispatcher: 90 degrees turns the row into a column
        ImageOperation rotate = com.torrorex.photo.image.edit.OperationFactory.create(context, OperationType.OP_EDITJAVA);
        rotate.configure(context, OperationType.OP_EDITJAVA, null, null, 0, ScaleType.Scale_None, null);
        Bitmap[] images = {src, src.copy(Bitmap.Config.ARGB_8888, true)};
        assertEquals(0, rotate.processBitmaps(images, new int[]{0, 0, 90}, new float[0], new String[0],
                EditJavaType.EditJava_Roation.ordinal(), false));
        assertEquals(1, images[1].getWidth());
        assertEquals(Color.RED, images[1].getPixel(0, 0));
        assertEquals(Color.BLUE, images[1].getPixel(0, 1));

        ComplexEffect edit = (ComplexEffect) OperationFactory.createNativeOperation(context, OperationType.OP_EDITJAVA);
        Bitmap dst = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        assertEquals(0, edit.applyEffect(src, dst, true, false, 0, false));
        assertEquals(Color.BLUE, edit.getResult().getPixel(0, 0));
        assertEquals(Color.RED, edit.getResult().getPixel(1, 0));

        assertEquals(0, edit.applyEffect(src, dst, new Rect(1, 0, 2, 1)));
        assertEquals(1, edit.getResult().getWidth());
        assertEquals(Color.BLUE, edit.getResult().getPixel(0, 0));

        // draw: the second bitmap goes over the first, its transparent pixel lets the first show
        assertEquals(0, edit.applyEffect(src, dst, row(Color.TRANSPARENT, Color.GREEN), 0));
        assertEquals(Color.RED, dst.getPixel(0, 0));
        assertEquals(Color.GREEN, dst.getPixel(1, 0));
    }

    @Test
    public void lowPolyFillsEachCellFromTheSourceUnderIt() {
        Bitmap src = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        for (int y = 0; y < 16; y++) {
            for (int x = 8; x < 16; x++) {
                src.setPixel(x, y, Color.BLUE);
            }
        }
        Bitmap dst = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        ComplexEffect edit = (ComplexEffect) OperationFactory.createNativeOperation(context, OperationType.OP_EDITJAVA);
        assertEquals(0, edit.applyEffect(src, dst, 4f, 4f));
        assertEquals(Color.RED, dst.getPixel(1, 8));
        assertEquals(Color.BLUE, dst.getPixel(14, 8));
        assertEquals(-2, edit.applyEffect(src, dst, 0f, 4f));
    }

    @Test
    public void missingOrRecycledBitmapsGiveTheirCodes() {
        BlendOperations adjust = (BlendOperations) OperationFactory.createNativeOperation(context, OperationType.OP_ADJUST);
        Bitmap src = row(Color.RED), dst = row(Color.RED), recycled = row(Color.RED);
        recycled.recycle();
        assertEquals(-111, adjust.blend(recycled, dst, 10));
        assertEquals(-111, adjust.blend(null, dst, 10));
        assertEquals(-222, adjust.blend(src, recycled, 10));
        ExposureEffect effect = (ExposureEffect) OperationFactory.createNativeOperation(context, OperationType.OP_EFFECT);
        assertEquals(-333, effect.adjustExposure(src, dst, recycled, 50));

        ImageOperation operation = com.torrorex.photo.image.edit.OperationFactory.create(context, OperationType.OP_ADJUST);
        operation.configure(context, OperationType.OP_ADJUST, null, null, 0, ScaleType.Scale_None, null);
        assertEquals(-21, operation.processBitmaps(new Bitmap[]{recycled, dst}, new int[0], new float[0], new String[0], 1, false));
        assertEquals(-23, operation.processBitmaps(new Bitmap[]{src, dst, null}, new int[0], new float[0], new String[0], 1, false));
        assertEquals(-13, operation.processBitmaps(new Bitmap[]{src}, new int[0], new float[0], new String[0], 1, false));
    }

    @Test
    public void nativeOperationsWithoutTheEngineReturnItsCodesInsteadOfThrowing() {
        Bitmap src = row(Color.RED), dst = row(Color.RED);
        BlendOperations adjust = (BlendOperations) OperationFactory.createNativeOperation(context, OperationType.OP_ADJUST);
        assertEquals(-1000, adjust.blend(src, dst, 10));
        ExposureEffect effect = (ExposureEffect) OperationFactory.createNativeOperation(context, OperationType.OP_EFFECT);
        assertEquals(-1000, effect.adjustExposure(src, dst, row(Color.BLUE), 50));
        // a group photo of eleven faces still fits the face blocks
        List<FaceShape> faces = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            faces.add(new FaceShape(i, 1, 1, new Rect(0, 0, 1, 1)));
        }
        assertEquals(-1000, ((FaceOperations) OperationFactory.createNativeOperation(context, OperationType.OP_BEAUTY)).autoZoomEyesEx(src, dst, faces));
        // the blend helpers answer "not initialized"
        assertEquals(-100, ProcessorProvider.createEffect(context).process(src, dst, BaseProcess.BlendMode.Multiply, false));
        // the file channel finds nothing in the engine's cache
        EffectBase file = OperationFactory.createFileOperation(context, OperationType.OP_ADJUST);
        file.setSource(CacheType.Cache_Src, "in");
        file.setSource(CacheType.Cache_Dest, "out");
        assertEquals(-22, ((BlendOperations) file).blend(src, dst, 10));
        assertNull(file.getResult());
    }

    @Test
    public void cacheSizeCountsAndClearDeletesOnlyCacheFiles() throws IOException {
        File entry = new File(context.getCacheDir(), "photo.cache");
        File other = new File(context.getCacheDir(), "photo.txt");
        for (File file : new File[]{entry, other}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[100]);
            }
        }
        assertEquals(100, ImageCacheManager.getCacheSize(context, "photo"));
        ImageCacheManager.clearCache(context, "photo");
        assertFalse(entry.exists());
        assertTrue(other.exists());
    }
}
