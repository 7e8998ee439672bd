/*
 * Stand-in for the RenderScript compiler's output for the bp_mask script: the script source and
 * its compiled bitcode are not in the tree, so both bitcode arrays are empty.
 */
package com.torrorex.photo.image.rs;

public class bp_maskBitCode {

    public static byte[] getBitCode32() {
        return new byte[0];
    }

    public static byte[] getBitCode64() {
        return new byte[0];
    }
}
