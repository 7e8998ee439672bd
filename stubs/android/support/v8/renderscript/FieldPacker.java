/*
 * Stand-in for the RenderScript support library (android.support.v8.renderscript, not served by
 * any registry). RenderScript is a GPU/compute engine that does not run on this host:
 * RenderScript.create fails with RSRuntimeException, so no object below is ever made from it.
 */
package android.support.v8.renderscript;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Packs script arguments little-endian, the byte order of the script side.
 */
public class FieldPacker {
    private final ByteBuffer data;

    public FieldPacker(int len) {
        data = ByteBuffer.allocate(len).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * No padding to a 4-byte boundary first, as the library's addI32 does.
     */
    public void addI32(int v) {
        data.putInt(v);
    }

    public void addU8(Short4 v) {
        data.put((byte) v.x).put((byte) v.y).put((byte) v.z).put((byte) v.w);
    }
}
