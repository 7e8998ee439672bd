/*
 * Binds a list of PhotoInfo to a grid of square cells, one thumbnail each, with a white veil and a
 * filled check for photos whose selected flag is set. The adapter only reads the list and the
 * flags. Whoever toggles selected or changes the list must call notifyDataSetChanged before the
 * cells show it.
 */
package com.torrorex.photo.cleaner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.a.a.b.e.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.torrorex.photo.cleaner.R;
import com.torrorex.photo.cleaner.model.PhotoInfo;
import com.torrorex.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * Square thumbnails of the big photos, three a row; a selected photo is veiled and checked. The
 * grid's item click toggles the selection.
 */
public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PhotoInfo> photos;
    private int thumbSize;

    public ImageGridAdapter(Context context, ArrayList<PhotoInfo> photos) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.photos = photos;
        // Integer third of the screen width, so a 1080 px screen gives 360 px cells.
        thumbSize = ScreenUtils.getScreenWidth(context) / 3;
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
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.cleaner_item_similar, parent, false);
            // The size is set only when a cell is first inflated; recycled cells keep it.
            view.setLayoutParams(new AbsListView.LayoutParams(thumbSize, thumbSize));
        }
        PhotoInfo photo = photos.get(position);
        ImageView thumbView = (ImageView) view.findViewById(R.id.item_iv_pic);
        // The image view's tag holds the path it shows, so rebinding a cell to the same photo
        // skips the load, and a cell recycled from another photo is retagged and reloaded.
        if (!photo.thumbnailPath.equals(thumbView.getTag())) {
            thumbView.setTag(photo.thumbnailPath);
            ImageLoaderConfig.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(photo.thumbnailPath), thumbView, ImageLoaderConfig.getThumbnailOptions());
        }
        // Veil and icon are set on every bind, because a recycled cell still carries the previous
        // photo's state.
        view.findViewById(R.id.item_white).setVisibility(photo.selected ? View.VISIBLE : View.GONE);
        ((ImageView) view.findViewById(R.id.item_iv_select)).setImageResource(photo.selected ? R.mipmap.selected : R.mipmap.select);
        return view;
    }
}
