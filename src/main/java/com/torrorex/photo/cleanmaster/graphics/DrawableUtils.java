/*
 * Makes filled, rounded-rectangle drawables in code, so a colour can be shown without a drawable
 * resource.
 */
package com.torrorex.photo.cleanmaster.graphics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.torrorex.utils.ScreenUtils;

public class DrawableUtils {

    /**
     * A small round-cornered swatch in the given colour, e.g. for a chart legend.
     */
    public static Drawable createDrawable(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is given as 2 dp and converted to pixels through ScreenUtils.
        drawable.setCornerRadius(ScreenUtils.dpToPx(context, 2.0f));
        return drawable;
    }
}
