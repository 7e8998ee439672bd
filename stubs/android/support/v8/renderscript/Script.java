/*
 * Stand-in for the RenderScript support library (android.support.v8.renderscript, not served by
 * any registry). RenderScript is a GPU/compute engine that does not run on this host:
 * RenderScript.create fails with RSRuntimeException, so no object below is ever made from it.
 */
package android.support.v8.renderscript;

public class Script {

    public static final class FieldID {
    }

    public static final class KernelID {
    }

    public static final class LaunchOptions {
    }

    Script() {
    }

    /**
     * These all throw here; the library passes each one to the compiled script.
     */
    protected void setVar(int index, Allocation v) {
        throw RenderScript.unavailable();
    }

    protected void setVar(int index, int v) {
        throw RenderScript.unavailable();
    }

    protected void setVar(int index, FieldPacker v, Element e, int[] dims) {
        throw RenderScript.unavailable();
    }

    protected void invoke(int slot, FieldPacker v) {
        throw RenderScript.unavailable();
    }

    protected void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v, LaunchOptions sc) {
        throw RenderScript.unavailable();
    }

    protected KernelID createKernelID(int slot, int sig, Element ein, Element eout) {
        throw RenderScript.unavailable();
    }

    protected FieldID createFieldID(int slot, Element e) {
        throw RenderScript.unavailable();
    }
}
