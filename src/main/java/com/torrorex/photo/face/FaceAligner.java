/*
 * Cuts a face region out of a source image, which is held either as a Bitmap or as a file path
 * decoded again on each use. It fits that region within MAX_SIZE pixels and maps contour points
 * into the resized crop. align must run first: it sets cropRect, faceRect, dstRect and scale, and
 * rewrites the shared points array that the render, outline and coordinate methods all read.
 * render and renderCentered also record in drawn which layout they produced, so drawOverlay can
 * take the matching region of an overlay and paste it back onto a full-size copy of the source.
 */
package com.torrorex.photo.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

public class FaceAligner {
	/**
	 * When non-null, every render decodes the file again and recycles that decoded bitmap
	 * afterwards; when null, the bitmap field is drawn from directly and never recycled here.
	 */
	private String path = null;
	private Bitmap bitmap = null;
	/**
	 * Source dimensions, which align uses to keep the crop inside the image.
	 */
	private int srcWidth;
	private int srcHeight;

	/**
	 * Crop-to-output factor; it starts at 1 and align changes it only when the crop is wider or
	 * taller than MAX_SIZE.
	 */
	private float scale = 1;
	private Rect cropRect;

	/**
	 * faceRect is the resized crop placed at the origin; dstRect is the same size placed where the
	 * crop sits in source coordinates multiplied by scale.
	 */
	private Rect faceRect;
	private Rect dstRect;

	private static int MAX_SIZE = 400;
	private static int MAX_POINTS = 50;
	/**
	 * points holds contour points in resized-crop coordinates and is reused across align calls;
	 * srcPoints holds the contour array exactly as passed to align.
	 */
	private Point[] points = new Point[MAX_POINTS];
	private Point[] srcPoints = new Point[MAX_POINTS];
	/**
	 * True after renderCentered and false after render; drawOverlay uses it to pick the overlay
	 * region.
	 */
	private boolean drawn = false;

	/**
	 * Keeps a reference to the given bitmap; srcPoints entries stay null until align runs.
	 */
	public FaceAligner(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.srcWidth = bitmap.getWidth();
		this.srcHeight = bitmap.getHeight();
		for (int i = 0; i < MAX_POINTS; i++) {
			points[i] = new Point();
		}
	}

