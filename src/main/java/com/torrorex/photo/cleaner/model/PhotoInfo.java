/*
 * Holds one photo or video record as public mutable fields, and is both serializable and
 * cloneable. clone and copy return the same shallow field-by-field copy from Object.clone. Because
 * the reference fields are immutable Strings, changing a copy never affects the original.
 */
package com.torrorex.photo.cleaner.model;

import java.io.Serializable;

/**
 * 描述：照片/视频信息
 */
public class PhotoInfo implements Serializable, Cloneable{

    public int mediaType;


    public String path;
    public String thumbnailPath;
    public long size;           //照片大小/视频大小
    public String name;         //照片名称/视频名称
    public String albumName;    //相册名称
    public long dateAdded;
    public long dateModified;
    public int width;
    public int height;
    public int orientation;     //照片旋转角度
    public long duration;       //视频播放时长
    public boolean checked;
    public boolean selected;
    public boolean hidden;
    public int rank;
    public boolean favorite;
    public long compressedSize; //压缩后大小


    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Clears most fields but leaves rank and compressedSize unchanged, so a reused instance keeps
     * those two values.
     */
    public void reset() {
        mediaType = 0;
        path = null;
        name = null;
        thumbnailPath = null;
        dateAdded = 0;
        dateModified = 0;
        size = 0;
        selected = false;
        checked = false;
        albumName = null;
        orientation = 0;
        duration = 0;
        hidden = false;
        width = 0;
        height = 0;
        favorite = false;
    }

    public PhotoInfo copy() {

        PhotoInfo photoInfo = null;
        try {
            // The catch can't run because the class implements Cloneable, so copy never returns
            // null in practice.
            photoInfo = (PhotoInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return photoInfo;
    }


    @Override
    public String toString() {
        return "PhotoInfo{" +
                ", newSize=" + size +
                '}';
    }
}
