/*
 * Orders PhotoInfo items by their size field, largest first, with equal sizes comparing as zero.
 */
package com.torrorex.photo.cleaner.comparator;

import com.torrorex.photo.cleaner.model.PhotoInfo;

import java.util.Comparator;

/**
 * 按文件大小降序比较
 */
public class RankComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByRank((PhotoInfo) lhs, (PhotoInfo) rhs);
    }

    public int compareByRank(PhotoInfo info1, PhotoInfo info2) {
        // With sizes 500 and 200 the first branch returns -1, so the 500 item sorts ahead.
        if (info1.size > info2.size) {
            return -1;
        } else if (info1.size < info2.size) {
            return 1;
        } else {
            return 0;
        }
    }
}
