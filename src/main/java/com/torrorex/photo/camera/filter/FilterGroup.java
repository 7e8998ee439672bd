/*
 * Holds child filters and forwards prepare, release, size changes, draw, pause and resume to each
 * of them in list order. The group's own call comes first, except for release, where the children
 * go first. The number of children picks a grid layout and assigns tiles.
 */
package com.torrorex.photo.camera.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 过滤器组
 */
public class FilterGroup extends GlFilter implements Filter {
    private List<Filter> filters = new ArrayList<Filter>();

    public FilterGroup(List<Filter> filters) {
        this.filters.addAll(filters);
        // Nine or more children select a 3x3 grid, and only the first nine get tiles. Four to
        // eight select a 2x2 grid with only the first four tiled, so six children leave indices 4
        // and 5 untiled. Up to three children get no tiles.
        if (this.filters.size() > 8) {
            displayMode = DisplayMode.DISP_NINE;
            for (int index = 0; index < 9; ++index) {
                this.filters.get(index).setTile(index, displayMode);
            }
        } else if (this.filters.size() > 3) {
            displayMode = DisplayMode.DISP_FOUR;
            for (int index = 0; index < 4; ++index) {
                this.filters.get(index).setTile(index, displayMode);
            }
        } else {
            displayMode = DisplayMode.DISP_SINGLE;
        }
    }

    @Override
    public void prepare() {
        super.prepare();

        for (int i = 0; i < filters.size(); ++i) {
           filters.get(i).prepare();
        }
    }

    @Override
    public void release() {
        for (int i = 0; i < filters.size(); ++i) {
            filters.get(i).release();
        }
        super.release();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        for (int i = 0; i < filters.size(); ++i) {
            filters.get(i).onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void draw() {
        super.draw();
        for (int i = 0; i < filters.size(); ++i) {
            filters.get(i).draw();
        }
    }

    @Override
    public void pause() {
        super.pause();
        for (int i = 0; i < filters.size(); ++i) {
            filters.get(i).pause();
        }
    }

    @Override
    public void resume() {
        super.resume();
        for (int i = 0; i < filters.size(); ++i) {
            filters.get(i).resume();
        }
    }

    @Override
    public DrawType getDrawType() {
        return DrawType.DRAW_COMBODRAW;
    }

    @Override
    public int getTileCount() {
        // Returns 1, 4 or 9, matching the grid picked in the constructor.
        return displayMode == DisplayMode.DISP_FOUR ? 4 : displayMode == DisplayMode.DISP_NINE ? 9 : 1;
    }

    @Override
    public Filter getFilter(int index) {
        // Any index outside the list, such as -1 or size(), returns the group itself.
        return index >= 0 && index < filters.size() ? filters.get(index) :this;
    }
}
