/*
 * Wraps a RenderScript script named bp_mask so Java code gets typed access to its exported
 * globals, kernels and functions. The constructor loads the script from 32-bit and 64-bit bitcode
 * and caches the Element types used for checks and packing. Setters push values into the script's
 * globals (two allocations, an int and two four-byte colours) and keep a Java-side copy that the
 * getters return. Invoke methods pack integer arguments and call a script function. Each forEach
 * method checks the output allocation's element type, then launches a kernel that writes that
 * output with no input allocation.
 */
package com.torrorex.photo.image.rs;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.FieldPacker;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Script;
import android.support.v8.renderscript.ScriptC;
import android.support.v8.renderscript.Short4;

public class ScriptC_bp_mask extends ScriptC {
    /**
     * Passed to the ScriptC constructor with the bitcode to name the script resource being loaded.
     */
    private static final String __rs_resource_name = "bp_mask";
    // Constructor
    public  ScriptC_bp_mask(RenderScript rs) {
        // The super call must come first, so the Element fields are filled only after the script
        // exists; they come from the same RenderScript context rs.
        super(rs,
              __rs_resource_name,
              bp_maskBitCode.getBitCode32(),
              bp_maskBitCode.getBitCode64());
        // Created once per wrapper and reused by every type check and by the colour setters, so no
        // Element is built per call.
        __ALLOCATION = Element.ALLOCATION(rs);
        __I32 = Element.I32(rs);
        __U8_4 = Element.U8_4(rs);
        __U8 = Element.U8(rs);
    }

    private Element __ALLOCATION;
    private Element __I32;
    /**
     * Used both to validate blend-kernel outputs and to describe the packed colour globals.
     */
    private Element __U8_4;
    /**
     * Used to validate the single-byte outputs of the mask kernels.
     */
    private Element __U8;

    /**
     * Export indices follow the script's exported-variable order: 0 gMask, 1 gOverlay, 2 invert, 3
     * ColorTwo, 4 ColorOne; a wrong index writes a different global.
     */
    private final static int mExportVarIdx_gMask = 0;
    /**
     * Java-side copy only; it stays null until set_gMask is called.
     */
    private Allocation mExportVar_gMask;
    /**
     * Writes to the script before caching, so if setVar throws the cache keeps the old value.
     * Setters synchronize on this instance, so setter calls are serialized, while getters read
     * without the lock.
     */
    public synchronized void set_gMask(Allocation v) {
        setVar(mExportVarIdx_gMask, v);
        mExportVar_gMask = v;
    }

    /**
     * Returns the cached reference, not a value read back from the script.
     */
    public Allocation get_gMask() {
        return mExportVar_gMask;
    }

    /**
     * Gives a Script.FieldID for global 0, for APIs that bind globals by ID, such as script
     * groups.
     */
    public Script.FieldID getFieldID_gMask() {
        return createFieldID(mExportVarIdx_gMask, null);
    }

    private final static int mExportVarIdx_gOverlay = 1;
    private Allocation mExportVar_gOverlay;
    /**
     * Same push-then-cache order as set_gMask, targeting index 1.
     */
    public synchronized void set_gOverlay(Allocation v) {
        setVar(mExportVarIdx_gOverlay, v);
        mExportVar_gOverlay = v;
    }

    public Allocation get_gOverlay() {
        return mExportVar_gOverlay;
    }

    public Script.FieldID getFieldID_gOverlay() {
        return createFieldID(mExportVarIdx_gOverlay, null);
    }

    private final static int mExportVarIdx_invert = 2;
    /**
     * Holds 0 until set_invert is first called, even if the script's global starts with another
     * value.
     */
    private int mExportVar_invert;
    public synchronized void set_invert(int v) {
        setVar(mExportVarIdx_invert, v);
        mExportVar_invert = v;
    }

    public int get_invert() {
        return mExportVar_invert;
    }

    public Script.FieldID getFieldID_invert() {
        return createFieldID(mExportVarIdx_invert, null);
    }

