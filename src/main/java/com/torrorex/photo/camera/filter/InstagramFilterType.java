/*
 * Preset looks that InstagramFilter turns into chain parameters and filter lists through
 * InstagramFilterConfig.
 */
package com.torrorex.photo.camera.filter;

public enum InstagramFilterType {
    I_1977,
    I_AMARO,
    I_BRANNAN,
    I_EARLYBIRD,
    I_HUDSON,
    I_INKWELL,
    I_LOMO,
    I_LORDKELVIN,
    I_NASHVILLE,
    I_RISE,
    I_SIERRA,
    I_SUTRO,
    I_TOASTER,
    I_VALENCIA,
    I_WALDEN,
    I_XPROII
}
