/*
 * Lists the selectable filters, each pairing a string resource id for its display name with a
 * drawable resource id for its thumbnail. The values come from Resources2 constants, and the
 * getters return them unchanged. Many entries share the same thumbnail drawable, so a thumbnail id
 * alone does not identify a filter.
 */
package com.torrorex.photo.camera;

import com.app.resources.Resources2;

/**
 * Constant order fixes ordinal() and the order of values(); inserting or moving an entry changes
 * both for every later constant.
 */
public enum FilterType {
    /**
     * NONE is the first constant, ordinal 0, and has its own thumbnail id.
     */
    NONE(Resources2.StringIds.filter_type_default, Resources2.DrawableIds.ic_thumb_none),
    /**
     * BEAUTY uses filter_thumb_original for its thumbnail, the same drawable id reused by many
     * later entries such as I_1977, I_INKWELL and ACV.
     */
    BEAUTY(Resources2.StringIds.filter_beauty, Resources2.DrawableIds.filter_thumb_original),
    /**
     * --1977 滤镜
     */
    I_1977(Resources2.StringIds.filter_type_1977, Resources2.DrawableIds.filter_thumb_original),
    /**
     * --AMARO 滤镜
     */
    I_AMARO(Resources2.StringIds.filter_type_amaro, Resources2.DrawableIds.ic_thumb_amaro),
    /**
     * --Brannan 滤镜
     */
    I_BRANNAN(Resources2.StringIds.filter_type_brannan, Resources2.DrawableIds.ic_thumb_brannan),
    /**
     * --Early Bird 滤镜
     */
    I_EARLYBIRD(Resources2.StringIds.filter_type_earlybird, Resources2.DrawableIds.ic_thumb_earlybird),
    /**
     * --Hudson 滤镜
     */
    I_HUDSON(Resources2.StringIds.filter_type_hudson, Resources2.DrawableIds.ic_thumb_hudson),
    /**
     * --Inkwell 滤镜
     */
    I_INKWELL(Resources2.StringIds.filter_type_inkwell, Resources2.DrawableIds.filter_thumb_original),
    /**
     * -- Lomo 滤镜
     */
    I_LOMO(Resources2.StringIds.filter_type_lomo, Resources2.DrawableIds.filter_thumb_original),
    /**
     * -- LordKelvin 滤镜
     */
    I_LORDKELVIN(Resources2.StringIds.filter_type_lordKelvin, Resources2.DrawableIds.ic_thumb_lordkelvin),
    /**
     * --Nashville 滤镜
     */
    I_NASHVILLE(Resources2.StringIds.filter_type_nashville, Resources2.DrawableIds.filter_thumb_original),
    /**
     * --Rise 滤镜
     */
    I_RISE(Resources2.StringIds.filter_rise, Resources2.DrawableIds.filter_thumb_original),
    /**
     * --Sierra 滤镜
     */
    I_SIERRA(Resources2.StringIds.filter_type_sierra, Resources2.DrawableIds.filter_thumb_original),
    /**
     * --Sutro 滤镜
     */
    I_SUTRO(Resources2.StringIds.filter_type_sutro, Resources2.DrawableIds.filter_thumb_original),
    /**
     * --Toaster 滤镜
     */
    I_TOASTER(Resources2.StringIds.filter_type_toaster, Resources2.DrawableIds.ic_thumb_toaster),
    /**
     * ---Valencia 滤镜
     */
    I_VALENCIA(Resources2.StringIds.filter_type_valencia, Resources2.DrawableIds.filter_thumb_original),
    /**
     * --Walden 滤镜
     */
    I_WALDEN(Resources2.StringIds.filter_type_walden, Resources2.DrawableIds.ic_thumb_walden),
    /**
     * --XproII 滤镜
     */
    I_XPROII(Resources2.StringIds.filter_type_xproll, Resources2.DrawableIds.ic_thumb_xproii),
    /**
     * --怀旧
     */
    SEPIA(Resources2.StringIds.filter_type_sepia, Resources2.DrawableIds.ic_thumb_sepia),
    /**
     * --颜色效果
     */
    ACV(Resources2.StringIds.filter_type_acv, Resources2.DrawableIds.filter_thumb_original),
    VIGNETTE(Resources2.StringIds.filter_type_vignette, Resources2.DrawableIds.filter_thumb_original),
    BLACKWHITE(Resources2.StringIds.filter_type_blackwhite, Resources2.DrawableIds.ic_thumb_blackwhite),


