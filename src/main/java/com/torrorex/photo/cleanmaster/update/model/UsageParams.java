/*
 * Holds a mode and a count fixed at construction; there are no setters.
 */
package com.torrorex.photo.cleanmaster.update.model;

/**
 * Parameters of the daily usage report: the cleaning mode (1 automatic, else manual) and how many
 * times it ran.
 */
public class UsageParams extends RequestParams {
    private int mode;
    private int count;

    public UsageParams(int mode, int count) {
        // Stored as given; nothing checks the range of the mode or the count.
        this.mode = mode;
        this.count = count;
    }

    public int getMode() {
        return mode;
    }

    public int getCount() {
        return count;
    }
}
