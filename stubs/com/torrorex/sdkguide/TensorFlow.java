package com.torrorex.sdkguide;

/**
 * Stand-in for the start of the native inference engine (libbtowsai), which can't be had here;
 * NativeLibLoader.loadAi tries the library itself, so there is nothing to start.
 */
public final class TensorFlow {

    public static void init() {
    }
}
