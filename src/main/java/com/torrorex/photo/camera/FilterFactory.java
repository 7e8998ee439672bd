/*
 * Maps each FilterType value to a thumbnail id, a display name, an index and, above all, a new GL
 * filter instance for the camera pipeline. createFilter does the real work: a switch picks the
 * concrete GlFilter subclass and passes the Context to those that read resources or assets. Any
 * value it does not match gets a plain pass-through GlFilter. Each call builds a new object with
 * no caching, and the returned filter has no GL programs yet, so prepare() must still be called on
 * it before it draws. Of the three smaller helpers, only nameOf gives a different answer per type.
 */
package com.torrorex.photo.camera;

import android.content.Context;

import com.app.resources.Resources2;
import com.torrorex.photo.camera.filter.AcvCurveFilter;
import com.torrorex.photo.camera.filter.AntiqueFilter;
import com.torrorex.photo.camera.filter.BeautifyFilter;
import com.torrorex.photo.camera.filter.BlackCatFilter;
import com.torrorex.photo.camera.filter.BlackWhiteFilter;
import com.torrorex.photo.camera.filter.CalmFilter;
import com.torrorex.photo.camera.filter.CoolFilter;
import com.torrorex.photo.camera.filter.CrayonFilter;
import com.torrorex.photo.camera.filter.EmeraldFilter;
import com.torrorex.photo.camera.filter.EvergreenFilter;
import com.torrorex.photo.camera.filter.FairytaleFilter;
import com.torrorex.photo.camera.filter.GlFilter;
import com.torrorex.photo.camera.filter.GpuBeautyFilter;
import com.torrorex.photo.camera.filter.HealthyFilter;
import com.torrorex.photo.camera.filter.InstagramFilter;
import com.torrorex.photo.camera.filter.InstagramFilterType;
import com.torrorex.photo.camera.filter.KevinFilter;
import com.torrorex.photo.camera.filter.LatteFilter;
import com.torrorex.photo.camera.filter.NostalgiaFilter;
import com.torrorex.photo.camera.filter.RomanceFilter;
import com.torrorex.photo.camera.filter.SakuraFilter;
import com.torrorex.photo.camera.filter.SepiaFilter;
import com.torrorex.photo.camera.filter.SketchFilter;
import com.torrorex.photo.camera.filter.SkinWhitenFilter;
import com.torrorex.photo.camera.filter.SunriseFilter;
import com.torrorex.photo.camera.filter.SunsetFilter;
import com.torrorex.photo.camera.filter.SweetsFilter;
import com.torrorex.photo.camera.filter.TenderFilter;
import com.torrorex.photo.camera.filter.VignetteFilter;
import com.torrorex.photo.camera.filter.WarmFilter;
import com.torrorex.photo.camera.filter.WhiteCatFilter;

import java.io.IOException;
import java.io.InputStream;

public class FilterFactory {

    /**
     * Returns the same original-thumbnail drawable id whatever type is passed; the argument is
     * never read.
     */
    public static int getThumbResId(FilterType filterType) {
        return Resources2.DrawableIds.filter_thumb_original;
    }


    /**
     * The label is whatever the enum's toString() produces, so it follows however FilterType
     * defines it; a null argument throws NullPointerException.
     */
    public static String nameOf(FilterType filterType) {
        return filterType.toString();
    }


    /**
     * The switch has only a default branch, so every type maps to index 0; switching on a null
     * value throws NullPointerException.
     */
    public static int getIndex(FilterType filterType) {
        switch (filterType) {
            default:
                return 0;
        }
    }

