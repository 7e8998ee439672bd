/*
 * Draws FaceShape landmarks onto Android bitmaps and builds padded images around a face region.
 * Point slots 0 to 4 drive a computed cap-shaped curve that, with slots 5 to 9, is traced as one
 * closed quadratic outline, slots 24 to 35 and 36 to 43 form two closed loops in drawEyes, and the
 * drawing methods can plot every slot as a colored marker. Each drawing method either paints over
 * a caller's bitmap or, when given none, creates a black one sized from the image file's header.
 * cropFaceRegion and drawCenterMarker pass inputs and results through the same int array.
 */
package com.torrorex.photo.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;

public class FaceRenderer {
	public static boolean enabled = false;
	private static Context appContext = null;
	
	/**
	 * Stores the application context and forwards the caller's context to Attr.init; the result is
	 * always true.
	 */
	public static boolean init(Context context) {
		appContext = context.getApplicationContext();
		Attr.init(context);
		return true;
	}
	
	public static Rect getFaceBounds(FaceShape shape) {
		Rect rect = null;
		int left = Integer.MAX_VALUE;
		int right = 0;
		int top = Integer.MAX_VALUE;
		int bottom = 0;
		// Covers slots 25 to 43 only; since right and bottom start at 0, they never go below 0
		// even when every point has a negative coordinate.
		for (int i = 25; i < 44; i++) { // 计算控制点的边界坐标; 
			Point point = shape.getPoint(i);
			if (point.x > right) {
				right = point.x;
			}
			if (point.x < left) {
				left = point.x;
			}
			if (point.y > bottom) {
				bottom = point.y;
			}
			if (point.y < top) {
				top = point.y;
			}
		}
		rect = new Rect(left, top, right, bottom);
		return rect;
	}
	
	public static Bitmap drawEyes(String bgPicPath, Bitmap bitmap, FaceShape shape) {
		boolean created = false;
		// created is true when either argument is null, so a caller's bitmap is filled black
		// whenever no path is given.
		if (bgPicPath == null || bitmap == null) {
			created = true;
		} 
		if (bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Reads only the image dimensions, not pixels, to size a blank ARGB_8888 bitmap.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(bgPicPath, options);
			bitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Config.ARGB_8888);
		}
		
