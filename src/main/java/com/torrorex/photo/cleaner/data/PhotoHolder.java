/*
 * Keeps one reference to a photo list in an eagerly created single instance, storing the caller's
 * list as given, so the screen that reads it works on the opener's list; null until set.
 */
package com.torrorex.photo.cleaner.data;

import com.torrorex.photo.cleaner.model.PhotoInfo;

import java.util.List;

/**
 * 预览的照片列表：打开预览的界面放入，预览界面取出并在原列表上删除或忽略。
 */
public class PhotoHolder {
    private static final PhotoHolder instance = new PhotoHolder();

    private List<PhotoInfo> photos;

    public static PhotoHolder getInstance() {
        return instance;
    }

    public void setPhotos(List<PhotoInfo> photos) {
        this.photos = photos;
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }
}
