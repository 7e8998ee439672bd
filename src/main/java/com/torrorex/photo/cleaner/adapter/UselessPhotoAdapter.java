/*
 * Feeds a sticky-header grid with four photo sections (small photos, screenshots, thumbnails,
 * blurred photos) laid end to end in one flat position range. Each section is either collapsed,
 * showing the first MAX_PREVIEW_COUNT entries held in a shown* copy, or expanded, showing its
 * whole source list. getCount, getHeaderId and getItem all walk the sections in the same order,
 * summing visible counts to map a grid position to a section and a photo. Header views carry
 * expand and select-all listeners and item views carry select and preview listeners; each state
 * change ends in notifyDataSetChanged, which rebuilds the preview copies before the grid redraws.
 * Selection lives in each PhotoInfo's selected flag, and the source lists are held by reference,
 * so the caller sees the same flags.
 */
package com.torrorex.photo.cleaner.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.e.ImageLoaderConfig;
import com.torrorex.photo.theme.ThemeResolver;
import com.torrorex.photo.cleaner.R;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UselessPhotoAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    private static final int FIRST_INDEX = 0;
    private static final int SECOND_INDEX = 1;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Source lists from the constructor; the count methods and rebuildShownLists treat a null list
     * as an empty section.
     */
    private List<PhotoInfo> smallPhotos, screenshots, thumbPhotos, blurPhotos;

    /**
     * Collapsed-view copies holding at most MAX_PREVIEW_COUNT leading entries of each source list;
     * created once, then cleared and refilled in place by rebuildShownLists.
     */
    private List<PhotoInfo> shownSmallPhotos, shownScreenshots, shownThumbPhotos, shownBlurPhotos;

    private static final int MAX_PREVIEW_COUNT = 6;

    /**
     * Per-section expand toggles flipped by ExpandClickListener; when true, that section's visible
     * count is the full source size instead of the preview copy's size.
     */
    private boolean expandedSmallPhotos = false, expandedScreenshots = false, expandedThumbPhotos = false, expandedBlurPhotos = false;

    /**
     * Per-section select-all state that picks the header checkbox icon; toggled by
     * SelectAllClickListener and recomputed from the photos by refreshSelectAll after a
     * single-item click.
     */
    boolean selectAllSmallPhotos = false, selectAllScreenshots = false, selectAllThumbPhotos = false, selectAllBlurPhotos = false;

    private OnItemActionListener listener;

    /**
     * Side length in pixels of each square grid cell, also passed to the image loader as the
     * decode size.
     */
    protected int thumbSize;
    ImageSize imageSize;

    @Override
    public void notifyDataSetChanged() {
        // The rebuild must run before the superclass call so the grid's next getCount and getView
        // pass sees previews that match the current source lists.
        rebuildShownLists();
        super.notifyDataSetChanged();
    }

    /**
     * Builds the preview copies up front because getCount reads them before any
     * notifyDataSetChanged call.
     */
    public UselessPhotoAdapter(Context context, List<PhotoInfo> smallPhotos, List<PhotoInfo> screenshots, List<PhotoInfo> thumbPhotos, List<PhotoInfo> blurPhotos, OnItemActionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.smallPhotos = smallPhotos;
        this.screenshots = screenshots;
        this.thumbPhotos = thumbPhotos;
        this.blurPhotos = blurPhotos;

        rebuildShownLists();

        this.listener = listener;

        // Screen width less 16dp, split in three with integer division; e.g. if 16dp is 48px, a
        // 1080px-wide screen gives (1080 - 48) / 3 = 344px per cell.
        thumbSize = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 16.0F)) / 3;
        imageSize = new ImageSize(thumbSize, thumbSize);
    }

    // Collapsed sections only show the first MAX_PREVIEW_COUNT photos
    private void rebuildShownLists() {
        // Existing lists are reused rather than replaced, so every rebuild clears and refills the
        // same instances.
        if (shownSmallPhotos == null) {
            shownSmallPhotos = new ArrayList<>();
        } else {
            shownSmallPhotos.clear();
        }
        if (shownScreenshots == null) {
            shownScreenshots = new ArrayList<>();
        } else {
            shownScreenshots.clear();
        }
        if (shownThumbPhotos == null) {
            shownThumbPhotos = new ArrayList<>();
        } else {
            shownThumbPhotos.clear();
        }

        if (shownBlurPhotos == null) {
            shownBlurPhotos = new ArrayList<>();
        } else {
            shownBlurPhotos.clear();
        }

        // Copies the leading items in order, capped at MAX_PREVIEW_COUNT; e.g. 10 small photos
        // yield indexes 0 to 5, while 4 yield all 4. Each preview is therefore a prefix of its
        // source list, which getItem relies on when it reads from the source list directly.
        if (smallPhotos != null && !smallPhotos.isEmpty()) {
            int size = smallPhotos.size();
            for (int i = 0; i < size && i < MAX_PREVIEW_COUNT; i++) {
                shownSmallPhotos.add(smallPhotos.get(i));
            }
        }

        if (screenshots != null && !screenshots.isEmpty()) {
            int size = screenshots.size();
            for (int i = 0; i < size && i < MAX_PREVIEW_COUNT; i++) {
                shownScreenshots.add(screenshots.get(i));
            }
        }

        if (thumbPhotos != null && !thumbPhotos.isEmpty()) {
            int size = thumbPhotos.size();
            for (int i = 0; i < size && i < MAX_PREVIEW_COUNT; i++) {
                shownThumbPhotos.add(thumbPhotos.get(i));
            }
        }

        if (blurPhotos != null && !blurPhotos.isEmpty()) {
            int size = blurPhotos.size();
            for (int i = 0; i < size && i < MAX_PREVIEW_COUNT; i++) {
                shownBlurPhotos.add(blurPhotos.get(i));
            }
        }
    }

    /**
     * Sets one section's select-all flag to true only if every photo in it is selected, stopping
     * at the first unselected one. For a null or empty section the flag keeps its previous value.
     */
    private void refreshSelectAll(long headerType) {
        if (headerType == 3L) {
            if (smallPhotos != null && !smallPhotos.isEmpty()) {
                selectAllSmallPhotos = true;
                for (PhotoInfo pi : smallPhotos) {
                    if (!pi.selected) {
                        selectAllSmallPhotos = false;
                        break;
                    }
                }
            }
        } else if (headerType == 4L) {
            if (screenshots != null && !screenshots.isEmpty()) {
                selectAllScreenshots = true;
                for (PhotoInfo pi : screenshots) {
                    if (!pi.selected) {
                        selectAllScreenshots = false;
                        break;
                    }
                }
            }
        } else if (headerType == 5L) {
            if (thumbPhotos != null && !thumbPhotos.isEmpty()) {
                selectAllThumbPhotos = true;
                for (PhotoInfo pi : thumbPhotos) {
                    if (!pi.selected) {
                        selectAllThumbPhotos = false;
                        break;
                    }
                }
            }
        } else if (headerType == 6L) {
            if (blurPhotos != null && !blurPhotos.isEmpty()) {
                selectAllBlurPhotos = true;
                for (PhotoInfo pi : blurPhotos) {
                    if (!pi.selected) {
                        selectAllBlurPhotos = false;
                        break;
                    }
                }
            }
        }

    }

    // Header ids: 3 small photos, 4 screenshots, 5 thumbnails, 6 blurred photos
    @Override
    public long getHeaderId(int i) {
        // Walks the sections in order, each bounded by the running sum of visible counts; e.g.
        // with 6 small, 3 screenshots, 0 thumbnails and 8 blurred visible, position 7 is below 6 +
        // 3 and gets 4, while position 10 skips the empty thumbnail section (count3 > 0 fails) and
        // gets 6. A position past every section keeps the initial 5.
        long headerType = 5L;
        int count = getSmallPhotoCount(false);
        if (i < count && count > 0) {
            headerType = 3L;
        } else {
            int count2 = getScreenshotCount(false);
            if (i < count + count2 && count2 > 0) {
                headerType = 4L;
            } else {
                int count3 = getThumbPhotoCount(false);
                if (i < count + count2 + count3 && count3 > 0) {
                    headerType = 5L;
                } else {
                    int count4 = getBlurPhotoCount(false);
                    if (i < count + count2 + count3 + count4 && count4 > 0) {
                        headerType = 6L;
                    }
                }
            }
        }
        return headerType;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        HeaderHolder holder = null;
        // Inflated without a parent, so the root's XML layout parameters are not kept; a recycled
        // header reuses the holder stored in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.cleaner_item_header_useless, null);
            holder = new HeaderHolder(view);
            view.setTag(holder);
        } else {
            holder = (HeaderHolder) view.getTag();
        }
        // 绑定数据
        long headerType = getHeaderId(i);
        if (headerType == 3L) {
            // The header text shows the section's full size, not its visible count, formatted with
            // the default locale.
            holder.countText.setText(String.format(Locale.getDefault(), context.getString(R.string.small_photo_count), smallPhotos.size()));
            // The arrow appears only when the section holds more photos than the preview limit:
            // down when expanded, right when collapsed. With six or fewer it is cleared, matching
            // ExpandClickListener, which ignores clicks for such sections.
            if (getSmallPhotoCount(true) > 6) {
                if (expandedSmallPhotos) {
                    holder.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.useless_photo_down_white, 0);
                } else {
                    holder.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.useless_photo_right_white, 0);
                }
            } else {
                holder.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // The checked icon is fixed; the unchecked one is chosen between two resources through
            // ThemeResolver.
            holder.selectAllCheckbox.setImageResource(selectAllSmallPhotos ? R.mipmap.btn_selectall : ThemeResolver.pickBlackValue(R.mipmap.btn_select_black, R.mipmap.btn_select));
        } else if (headerType == 4L) {
            holder.countText.setText(String.format(Locale.getDefault(), context.getString(R.string.screenshot_photo_count), screenshots.size()));
            if (getScreenshotCount(true) > 6) {
                if (expandedScreenshots) {
                    holder.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.useless_photo_down_white, 0);
                } else {
                    holder.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.useless_photo_right_white, 0);
                }
            } else {
                holder.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.selectAllCheckbox.setImageResource(selectAllScreenshots ? R.mipmap.btn_selectall : ThemeResolver.pickBlackValue(R.mipmap.btn_select_black, R.mipmap.btn_select));
        } else if (headerType == 5L) {
            holder.countText.setText(String.format(Locale.getDefault(), context.getString(R.string.thumb_photo_count), thumbPhotos.size()));
            if (getThumbPhotoCount(true) > 6) {
                if (expandedThumbPhotos) {
                    holder.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.useless_photo_down_white, 0);
                } else {
                    holder.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.useless_photo_right_white, 0);
                }
            } else {
                holder.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.selectAllCheckbox.setImageResource(selectAllThumbPhotos ? R.mipmap.btn_selectall : ThemeResolver.pickBlackValue(R.mipmap.btn_select_black, R.mipmap.btn_select));
        } else if (headerType == 6L) {
            holder.countText.setText(String.format(Locale.getDefault(), context.getString(R.string.blur_photo_count), blurPhotos.size()));
            if (getBlurPhotoCount(true) > 6) {
                if (expandedBlurPhotos) {
                    holder.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.useless_photo_down_white, 0);
                } else {
                    holder.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.useless_photo_right_white, 0);
                }
            } else {
                holder.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.selectAllCheckbox.setImageResource(selectAllBlurPhotos ? R.mipmap.btn_selectall : ThemeResolver.pickBlackValue(R.mipmap.btn_select_black, R.mipmap.btn_select));
        }
        // getTxtCommonColor yields a resource id that is resolved to a colour here.
        int mColor = ThemeResolver.getTxtCommonColor();
        holder.countText.setTextColor(context.getResources().getColor(mColor));
        // Listeners are rebound on every call because a recycled header can now stand for a
        // different section.
        bindHeaderListeners(holder, headerType);
        return view;
    }

    /**
     * Keeps one listener per header child by caching it in that child's tag and only updating its
     * headerType, so rebinding a recycled header creates no new listener. The tags of countText
     * and selectAllCheckbox are reserved for these listeners.
     */
    private void bindHeaderListeners(HeaderHolder holder, long headerType) {
        if (holder == null) {
            return;
        }

        SelectAllClickListener selectAll_listener = (SelectAllClickListener) holder.selectAllCheckbox.getTag();
        if (selectAll_listener == null) {
            selectAll_listener = new SelectAllClickListener();
            holder.selectAllCheckbox.setTag(selectAll_listener);
        }
        selectAll_listener.setHeaderType(headerType);
        holder.selectAllCheckbox.setOnClickListener(selectAll_listener);

        ExpandClickListener expand_listener = (ExpandClickListener) holder.countText.getTag();
        if (expand_listener == null) {
            expand_listener = new ExpandClickListener();
            holder.countText.setTag(expand_listener);
        }
        expand_listener.setHeaderType(headerType);
        holder.countText.setOnClickListener(expand_listener);
    }

    @Override
    public int getCount() {
        // Visible total: each section adds its preview size when collapsed or its full size when
        // expanded.
        return getSmallPhotoCount(false) + getScreenshotCount(false) + getThumbPhotoCount(false) + getBlurPhotoCount(false);
    }

    /**
     * With isStatistics true, returns the full source size whatever the expand state (used for
     * header text and expand checks); with false, returns what the grid shows. A null or empty
     * list gives 0.
     */
    private int getSmallPhotoCount(boolean isStatistics) {
        int count = 0;
        if (isStatistics) {
            if (smallPhotos != null && !smallPhotos.isEmpty()) {
                count = smallPhotos.size();
            }
        } else {
            if (expandedSmallPhotos) {
                if (smallPhotos != null && !smallPhotos.isEmpty()) {
                    count = smallPhotos.size();
                }
            } else {
                if (shownSmallPhotos != null && !shownSmallPhotos.isEmpty()) {
                    count = shownSmallPhotos.size();
                }
            }
        }
        return count;
    }

    /**
     * Same full-versus-visible rule as getSmallPhotoCount, for screenshots.
     */
    private int getScreenshotCount(boolean isStatistics) {
        int count = 0;
        if (isStatistics) {
            if (screenshots != null && !screenshots.isEmpty()) {
                count = screenshots.size();
            }
        } else {
            if (expandedScreenshots) {
                if (screenshots != null && !screenshots.isEmpty()) {
                    count = screenshots.size();
                }
            } else {
                if (shownScreenshots != null && !shownScreenshots.isEmpty()) {
                    count = shownScreenshots.size();
                }
            }
        }
        return count;
    }

    /**
     * Same full-versus-visible rule as getSmallPhotoCount, for thumbnails.
     */
    private int getThumbPhotoCount(boolean isStatistics) {
        int count = 0;
        if (isStatistics) {
            if (thumbPhotos != null && !thumbPhotos.isEmpty()) {
                count = thumbPhotos.size();
            }
        } else {
            if (expandedThumbPhotos) {
                if (thumbPhotos != null && !thumbPhotos.isEmpty()) {
                    count = thumbPhotos.size();
                }
            } else {
                if (shownThumbPhotos != null && !shownThumbPhotos.isEmpty()) {
                    count = shownThumbPhotos.size();
                }
            }
        }
        return count;
    }

    /**
     * Same full-versus-visible rule as getSmallPhotoCount, for blurred photos.
     */
    private int getBlurPhotoCount(boolean isStatistics) {
        int count = 0;
        if (isStatistics) {
            if (blurPhotos != null && !blurPhotos.isEmpty()) {
                count = blurPhotos.size();
            }
        } else {
            if (expandedBlurPhotos) {
                if (blurPhotos != null && !blurPhotos.isEmpty()) {
                    count = blurPhotos.size();
                }
            } else {
                if (shownBlurPhotos != null && !shownBlurPhotos.isEmpty()) {
                    count = shownBlurPhotos.size();
                }
            }
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        // Uses the same section walk as getHeaderId and subtracts the earlier sections' visible
        // counts to index into the matching source list; e.g. with 6 small and 3 screenshots
        // visible, position 7 returns screenshots.get(1). A position past every section returns
        // null.
        Object ret = null;
        int count = getSmallPhotoCount(false);
        if (i < count && count > 0) {
            ret = smallPhotos.get(i);
        } else {
            int count2 = getScreenshotCount(false);
            if (i < count + count2 && count2 > 0) {
                ret = screenshots.get(i - count);
            } else {
                int count3 = getThumbPhotoCount(false);
                if (i < count + count2 + count3 && count3 > 0) {
                    ret = thumbPhotos.get(i - count - count2);
                } else {
                    int count4 = getBlurPhotoCount(false);
                    if (i < count + count2 + count3 + count4 && count4 > 0) {
                        ret = blurPhotos.get(i - count - count2 - count3);
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they shift whenever an earlier section expands or collapses.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemHolder holder = null;
        if (view == null) {
            holder = new ItemHolder();
            view = inflater.inflate(R.layout.cleaner_item_useless, viewGroup, false);
            // Every cell is forced to a thumbSize square.
            view.setLayoutParams(new AbsListView.LayoutParams(thumbSize, thumbSize));

            holder.thumbView = (ImageView) view.findViewById(R.id.item_iv_pic);
            holder.selectView = (ImageView) view.findViewById(R.id.item_iv_select);
            holder.whiteView = (ImageView) view.findViewById(R.id.item_white);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        // A finishing activity gets the view back without binding or image loading; the context
        // must be an Activity for this cast.
        if (((Activity) context).isFinishing()) {
            return view;
        }
        PhotoInfo pi = (PhotoInfo) getItem(i);
        // The thumbnail view's tag remembers the last path requested, so rebinding the same photo,
        // as happens after each notifyDataSetChanged, does not restart the load.
        if (!pi.thumbnailPath.equals(holder.thumbView.getTag())) {
            holder.thumbView.setTag(pi.thumbnailPath);
            // Loads the local file through a file-scheme URI at the cell size.
            ImageLoaderConfig.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(pi.thumbnailPath), new ImageViewAware(holder.thumbView), ImageLoaderConfig.getThumbnailOptions(), this.imageSize, null, null);
        }
        long headerType = getHeaderId(i);
        bindItemListeners(holder, i, (int) headerType, pi);
        // The overlay and the checkmark both follow pi.selected, the same flag the click listeners
        // toggle.
        holder.whiteView.setVisibility(pi.selected ? View.VISIBLE : View.GONE);
        holder.selectView.setImageResource(pi.selected ? R.mipmap.selected : R.mipmap.select);
        return view;
    }

    /**
     * Attaches a select listener carrying the absolute grid position and a preview listener
     * carrying the position within the section; both also get the photo, section id and holder.
     */
    private void bindItemListeners(ItemHolder holder, int i, int headerType, PhotoInfo pi) {
        if (holder == null || holder.selectView == null || holder.thumbView == null) {
            return;
        }
        SelectClickListener select_listener = (SelectClickListener) holder.selectView.getTag(0);
        if (select_listener == null) {
            select_listener = new SelectClickListener();
        }
        select_listener.setData(i, pi, headerType, holder);
        holder.selectView.setOnClickListener(select_listener);

        PreviewClickListener preview_listener = (PreviewClickListener) holder.thumbView.getTag(1);
        if (preview_listener == null) {
            preview_listener = new PreviewClickListener();
        }
        // Preview gets the position inside its own section
        switch (headerType) {
            case 4:
                i -= getSmallPhotoCount(false);
                break;
            case 5:
                i = i - getSmallPhotoCount(false) - getScreenshotCount(false);
                break;
            case 6:
                // E.g. with 6 small, 3 screenshots and 4 thumbnails visible, grid position 14 in
                // the blurred section becomes 14 - 4 - 6 - 3 = 1.
                i = i - getThumbPhotoCount(false) - getSmallPhotoCount(false) - getScreenshotCount(false);
                break;
            default:
                break;
        }
        preview_listener.setData(i, pi, headerType, holder);
        holder.thumbView.setOnClickListener(preview_listener);
    }

    /**
     * headerType is reassigned on each bind, so a reused listener acts on whichever section its
     * header now shows; the initial 0 matches no section branch.
     */
    private abstract class HeaderClickListener implements View.OnClickListener {
        protected long headerType = 0;

        public void setHeaderType(long headerType) {
            this.headerType = headerType;
        }
    }

    /**
     * Holds the position, photo, section id and holder from the latest bind, which the click
     * handlers act on.
     */
    private abstract class ItemClickListener implements View.OnClickListener {
        protected PhotoInfo pi;
        protected int position;
        protected ItemHolder holder;
        protected int headerType;

        public void setData(int position, PhotoInfo pi, int headerType, ItemHolder holder) {
            this.position = position;
            this.pi = pi;
            this.headerType = headerType;
            this.holder = holder;
        }
    }

    private class ExpandClickListener extends HeaderClickListener {

        @Override
        public void onClick(View view) {
            // Toggles expansion only for sections larger than MAX_PREVIEW_COUNT; smaller ones
            // return before notifyDataSetChanged, so the click changes nothing. Expanding adds the
            // section's full size to getCount and shifts the positions of every later section.
            if (headerType == 3L) {
                int count = getSmallPhotoCount(true);
                if (count <= MAX_PREVIEW_COUNT) {
                    return;
                }
                expandedSmallPhotos = !expandedSmallPhotos;
            } else if (headerType == 4L) {
                int count = getScreenshotCount(true);
                if (count <= MAX_PREVIEW_COUNT) {
                    return;
                }
                expandedScreenshots = !expandedScreenshots;
            } else if (headerType == 6L) {
                int count = getBlurPhotoCount(true);
                if (count <= MAX_PREVIEW_COUNT) {
                    return;
                }
                expandedBlurPhotos = !expandedBlurPhotos;
            } else if (headerType == 5L) {
                int count = getThumbPhotoCount(true);
                if (count <= MAX_PREVIEW_COUNT) {
                    return;
                }
                expandedThumbPhotos = !expandedThumbPhotos;
            }
            notifyDataSetChanged();
        }
    }

    private class SelectAllClickListener extends HeaderClickListener {

        @Override
        public void onClick(View view) {
            // Flips the section flag and copies the new value onto every photo in the section,
            // including those hidden while it is collapsed. The flag flips even when the list is
            // null or empty.
            if (headerType == 3L) {
                selectAllSmallPhotos = !selectAllSmallPhotos;
                if (smallPhotos != null && !smallPhotos.isEmpty()) {
                    for (PhotoInfo pi : smallPhotos) {
                        pi.selected = selectAllSmallPhotos;
                    }
                }
            } else if (headerType == 4L) {
                selectAllScreenshots = !selectAllScreenshots;
                if (screenshots != null && !screenshots.isEmpty()) {
                    for (PhotoInfo pi : screenshots) {
                        pi.selected = selectAllScreenshots;
                    }
                }
            } else if (headerType == 5L) {
                selectAllThumbPhotos = !selectAllThumbPhotos;
                if (thumbPhotos != null && !thumbPhotos.isEmpty()) {
                    for (PhotoInfo pi : thumbPhotos) {
                        pi.selected = selectAllThumbPhotos;
                    }
                }
            } else if (headerType == 6L) {
                selectAllBlurPhotos = !selectAllBlurPhotos;
                if (blurPhotos != null && !blurPhotos.isEmpty()) {
                    for (PhotoInfo pi : blurPhotos) {
                        pi.selected = selectAllBlurPhotos;
                    }
                }
            }

            notifyDataSetChanged();
        }
    }

    private class SelectClickListener extends ItemClickListener {

        @Override
        public void onClick(View view) {
            // Updates this cell's icons at once and recomputes the section's select-all flag (only
            // when the holder views are present); notifyDataSetChanged then redraws the header
            // checkbox. The callback gets the absolute grid position and the literal 0 as its
            // third argument.
            pi.selected = !pi.selected;

            if (holder != null && holder.selectView != null && holder.whiteView != null) {
                holder.selectView.setImageResource(pi.selected ? R.mipmap.selected : R.mipmap.select);
                holder.whiteView.setVisibility(pi.selected ? View.VISIBLE : View.GONE);
                refreshSelectAll(headerType);
            }
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(position, pi, 0);
            }
        }
    }

    private class PreviewClickListener extends ItemClickListener {

        @Override
        public void onClick(View view) {
            // A plain click on the thumbnail forwards the in-section position and section id
            // through onItemLongClick.
            if (listener != null) {
                listener.onItemLongClick(position, pi, headerType);
            }
        }
    }

    /**
     * Caches the header's two child views; bindHeaderListeners later stores a listener in each
     * one's tag.
     */
    public class HeaderHolder {
        TextView countText;
        ImageView selectAllCheckbox;

        public HeaderHolder(View view) {
            countText = (TextView) view.findViewById(R.id.small_photo_count);
            selectAllCheckbox = (ImageView) view.findViewById(R.id.small_photo_select_all_checkbox);
        }
    }

    /**
     * Caches a cell's views; thumbView's tag holds the last thumbnail path requested.
     */
    public class ItemHolder {
        ImageView thumbView;
        ImageView selectView;
        ImageView whiteView;
    }

    /**
     * Callbacks to the adapter's owner: onItemClick follows a selection toggle, and
     * onItemLongClick follows a thumbnail click with the in-section position and section id.
     */
    public interface OnItemActionListener {
        void onItemLongClick(int position, PhotoInfo photoInfo, int isUseless);

        void onItemClick(int position, PhotoInfo photoInfo, int isUseless);

        void onHeaderClick(boolean hidden, long headerId);

        void onHeaderLongClick(boolean hidden, long headerId);
    }
}
