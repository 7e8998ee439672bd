/*
 * Stand-in for the RenderScript support library (android.support.v8.renderscript, not served by
 * any registry). RenderScript is a GPU/compute engine that does not run on this host:
 * RenderScript.create fails with RSRuntimeException, so no object below is ever made from it.
 */
package android.support.v8.renderscript;

public class ScriptC extends Script {

    /**
     * Throws; the library loads the script from its bitcode.
     */
    protected ScriptC(RenderScript rs, String resName, byte[] bitcode32, byte[] bitcode64) {
        throw RenderScript.unavailable();
    }
}
