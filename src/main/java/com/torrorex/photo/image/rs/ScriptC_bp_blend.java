/*
 * Connects the bp_blend RenderScript kernels to Java. The constructor loads the 32- and 64-bit
 * bitcode under the resource name, and set_gMask stores the overlay allocation in exported global
 * 0. Each public forEach_ method launches one kernel over the input into the output. The overlay
 * has to be set before a kernel runs, since the kernels blend against it. Every launch goes
 * through one private check that rejects allocations whose element is not U8_4, throwing
 * RSRuntimeException before anything is queued.
 */
package com.torrorex.photo.image.rs;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptC;

/**
 * Glue for the bp_blend script, the twin of ScriptC_bp_mask: each kernel blends the overlay bound
 * through set_gMask into the RGBA input by one blend mode and writes the output.
 */
public class ScriptC_bp_blend extends ScriptC {
    /**
     * The internal name handed to ScriptC along with the bitcode, so it must match the script's
     * name.
     */
    private static final String __rs_resource_name = "bp_blend";

    public ScriptC_bp_blend(RenderScript rs) {
        super(rs,
              __rs_resource_name,
              bp_blendBitCode.getBitCode32(),
              bp_blendBitCode.getBitCode64());
        // Created once per script instance, so every launch compares against an element of this
        // RenderScript context.
        __U8_4 = Element.U8_4(rs);
    }

    private Element __U8_4;

    /**
     * Position of gMask among the script's exported globals; setVar writes the allocation there.
     */
    private final static int mExportVarIdx_gMask = 0;
    public void set_gMask(Allocation v) {
        setVar(mExportVarIdx_gMask, v);
    }

    /**
     * Kernel slots start at 1, in the order of the kernels below; input and output must be U8_4.
     */
    private void forEach(int slot, Allocation ain, Allocation aout) {
        // Both element checks run before the launch, so a wrong element type fails in Java rather
        // than inside the kernel.
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // The two nulls pass no user data and no launch options, so the kernel covers the whole
        // allocation.
        forEach(slot, ain, aout, null, null);
    }

    public void forEach_exColorBlend_Darken(Allocation ain, Allocation aout) {
        // Slot numbers follow the order of the kernels in the script. Changing a number here
        // without changing the script runs a different blend.
        forEach(1, ain, aout);
    }

    public void forEach_exColorBlend_Normal(Allocation ain, Allocation aout) {
        forEach(2, ain, aout);
    }

    public void forEach_exColorBlend_Multiply(Allocation ain, Allocation aout) {
        forEach(3, ain, aout);
    }

    public void forEach_exColorBlend_ColorBurn(Allocation ain, Allocation aout) {
        forEach(4, ain, aout);
    }

    public void forEach_exColorBlend_LinearBurn(Allocation ain, Allocation aout) {
        forEach(5, ain, aout);
    }

    public void forEach_exColorBlend_Lighten(Allocation ain, Allocation aout) {
        forEach(6, ain, aout);
    }

    /**
     * Dispatched like the others, at slot 7 between Lighten and ColorDodge.
     */
    public void forEach_screenA(Allocation ain, Allocation aout) {
        forEach(7, ain, aout);
    }

    public void forEach_exColorBlend_ColorDodge(Allocation ain, Allocation aout) {
        forEach(8, ain, aout);
    }

    public void forEach_exColorBlend_LinearDodge(Allocation ain, Allocation aout) {
        forEach(9, ain, aout);
    }

    public void forEach_exColorBlend_Overlay(Allocation ain, Allocation aout) {
        forEach(10, ain, aout);
    }

    public void forEach_exColorBlend_SoftLight(Allocation ain, Allocation aout) {
        forEach(11, ain, aout);
    }

    public void forEach_exColorBlend_HardLight(Allocation ain, Allocation aout) {
        forEach(12, ain, aout);
    }

    public void forEach_exColorBlend_VividLight(Allocation ain, Allocation aout) {
        forEach(13, ain, aout);
    }

    public void forEach_exColorBlend_LinearLight(Allocation ain, Allocation aout) {
        forEach(14, ain, aout);
    }

    public void forEach_exColorBlend_PinLight(Allocation ain, Allocation aout) {
        forEach(15, ain, aout);
    }

    public void forEach_exColorBlend_HardMix(Allocation ain, Allocation aout) {
        forEach(16, ain, aout);
    }

    public void forEach_exColorBlend_Difference(Allocation ain, Allocation aout) {
        forEach(17, ain, aout);
    }

    public void forEach_exColorBlend_Exclusion(Allocation ain, Allocation aout) {
        forEach(18, ain, aout);
    }

    public void forEach_exColorBlend_Subtract(Allocation ain, Allocation aout) {
        forEach(19, ain, aout);
    }

    public void forEach_exColorBlend_Average(Allocation ain, Allocation aout) {
        forEach(20, ain, aout);
    }

    /**
     * Last kernel slot; the slots run without gaps from 1 to 21.
     */
    public void forEach_colorA(Allocation ain, Allocation aout) {
        forEach(21, ain, aout);
    }
}
