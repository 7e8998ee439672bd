package com.torrorex.sdkguide;

/**
 * Stand-in for the element types of the native inference engine (libbtowsai, which can't be had
 * here). Its callers feed and fetch floats only.
 */
public enum DataType {
    FLOAT;

    static DataType fromCode(int code) {
        if (code < 0 || code >= values().length) {
            throw new IllegalArgumentException("unknown data type " + code);
        }
        return values()[code];
    }
}
