/*
 * Forwards a one-file save request to the engine EngineHolder supplies for the stored context and
 * returns its integer result unchanged.
 */
package com.torrorex.photo.image.service;

import android.content.Context;

import com.torrorex.photo.image.blend.EngineHolder;

public class BitmapSaver {

    private Context context = null;

    public BitmapSaver(Context context) {
        this.context = context;
    }

    public int save(String path, int mode, int quality,String suffix) {
        return EngineHolder.getEngine(context).applyFileEffect(path, mode, quality,suffix);
    }
}
