package com.torrorex.sdkguide;

/**
 * Stand-in for a session of the native inference engine (libbtowsai), which can't be had here: it
 * runs nothing and holds nothing to close.
 */
public final class Session implements AutoCloseable {

    Session(Graph graph, long nativeHandle) {
    }

    @Override
    public void close() {
    }
}
