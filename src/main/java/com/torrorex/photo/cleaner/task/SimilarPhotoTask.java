/*
 * Loads images from MediaImages and splits them by album into groups of at most 100. Each photo is
 * hashed with SimilarImageHasher, and the hasher is asked to group each album's hashes, with group
 * numbers counted across the whole scan. The hash is stored in the photo's duration field and the
 * group number in its orientation field. Hash steps and grouped photos are sent as message 2. The
 * end is message 3: true when cancelled, false otherwise, including when the hasher or the photos
 * are missing. Ungrouped photos with a nonzero hash are marked SIMILAR_IGNORE_ in DataCache, so
 * later scans skip hashing them.
 */
package com.torrorex.photo.cleaner.task;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Message;

import com.torrorex.photo.cleaner.cache.DataCache;
import com.torrorex.photo.cleaner.comparator.DateNameComparator;
import com.torrorex.photo.cleaner.handler.WeakActivityHandler;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.cleaner.image.MediaImages;
import com.torrorex.photo.cleaner.state.manager.PoolTask;
import com.torrorex.photo.cleaner.state.manager.TaskCallback;
import com.common.image.similar.SimilarImageHasher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimilarPhotoTask extends PoolTask implements TaskCallback {
    Context context;
    WeakActivityHandler handler;
    SimilarImageHasher similarityEngine;

    public SimilarPhotoTask(WeakActivityHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
        this.resolver = this.context.getContentResolver();
        groups = new HashMap<>();
        // If getting the hasher throws, similarityEngine stays null and doInBackground ends with
        // postResult(false).
        try {
            similarityEngine = SimilarImageHasher.getInstance(this.context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    List<PhotoInfo> photos;
    long startTime;
    ContentResolver resolver;
    Map<String, List<PhotoInfo>> groups;
    /**
     * Most photos one group key may hold; see getGroup.
     */
    private final static long GROUP_LIMIT = 100;

    @Override
    protected void doInBackground() {
        startTime = System.currentTimeMillis();
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (null == similarityEngine) {
            postResult(false);
            return;
        }
        photos = MediaImages.queryImageItems(context, "TYPE_SIMILAR_PHOTO", isCancelled());
        if (null == photos || photos.isEmpty()) {
            postResult(false);
            return;
        }

        List<PhotoInfo> list;
        int total, index = 0;
        // total counts every photo placed in a group, and index later counts every photo hashed,
        // so hash progress ends at total out of total.
        total = 0;
        for (PhotoInfo data : photos) {
            if (isCancelled()) {
                postResult(true);
                return;
            }
            list = getGroup(data.albumName, 0);
            list.add(data);
            total++;
        }

        if (isCancelled()) {
            postResult(true);
            return;
        }

        if (null != groups && !groups.isEmpty()) {
            String key;
            String[] keys = groups.keySet().toArray(new String[0]);
            // Groups are processed, and so numbered, in the order DateNameComparator gives.
            Arrays.sort(keys, new DateNameComparator());

            index = 0;
            // num is never reset per album, so group numbers keep rising: two groups in the first
            // album and one in the next are numbered 1, 2 and 3.
            int size, num = 0;
            Object o;
            PhotoInfo data;
            int[] dists;
            List<PhotoInfo> result;
            for (int j = 0; j < keys.length; j++) {
                key = keys[j];
                list = groups.get(key);
                size = list.size();
                long[] values = new long[size];
                dists = new int[size];

                for (int i = 0; i < size; i++) {
                    if (isCancelled()) {
                        postResult(true);
                        return;
                    }
                    data = list.get(i);
                    // duration is reset first, so an ignored photo, or one whose hashing runs out
                    // of memory, enters values as 0.
                    data.duration = 0;
                    o = DataCache.getInstance(context).get("SIMILAR_IGNORE_" + data.thumbnailPath);
                    boolean ignore = false;
                    if (null != o && o instanceof Boolean) {
                        ignore = (Boolean) o;
                    }

                    if (!ignore) {
                        similarityEngine.hasCachedHash(context, data.thumbnailPath);
                        try {
                            data.duration = similarityEngine.getCachedHash(context, resolver, data.mediaType, data.thumbnailPath);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                    values[i] = data.duration;
                    index++;
                    postProgress(new SimilarProgress(0, null, index, total));
                }

                result = new ArrayList<>();

                // The loops below read the return value as the group count and dists[d] as the
                // 1-based group of photo d; a photo whose entry falls outside 1..totalGroups, such
                // as the initial 0, joins no group.
                int totalGroups = similarityEngine.hammingDistance(values, dists, 10);
                for (int i = 1; i <= totalGroups; i++) {
                    num++;
                    for (int d = 0; d < size; d++) {
                        if (isCancelled()) {
                            postResult(true);
                            return;
                        }
                        if (dists[d] == i) {
                            data = list.get(d);
                            result.add(data);
                            // orientation carries the scan-wide group number along with the photo
                            // sent in the progress.
                            data.orientation = num;
                            postProgress(new SimilarProgress(num, data, 0, 0));
                        }
                    }
                }

                if (!result.isEmpty()) {
                    // Removing the grouped photos leaves the album's ungrouped ones in list.
                    list.removeAll(result);
                    if (!list.isEmpty()) {
                        for (PhotoInfo photos : list) {
                            if (isCancelled()) {
                                postResult(true);
                                return;
                            }
                            // Only photos with a nonzero hash are marked, so ignored photos and
                            // failed hashes are not written again.
                            if (photos.duration != 0) {
                                DataCache.getInstance(context).put("SIMILAR_IGNORE_" + photos.thumbnailPath, true);
                            }
                        }
                    }
                }
            }
        }
        postResult(false);
    }

    private List<PhotoInfo> getGroup(String key, int page) {
        // Pages an album: the first 100 photos go under the album name, the next 100 under name_1,
        // then name_2, so 250 photos in Camera fill Camera with 100, Camera_1 with 100 and
        // Camera_2 with 50.
        String key1 = key + (page == 0 ? "" : ("_" + page));
        List<PhotoInfo> list;
        list = groups.get(key1);
        if (null == list) {
            list = new ArrayList<>();
            groups.put(key1, list);
        } else if (list.size() >= GROUP_LIMIT) {
            return getGroup(key, page + 1);
        }
        return list;
    }

    @Override
    public void onProgress(Object o) {
        postProgress((SimilarProgress) o);
    }

    @Override
    public void onResult(Object o) {
        this.postResult((Boolean) o);
    }

    /**
     * Progress travels as obj of message 2; hash steps carry groupIndex 0 and no photo, and
     * grouping steps carry the group and the photo with index and total 0.
     */
    public void postProgress(SimilarProgress progress) {
        Message msg = handler.obtainMessage(2, progress);
        handler.sendMessage(msg);
    }

    /**
     * Boolean obj of message 3: true when the scan was cancelled.
     */
    public void postResult(Boolean result) {
        Message msg = handler.obtainMessage(3, result);
        handler.sendMessage(msg);
    }

    public class SimilarProgress {
        public int index, total;
        public int groupIndex;
        public PhotoInfo photo;

        public SimilarProgress(int groupIndex, PhotoInfo photo, int index, int total) {
            this.groupIndex = groupIndex;
            this.photo = photo;
            this.index = index;
            this.total = total;
        }
    }
}
