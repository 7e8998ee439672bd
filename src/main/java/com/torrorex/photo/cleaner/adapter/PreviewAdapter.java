/*
 * Makes one FIT_CENTER ImageView per page of a PhotoInfo list when the pager asks for it, and
 * removes it when the pager drops it. Each page view carries its photo as its tag. After the list
 * changes and notifyDataSetChanged is called, getItemPosition uses that tag to find the photo's
 * new index or report it gone, so only pages whose photos moved or left are rebuilt.
 */
package com.torrorex.photo.cleaner.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.b.e.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.torrorex.photo.cleaner.model.PhotoInfo;

import java.util.List;

/**
 * One page per photo for the preview; a tap on a page goes to the listener. Photos slimmed in
 * place (from 1) are read without the caches, which still hold them as they were.
 */
public class PreviewAdapter extends PagerAdapter {
    private Context context;
    private List<PhotoInfo> photos;
    /**
     * When 1, images load with the stretched options; any other value uses the full-size options.
     */
    private int from;
    private View.OnClickListener listener;

    public PreviewAdapter(Context context, List<PhotoInfo> photos, int from, View.OnClickListener listener) {
        this.context = context;
        this.photos = photos;
        this.from = from;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(listener);
        PhotoInfo photo = photos.get(position);
        // The click listener receives this view and can read the photo from the tag;
        // getItemPosition uses the same tag.
        imageView.setTag(photo);
        ImageLoaderConfig.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(photo.path), imageView, from == 1 ? ImageLoaderConfig.getStretchedOptions() : ImageLoaderConfig.getFullSizeOptions());
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * A page whose photo left the list, or moved, is made again.
     */
    @Override
    public int getItemPosition(Object object) {
        // indexOf compares with PhotoInfo.equals. For example, after the photo at index 2 is
        // removed, its page returns POSITION_NONE and is rebuilt, and the next page's photo now
        // reports index 2.
        int position = photos.indexOf(((View) object).getTag());
        return position < 0 ? POSITION_NONE : position;
    }
}
