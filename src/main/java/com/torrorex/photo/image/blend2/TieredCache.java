/*
 * ImageCache that tries the internal cache directory first and the external one second. init sets
 * up each tier it can and points active at the first that works. Almost every call is forwarded to
 * active alone; clear goes to both tiers. A failed first write of id 0 or of a non-empty name
 * switches active to the secondary tier for good, so entries written before the switch are no
 * longer seen by later reads through this class.
 */
package com.torrorex.photo.image.blend2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.torrorex.photo.image.effect.ImageCache;

public class TieredCache implements ImageCache {
    /**
     * Package-visible, and init creates a tier only while it is still null, so a tier set
     * beforehand, or one kept from an earlier successful init, is reused, while a failed one is
     * retried.
     */
    ImageCache primary;
    ImageCache secondary;

    ImageCache active;

    @Override
    public boolean init(Context context) {
        if (primary == null) {
            primary = new InternalCache();
            if (!primary.init(context)) {
                primary = null;
            }
        }
        if (secondary == null) {
            secondary = new ExternalCache();
            if (!secondary.init(context)) {
                secondary = null;
            }
        }
        // If the internal store failed, the external one becomes active when it is available.
        active = primary != null ? primary : secondary;
        // Reports success only when at least one tier initialised.
        return active != null;
    }

    @Override
    public void clear() {
        // clear reaches both tiers, unlike the other methods, so it does not depend on which tier
        // is active.
        if (primary != null) {
            primary.clear();
        }
        if (secondary != null) {
            secondary.clear();
        }
    }

    @Override
    public boolean put(Bitmap bitmap, int id) {
        boolean success = false;
        if (active == null) {
            return false;
        } else {
            success = active.put(bitmap, id);
            // Only id 0 gets a retry; for example, put(b, 3) failing on the internal tier just
            // returns false.
            if (id == 0 && !success) {
                // The assignment is permanent: later calls all go to secondary, and a null
                // secondary leaves active null, so every later call fails. If active was already
                // secondary, the retry repeats the same store.
                if ((active = secondary) == null) {
                    return false;
                } else {
                    success = active.put(bitmap, id);
                }
            }
        }
        return success;
    }

    @Override
    public boolean putArray(int[] pixels, int id) {
        return active == null ? false : active.putArray(pixels, id);
    }

    @Override
    public boolean putRegion(Bitmap output, int width, int height, int size,
                             int id) {
        return active == null ? false : active.putRegion(output, width, height,
                size, id);
    }

    @Override
    public boolean contains(int id) {
        return active == null ? false : active.contains(id);
    }

    @Override
    public Bitmap get(int id) {
        return active == null ? null : active.get(id);
    }

    @Override
    public boolean update(Bitmap mapBitmap, int id) {
        return active == null ? false : active.update(mapBitmap, id);
    }

    @Override
    public boolean remove(int id) {
        return active == null ? false : active.remove(id);
    }

    @Override
    public boolean rename(String from, String to) {
        return active == null ? false : active.rename(from, to);
    }

    @Override
    public String pathFor(String name) {
        return active == null ? null : active.pathFor(name);
    }

    @Override
    public String getDirectory() {
        // get active directory
        return active == null ? null : active.getDirectory();
    }

    @Override
    public boolean putNamed(Bitmap bitmap, String id) {
        boolean success = false;
        if (active == null) {
            return false;
        } else {
            success = active.putNamed(bitmap, id);
            // Retries for any non-empty name, unlike put, which retries only for id 0.
            if (!TextUtils.isEmpty(id) && !success) {
                if ((active = secondary) == null) {
                    return false;
                } else {
                    success = active.putNamed(bitmap, id);
                }
            }
        }
        return success;
    }

    @Override
    public boolean putArrayNamed(int[] pixels, String id) {
        return active == null ? false : active.putArrayNamed(pixels, id);
    }

    @Override
    public boolean putRegionNamed(Bitmap output, int width, int height, int size, String id) {
        return active == null ? false : active.putRegionNamed(output, width,
                height,
                size, id);
    }

    @Override
    public boolean containsName(String id) {
        return active == null ? false : active.containsName(id);
    }

    @Override
    public Bitmap getNamed(String id) {
        return active == null ? null : active.getNamed(id);
    }

    @Override
    public boolean updateNamed(Bitmap mapBitmap, String id) {
        return active == null ? false : active.updateNamed(mapBitmap, id);
    }

    @Override
    public boolean removeNamed(String id) {
        return active == null ? false : active.removeNamed(id);
    }
}
