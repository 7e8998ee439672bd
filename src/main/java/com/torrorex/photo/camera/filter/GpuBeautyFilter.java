/*
 * Builds a BeautifyFilter from the app's resources, the value 2 and the beautify_fragment id; all
 * behaviour lives in BeautifyFilter.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

import com.app.resources.Resources2;

/*美肤: BeautifyFilter with the lighter beautify_fragment shader*/
public class GpuBeautyFilter extends BeautifyFilter {

    public GpuBeautyFilter(Context context) {
        super(context.getResources(), 2, Resources2.FilterImageIds.beautify_fragment);
    }
}
