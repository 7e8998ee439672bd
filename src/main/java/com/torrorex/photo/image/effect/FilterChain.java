/*
 * Declares a filter list whose load, remove and add return a FilterChain, so calls can be chained
 * before applyAt or applyWithParams.
 */
package com.torrorex.photo.image.effect;

import android.content.Context;

public interface FilterChain {
    FilterChain load(Context context, String name);

    FilterChain remove(int index);

    FilterChain add(int index);

    int applyAt(int x, int y);

    int applyWithParams(int x, int y, int[] ints, float[] floats);

}
