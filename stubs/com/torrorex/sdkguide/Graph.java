package com.torrorex.sdkguide;

/**
 * Stand-in for the graph of the native inference engine (libbtowsai), which can't be had here.
 * Without it the graph holds no nodes of its own: a name resolves to an operation with handle 0,
 * whose outputs have no known dimensions.
 */
public final class Graph implements AutoCloseable {

    private final long nativeHandle;

    Graph(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public Operation operation(String name) {
        return new Operation(this, 0);
    }

    GraphHandle ref() {
        return new GraphHandle();
    }

    @Override
    public void close() {
    }

    /** Holds the graph open during a native call; nothing here needs holding. */
    class GraphHandle implements AutoCloseable {
        long nativeHandle() {
            return nativeHandle;
        }

        @Override
        public void close() {
        }
    }
}
