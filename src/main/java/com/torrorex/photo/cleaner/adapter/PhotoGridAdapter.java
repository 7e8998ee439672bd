/*
 * Binds a list of file paths to plain ImageViews that fill the column width and are a third of the
 * screen tall, cropped to fill. Every bind asks the shared loader for the path's image with its
 * RGB 565 options; there is no tag check, so a rebind always requests the image again.
 */
package com.torrorex.photo.cleaner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.a.a.b.e.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.torrorex.utils.ScreenUtils;

import java.util.List;

/**
 * Square thumbnails of photo paths, one column of the scrolling collage on the scan screens.
 */
public class PhotoGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> paths;
    private int size;

    public PhotoGridAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
        this.size = ScreenUtils.getScreenWidth(context) / 3;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The recycled view is the ImageView itself, because this adapter creates no wrapper
        // layout.
        ImageView imageView = (ImageView) view;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // getView always sets the image, so a recycled cell never keeps the previous path's
        // picture.
        ImageLoaderConfig.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(paths.get(position)), imageView, ImageLoaderConfig.getRgb565Options());
        return imageView;
    }
}