	/**
	 * inJustDecodeBounds reads only the image size here, so no pixels are held until a render
	 * decodes the file.
	 */
	public FaceAligner(String path) {
		this.path = path;
		for (int i = 0; i < MAX_POINTS; i++) {
			points[i] = new Point();
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		srcWidth = opts.outWidth;
		srcHeight = opts.outHeight;
	}

	/**
	 * Coordinates are interleaved as x,y, so point 3 lands in coords[6] and coords[7]; only the
	 * first POINT_COUNT points are copied, which leaves entries 88 to 99 at zero.
	 */
	public int[] getPointCoords() {
		Point[] points = this.points;
		int[] coords = new int[100];
		int i = 0;
		for (Point point : points) {
			if (i >= POINT_COUNT)
				break;
			coords[i * 2] = point.x;
			coords[i * 2 + 1] = point.y;
			i++;
		}
		return coords;
	}

	/**
	 * Shifts each point by half the face size, which is the margin renderCentered adds; for a
	 * 200x300 face, every point moves by (+100, +150).
	 */
	public int[] getCenteredPointCoords() {
		Point[] points = this.points;
		int cx = faceRect.width() / 2;
		int cy = faceRect.height() / 2;
		int[] coords = new int[100];
		int i = 0;
		for (Point point : points) {
			if (i >= POINT_COUNT)
				break;
			coords[i * 2] = point.x + cx;
			coords[i * 2 + 1] = point.y + cy;
			i++;
		}
		return coords;
	}

	/**
	 * Pads each side by the smaller of the two distances to the image edge, capped at half the
	 * face size, so the crop stays symmetric and inside the image. With srcWidth 1000 and a face
	 * from 100 to 400, the left gap is 100 and the right gap is 600, so the padding is 100 (under
	 * the 150 cap) and the crop runs from 0 to 500.
	 */
	public void align(Rect faceRect, Point[] contour, boolean shouldZoom) {
		// The array clone is shallow, so srcPoints shares its Point objects with the caller's
		// contour.
		srcPoints = contour.clone();
		int x = faceRect.left;
		int y = faceRect.top;
		int width = faceRect.width();
		int height = faceRect.height();

		int paddingLeft = x;
		int paddingRight = srcWidth - faceRect.right;

		if (paddingRight < paddingLeft) {
			paddingLeft = paddingRight;
		}

		int paddingTop = y;
		int paddingBottom = srcHeight - faceRect.bottom;

		if (paddingBottom < paddingTop) {
			paddingTop = paddingBottom;
		}

		if (paddingLeft > (width / 2)) {
			paddingLeft = width / 2;
		}

		if (paddingTop > (height / 2)) {
			paddingTop = height / 2;
		}

		this.cropRect = new Rect(x - paddingLeft, y - paddingTop, x + width + paddingLeft, y + height + paddingTop);
		int newX = cropRect.left;
		int newY = cropRect.top;
		int drawWidth = cropRect.width();
		int drawHeight = cropRect.height();

		// Width is checked first and height only when the width fits; a crop 500 wide gives scale
		// 0.8 and dstWidth 400.
		if (drawWidth > MAX_SIZE) {
			scale = 1f * MAX_SIZE / drawWidth;
		} else {
			if (drawHeight > MAX_SIZE) {
				scale = 1f * MAX_SIZE / drawHeight;
			}
		}
		int dstWidth = (int) (drawWidth * scale);
		int dstHeight = (int) (drawHeight * scale);


		int i = 0;
		// contour must have at least MAX_POINTS entries. A contour point at (0,0) counts as absent
		// and leaves the previous value in place; every other point is shifted into the crop,
		// scaled, and clamped to [0, dstWidth-1] by [0, dstHeight-1].
		for (Point point : points) {
			if (i >= MAX_POINTS)
				break;
			if (contour[i].x != 0 || contour[i].y != 0) {
				point.x = contour[i].x - newX;
				point.y = contour[i].y - newY;
				point.x = (int) (point.x * scale);
				point.y = (int) (point.y * scale);
				if (point.x < 0) {
					point.x = 0;
				}
				if (point.y < 0) {
					point.y = 0;
				}
				if (point.x >= dstWidth) {
					point.x = dstWidth - 1;
				}
				if (point.y >= dstHeight) {
					point.y = dstHeight - 1;
				}
			}
			i++;
		}
		this.faceRect = new Rect(0, 0, dstWidth, dstHeight);
		// Multiplying the crop origin by scale puts dstRect in scaled source coordinates;
		// drawOverlay divides it back by scale.
		int l = (int) (newX * scale);
		int t = (int) (newY * scale);
		dstRect = new Rect(l, t, l + dstWidth, t + dstHeight);
	}


	private static final int POINT_COUNT = 44;

	/**
	 * Returns a black image of the face size. Points 24 to 35 form a closed white shape made of
	 * quadratic curves, where odd indices act as control points and even indices as end points. A
	 * black shape through points 36 to 43 is then filled over it.
	 */
	public Bitmap drawOutline(boolean centered) {
		final Rect face = faceRect;
		final Bitmap bitmap = Bitmap.createBitmap(face.width(), face.height(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		c.drawColor(0xff000000);
		Paint pt = new Paint();
		pt.setColor(0xFFFFFFFF);
		pt.setStrokeWidth(2);
		pt.setStrokeCap(Paint.Cap.ROUND);
		pt.setStrokeJoin(Paint.Join.ROUND);

		pt.setColor(0xFFFFFFFF);
		pt.setStyle(Paint.Style.STROKE);

		pt.setStyle(Paint.Style.FILL_AND_STROKE);
		pt.setStrokeWidth(5);
		pt.setColor(0xFFFFFFFF);
		pt.setStyle(Paint.Style.STROKE);

		pt.setStyle(Paint.Style.FILL_AND_STROKE);
		Point p1 = getPoint(24);
		Point p2;
		Point p3;
		Path path = new Path();
		path.moveTo(p1.x, p1.y);
		P1:
		{
			p2 = getPoint(25);
			p3 = getPoint(26);
			path.quadTo(p2.x, p2.y, p3.x, p3.y);
		}
		P2:
		{
			p2 = getPoint(27);
			p3 = getPoint(28);
			path.quadTo(p2.x, p2.y, p3.x, p3.y);
		}
		P3:
		{
			p2 = getPoint(29);
			p3 = getPoint(30);
			path.quadTo(p2.x, p2.y, p3.x, p3.y);
		}
		P4:
		{
			p2 = getPoint(31);
			p3 = getPoint(32);
			path.quadTo(p2.x, p2.y, p3.x, p3.y);
		}
		P5:
		{
			p2 = getPoint(33);
			p3 = getPoint(34);
			path.quadTo(p2.x, p2.y, p3.x, p3.y);
		}
		P6:
		{
			p2 = getPoint(35);
			path.quadTo(p2.x, p2.y, p1.x, p1.y);
		}
		c.drawPath(path, pt);
		// Style stays FILL_AND_STROKE, so the second shape is filled as well.
		pt.setStrokeWidth(1);
		pt.setColor(0xFF000000);
		P1:
		{
			p1 = getPoint(36);
			path = new Path();
			path.moveTo(p1.x, p1.y);
			p2 = getPoint(37);
			p3 = getPoint(38);
			path.quadTo(p2.x, p2.y, p3.x, p3.y);
		}
		P2:
		{
			p2 = getPoint(39);
			p3 = getPoint(40);
			path.quadTo(p2.x, p2.y, p3.x, p3.y);
		}
		P3:
		{
			p2 = getPoint(41);
			p3 = getPoint(42);
			path.quadTo(p2.x, p2.y, p3.x, p3.y);
		}
		P4:
		{
			p2 = getPoint(43);
			path.quadTo(p2.x, p2.y, p1.x, p1.y);
		}
		c.drawPath(path, pt);
		return bitmap;
	}

	/**
	 * Takes minima and maxima over indices 25 to 43 only; the returned right and bottom are the
	 * largest coordinates themselves.
	 */
	public Rect getBoundsOfPoints() {
		int maxX = 0;
		int minX = Integer.MAX_VALUE;
		int maxY = 0;
		int minY = Integer.MAX_VALUE;
		for (int i = 25; i < POINT_COUNT; i++) {
			Point point = points[i];
			if (point.x > maxX) {
				maxX = point.x;
			}
			if (point.x < minX) {
				minX = point.x;
			}
			if (point.y > maxY) {
				maxY = point.y;
			}
			if (point.y < minY) {
				minY = point.y;
			}
		}
		return new Rect(minX, minY, maxX, maxY);

	}

	private Point getPoint(boolean centered, int index) {
		return points[index];
	}

	private Point getPoint(int index) {
		return points[index];
	}

	public Bitmap render(Bitmap bitmap) {
		drawn = false;
		return renderCropped(bitmap, false);
	}

	public boolean isDrawn() {
		return drawn;
	}

	/**
	 * The output is twice the face size, with the crop drawn centred and a black margin around it;
	 * a 400x300 face gives an 800x600 image with the crop at (200,150)-(600,450). A supplied
	 * bitmap is drawn into as it is, so it should be at least that large. An empty faceRect
	 * returns the input untouched.
	 */
	public Bitmap renderCentered(Bitmap bitmap) {
		if (faceRect.width() < 1 || faceRect.height() < 1) {
			return bitmap;
		}
		Bitmap decodedBitmap = null;
		drawn = true;
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(faceRect.width() * 2, faceRect.height() * 2, Bitmap.Config.ARGB_8888);
			if (bitmap == null) {
				return null;
			}
		}
		try {
			if (path != null) {
				decodedBitmap = BitmapFactory.decodeFile(path);
			} else {
				decodedBitmap = this.bitmap;
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Canvas c = new Canvas(bitmap);
		int xPadding = faceRect.width() / 2;
		int yPadding = faceRect.height() / 2;
		Rect dstRect = new Rect(xPadding, yPadding, faceRect.width() + xPadding, faceRect.height() + yPadding);
		c.drawColor(0xff000000);
		if (decodedBitmap != null && !decodedBitmap.isRecycled()) {
			c.drawBitmap(decodedBitmap, cropRect, dstRect, null);
			if (path != null) {
				decodedBitmap.recycle();
			}
		}
		return bitmap;
	}

	/**
	 * Adds a black border of padding on every side; a 100x80 image with padding 10 becomes
	 * 120x100.
	 */
	public Bitmap padBitmap(Bitmap bmp, int padding) {
		Bitmap paddedBmp = Bitmap.createBitmap(bmp.getWidth() + padding * 2, bmp.getHeight() + padding * 2, Bitmap.Config.ARGB_8888);
		Canvas c;
		if (paddedBmp != null) {
			c = new Canvas(paddedBmp);
			c.drawColor(0xff000000);
			c.drawBitmap(bmp, padding, padding, null);
		}
		return paddedBmp;
	}

	/**
	 * Either decodes the file again or makes a mutable copy, so the caller owns the returned
	 * bitmap.
	 */
	public Bitmap getSourceBitmap() {
		if (path != null) {
			return BitmapFactory.decodeFile(path);
		} else {
			return bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
	}


	/**
	 * Draws cropRect, resized to faceRect, at the origin of a black canvas; the same decode,
	 * recycle and empty-face rules as renderCentered apply.
	 */
	public Bitmap renderCropped(Bitmap bitmap, boolean borderPadding) {
		if (faceRect.width() < 1 || faceRect.height() < 1) {
			return bitmap;
		}
		Bitmap decodedBitmap = null;
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(faceRect.width(), faceRect.height(), Bitmap.Config.ARGB_8888);
			if (bitmap == null) {
				return null;
			}
		}
		try {
			if (path != null) {
				decodedBitmap = BitmapFactory.decodeFile(path);
			} else {
				decodedBitmap = this.bitmap;
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Canvas c = new Canvas(bitmap);
		int xPadding = 0;
		int yPadding = 0;
		Rect dstRect = new Rect(0 + xPadding, 0 + yPadding, faceRect.width() + xPadding, faceRect.height() + yPadding);
		c.drawColor(0xff000000);
		if (decodedBitmap != null && !decodedBitmap.isRecycled()) {
			c.drawBitmap(decodedBitmap, cropRect, dstRect, null);
			if (path != null) {
				decodedBitmap.recycle();
			}
		}
		return bitmap;
	}

	/**
	 * The overlay must follow the layout of the last render call: with drawn set, its face sits at
	 * the centred offset, otherwise at the origin. Dividing dstRect by scale maps it back to
	 * source pixels at about cropRect, so with scale 0.8 a dstRect left of 80 becomes 100.
	 */
	public Bitmap drawOverlay(Bitmap overlay) {
		Bitmap decodedBitmap = null;
		try {
			if (path != null) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inMutable = true;
				decodedBitmap = BitmapFactory.decodeFile(path, opts);
			} else {
				decodedBitmap = this.bitmap.copy(Bitmap.Config.ARGB_8888, true);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Canvas c = new Canvas(decodedBitmap);
		Rect srcRect;
		if (drawn) {
			srcRect = new Rect(faceRect.width() / 2, faceRect.height() / 2, faceRect.width() / 2 + faceRect.width(), faceRect.height() / 2 + faceRect.height());
		} else {
			srcRect = new Rect(0, 0, faceRect.width() + 0, faceRect.height() + 0);
		}
		Rect destRect = new Rect((int) (dstRect.left / scale), (int) (dstRect.top / scale), (int) (dstRect.right / scale), (int) (dstRect.bottom / scale));
		c.drawBitmap(overlay, srcRect, destRect, null);
		return decodedBitmap;
	}

	public Rect getCropRect() {
		return cropRect;
	}

	public String getPath() {
		return path;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Requires align first, because srcPoints entries start as null; it copies as many points as
	 * the contour passed to align held.
	 */
	public int[] getSrcPointCoords() {
		Point[] points = this.srcPoints;
		int[] coords = new int[100];
		int i = 0;
		for (Point point : points) {
			if (i >= srcPoints.length)
				break;
			coords[i * 2] = point.x;
			coords[i * 2 + 1] = point.y;
			i++;
		}
		return coords;
	}
}
