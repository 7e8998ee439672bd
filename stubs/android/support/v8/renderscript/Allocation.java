/*
 * Stand-in for the RenderScript support library (android.support.v8.renderscript, not served by
 * any registry). RenderScript is a GPU/compute engine that does not run on this host:
 * RenderScript.create fails with RSRuntimeException, so no object below is ever made from it.
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {

    public static final int USAGE_SCRIPT = 0x0001;

    public enum MipmapControl {
        MIPMAP_NONE
    }

    private Allocation() {
    }

    /**
     * Throws here, where the library copies the bitmap into a new allocation.
     */
    public static Allocation createFromBitmap(RenderScript rs, Bitmap b) {
        throw RenderScript.unavailable();
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap b, MipmapControl mips, int usage) {
        throw RenderScript.unavailable();
    }

    public void copyFrom(Bitmap b) {
        throw RenderScript.unavailable();
    }

    public void copyTo(Bitmap b) {
        throw RenderScript.unavailable();
    }

    public Element getElement() {
        throw RenderScript.unavailable();
    }

    public Type getType() {
        throw RenderScript.unavailable();
    }
}
