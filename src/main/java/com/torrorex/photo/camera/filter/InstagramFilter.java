/*
 * Builds a filter chain for one preset type: it takes the type's chain parameters, then adds its
 * named filters in the order listed.
 */
package com.torrorex.photo.camera.filter;

import android.content.Context;

public class InstagramFilter extends FilterChain {

    public InstagramFilter(final Context context, final InstagramFilterType type) {
        super(context, InstagramFilterConfig.getChainParams(type));

        final String[] filterNames = InstagramFilterConfig.getFilterNames(type);
        for (int i = 0; i < filterNames.length; i++) {
            addFilter(filterNames[i]);
        }
    }
}
