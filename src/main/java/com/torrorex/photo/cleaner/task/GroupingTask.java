/*
 * Sorts the shared list in place on a worker thread. The key is the group number in orientation,
 * ascending; ties are broken by RankComparator.compareByRank. The sorted list is then passed to
 * MediaImages.markDuplicateItems.
 */
package com.torrorex.photo.cleaner.task;

import android.content.Context;

import com.torrorex.photo.cleaner.comparator.RankComparator;
import com.torrorex.photo.cleaner.handler.WeakActivityHandler;
import com.torrorex.photo.cleaner.image.MediaImages;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.state.manager.PoolTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Orders the similar photos by group (the number in orientation), the largest file first in each
 * group, marks the one to keep in each group and posts message 9.
 */
public class GroupingTask extends PoolTask {
    WeakActivityHandler handler;
    Context context;
    ArrayList<PhotoInfo> photos;

    public GroupingTask(WeakActivityHandler handler, Context context, ArrayList<PhotoInfo> photos) {
        this.handler = handler;
        this.context = context;
        this.photos = photos;
    }

    @Override
    protected void doInBackground() {
        final RankComparator bySize = new RankComparator();
        Collections.sort(photos, new Comparator<PhotoInfo>() {
            @Override
            public int compare(PhotoInfo lhs, PhotoInfo rhs) {
                if (lhs.orientation != rhs.orientation) {
                    // Compares explicitly instead of subtracting, so extreme orientation values
                    // cannot overflow the result.
                    return lhs.orientation < rhs.orientation ? -1 : 1;
                }
                return bySize.compareByRank(lhs, rhs);
            }
        });
        // Runs on the list only after it has been sorted.
        MediaImages.markDuplicateItems(photos);
        // A cancel suppresses message 9, but the list has already been sorted and marked.
        if (!isCancelled()) {
            handler.sendEmptyMessage(9);
        }
    }
}
