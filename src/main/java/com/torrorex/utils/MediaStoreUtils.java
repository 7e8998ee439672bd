/*
 * Looks up an image's DATE_ADDED value in the external MediaStore images table, matching its file
 * path against the DATA column.
 */
package com.torrorex.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

public class MediaStoreUtils {

	/**
	 * 根据图片路径,获取图片创建的时间
	 */
	public static long getImageDateAdded(ContentResolver contentResolver, String path){
		Long time=0l;
		String[] whereArgs = {String.valueOf(path)};
		
		Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.DATA + "= ?",
				whereArgs, null);
		if (cursor!=null && cursor.getCount()>0) {
			
				// Only the first matching row is read. No match or a null cursor leaves 0.
				// DATE_ADDED is in seconds since the epoch.
				if(cursor.moveToNext()){
					time = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
				}
			
		}
		if(cursor!=null){
			try {
				if(!cursor.isClosed()){
				cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return time;
	}
}
