/*
 * Shared constants and a few mutable static fields used across the app: numeric codes and types,
 * action and tag strings, a free-space minimum and MediaStore column projections for image
 * queries. The mutable fields are plain statics with no synchronization, so every thread reads and
 * writes the same values.
 */
package com.torrorex.photo.constants;

import android.provider.MediaStore;

public class CommonConstants {

	public static final int CODE_11 = 11;
	public static final int CODE_12 = 12;
	public static final int CODE_13 = 13;
	public static final int CODE_14 = 14;
	public static final int CODE_15 = 15;
	public static final int CODE_16 = 16;
	public static final int CODE_17 = 17;
	public static final int CODE_18 = 18;
	public static final int CODE_19 = 19;
	public static final int CODE_20 = 20;
	public static final int CODE_21 = 21;
	public static final int CODE_22 = 22;
	public static final int CODE_23 = 23;
	public static final int CODE_24 = 24;
	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String SIZE_KEY = "size";
	/**
	 * Multiply by this value to turn seconds into milliseconds.
	 */
	public static final long MILLIS_PER_SECOND = 1000L;
	public static final int TYPE_11 = 11;
	public static final int TYPE_12 = 12;
	public static final int TYPE_13 = 13;
	public static final String HIDE_FILE_ACTION = "hide_file";

	public static final String DEL_MEDIAS_ACTION = "del_medias";
	public static final String MOVE_MEDIAS_ACTION = "move_medias";
	public static final String COPY_MEDIAS_ACTION = "copy_medias";
	public static final String RENAME_MEDIAS_ACTION = "rename_medias";
	/**
	 * 200 × 1024 × 4 = 819,200 bytes.
	 */
	public static final long MIN_FREE_BYTES = 200L * 1024L * 4L;

	public static final String LIKE_MEDIAS_TAG = "TAG_LIKE_MEDIAS";
	public static final String RENAME_FOLDER_TAG = "TAG_RENAME_FOLDER";
	public static final String UPDATE_SERVICE_CLASS = "com.torrorex.photo.service.UpdateService";
	public static final String FROM_KEY = "from";

	/**
	 * 1, 2 and 4 are single bits, while 5, 6 and 7 equal 4|1, 4|2 and 4|2|1.
	 */
	public static final int MODE_ONE = 0x1;
	public static final int MODE_TWO = 0x2;
	public static final int MODE_FOUR = 0x4;
	public static final int MODE_FIVE = 0x5;
	public static final int MODE_SIX = 0x6;
	public static final int MODE_SEVEN = 0x7;

	/**
	 * Mutable process-wide flags that any code can change.
	 */
	public static boolean isLoading = false;
	public static boolean isRefreshing = false;

	public static long lastRefreshTime = 0L;
	/**
	 * Mutable default of 50; any code that assigns it changes the value for every later reader.
	 */
	public static int pageSize = 50;

	/**
	 * The column order fixes cursor indices: 0 is _ID, 1 SIZE, 2 DATA (the file path), 3
	 * MIME_TYPE, and so on up to 8 DATE_MODIFIED.
	 */
	public static final String[] MEDIA_PROJECTION = {
		MediaStore.Images.Media._ID,
		MediaStore.Images.Media.SIZE,
		MediaStore.Images.Media.DATA,
		MediaStore.Images.Media.MIME_TYPE,
		MediaStore.Images.Media.LATITUDE,
		MediaStore.Images.Media.LONGITUDE,
		MediaStore.Images.Media.DISPLAY_NAME,
		MediaStore.Images.Media.DATE_TAKEN,
		MediaStore.Images.Media.DATE_MODIFIED
	};
	/**
	 * Lists the same columns in the same order as MEDIA_PROJECTION, so the same indices apply.
	 */
	public static final String[] MEDIA_PROJECTION_ALT = {
		MediaStore.Images.Media._ID,
		MediaStore.Images.Media.SIZE,
		MediaStore.Images.Media.DATA,
		MediaStore.Images.Media.MIME_TYPE,
		MediaStore.Images.Media.LATITUDE,
		MediaStore.Images.Media.LONGITUDE,
		MediaStore.Images.Media.DISPLAY_NAME,
		MediaStore.Images.Media.DATE_TAKEN,
		MediaStore.Images.Media.DATE_MODIFIED
	};
	/**
	 * Folder query columns: index 0 is BUCKET_ID and 2 is BUCKET_DISPLAY_NAME.
	 */
	public static final String[] BUCKET_PROJECTION = {
		MediaStore.Images.Media.BUCKET_ID,
		MediaStore.Images.Media.DATA,
		MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
		MediaStore.Images.Media.DATE_MODIFIED,
		MediaStore.Images.Media.DATE_TAKEN
	};
	/**
	 * Lists the same columns in the same order as BUCKET_PROJECTION.
	 */
	public static final String[] BUCKET_PROJECTION_ALT = {
		MediaStore.Images.Media.BUCKET_ID,
		MediaStore.Images.Media.DATA,
		MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
		MediaStore.Images.Media.DATE_MODIFIED,
		MediaStore.Images.Media.DATE_TAKEN
	};

	/**
	 * Each array holds the single DATE_TAKEN column name. These are not final, so callers can
	 * replace them.
	 */
	public static String[] DATE_TAKEN_ORDER = {MediaStore.Images.Media.DATE_TAKEN};
	public static String[] DATE_TAKEN_SORT = {MediaStore.Images.Media.DATE_TAKEN};

	/**
	 * Two columns: index 0 is the row id and index 1 is the file path.
	 */
	public static final String[] ID_DATA_PROJECTION = {
		MediaStore.Images.Media._ID,
		MediaStore.Images.Media.DATA
	};
}