    /**
     * The Gpumagic_ group starts here; each entry's trailing comment labels it, while the name
     * shown to users comes from its string id.
     */
    Gpumagic_FAIRYTALE(Resources2.StringIds.filter_fairytale, Resources2.DrawableIds.ic_thumb_fairytale),//童话
    Gpumagic_SUNRISE(Resources2.StringIds.filter_sunrise, Resources2.DrawableIds.ic_thumb_sunrise),//日出
    Gpumagic_SUNSET(Resources2.StringIds.filter_sunset, Resources2.DrawableIds.ic_thumb_sunset),//日落
    Gpumagic_WHITECAT(Resources2.StringIds.filter_whitecat, Resources2.DrawableIds.filter_thumb_original),//白猫
    Gpumagic_BLACKCAT(Resources2.StringIds.filter_blackcat, Resources2.DrawableIds.filter_thumb_original),//黑猫
    /**
     * Gpumagic_BEAUTY is a separate constant from BEAUTY: it uses filter_skin and ic_thumb_beauty,
     * whereas BEAUTY uses filter_beauty and the shared thumbnail.
     */
    Gpumagic_BEAUTY(Resources2.StringIds.filter_skin, Resources2.DrawableIds.ic_thumb_beauty),//美肤
    Gpumagic_SKINWHITEN(Resources2.StringIds.filter_skinwhiten, Resources2.DrawableIds.ic_thumb_skinwhiten),//美白
    Gpumagic_HEALTHY(Resources2.StringIds.filter_healthy, Resources2.DrawableIds.ic_thumb_healthy),//健康
    Gpumagic_SWEETS(Resources2.StringIds.filter_sweets, Resources2.DrawableIds.filter_thumb_original),//甜品
    Gpumagic_ROMANCE(Resources2.StringIds.filter_romance, Resources2.DrawableIds.ic_thumb_romance),//浪漫
    Gpumagic_SAKURA(Resources2.StringIds.filter_sakura, Resources2.DrawableIds.filter_thumb_original),//樱花
    Gpumagic_WARM(Resources2.StringIds.filter_warm, Resources2.DrawableIds.filter_thumb_original),//暖暖
    /**
     * Its trailing label matches the comment on SEPIA, but it has its own string id,
     * filter_antique, so the two remain distinct constants.
     */
    Gpumagic_ANTIQUE(Resources2.StringIds.filter_antique, Resources2.DrawableIds.filter_thumb_original),//怀旧
    Gpumagic_NOSTALGIA(Resources2.StringIds.filter_nostalgia, Resources2.DrawableIds.filter_thumb_original),//复古
    Gpumagic_CALM(Resources2.StringIds.filter_calm, Resources2.DrawableIds.filter_thumb_original),//平静
    Gpumagic_LATTE(Resources2.StringIds.filter_latte, Resources2.DrawableIds.ic_thumb_latte),//拿铁
    Gpumagic_TENDER(Resources2.StringIds.filter_tender, Resources2.DrawableIds.filter_thumb_original),//温柔
    Gpumagic_COOL(Resources2.StringIds.filter_cool, Resources2.DrawableIds.ic_thumb_cool),//冷雾
    Gpumagic_EMERALD(Resources2.StringIds.filter_emerald, Resources2.DrawableIds.ic_thumb_emerald),//翡翠
    Gpumagic_EVERGREEN(Resources2.StringIds.filter_evergreen, Resources2.DrawableIds.filter_thumb_original),//常青
    Gpumagic_CRAYON(Resources2.StringIds.filter_crayon, Resources2.DrawableIds.ic_thumb_crayon),//蜡笔
    Gpumagic_SKETCH(Resources2.StringIds.filter_sketch, Resources2.DrawableIds.filter_thumb_original),//素描
    /**
     * Gpumagic_KEVIN ends the constant list and so has the highest ordinal; constants added after
     * it leave all existing ordinals unchanged.
     */
    Gpumagic_KEVIN(Resources2.StringIds.filter_kevin, Resources2.DrawableIds.filter_thumb_original);

    /**
     * String resource id of the display name. It is package-private and not final, and the
     * constructor is the only writer in the shown code.
     */
    int nameRes;
    /**
     * Drawable resource id of the thumbnail, taken from the second argument of each constant.
     */
    int thumbRes;

    /**
     * Enum constructors are implicitly private, so the argument pairs in the constant list are the
     * only source of these values; the first argument is a string id and the second a drawable id.
     */
    FilterType(int name,int thumbRes) {
        this.nameRes = name;
        this.thumbRes = thumbRes;
    }

    /**
     * Returns the stored int string id, not the text itself.
     */
    public int getNameRes() {
        return nameRes;
    }

    /**
     * Returns the stored drawable id; several constants return the same value here.
     */
    public int getThumbRes() {
        return thumbRes;
    }
}
