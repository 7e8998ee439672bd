/*
 * Drives a sticky-header grid from one flat PhotoInfo list in which each group's photos are
 * adjacent and share an orientation value. Headers and cells only read the list. They pass group
 * numbers or positions to the two optional callbacks, which are set after construction and do the
 * changes. Taps before a callback is set do nothing. Callers must notify the adapter after
 * changing selections or removing groups, since it keeps no state besides the list.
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
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.torrorex.photo.cleaner.R;
import com.torrorex.photo.cleaner.listener.IntCallback;
import com.torrorex.photo.cleaner.listener.IntCallbackAdapter;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.photo.theme.ThemeResolver;
import com.torrorex.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * Similar photos in a grid under one header per group (the group number is in orientation).
 * Header: delete the group's selected photos (callback onSelected(group)) or ignore the group
 * (onRemoved(group)). Cell: the check toggles the photo (notifyUpdate(position)), the picture
 * opens the preview (notifyStop(position)).
 */
public class SimilarDetailAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PhotoInfo> photos;
    private IntCallback callback;
    /**
     * Separate from callback: it carries per-cell actions by position, while callback carries
     * per-group actions by group number.
     */
    private IntCallbackAdapter interactionCallback;
    private int thumbSize;

    public SimilarDetailAdapter(Context context, ArrayList<PhotoInfo> photos) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.photos = photos;
        // Screen width minus 16 dp, split into three cells; at a density where 16 dp is 48 px, a
        // 1080 px screen gives (1080 - 48) / 3 = 344 px.
        thumbSize = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 16.0F)) / 3;
    }

    public void setCallback(IntCallback callback) {
        this.callback = callback;
    }

    public void setInteractionCallback(IntCallbackAdapter interactionCallback) {
        this.interactionCallback = interactionCallback;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent items with the same header id share one header, so a group's photos must stay
        // together in the list or its header repeats.
        return photos.get(position).orientation;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.cleaner_item_header_similar, parent, false);
        }
        // group is final so the click listeners can capture it. The count scans the whole list on
        // every header bind, so binding a header costs one pass over all photos.
        final int group = photos.get(position).orientation;
        int count = 0;
        for (PhotoInfo photo : photos) {
            if (photo.orientation == group) {
                count++;
            }
        }
        TextView countText = (TextView) view.findViewById(R.id.tv_group_count);
        countText.setText(context.getString(R.string.similar_group_count, count));
        countText.setTextColor(context.getResources().getColor(ThemeResolver.getTxtCommonColor()));
        // Both listeners are replaced on every bind, so a recycled header always reports the group
        // it shows now.
        view.findViewById(R.id.tv_group_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSelected(group);
                }
            }
        });
        view.findViewById(R.id.tv_group_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onRemoved(group);
                }
            }
        });
        return view;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.cleaner_item_similar, parent, false);
            view.setLayoutParams(new AbsListView.LayoutParams(thumbSize, thumbSize));
        }
        // The context must be an Activity for this cast. While it is finishing, the cell is
        // returned unbound so no image loads start.
        if (((Activity) context).isFinishing()) {
            return view;
        }
        PhotoInfo photo = photos.get(position);
        ImageView thumbView = (ImageView) view.findViewById(R.id.item_iv_pic);
        ImageView selectView = (ImageView) view.findViewById(R.id.item_iv_select);
        // A recycled cell that already shows this photo is not loaded again.
        if (!photo.thumbnailPath.equals(thumbView.getTag())) {
            thumbView.setTag(photo.thumbnailPath);
            ImageLoaderConfig.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(photo.thumbnailPath), thumbView, ImageLoaderConfig.getThumbnailOptions());
        }
        view.findViewById(R.id.item_white).setVisibility(photo.selected ? View.VISIBLE : View.GONE);
        selectView.setImageResource(photo.selected ? R.mipmap.selected : R.mipmap.select);
        // Listeners are replaced on every bind and capture this call's position, so a tap on a
        // recycled cell reports the position it currently shows.
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionCallback != null) {
                    interactionCallback.notifyUpdate(position);
                }
            }
        });
        thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionCallback != null) {
                    interactionCallback.notifyStop(position);
                }
            }
        });
        return view;
    }
}
