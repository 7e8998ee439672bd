/*
 * Stand-in for the RenderScript support library (android.support.v8.renderscript, not served by
 * any registry). RenderScript is a GPU/compute engine that does not run on this host:
 * RenderScript.create fails with RSRuntimeException, so no object below is ever made from it.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur extends Script {

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        throw RenderScript.unavailable();
    }

    public void setInput(Allocation ain) {
        throw RenderScript.unavailable();
    }

    /**
     * Throws for any value; the library takes radii above 0 up to 25.
     */
    public void setRadius(float radius) {
        throw RenderScript.unavailable();
    }

    public void forEach(Allocation aout) {
        throw RenderScript.unavailable();
    }
}
