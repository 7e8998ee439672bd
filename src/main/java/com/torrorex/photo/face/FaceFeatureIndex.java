/*
 * Plain int constants from 0 to 22, each equal to its suffix, so FEATURE_n is n and the set covers
 * 23 consecutive score slots.
 */
package com.torrorex.photo.face;

/**
 * Indices of the face attribute scores (FaceShape.getScore) that getFeatureScore0..22 read,
 * in the order the attribute engine writes them.
 */
public class FaceFeatureIndex {
	/**
	 * Starts at 0, so each value is a position in the score array, not a count.
	 */
	public static final int FEATURE_0 = 0;
	public static final int FEATURE_1 = 1;
	public static final int FEATURE_2 = 2;
	public static final int FEATURE_3 = 3;
	public static final int FEATURE_4 = 4;
	public static final int FEATURE_5 = 5;
	public static final int FEATURE_6 = 6;
	public static final int FEATURE_7 = 7;
	public static final int FEATURE_8 = 8;
	public static final int FEATURE_9 = 9;
	public static final int FEATURE_10 = 10;
	public static final int FEATURE_11 = 11;
	public static final int FEATURE_12 = 12;
	public static final int FEATURE_13 = 13;
	public static final int FEATURE_14 = 14;
	public static final int FEATURE_15 = 15;
	public static final int FEATURE_16 = 16;
	public static final int FEATURE_17 = 17;
	public static final int FEATURE_18 = 18;
	public static final int FEATURE_19 = 19;
	public static final int FEATURE_20 = 20;
	public static final int FEATURE_21 = 21;
	/**
	 * 22 is the last index, so a score array read through these constants needs at least 23
	 * entries.
	 */
	public static final int FEATURE_22 = 22;
}