		Canvas canvas = new Canvas(bitmap);
		if (created) {
			canvas.drawColor(Color.BLACK);
		}
		
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2.0f);
		paint.setStrokeCap(Cap.ROUND);
		paint.setStrokeJoin(Join.ROUND);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		// Of the repeated setters, only the last ones take effect for the first path: 5 px,
		// half-transparent white, filled and stroked.
		paint.setStrokeWidth(5.0f);
		paint.setColor(Color.argb(128, 255, 255, 255));
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		Path path = new Path();
		
		// Closed loop over slots 24 to 35: each quadTo uses an odd slot as control and the next
		// even slot as end, and slot 35 curves back to slot 24.
		Point p401 = shape.getPoint(24);
		path.moveTo(p401.x, p401.y);

		Point p402 = shape.getPoint(25);
		Point p403 = shape.getPoint(26);
		path.quadTo(p402.x, p402.y, p403.x, p403.y);
		
		p402 = shape.getPoint(27);
		p403 = shape.getPoint(28);
		path.quadTo(p402.x, p402.y, p403.x, p403.y);

		p402 = shape.getPoint(29);
		p403 = shape.getPoint(30);
		path.quadTo(p402.x, p402.y, p403.x, p403.y);
		
		p402 = shape.getPoint(31);
		p403 = shape.getPoint(32);
		path.quadTo(p402.x, p402.y, p403.x, p403.y);
		
		p402 = shape.getPoint(33);
		p403 = shape.getPoint(34);
		path.quadTo(p402.x, p402.y, p403.x, p403.y);
		
		p402 = shape.getPoint(35);
		path.quadTo(p402.x, p402.y, p401.x, p401.y);

		canvas.drawPath(path, paint);


		// The second loop keeps the FILL_AND_STROKE style, so slots 36 to 43 are filled in black
		// over the first shape, with slot 43 as the control back to slot 36.
		paint.setStrokeWidth(3.0f);
		paint.setColor(Color.BLACK);

		
		{
			p401 = shape.getPoint(36);
			path = new Path();
			path.moveTo(p401.x, p401.y);

			p402 = shape.getPoint(37);
			p403 = shape.getPoint(38);
			path.quadTo(p402.x, p402.y, p403.x, p403.y);
			
			p402 = shape.getPoint(39);
			p403 = shape.getPoint(40);
			path.quadTo(p402.x, p402.y, p403.x, p403.y);

			p402 = shape.getPoint(41);
			p403 = shape.getPoint(42);
			path.quadTo(p402.x, p402.y, p403.x, p403.y);

			p402 = shape.getPoint(43);
			path.quadTo(p402.x, p402.y, p401.x, p401.y);
			
			canvas.drawPath(path, paint);
		}

		
		
		return bitmap;
	}

	/**
	 * 根据原图和点控制位置信息，在图片上绘制控制点，返回渲染后的图片信息; 
	 * @param bgPicPath  底图信息; 
	 * @param bitmap	 如果传入的bitmap有效，就在bitmap上面绘制; 
	 * @param shape		 控制点信息对象; 
	 * @return			 渲染后的位图; 
	 */
	public static Bitmap drawLandmarks(String bgPicPath, Bitmap bitmap, FaceShape shape) {
		return drawLandmarksBlended(bgPicPath, bitmap, shape, false);
	}
	
	public static Bitmap drawLandmarksBlended(String bgPicPath, Bitmap bitmap, FaceShape shape, boolean blend) {
		boolean created = false;
		if (bgPicPath == null || bitmap == null) {
			created = true;
		} 
		if (bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(bgPicPath, options);
			bitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Config.ARGB_8888);
		}

		Point p0 = shape.getPoint(0);
		Point p1 = shape.getPoint(1);
		Point p2 = shape.getPoint(2);
		Point p3 = shape.getPoint(3);
		Point p4 = shape.getPoint(4);

		// dxHat is half the horizontal gap between slots 0 and 1; pt1y and pt2y lie 2*dxHat above
		// them, and pt12y sits midway at 1.5 times dyNose above slot 2. Example: p0 (100,200), p1
		// (200,200), p2 (150,280), p3 and p4 at y 300 give dxHat 50, dyNose 20, pt1y (100,100),
		// pt2y (200,100) and pt12y y 250, then clamped to 200.
		int dxHat = (p1.x - p0.x) / 2;
		int dyNose = (p3.y + p4.y) / 2 - p2.y;
		Point pcenter = new Point((p0.x + p1.x) / 2, (p0.y + p1.y) / 2);
		Point pt1 = new Point(p0.x - dxHat, p0.y - (pcenter.y - p0.y));
		Point pt2 = new Point(p1.x + dxHat, p1.y - (pcenter.y - p1.y));
		Point pt1y = new Point(p0.x, p0.y - dxHat * 2);
		Point pt2y = new Point(p1.x, p1.y - dxHat * 2);
		Point pt12y = new Point((p0.x + p1.x) / 2, (int)(p2.y - dyNose * 1.5));
		// Keeps pt12y no lower on screen than either of slots 0 and 1.
		if (pt12y.y > p0.y) {
			pt12y.y = p0.y;
		}
		if (pt12y.y > p1.y) {
			pt12y.y = p1.y;
		}

		Canvas canvas = new Canvas(bitmap);
		if (created) {
			canvas.drawColor(Color.BLACK);
		}

		Paint paint = new Paint();
		if (blend) {
			// LIGHTEN stays on this paint for the markers drawn below as well.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
		}
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2.0f);
		paint.setStrokeCap(Cap.ROUND);
		paint.setStrokeJoin(Join.ROUND);
		// A new black bitmap gets a filled white outline; on a caller's bitmap only the stroke is
		// drawn.
		if (created) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
		} else {
			paint.setStyle(Paint.Style.STROKE);
		}
		paint.setAntiAlias(true);
		Path path = new Path();
		Point p401 = shape.getPoint(5);
		Point p403 = shape.getPoint(9);
		Point p402 = shape.getPoint(8);
		Point p404 = shape.getPoint(7);
		Point p405 = shape.getPoint(6);
		// Closed outline from slot 5 up through pt12y to slot 9, then back down through slots 8, 7
		// and 6 as control and end points.
		path.moveTo(p401.x, p401.y);

		path.quadTo(pt1y.x, pt1y.y, pt12y.x, pt12y.y);
		path.quadTo(pt2y.x, pt2y.y, p403.x, p403.y);

		path.quadTo(p402.x, p402.y, p404.x, p404.y);
		path.quadTo(p405.x, p405.y, p401.x, p401.y);

		canvas.drawPath(path, paint);

		// 只有在传入的位图上绘制时才标记控制点
		if (!created) {
			// Markers are radius-2 circles whose width comes from the stroke: 13 px for slots 0 to
			// 9 and 44 to 45, 15 px from slot 10 on.
			paint.setStrokeWidth(13.0f);//设置画笔宽度
			paint.setColor(Color.BLUE);//设置画笔颜色
			paint.setStyle(Paint.Style.STROKE);
			Point point;
			for (int i = 0; i < 5; i++) { // 需要标记的点坐标位置
				point = shape.getPoint(i);
				canvas.drawCircle(point.x, point.y, 2, paint);
			}
			paint.setColor(Color.GREEN);//设置画笔颜色
			for (int i = 5; i < 10; i++) { // 需要标记的点坐标位置
				point = shape.getPoint(i);
				canvas.drawCircle(point.x, point.y, 2, paint);
			}
			{
				// Slots 44 and 45 exist only on adjusted shapes, so they are drawn only then.
				if (shape.isAdjusted()) {
					paint.setColor(Color.RED);
					point = shape.getPoint(44);
					canvas.drawCircle(point.x, point.y, 2, paint);
					paint.setColor(Color.BLUE);
					point = shape.getPoint(45);
					canvas.drawCircle(point.x, point.y, 2, paint);
				}
			}
			paint.setColor(Color.GREEN);
			paint.setStrokeWidth(15.0f);//设置画笔宽度
			paint.setStyle(Paint.Style.STROKE);
			for (int i = 10; i < 24; i++) { // 需要标记的点坐标位置
				point = shape.getPoint(i);
				// Null points from slot 10 on are logged with their index and skipped; slots 0 to
				// 9 have no such check.
				if (point != null) {
					canvas.drawCircle(point.x, point.y, 2, paint);
				} else {
					Log.d("toolwiz-null", "point" + i);
				}
			}
			paint.setColor(Color.RED);
			paint.setStyle(Paint.Style.STROKE);
			for (int i = 24; i < 36; i++) { // 需要标记的点坐标位置
				point = shape.getPoint(i);
				if (point != null) {
					canvas.drawCircle(point.x, point.y, 2, paint);
				} else {
					Log.d("toolwiz-null", "point" + i);
				}
			}
			paint.setColor(Color.CYAN);//设置画笔颜色
			paint.setStyle(Paint.Style.STROKE);
			for (int i = 36; i < 44; i++) { // 需要标记的点坐标位置
				point = shape.getPoint(i);
				if (point != null) {
					canvas.drawCircle(point.x, point.y, 2, paint);
				} else {
					Log.d("toolwiz-null", "point" + i);
				}
			}
		}
		return bitmap;
	}
	
	
	public static Bitmap createFaceBitmap(FaceShape shape) {
		return renderFaceBitmap(shape, false);
	}
	
	public static Bitmap renderFaceBitmap(FaceShape shape, boolean blend) {
		// Points come from getPointFrom(true, i) and the bitmap takes the size of getScaledRect;
		// the cap and outline math matches drawLandmarksBlended, always on a new black bitmap.
		Rect bound = shape.getScaledRect();
		Bitmap bitmap = Bitmap.createBitmap(bound.width(), bound.height(), Config.ARGB_8888);
		Point pt0 = shape.getPointFrom(true, 0);
		Point pt1 = shape.getPointFrom(true, 1);
		Point pt2 = shape.getPointFrom(true, 2);
		Point pt3 = shape.getPointFrom(true, 3);
		Point pt4 = shape.getPointFrom(true, 4);
		
		
		int dxHat = (pt1.x - pt0.x) / 2;
		int dyHat = (pt3.y + pt4.y) / 2 - pt2.y;
		Point pcenter = new Point((pt0.x + pt1.x) / 2, (pt0.y + pt1.y) / 2);
		Point pta1 = new Point(pt0.x - dxHat, pt0.y - (pcenter.y - pt0.y));
		Point pta2 = new Point(pt1.x + dxHat, pt1.y - (pcenter.y - pt1.y));
		Point pt1x = new Point(pt0.x, pt0.y - dxHat * 2);
		Point pt2x = new Point(pt1.x, pt1.y - dxHat * 2);
		Point pt12x = new Point((pt0.x + pt1.x) / 2, (int)(pt2.y - dyHat * 1.5));
		if (pt12x.y > pt0.y) {
			pt12x.y = pt0.y;
		}
		if (pt12x.y > pt1.y) {
			pt12x.y = pt1.y;
		}
		
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLACK);
		
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2.0f);
		paint.setStrokeCap(Cap.ROUND);
		paint.setStrokeJoin(Join.ROUND);

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);
		Path path = new Path();
		Point pt5 = shape.getPointFrom(true, 5);
		Point pt6 = shape.getPointFrom(true, 9);
		Point pt7 = shape.getPointFrom(true, 8);
		Point pt8 = shape.getPointFrom(true, 7);
		Point pt9 = shape.getPointFrom(true, 6);
		
		path.moveTo(pt5.x, pt5.y);

		path.quadTo(pt1x.x, pt1x.y, pt12x.x, pt12x.y);
		path.quadTo(pt2x.x, pt2x.y, pt6.x, pt6.y);

		path.quadTo(pt7.x, pt7.y, pt8.x, pt8.y);
		path.quadTo(pt9.x, pt9.y, pt5.x, pt5.y);

		canvas.drawPath(path, paint);
		
		// Here blend means padding: the image is centered on a black canvas twice its size and the
		// first bitmap is recycled. Example: a 100x80 bound gives 200x160 with the face drawn at
		// (50,40).
		if (blend) {
			Bitmap bitmapNew = Bitmap.createBitmap(bound.width() * 2, bound.height() * 2, Config.ARGB_8888);
			Canvas canvas2 = new Canvas(bitmapNew);
			canvas2.drawColor(Color.BLACK);
			canvas2.drawBitmap(bitmap, bound.width() / 2, bound.height() / 2, null);
			bitmap.recycle();
			bitmap = bitmapNew;
		}
		
		return bitmap;
	}

	
	/**
	 * 根据给定的截取范围，对图片进行剪切，截取位图; 
	 * @param srcBitmap 待剪切的位图; 
	 * @param rect		控制点范围信息; 
	 * @return 返回以中心点为中心、包含[rect]范围的位图; 
	 */
	public static Bitmap cropFaceRegion(Bitmap srcBitmap, int[] rect) {
		// rect holds centerX, centerY, left, top, right, bottom in [0] to [5]; [6] to [9] receive
		// the offset and size of the copied region, so it needs at least 10 entries.
		int centerX = rect[0], centerY = rect[1], left = rect[2], top = rect[3];
		int right = rect[4], bottom = rect[5];
		
		int xLeft = centerX - left;
		int xRight = right - centerX;
		// dX and dY are the larger distances from the center to the edges, making a 2*dX by 2*dY
		// output with the center at (dX, dY).
		int dX = xLeft > xRight ? xLeft : xRight;
		int yLeft = centerY - top;
		int yRight = bottom - centerY;
		int dY = yLeft > yRight ? yLeft : yRight;
		
		int offX = 0, offY = 0;
		// When the center is nearer the left edge, the copy moves right by the difference.
		// Example: center 50, left 30, right 100 give xLeft 20, xRight 50, dX 50 and offX 30, so
		// the center lands at 30+20=50.
		if (xLeft > xRight) {
			offX = 0;
		} else {
			offX = xRight - xLeft;
		}
		if (yLeft > yRight) {
			offY = 0;
		} else {
			offY = yRight - yLeft;
		}

		Bitmap bitmap = Bitmap.createBitmap(dX * 2, dY * 2, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLACK);
		Rect rectSrc = new Rect(left, top, right, bottom);
		Rect rectDst = new Rect(offX, offY, offX + rectSrc.width(), offY + rectSrc.height());
		canvas.drawBitmap(srcBitmap, rectSrc, rectDst, null);

		
		rect[6] = offX;
		rect[7] = offY;
		rect[8] = rectSrc.width();
		rect[9] = rectSrc.height();
		
		return bitmap;
	}

	/**
	 * 根据目标位图和中心点，扩展位图使中心点居中，并标记中心点; 
	 * @param srcBitmap 待处理的位图; 
	 * @param info		中心点信息，同时返回偏移量和尺寸; 
	 * @return 返回扩展后的位图; 
	 */
	public static Bitmap drawCenterMarker(Bitmap srcBitmap, int[] info) {
		int centerX = info[0], centerY = info[1];
		int width = srcBitmap.getWidth();
		int height = srcBitmap.getHeight();
		
		int offcenterX = centerX - width / 2;
		int offcenterY = centerY - height / 2;
		
		// Each side grows by twice the center's distance from the middle so the center can become
		// the middle. Example: width 100, centerX 30 gives offset -20, width 140, shift 40 and the
		// center at 70; centerX 80 gives offset 30, width 160, shift 0 and the center at 80.
		int dim = Math.abs(offcenterX) * 2 + width;
		int dim2 = Math.abs(offcenterY) * 2 + height;

		Bitmap bitmap = Bitmap.createBitmap(dim, dim2, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		
		canvas.drawColor(Color.BLACK);

		
		// The image is shifted by twice the center's distance from mid when the center lies left
		// of or above the middle, and not at all otherwise.
		offcenterX = Math.abs(offcenterX) - offcenterX;
		offcenterY = Math.abs(offcenterY) - offcenterY;
		
		// info needs at least 12 entries: [6] and [7] get the new center, [8] and [9] the shift,
		// and [10] and [11] the source size.
		info[6] = centerX + offcenterX;
		info[7] = centerY + offcenterY;
		info[8] = offcenterX;
		info[9] = offcenterY;
		
		info[10] = width;
		info[11] = height;
		canvas.drawBitmap(srcBitmap, offcenterX, offcenterY, null);
		
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		// Marks the moved center with a red circle outline of radius 5.
		canvas.drawCircle(centerX + offcenterX, centerY + offcenterY, 5.0f, paint);
		
		return bitmap;
	}
	
}
