package com.torrorex.sdkguide;

/**
 * Stand-in for an output of an engine operation. The native inference engine (libbtowsai) that
 * reports shapes can't be had here, so the shape knows no dimensions.
 */
public final class Output {

    public Output(Operation operation, int index) {
    }

    public Shape shape() {
        return new Shape(new long[0]);
    }
}
