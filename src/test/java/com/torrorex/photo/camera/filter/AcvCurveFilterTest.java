/*
 * Loads the shipped camera.acv asset into an AcvCurveFilter and checks both the control points
 * parsed for each curve and the packed lookup table built from them.
 */
package com.torrorex.photo.camera.filter;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class AcvCurveFilterTest {

    /**
     * Expected values are (input, output) pairs on the 0..255 scale, divided by 255 to meet the
     * filter's 0..1 points.
     */
    private static void assertPoints(int[] expected, PointF[] points) {
        assertEquals(expected.length / 2, points.length);
        for (int i = 0; i < points.length; i++) {
            assertEquals(expected[i * 2] / 255f, points[i].x, 1e-6f);
            assertEquals(expected[i * 2 + 1] / 255f, points[i].y, 1e-6f);
        }
    }

    /**
     * The table holds four bytes per input level: channel 0 red, 1 green, 2 blue. Masking with
     * 0xff turns the signed byte back into 0..255; for example, input 64 in green reads index 257.
     */
    private static int tone(AcvCurveFilter filter, int input, int channel) {
        return filter.toneCurve[input * 4 + channel] & 0xff;
    }

    @Test
    public void readsTheShippedCurveIntoItsPointsAndToneTable() throws Exception {
        AcvCurveFilter filter = new AcvCurveFilter();
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("filter/camera.acv");
        filter.loadCurves(in);
        in.close();
        // (input, output) pairs
        assertPoints(new int[]{0, 0, 64, 56, 192, 204, 255, 255}, filter.rgbCompositeCurve);
        assertPoints(new int[]{0, 0, 128, 140, 255, 255}, filter.redCurve);
        assertPoints(new int[]{0, 0, 255, 255}, filter.greenCurve);
        assertPoints(new int[]{0, 0, 128, 116, 255, 255}, filter.blueCurve);

        // green is straight, so it shows the composite curve, which goes through its points
        assertEquals(56, tone(filter, 64, 1));
        assertEquals(204, tone(filter, 192, 1));
        assertEquals(255, tone(filter, 255, 1));
        // the composite applies after the channel's own curve: blue 128 -> 116 -> composite(116)
        assertEquals(tone(filter, 116, 1), tone(filter, 128, 2));
        // Likewise red 128 maps to 140, then through the composite.
        assertEquals(tone(filter, 140, 1), tone(filter, 128, 0));
    }
}
