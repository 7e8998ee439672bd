package com.torrorex.photo.cleanmaster.update.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.torrorex.photo.cleanmaster.host.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void externalSizeComesFromTheStorageStats() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppHost.seedStorage(1000, 400);
        assertEquals(1000L * ShadowStatFs.BLOCK_SIZE, StorageUtils.getExternalTotalBytes());
        assertEquals(400L * ShadowStatFs.BLOCK_SIZE, new StorageUtils().getExternalFreeBytes());
    }

    @Test
    public void foldersWithTheSameNamesMatchAndTheMatchIsRemembered() throws Exception {
        File a = folder.newFolder("a");
        File b = folder.newFolder("b");
        new File(a, "x.jpg").createNewFile();
        assertFalse(StorageUtils.mergeDirectories(a.getPath(), b.getPath()));

        new File(b, "X.JPG").createNewFile();
        assertTrue(StorageUtils.mergeDirectories(a.getPath(), b.getPath()));
        new File(b, "y.jpg").createNewFile();
        assertTrue(StorageUtils.mergeDirectories(a.getPath(), b.getPath()));
        assertFalse(StorageUtils.mergeDirectories(b.getPath(), a.getPath()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImageIsLoadedAsAThumbnailNotAtFullSize() throws Exception {
        File photo = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(960, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Drawable thumbnail = DrawableLoader.getInstance().loadDrawable("image:" + photo.getPath());
        assertEquals(960 / 5, thumbnail.getIntrinsicWidth());
    }
}
