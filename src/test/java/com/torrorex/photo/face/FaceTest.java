/*
 * Checks the face code on fixed geometry. It covers FaceShapeFactory landmarks built from two eyes
 * and a mouth, FaceParser reading landmark files, and FaceDetector's filtering and its run without
 * a detection engine. It also covers FaceAligner's crop, scale and paste back. Graphics run in
 * native mode, so bitmaps are really drawn and their pixels can be read back.
 */
package com.torrorex.photo.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    private static FaceShape face() {
        // Eyes at (400,400) and (600,400) and a mouth at (500,600) give a 200 px square of face
        // that the tests below measure against.
        return FaceShapeFactory.createFaceShape(new Point(400, 400), new Point(600, 400), new Point(500, 600));
    }

    @Test
    public void factoryBuildsTheLandmarksInsideTheFaceRect() {
        FaceShape shape = face();
        Rect rect = shape.getFaceRect();
        assertEquals(new Point(400, 400), shape.getPoint(0));
        assertEquals(new Point(600, 400), shape.getPoint(1));
        // lip corners either side of the mouth, on its line
        assertEquals(600, shape.getPoint(3).y);
        assertTrue(shape.getPoint(3).x < 500 && shape.getPoint(4).x > 500);
        // All 44 points, 0 to 43, must lie inside the face rect, edges included.
        for (int i = 0; i < 44; i++) {
            Point p = shape.getPoint(i);
            assertTrue("point " + i, p.x >= rect.left && p.x <= rect.right && p.y >= rect.top && p.y <= rect.bottom);
        }
        // The rect must also cover the whole square spanned by the eyes and the mouth.
        assertTrue(rect.contains(new Rect(400, 400, 600, 600)));
    }

    private File markFile(String header, int outlinePoints) throws IOException {
        // groups: outline, left eye, right eye, nose, outer lip, inner lip; first point + contour
        int[] sizes = {outlinePoints, 7, 7, 3, 13, 9};
        StringBuilder text = new StringBuilder(header).append('\n');
        int n = 0;
        for (int size : sizes) {
            for (int i = 0; i < size; i++, n++) {
                // Point n of the file is written as (100 + n, 200 + 2n), so a coordinate shows
                // where in the file it came from; for example n = 6 is (106,212). The first point
                // of a line has no leading comma.
                text.append(i == 0 ? "" : ",").append(100 + n).append(':').append(200 + 2 * n);
            }
            text.append('\n');
        }
        File file = folder.newFile();
        // The writer is closed before the file is returned, so all the text is on disk when the
        // parser reads it.
        FileWriter writer = new FileWriter(file);
        writer.write(text.toString());
        writer.close();
        return file;
    }

    @Test
    public void parserReadsALandmarkFile() throws IOException {
        FaceShape shape = FaceParser.getInstance().parseFace(640, 480, markFile("simpface", 6));
        // outline spans (100,200)..(105,210), padded by 5
        assertEquals(new Rect(95, 195, 110, 215), shape.getFaceRect());
        assertEquals(new Point(106, 212), shape.getPoint(0));       // first point of group 1
        assertEquals(new Point(101, 202), shape.getPoint(5));       // outline point 1
        assertEquals(new Point(100 + 44, 200 + 88), shape.getPoint(43)); // last of the inner lip
        assertFalse(shape.isAdjusted());

        shape = FaceParser.getInstance().parseFace(640, 480, markFile("simpface2", 8));
        // With 8 outline points, n = 6 is still an outline point, and the shape reports itself
        // adjusted, with that point at index 44.
        assertTrue(shape.isAdjusted());
        assertEquals(new Point(106, 212), shape.getPoint(44));

        // A file whose header is "face" gives no shape.
        assertNull(FaceParser.getInstance().parseFace(640, 480, markFile("face", 6)));
    }

    @Test
    public void filterDropsFacesAtTheBorder() {
        // Both faces are 200 px squares in a 1000 px image; one sits 50 px from the left edge and
        // the other in the middle, and only the middle one is kept.
        FaceShape border = new FaceShape(0, 1000, 1000, new Rect(50, 300, 250, 500));
        FaceShape centred = new FaceShape(1, 1000, 1000, new Rect(400, 400, 600, 600));
        List<FaceShape> faces = new ArrayList<FaceShape>(Arrays.asList(border, centred));
        FaceDetector.filterFaces(1000, 1000, faces);
        assertEquals(Arrays.asList(centred), faces);
    }

    @Test
    public void alignerCropsAndMapsPointsBack() {
        Bitmap source = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        canvas.drawColor(Color.GRAY);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        canvas.drawRect(380, 580, 420, 620, paint); // around the left lip corner (400,600)
        FaceShape shape = face();
        FaceAligner aligner = new FaceAligner(source);
        // align fixes the crop rect and the mapped point coordinates that the asserts below read.
        aligner.align(shape.getFaceRect(), shape.getPoints(), false);

        // the face rect gets the smaller margin on each side, capped at half its size
        Rect rect = shape.getFaceRect();
        Rect crop = aligner.getCropRect();
        assertEquals(rect.left - crop.left, crop.right - rect.right);
        assertEquals(rect.top - crop.top, crop.bottom - rect.bottom);
        assertTrue(new Rect(0, 0, 1000, 1000).contains(crop));

        // an 800 px wide crop is scaled by 0.5 to 400 px, the points with it
        Bitmap face = aligner.render(null);
        assertEquals(400, face.getWidth());
        int[] coords = aligner.getPointCoords();
        // coords holds x, y pairs, so entries 6 and 7 are point 3, the left lip corner at
        // (400,600), shifted by the crop origin and halved.
        assertEquals((400 - crop.left) / 2, coords[6]);
        assertEquals((600 - crop.top) / 2, coords[7]);
        // The green square drawn around (400,600) must land under that mapped point, so pixels and
        // points are scaled alike.
        assertEquals(Color.GREEN, face.getPixel(coords[6], coords[7]));

        Bitmap white = Bitmap.createBitmap(face.getWidth(), face.getHeight(), Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        // The white face is drawn back over the crop: (500,600), inside it, turns white, while
        // pixels 5 px outside opposite corners keep the gray background.
        Bitmap back = aligner.drawOverlay(white);
        assertEquals(Color.WHITE, back.getPixel(500, 600));
        assertEquals(Color.GRAY, back.getPixel(crop.left - 5, crop.top - 5));
        assertEquals(Color.GRAY, back.getPixel(crop.right + 5, crop.bottom + 5));
    }

    @Test
    public void detectWithoutTheEngineFindsNothing() {
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        List<FaceShape> faces = new ArrayList<FaceShape>();
        // With no engine, detect returns false and adds no faces, though it still creates the attr
        // folder under the files directory.
        assertFalse(FaceDetector.detect(context, bitmap, faces, 4, true));
        assertTrue(faces.isEmpty());
        assertTrue(new File(context.getFilesDir(), "attr").isDirectory());
        // the lipstick tracker reports "detection failed"
        assertEquals(-11, new FaceTracker(context, bitmap).detectFaces());
    }
}
