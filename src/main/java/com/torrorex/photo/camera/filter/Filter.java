/*
 * Contract shared by single filters and groups: lifecycle calls, drawing, output size, tiling into
 * a grid, and a draw type that tells how a filter renders.
 */
package com.torrorex.photo.camera.filter;

import android.graphics.Rect;
import android.media.effect.Effect;

/**
 * 过滤器基础接口
 */
public interface Filter {
    /**
     * A single view, or a two-by-two or three-by-three grid of tiles.
     */
    enum DisplayMode {
        DISP_SINGLE,
        DISP_FOUR,
        DISP_NINE,
    }

    enum DrawType {
        DRAW_GLDRAW,
        DRAW_EFFECTDRAW,
        DRAW_COMBODRAW,
    }

    Filter getFilter(int index);

    void prepare();

    void setTile(int index, DisplayMode dispMode);

    void onOutputSizeChanged(int width, int height);

    int getOutputWidth();

    int getOutputHeight();

    void pause();

    void resume();

    void release();

    void draw();

    DrawType getDrawType();

    Effect getEffect();

    Filter getParent();

    Rect getRegion();

    int getTileCount();
}
