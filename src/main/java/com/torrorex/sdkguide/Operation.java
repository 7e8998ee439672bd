/*
 * Wraps one node of a native graph as a handle paired with its owning Graph. Each native query
 * first takes graph.ref() and closes it in finally, so the graph is held for the length of the
 * call and released even if the call throws. Shape and dtype queries also pass the graph's own
 * native handle along with the output index.
 */
package com.torrorex.sdkguide;

public final class Operation {

    Operation(Graph g, long nativeHandle) {
        this.graph = g;
        this.handle = nativeHandle;
    }

    public String getName() {
        Graph.GraphHandle gh = graph.ref();
        try {
            return name(handle);
        } finally {
            gh.close();
        }
    }

    public String getType() {
        Graph.GraphHandle gh = graph.ref();
        try {
            return type(handle);
        } finally {
            gh.close();
        }
    }

    public int getNumOutputs() {
        Graph.GraphHandle gh = graph.ref();
        try {
            return numOutputs(handle);
        } finally {
            gh.close();
        }
    }

    /**
     * Builds the Output with no native call or graph reference; the index isn't checked against
     * getNumOutputs.
     */
    public Output getOutput(int index) {
        return new Output(this, index);
    }

    // Package-private accessor for the native operation handle.
    long getHandle() {
        return handle;
    }

    long[] getShape(int index) {
        Graph.GraphHandle gh = graph.ref();
        try {
            return shape(gh.nativeHandle(), handle, index);
        } finally {
            gh.close();
        }
    }

    DataType getDtype(int index) {
        Graph.GraphHandle gh = graph.ref();
        try {
            // The native int code is turned into a DataType by DataType.fromCode.
            return DataType.fromCode(dtype(gh.nativeHandle(),
                    handle, index));
        } finally {
            gh.close();
        }
    }

    private final Graph graph;
    private final long handle;

    private static native String name(long handle);

    private static native String type(long handle);

    private static native int numOutputs(long handle);

    private static native long[] shape(long tensorGraphHandle, long handle, int output);

    private static native int dtype(long tensorGraphHandle, long handle, int output);
}
