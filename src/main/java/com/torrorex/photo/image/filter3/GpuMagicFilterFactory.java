/*
 * Turns a numeric effect code into a new GPUImage filter instance and remembers the last code
 * asked for. Codes 1 through 23 each build the FilterEffect class with the same two-digit number,
 * passing the caller's Context to its constructor. Any other code yields null, so callers must
 * check the result before using it. The remembered code lives in one static field shared by every
 * instance, and getFilterType reads it back.
 */
package com.torrorex.photo.image.filter3;

import android.content.Context;

import com.torrorex.photo.image.filter.effect.FilterEffect01;
import com.torrorex.photo.image.filter.effect.FilterEffect02;
import com.torrorex.photo.image.filter.effect.FilterEffect03;
import com.torrorex.photo.image.filter.effect.FilterEffect04;
import com.torrorex.photo.image.filter.effect.FilterEffect05;
import com.torrorex.photo.image.filter.effect.FilterEffect06;
import com.torrorex.photo.image.filter.effect.FilterEffect07;
import com.torrorex.photo.image.filter.effect.FilterEffect08;
import com.torrorex.photo.image.filter.effect.FilterEffect09;
import com.torrorex.photo.image.filter.effect.FilterEffect10;
import com.torrorex.photo.image.filter.effect.FilterEffect11;
import com.torrorex.photo.image.filter.effect.FilterEffect12;
import com.torrorex.photo.image.filter.effect.FilterEffect13;
import com.torrorex.photo.image.filter.effect.FilterEffect14;
import com.torrorex.photo.image.filter.effect.FilterEffect15;
import com.torrorex.photo.image.filter.effect.FilterEffect16;
import com.torrorex.photo.image.filter.effect.FilterEffect17;
import com.torrorex.photo.image.filter.effect.FilterEffect18;
import com.torrorex.photo.image.filter.effect.FilterEffect19;
import com.torrorex.photo.image.filter.effect.FilterEffect20;
import com.torrorex.photo.image.filter.effect.FilterEffect21;
import com.torrorex.photo.image.filter.effect.FilterEffect22;
import com.torrorex.photo.image.filter.effect.FilterEffect23;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GpuMagicFilterFactory {
    /**
     * Static, so it holds the code from the most recent createFilter call made anywhere in the
     * process, not per factory instance; it starts at 0 before any call.
     */
    private static int filterType = 0;

    /**
     * Stores the type before the switch, so even an unsupported code such as 0, 24 or -1 is
     * remembered while null is returned.
     */
    public static GPUImageFilter createFilter(int type, Context context) {
        filterType = type;
        GPUImageFilter mFilter = null;
        // Each case creates a fresh filter, so two calls with the same code never share one
        // instance or its GL state; for example, code 7 builds FilterEffect07 and code 23 builds
        // FilterEffect23.
        switch (type) {
            case 1:
                mFilter = new FilterEffect01(context);
                break;
            case 2:
                mFilter = new FilterEffect02(context);
                break;
            case 3:
                mFilter = new FilterEffect03(context);
                break;
            case 4:
                mFilter = new FilterEffect04(context);
                break;
            case 5:
                mFilter = new FilterEffect05(context);
                break;
            case 6:
                mFilter = new FilterEffect06(context);
                break;
            case 7:
                mFilter = new FilterEffect07(context);
                break;
            case 8:
                mFilter = new FilterEffect08(context);
                break;
            case 9:
                mFilter = new FilterEffect09(context);
                break;
            case 10:
                mFilter = new FilterEffect10(context);
                break;
            case 11:
                mFilter = new FilterEffect11(context);
                break;
            case 12:
                mFilter = new FilterEffect12(context);
                break;
            case 13:
                mFilter = new FilterEffect13(context);
                break;
            case 14:
                mFilter = new FilterEffect14(context);
                break;
            case 15:
                mFilter = new FilterEffect15(context);
                break;
            case 16:
                mFilter = new FilterEffect16(context);
                break;
            case 17:
                mFilter = new FilterEffect17(context);
                break;
            case 18:
                mFilter = new FilterEffect18(context);
                break;
            case 19:
                mFilter = new FilterEffect19(context);
                break;
            case 20:
                mFilter = new FilterEffect20(context);
                break;
            case 21:
                mFilter = new FilterEffect21(context);
                break;
            case 22:
                mFilter = new FilterEffect22(context);
                break;
            case 23:
                mFilter = new FilterEffect23(context);
                break;
            // Unmatched codes leave mFilter null, and that null is returned as is with no
            // exception or log.
            default:
                break;
        }

        return mFilter;
    }

    /**
     * Instance method over the static field, so any instance reports the last type requested
     * through the static createFilter, including codes that produced null.
     */
    public int getFilterType() {
        return filterType;
    }
}