    private final static int mExportVarIdx_ColorTwo = 3;
    private Short4 mExportVar_ColorTwo;
    /**
     * Unlike the allocation and int setters, this caches before packing, so a packing failure
     * still leaves the new value cached. The four components go into a 4-byte FieldPacker as
     * unsigned bytes and should each be 0 to 255; for example (255, 128, 0, 255) is sent as the
     * bytes 255, 128, 0, 255.
     */
    public synchronized void set_ColorTwo(Short4 v) {
        mExportVar_ColorTwo = v;
        FieldPacker fp = new FieldPacker(4);
        fp.addU8(v);
        // A one-entry dimension array with value 1 tells setVar the global is a single U8_4 value,
        // not an array of them.
        int []__dimArr = new int[1];
        __dimArr[0] = 1;
        setVar(mExportVarIdx_ColorTwo, fp, __U8_4, __dimArr);
    }

    public Short4 get_ColorTwo() {
        return mExportVar_ColorTwo;
    }

    public Script.FieldID getFieldID_ColorTwo() {
        return createFieldID(mExportVarIdx_ColorTwo, null);
    }

    private final static int mExportVarIdx_ColorOne = 4;
    private Short4 mExportVar_ColorOne;
    /**
     * Same packing and caching order as set_ColorTwo, but into export index 4.
     */
    public synchronized void set_ColorOne(Short4 v) {
        mExportVar_ColorOne = v;
        FieldPacker fp = new FieldPacker(4);
        fp.addU8(v);
        int []__dimArr = new int[1];
        __dimArr[0] = 1;
        setVar(mExportVarIdx_ColorOne, fp, __U8_4, __dimArr);
    }

    public Short4 get_ColorOne() {
        return mExportVar_ColorOne;
    }

    public Script.FieldID getFieldID_ColorOne() {
        return createFieldID(mExportVarIdx_ColorOne, null);
    }

    /**
     * Kernel indices here run from 1 to 12, one per kernel; each KernelID and forEach must use its
     * own. Every createKernelID call in this class passes the same 26 and null arguments.
     */
    private final static int mExportForEachIdx_LinearMask = 1;
    public Script.KernelID getKernelID_LinearMask() {
        return createKernelID(mExportForEachIdx_LinearMask, 26, null, null);
    }

    /**
     * A null LaunchOptions lets the launch cover the whole output allocation.
     */
    public void forEach_LinearMask(Allocation aoutput) {
        forEach_LinearMask(aoutput, null);
    }

