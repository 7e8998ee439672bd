/*
 * Holds a fixed table, filled once in a static block, that maps each type to a Recipe:
 * FilterChain.Params values plus the ordered step names. A caller builds a FilterChain with
 * getChainParams and then adds each name from getFilterNames in order. Values for steps a recipe
 * never names are stored but have no effect. For example, in the grayscale, contrast, brightness
 * recipe, grey 0.6 becomes 0.61 after contrast 1.1 and 0.66 after brightness 0.05.
 */
package com.torrorex.photo.camera.filter;

import java.util.EnumMap;
import java.util.Map;

/**
 * The 16 Instagram-style looks: for each type the step values and the FilterChain steps in the
 * order they apply.
 */
public class InstagramFilterConfig {

    /**
     * Pairs the values with the step order; names is the varargs array passed to put.
     */
    private static class Recipe {
        final FilterChain.Params params;
        final String[] names;

        Recipe(FilterChain.Params params, String... names) {
            this.params = params;
            this.names = names;
        }
    }

    /**
     * Keyed by the enum; a type that was never put here has no recipe, and get returns null for
     * it.
     */
    private static final Map<InstagramFilterType, Recipe> RECIPES = new EnumMap<InstagramFilterType, Recipe>(InstagramFilterType.class);

    // params: brightness, contrast, saturation, tint {r, g, b}, fade, vignette
    private static void put(InstagramFilterType type, float brightness, float contrast, float saturation,
                            float[] tint, float fade, float vignette, String... names) {
        // A second call for the same type replaces the earlier recipe.
        RECIPES.put(type, new Recipe(new FilterChain.Params(brightness, contrast, saturation, tint, fade, vignette), names));
    }

    static {
        // warm pink, soft blacks
        put(InstagramFilterType.I_1977, 0.0f, 1.1f, 1.2f, new float[]{1.1f, 1.0f, 1.02f}, 0.05f, 0.0f,
                "saturation", "contrast", "tint", "fade");
        // bright, cool light, dark corners
        put(InstagramFilterType.I_AMARO, 0.08f, 0.9f, 1.3f, new float[]{1.0f, 1.03f, 1.08f}, 0.0f, 0.3f,
                "brightness", "contrast", "saturation", "tint", "vignette");
        // hard contrast, yellowed and muted
        put(InstagramFilterType.I_BRANNAN, 0.0f, 1.4f, 0.7f, new float[]{1.05f, 1.0f, 0.88f}, 0.0f, 0.0f,
                "saturation", "contrast", "tint");
        // faded warm sepia with dark corners
        put(InstagramFilterType.I_EARLYBIRD, 0.0f, 0.9f, 0.7f, new float[]{1.12f, 1.0f, 0.82f}, 0.06f, 0.4f,
                "saturation", "tint", "contrast", "fade", "vignette");
        // cold blue, bright
        put(InstagramFilterType.I_HUDSON, 0.05f, 1.2f, 1.0f, new float[]{0.92f, 1.0f, 1.15f}, 0.0f, 0.3f,
                "tint", "contrast", "brightness", "vignette");
        // black and white
        put(InstagramFilterType.I_INKWELL, 0.05f, 1.1f, 1.0f, new float[]{1.0f, 1.0f, 1.0f}, 0.0f, 0.0f,
                "grayscale", "contrast", "brightness");
        // strong colours, strong corners
        put(InstagramFilterType.I_LOMO, 0.0f, 1.4f, 1.5f, new float[]{1.0f, 1.0f, 1.0f}, 0.0f, 0.6f,
                "saturation", "contrast", "vignette");
        // orange, blue held back
        put(InstagramFilterType.I_LORDKELVIN, 0.0f, 1.1f, 1.2f, new float[]{1.25f, 1.02f, 0.75f}, 0.0f, 0.0f,
                "tint", "saturation", "contrast");
        // pink-orange, washed blacks
        put(InstagramFilterType.I_NASHVILLE, 0.0f, 1.2f, 1.1f, new float[]{1.1f, 0.98f, 0.9f}, 0.1f, 0.0f,
                "contrast", "saturation", "tint", "fade");
        // soft golden light
        put(InstagramFilterType.I_RISE, 0.05f, 0.9f, 1.0f, new float[]{1.08f, 1.03f, 0.95f}, 0.05f, 0.0f,
                "brightness", "tint", "contrast", "fade");
        // faded and muted
        put(InstagramFilterType.I_SIERRA, 0.0f, 0.85f, 0.85f, new float[]{1.05f, 1.02f, 0.95f}, 0.1f, 0.0f,
                "fade", "contrast", "saturation", "tint");
        // dark, purple-brown, dark corners
        put(InstagramFilterType.I_SUTRO, -0.05f, 1.2f, 0.6f, new float[]{1.05f, 0.94f, 1.05f}, 0.0f, 0.5f,
                "saturation", "tint", "contrast", "brightness", "vignette");
        // burnt orange centre, dark corners
        put(InstagramFilterType.I_TOASTER, 0.0f, 1.3f, 1.0f, new float[]{1.2f, 1.0f, 0.8f}, 0.0f, 0.5f,
                "tint", "contrast", "vignette");
        // warm, faded
        put(InstagramFilterType.I_VALENCIA, 0.0f, 1.05f, 0.9f, new float[]{1.08f, 1.0f, 0.92f}, 0.06f, 0.0f,
                "tint", "saturation", "contrast", "fade");
        // pale yellow, bright
        put(InstagramFilterType.I_WALDEN, 0.1f, 1.0f, 0.85f, new float[]{1.1f, 1.1f, 0.85f}, 0.0f, 0.0f,
                "brightness", "saturation", "tint");
        // cross-processed: high contrast, yellow highlights, dark corners
        put(InstagramFilterType.I_XPROII, 0.0f, 1.4f, 1.3f, new float[]{1.05f, 1.05f, 0.9f}, 0.0f, 0.5f,
                "contrast", "saturation", "tint", "vignette");
    }

    /**
     * Returns the stored Params object itself, tint array included, shared by every chain built
     * for that type.
     */
    public static FilterChain.Params getChainParams(InstagramFilterType type) {
        return RECIPES.get(type).params;
    }

    /**
     * Returns a copy of the names, so editing the returned array leaves the recipe unchanged.
     * Example: I_LOMO gives saturation, contrast, vignette.
     */
    public static String[] getFilterNames(InstagramFilterType type) {
        return RECIPES.get(type).names.clone();
    }
}
