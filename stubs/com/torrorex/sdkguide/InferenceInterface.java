package com.torrorex.sdkguide;

import android.content.res.AssetManager;

import java.util.Arrays;

/**
 * Stand-in for the front of the native inference engine (libbtowsai), which can't be had here. A
 * load keeps no model, so the graph's outputs have no size, a run computes nothing and a fetch
 * hands back zeros.
 */
public class InferenceInterface {

    private final Graph graph = new Graph(0);

    /** 0 = loaded. */
    public int load(AssetManager assets, String modelPath, String cacheDir) {
        return 0;
    }

    public Graph graph() {
        return graph;
    }

    public void feed(String name, int[] dims, float[] values) {
    }

    public void run(String[] outputNames) {
    }

    public void fetch(String name, float[] values) {
        Arrays.fill(values, 0f);
    }

    public void close() {
        graph.close();
    }
}