    /**
     * The element check runs before launch, so an output that is not one unsigned byte per cell
     * fails here with RSRuntimeException and the kernel never runs.
     */
    public void forEach_LinearMask(Allocation aoutput, Script.LaunchOptions sc) {
        // check aoutput
        if (!aoutput.getType().getElement().isCompatible(__U8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        // The cast selects the overload taking an input Allocation; null there means the kernel
        // only writes aoutput.
        forEach(mExportForEachIdx_LinearMask, (Allocation) null, aoutput, null, sc);
    }

    private final static int mExportForEachIdx_MirrorMask = 2;
    public Script.KernelID getKernelID_MirrorMask() {
        return createKernelID(mExportForEachIdx_MirrorMask, 26, null, null);
    }

    /**
     * Same whole-allocation launch as forEach_LinearMask, for kernel index 2.
     */
    public void forEach_MirrorMask(Allocation aout) {
        forEach_MirrorMask(aout, null);
    }

    /**
     * Mask kernels in this class all require U8 output, so a four-byte image allocation is
     * rejected here.
     */
    public void forEach_MirrorMask(Allocation aout, Script.LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        forEach(mExportForEachIdx_MirrorMask, (Allocation) null, aout, null, sc);
    }

    private final static int mExportForEachIdx_CircleMask = 3;
    public Script.KernelID getKernelID_CircleMask() {
        return createKernelID(mExportForEachIdx_CircleMask, 26, null, null);
    }

    /**
     * Delegates with null options, covering the entire allocation.
     */
    public void forEach_CircleMask(Allocation aout) {
        forEach_CircleMask(aout, null);
    }

    /**
     * Kernel index 3; same U8 check and output-only launch as the other mask kernels.
     */
    public void forEach_CircleMask(Allocation aout, Script.LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        forEach(mExportForEachIdx_CircleMask, (Allocation) null, aout, null, sc);
    }

    private final static int mExportForEachIdx_InvertMask = 4;
    public Script.KernelID getKernelID_InvertMask() {
        return createKernelID(mExportForEachIdx_InvertMask, 26, null, null);
    }

    /**
     * Delegates with null options, covering the entire allocation.
     */
    public void forEach_InvertMask(Allocation aout) {
        forEach_InvertMask(aout, null);
    }

    /**
     * Kernel index 4; the output allocation is both the launch domain and the only allocation
     * passed to forEach.
     */
    public void forEach_InvertMask(Allocation aout, Script.LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        forEach(mExportForEachIdx_InvertMask, (Allocation) null, aout, null, sc);
    }

    private final static int mExportForEachIdx_blendTwoColorMirror = 5;
    public Script.KernelID getKernelID_blendTwoColorMirror() {
        return createKernelID(mExportForEachIdx_blendTwoColorMirror, 26, null, null);
    }

    public void forEach_blendTwoColorMirror(Allocation aout) {
        forEach_blendTwoColorMirror(aout, null);
    }

    /**
     * Blend kernels require outputs whose elements are four unsigned bytes, so a single-byte mask
     * allocation is rejected here.
     */
    public void forEach_blendTwoColorMirror(Allocation aout, Script.LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(mExportForEachIdx_blendTwoColorMirror, (Allocation) null, aout, null, sc);
    }

    private final static int mExportForEachIdx_blendTwoColorLinear = 6;
    public Script.KernelID getKernelID_blendTwoColorLinear() {
        return createKernelID(mExportForEachIdx_blendTwoColorLinear, 26, null, null);
    }

    /**
     * Delegates with null options, covering the entire allocation.
     */
    public void forEach_blendTwoColorLinear(Allocation aout) {
        forEach_blendTwoColorLinear(aout, null);
    }

    /**
     * Kernel index 6; same U8_4 check as the other blend kernels before the output-only launch.
     */
    public void forEach_blendTwoColorLinear(Allocation aout, Script.LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(mExportForEachIdx_blendTwoColorLinear, (Allocation) null, aout, null, sc);
    }

    private final static int mExportForEachIdx_blendTwoColorCircle = 7;
    public Script.KernelID getKernelID_blendTwoColorCircle() {
        return createKernelID(mExportForEachIdx_blendTwoColorCircle, 26, null, null);
    }

    public void forEach_blendTwoColorCircle(Allocation aout) {
        forEach_blendTwoColorCircle(aout, null);
    }

    /**
     * Kernel index 7; rejects any output not compatible with U8_4.
     */
    public void forEach_blendTwoColorCircle(Allocation aout, Script.LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(mExportForEachIdx_blendTwoColorCircle, (Allocation) null, aout, null, sc);
    }

    private final static int mExportForEachIdx_blendTwoColorWithMask = 8;
    public Script.KernelID getKernelID_blendTwoColorWithMask() {
        return createKernelID(mExportForEachIdx_blendTwoColorWithMask, 26, null, null);
    }

    public void forEach_blendTwoColorWithMask(Allocation aout) {
        forEach_blendTwoColorWithMask(aout, null);
    }

    /**
     * Kernel index 8; same U8_4 check and null-input launch.
     */
    public void forEach_blendTwoColorWithMask(Allocation aout, Script.LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(mExportForEachIdx_blendTwoColorWithMask, (Allocation) null, aout, null, sc);
    }

    private final static int mExportForEachIdx_blendOverlayMirrorMask = 9;
    public Script.KernelID getKernelID_blendOverlayMirrorMask() {
        return createKernelID(mExportForEachIdx_blendOverlayMirrorMask, 26, null, null);
    }

    public void forEach_blendOverlayMirrorMask(Allocation aout) {
        forEach_blendOverlayMirrorMask(aout, null);
    }

    /**
     * Kernel index 9; the output must be compatible with U8_4.
     */
    public void forEach_blendOverlayMirrorMask(Allocation aout, Script.LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(mExportForEachIdx_blendOverlayMirrorMask, (Allocation) null, aout, null, sc);
    }

    private final static int mExportForEachIdx_blendOverlayLinearMask = 10;
    public Script.KernelID getKernelID_blendOverlayLinearMask() {
        return createKernelID(mExportForEachIdx_blendOverlayLinearMask, 26, null, null);
    }

    public void forEach_blendOverlayLinearMask(Allocation aout) {
        forEach_blendOverlayLinearMask(aout, null);
    }

    /**
     * Kernel index 10; same U8_4 check before launching over aout.
     */
    public void forEach_blendOverlayLinearMask(Allocation aout, Script.LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(mExportForEachIdx_blendOverlayLinearMask, (Allocation) null, aout, null, sc);
    }

    private final static int mExportForEachIdx_blendOverlayCircleMask = 11;
    public Script.KernelID getKernelID_blendOverlayCircleMask() {
        return createKernelID(mExportForEachIdx_blendOverlayCircleMask, 26, null, null);
    }

    public void forEach_blendOverlayCircleMask(Allocation aout) {
        forEach_blendOverlayCircleMask(aout, null);
    }

    /**
     * Kernel index 11; same U8_4 check before launching over aout.
     */
    public void forEach_blendOverlayCircleMask(Allocation aout, Script.LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(mExportForEachIdx_blendOverlayCircleMask, (Allocation) null, aout, null, sc);
    }

    private final static int mExportForEachIdx_blendOverlayWithMask = 12;
    public Script.KernelID getKernelID_blendOverlayWithMask() {
        return createKernelID(mExportForEachIdx_blendOverlayWithMask, 26, null, null);
    }

    public void forEach_blendOverlayWithMask(Allocation aout) {
        forEach_blendOverlayWithMask(aout, null);
    }

    /**
     * Kernel index 12, the last export index; same U8_4 check.
     */
    public void forEach_blendOverlayWithMask(Allocation aout, Script.LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(mExportForEachIdx_blendOverlayWithMask, (Allocation) null, aout, null, sc);
    }

    /**
     * Function indices follow the script's exported-function order: 0 InitCircleMask, 1
     * InitMirrorMask, 2 InitLinearMask.
     */
    private final static int mExportFuncIdx_InitCircleMask = 0;
    /**
     * Packs six ints in argument order into 24 bytes (6 × 4), so the order here must match the
     * script function's parameter order. Nothing in this class ties this call to a later kernel
     * launch; callers choose the order.
     */
    public void invoke_InitCircleMask(int ww, int hh, int xx, int yy, int rr, int soft) {
        FieldPacker InitCircleMask_fp = new FieldPacker(24);
        InitCircleMask_fp.addI32(ww);
        InitCircleMask_fp.addI32(hh);
        InitCircleMask_fp.addI32(xx);
        InitCircleMask_fp.addI32(yy);
        InitCircleMask_fp.addI32(rr);
        InitCircleMask_fp.addI32(soft);
        invoke(mExportFuncIdx_InitCircleMask, InitCircleMask_fp);
    }

    private final static int mExportFuncIdx_InitMirrorMask = 1;
    /**
     * Packs seven ints into 28 bytes (7 × 4) in argument order, cx first and soft last.
     */
    public void invoke_InitMirrorMask(int cx, int cy, int l, int t, int r, int b, int soft) {
        FieldPacker InitMirrorMask_fp = new FieldPacker(28);
        InitMirrorMask_fp.addI32(cx);
        InitMirrorMask_fp.addI32(cy);
        InitMirrorMask_fp.addI32(l);
        InitMirrorMask_fp.addI32(t);
        InitMirrorMask_fp.addI32(r);
        InitMirrorMask_fp.addI32(b);
        InitMirrorMask_fp.addI32(soft);
        invoke(mExportFuncIdx_InitMirrorMask, InitMirrorMask_fp);
    }

    private final static int mExportFuncIdx_InitLinearMask = 2;
    /**
     * Packs six ints into 24 bytes (6 × 4), from l through soft, in argument order.
     */
    public void invoke_InitLinearMask(int l, int t, int r, int b, int angle, int soft) {
        FieldPacker InitLinearMask_fp = new FieldPacker(24);
        InitLinearMask_fp.addI32(l);
        InitLinearMask_fp.addI32(t);
        InitLinearMask_fp.addI32(r);
        InitLinearMask_fp.addI32(b);
        InitLinearMask_fp.addI32(angle);
        InitLinearMask_fp.addI32(soft);
        invoke(mExportFuncIdx_InitLinearMask, InitLinearMask_fp);
    }

}
