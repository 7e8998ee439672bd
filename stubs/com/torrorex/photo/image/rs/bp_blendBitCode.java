/*
 * Stand-in for the RenderScript compiler's output for the bp_blend script: the script source and
 * its compiled bitcode are not in the tree, so both bitcode arrays are empty.
 */
package com.torrorex.photo.image.rs;

public class bp_blendBitCode {

    public static byte[] getBitCode32() {
        return new byte[0];
    }

    public static byte[] getBitCode64() {
        return new byte[0];
    }
}