    /**
     * Builds a new, unprepared filter that the caller owns and must prepare() and later release()
     * with a GL context current. A null type throws NullPointerException from the switch. Cases
     * that take the Context need a non-null one, while SEPIA, VIGNETTE and the default branch
     * never touch it.
     */
    public static GlFilter createFilter(Context context, FilterType filterType) {
        GlFilter result;
        switch (filterType) {
            case SEPIA:
                result = new SepiaFilter();
                break;
            case BEAUTY:
                result = new BeautifyFilter(context.getResources(), 5);
                break;
            case ACV:
                // The curve data comes from a bundled asset; if opening or reading it throws
                // IOException, the curve filter built so far is dropped and the catch returns a
                // pass-through GlFilter, so an I/O failure still yields a usable filter.
                try {
                    InputStream stream = context.getAssets().open("filter/camera.acv");
                    AcvCurveFilter acvFilter = new AcvCurveFilter();
                    // result is assigned before loading so the success path needs no further
                    // assignment; the catch overwrites it on failure.
                    result = acvFilter;
                    acvFilter.loadCurves(stream);
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    result = new GlFilter();
                }
                break;
            case VIGNETTE:
                result = new VignetteFilter();
                break;
            case BLACKWHITE:
                result = new BlackWhiteFilter(context);
                break;
            // Each I_ case hands the same-named InstagramFilterType to one shared InstagramFilter
            // class, which picks its variant from that argument rather than from a subclass.
            case I_1977:
                result = new InstagramFilter(context, InstagramFilterType.I_1977);
                break;
            case I_AMARO:
                result = new InstagramFilter(context, InstagramFilterType.I_AMARO);
                break;
            case I_BRANNAN:
                result = new InstagramFilter(context, InstagramFilterType.I_BRANNAN);
                break;
            case I_EARLYBIRD:
                result = new InstagramFilter(context, InstagramFilterType.I_EARLYBIRD);
                break;
            case I_HUDSON:
                result = new InstagramFilter(context, InstagramFilterType.I_HUDSON);
                break;
            case I_INKWELL:
                result = new InstagramFilter(context, InstagramFilterType.I_INKWELL);
                break;
            case I_LOMO:
                result = new InstagramFilter(context, InstagramFilterType.I_LOMO);
                break;
            case I_LORDKELVIN:
                result = new InstagramFilter(context, InstagramFilterType.I_LORDKELVIN);
                break;
            case I_NASHVILLE:
                result = new InstagramFilter(context, InstagramFilterType.I_NASHVILLE);
                break;
            case I_RISE:
                result = new InstagramFilter(context, InstagramFilterType.I_RISE);
                break;
            case I_SIERRA:
                result = new InstagramFilter(context, InstagramFilterType.I_SIERRA);
                break;
            case I_SUTRO:
                result = new InstagramFilter(context, InstagramFilterType.I_SUTRO);
                break;
            case I_TOASTER:
                result = new InstagramFilter(context, InstagramFilterType.I_TOASTER);
                break;
            case I_VALENCIA:
                result = new InstagramFilter(context, InstagramFilterType.I_VALENCIA);
                break;
            case I_WALDEN:
                result = new InstagramFilter(context, InstagramFilterType.I_WALDEN);
                break;
            case I_XPROII:
                result = new InstagramFilter(context, InstagramFilterType.I_XPROII);
                break;
            // Each Gpumagic_ case has its own class, built from the Context alone with no extra
            // parameters.
            case Gpumagic_FAIRYTALE:
                result = new FairytaleFilter(context);
                break;
            case Gpumagic_SUNRISE:
                result = new SunriseFilter(context);
                break;
            case Gpumagic_SUNSET:
                result = new SunsetFilter(context);
                break;
            case Gpumagic_WHITECAT:
                result = new WhiteCatFilter(context);
                break;
            case Gpumagic_BLACKCAT:
                result = new BlackCatFilter(context);
                break;
            case Gpumagic_BEAUTY:
                result = new GpuBeautyFilter(context);
                break;
            case Gpumagic_SKINWHITEN:
                result = new SkinWhitenFilter(context);
                break;
            case Gpumagic_HEALTHY:
                result = new HealthyFilter(context);
                break;
            case Gpumagic_SWEETS:
                result = new SweetsFilter(context);
                break;
            case Gpumagic_ROMANCE:
                result = new RomanceFilter(context);
                break;
            case Gpumagic_SAKURA:
                result = new SakuraFilter(context);
                break;
            case Gpumagic_WARM:
                result = new WarmFilter(context);
                break;
            case Gpumagic_ANTIQUE:
                result = new AntiqueFilter(context);
                break;
            case Gpumagic_NOSTALGIA:
                result = new NostalgiaFilter(context);
                break;
            case Gpumagic_CALM:
                result = new CalmFilter(context);
                break;
            case Gpumagic_LATTE:
                result = new LatteFilter(context);
                break;
            case Gpumagic_TENDER:
                result = new TenderFilter(context);
                break;
            case Gpumagic_COOL:
                result = new CoolFilter(context);
                break;
            case Gpumagic_EMERALD:
                result = new EmeraldFilter(context);
                break;
            case Gpumagic_EVERGREEN:
                result = new EvergreenFilter(context);
                break;
            case Gpumagic_CRAYON:
                result = new CrayonFilter(context);
                break;
            case Gpumagic_SKETCH:
                result = new SketchFilter(context);
                break;
            case Gpumagic_KEVIN:
                result = new KevinFilter(context);
                break;
            // Any type without a case here, including values added to FilterType later without a
            // matching case, falls back to the base GlFilter, whose default fragment shader copies
            // the input texture unchanged.
            default:
                result = new GlFilter();
                break;
        }

        return result;
    }

}
