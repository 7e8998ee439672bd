package com.torrorex.sdkguide;

/**
 * Stand-in for the shape of an engine tensor (the native engine libbtowsai can't be had here): the
 * size of each dimension, 0 for a dimension it doesn't know.
 */
public final class Shape {

    private final long[] sizes;

    Shape(long[] sizes) {
        this.sizes = sizes;
    }

    public long size(int dimension) {
        return dimension < sizes.length ? sizes[dimension] : 0;
    }
}
