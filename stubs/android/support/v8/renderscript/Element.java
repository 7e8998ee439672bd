/*
 * Stand-in for the RenderScript support library (android.support.v8.renderscript, not served by
 * any registry). RenderScript is a GPU/compute engine that does not run on this host:
 * RenderScript.create fails with RSRuntimeException, so no object below is ever made from it.
 */
package android.support.v8.renderscript;

public class Element {

    private Element() {
    }

    public static Element ALLOCATION(RenderScript rs) {
        throw RenderScript.unavailable();
    }

    public static Element I32(RenderScript rs) {
        throw RenderScript.unavailable();
    }

    public static Element U8(RenderScript rs) {
        throw RenderScript.unavailable();
    }

    public static Element U8_4(RenderScript rs) {
        throw RenderScript.unavailable();
    }

    /**
     * Identity only here; the library also matches elements of equal type and size.
     */
    public boolean isCompatible(Element e) {
        return this == e;
    }
}
