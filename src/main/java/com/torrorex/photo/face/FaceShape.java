/*
 * Keeps one face's landmark points (50 slots, all starting at the origin) in source-image
 * coordinates together with its bounding rectangle. From these it derives a second point set,
 * relative to that rectangle and shrunk so no side of the face crop exceeds maxSide pixels.
 * Landmarks arrive through setPoint, and scaleBy rescales everything held in image coordinates.
 * computeScaledPoints must then run before any method that reads scaledRect, which stays null
 * until then, and computeWarpRect must run before drawWarped. The scale chosen there is reused by
 * warpImage to paste an edited face back, and a list of float scores is kept per face.
 */
package com.torrorex.photo.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.torrorex.photo.image.effect.FilterChain;

import java.util.ArrayList;
import java.util.List;

public class FaceShape {
	private int faceId;
	private Rect faceRect;
	/**
	 * Scaled face crop anchored at (0,0), with right and bottom one less than the scaled width and
	 * height; null until computeScaledPoints.
	 */
	private Rect scaledRect;
	private Rect warpRect;
	private float confidence;
	private int rotation;
	private boolean adjusted = false;
	/**
	 * Factor from faceRect size to scaledRect size; computeScaledPoints only assigns it when a
	 * side exceeds maxSide, so otherwise it keeps its prior value.
	 */
	private float scale = 1.0f;

	/**
	 * setPoint and scaleBy change these Point objects in place, so a Point handed out by getPoint
	 * sees later edits.
	 */
	private Point points[] = new Point[50];  
	/**
	 * Landmarks relative to faceRect's top-left, times scale; computeScaledPoints refreshes only
	 * the first pointCount entries.
	 */
	private Point scaledPoints[] = new Point[50];

	private int originalWidth;
	private int originalHeight;
	private int offsetX = 0;
	private int offsetY = 0;
	/**
	 * Where drawWarped places the scaled face inside warpRect; set by computeWarpRect.
	 */
	private int shiftX = 0;
	private int shiftY = 0;

	private static int pointCount = 40;
	private static int maxSide = 400;
	private List<Float> scores;
	
	/**
	 * w and h become the original size and rect the face rectangle; every slot gets a (0,0) Point
	 * so readers and setPoint never meet null.
	 */
	public FaceShape(int faceId, int w, int h, Rect rect) {
		this.faceId = faceId;
		this.faceRect = rect;
		this.originalWidth = w;
		this.originalHeight = h;
		scores = new ArrayList<Float>();
		for (int i = 0; i < 50; i++) {
			points[i] = new Point(0, 0);
			scaledPoints[i] = new Point(0, 0);
		}
	}
	
	public boolean isAdjusted() {
		return adjusted;
	}

	public void setAdjusted(boolean adjusted) {
		this.adjusted = adjusted;
	}

	public Rect getWarpRect() {
		return warpRect;
	}

	public float getScale() {
		return scale;
	}

	public Point[] getPoints() {
		return points;
	}

	public void setOffset(int ofsx, int ofsy) {
		offsetX = faceRect.left+ ofsx;
		offsetY = faceRect.top + ofsy;
	}
	
	/**
	 * The output has warpRect's size on opaque black, and the top-left scaledRect block of source
	 * is copied to (shiftX, shiftY).
	 */
	public Bitmap drawWarped(Bitmap source) {
		Bitmap bp = Bitmap.createBitmap(warpRect.width(), warpRect.height(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bp);
		c.drawColor(0xff000000);
		Rect targetRect = new Rect(shiftX, shiftY, shiftX+scaledRect.width(), shiftY+scaledRect.height());
		c.drawBitmap(source, scaledRect, targetRect, null);
		return bp;
	}
	
	/**
	 * d holds three points as x,y pairs at d[0..1], d[2..3], d[4..5]; needs scaledRect, so
	 * computeScaledPoints comes first. Example: x0=100, x1=60, x2=130 give d1x 40 and d2x 30, so
	 * warpRect.right grows by 10 and shiftX stays 0; y works the same way.
	 */
	public void computeWarpRect(int[] d) {
		int x0 = d[0];
		int y0 = d[1];
		int x1 = d[2];
		int y1 = d[3];
		int x2 = d[4];
		int y2 = d[5];
		int d1x = x0 - x1;
		int d2x = x2 - x0;
		int d1y = y0 - y1;
		int d2y = y2 - y0;
		warpRect = new Rect(scaledRect);
		warpRect.right += (d1x - d2x);
		if (d1x > d2x) {
			shiftX = 0;
		} else {
			shiftX = d2x - d1x;
		}
		warpRect.bottom += (d1y - d2y);
		if (d1y > d2y) {
			shiftY = 0;
		} else {
			shiftY = d2y - d1y;
		}

	}
	
	/**
	 * Scales the decoded file by scale, then draws the block of face at d[8], d[9] with size d[10]
	 * x d[11] over faceRect mapped into that image. Example: scale 0.5 and faceRect
	 * (200,100)-(1000,700) place it at (100,50) sized 400x300. With scale exactly 1 the decoded
	 * file is returned and face is not drawn.
	 */
	public Bitmap warpImage(String file, Bitmap face, int[] d) {
		Bitmap src = BitmapFactory.decodeFile(file);
		if (scale != 1) {
			int w = (int) (src.getWidth()*scale);
			int h = (int) (src.getHeight()*scale);
			Bitmap sc = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(sc);
			c.drawBitmap(src, null, new Rect(0,0,w-1,h-1), null);
			int x = faceRect.left;
			int y = faceRect.top;
			int width = faceRect.width();
			int height = faceRect.height();
			int nw = (int) (width * scale);
			int nh = (int) (height*scale);
			int nx = (int) (x*scale);
			int ny = (int) (y*scale);
			c.drawBitmap(face, new Rect(d[8], d[9], d[8]+d[10], d[9]+d[11]), new Rect(nx,ny,nx+nw,ny+nh), null);
			return sc;
		} else {
			return src;
		}
	}
	
	public void computeScaledPoints() {
		int x = faceRect.left;
		int y = faceRect.top;
		int width = faceRect.width();
		int height = faceRect.height();
		// The width test wins; height is checked only when width is within maxSide. Example: an
		// 800x600 face gives scale 0.5 and scaledRect (0,0,399,299).
		if (width > maxSide) {
			scale = maxSide * 1f/width;
		} else if (height > maxSide) {
			scale = maxSide*1f/height;
		}
		int nw = (int) (width * scale);
		int nh = (int) (height*scale);
		scaledRect = new Rect(0, 0, nw-1, nh-1);
		for (int i = 0; i < pointCount; i++) {
			Point p = scaledPoints[i];
			// A landmark at faceRect.left+101 becomes 101, then 50 after truncating 50.5.
			p.x = points[i].x - x;
			p.y = points[i].y - y;
			p.x = (int) (p.x * scale);
			p.y = (int) (p.y * scale);
			// Landmarks outside faceRect are clamped onto the crop's border.
			if (p.x < 0) {
				p.x = 0;
			}
			if (p.y < 0) {
				p.y = 0;
			}
			if (p.x >=nw) {
				p.x = nw -1;
			}
			if (p.y >= nh) {
				p.y = nh -1;
			}
		}
		
	}
	
	/**
	 * Copies faceRect's pixels from src with the face width as stride; Bitmap.getPixels throws
	 * IllegalArgumentException if faceRect reaches outside src.
	 */
	public Bitmap cropFace(Bitmap src) {
		int[] pixels = new int[faceRect.width() * faceRect.height()];
		src.getPixels(pixels, 0, faceRect.width(), faceRect.left, faceRect.top, faceRect.width(), faceRect.height());
		return Bitmap.createBitmap(pixels, faceRect.width(), faceRect.height(), Bitmap.Config.ARGB_8888);
	}
	
	public void drawFace(String path, Bitmap target) {
		drawFaceCentered(path, target, false);
	}
	
	/**
	 * Needs scaledRect. Clears all of target to black, then draws faceRect of the decoded image
	 * into a scaledRect-sized box at (0,0), or, when centered, shifted by half that box, the
	 * offset getCenteredCoords and computeCenterWithOffset also add. The decoded bitmap is
	 * recycled afterwards.
	 */
	public void drawFaceCentered(String path, Bitmap target, boolean centered) {
		Bitmap src = BitmapFactory.decodeFile(path);
		Canvas c = new Canvas(target);
		int x = 0;
		int y = 0;
		if (centered) {
			x = scaledRect.width() / 2;
		}
		if (centered) {
			y = scaledRect.height() / 2;
		}
		Rect dst = new Rect(x, y, x+scaledRect.width(), y+scaledRect.height());
		c.drawColor(0xff000000);
		c.drawBitmap(src, faceRect, dst, null);
		src.recycle();
	}
	
	/**
	 * Writes points[index..index+length-1] with x values from offset and y values from yOffset,
	 * registering each written slot with chain; overlapping ranges let y overwrite x, and
	 * index+length beyond 50 throws.
	 */
	public int exportPointsToChain(int[] pointArray, int offset, int yOffset, int index, int length, 
			FilterChain chain) {
		 int count = 0;
		 Point p;
		 for (int i = 0; i < length; ++i) {
			 p = points[index+i];
			 pointArray[i+offset] = p.x;
			 pointArray[i+yOffset] = p.y;
			 chain.add(i + offset);
			 chain.add(i + yOffset); 
		 }
		return count;
	}
	/**
	 * Same layout as exportPointsToChain, without a chain.
	 */
	public int exportPoints(int[] pointArray, int offset, int yOffset, int index, int length) {
		 int count = 0;
		 Point p;
		 for (int i = 0; i < length; ++i) {
			 p = points[index+i];
			 pointArray[i+offset] = p.x;
			 pointArray[i+yOffset] = p.y;
		 }
		return count;
	}
	public int[] getCoords() {
		return getCoordsArray(false);
	}
	/**
	 * 80 ints: landmarks 0-33 interleaved as x,y in the first 68, the last 12 left at zero;
	 * centered selects the scaled points.
	 */
	public int[] getCoordsArray(boolean centered) {
		Point[] ps = centered ? scaledPoints : points;
		int[] result = new int[34*2+12];
		for (int i = 0; i < 34;++i) {
			Point p = ps[i];
			result[i * 2] = p.x;
			result[i*2+1] = p.y;
		}
		return result;
	}
	
	/**
	 * Same layout from the scaled points, each moved by half the scaledRect size.
	 */
	public int[] getCenteredCoords() {
		Point[] ps = scaledPoints;
		int cx = scaledRect.width()/2;
		int cy = scaledRect.height()/2;
		int[] result = new int[34*2+12];
		for (int i = 0; i < 34;++i) {
			Point p = ps[i];
			result[i * 2] = p.x + cx;
			result[i*2+1] = p.y + cy;
		}
		return result;
	}
	
	public Point getCenter() {
		return computeCenter(false);
	}
	
	/**
	 * A point with x or y equal to 0 counts as unset and is skipped. p1 is the box center of
	 * points 0-4, p2 that of 0-9 because the bounds carry over, and the result is their mean.
	 * Example: 0-4 spanning x 100-200 give 150; 5-9 stretching to 300 give 200; the result is 175.
	 * With every point skipped, the start bounds yield 5000.
	 */
	public Point computeCenter(boolean centered) {
		int x0 = 10000;
		int y0 = 10000;
		int x1 = 0;
		int y1 = 0;
		Point pnt;
		Point[] ps;
		if (centered) {
			ps = scaledPoints;
		} else {
			ps = points;
		}
		// bounding box center of points 0-4
		int[] indexes = {0, 1, 2, 3, 4};
		for (int i : indexes) {
			pnt = ps[i];
			if (pnt.x == 0 || pnt.y == 0) {
				continue;
			}
			if (pnt.x > x1) {
				x1 = pnt.x;
			}
			if (pnt.x < x0) {
				x0 = pnt.x;
			}
			if (pnt.y > y1) {
				y1 = pnt.y;
			}
			if (pnt.y < y0) {
				y0 = pnt.y;
			}
		}
		int cx = (x1 + x0)/2;
		int cy = (y1 + y0)/2;
		Point p1 = new Point(cx, cy);
		// the bounds keep growing over points 5-9
		indexes = new int[]{5, 6, 7, 8, 9};
		for (int i : indexes) {
			pnt = ps[i];
			if (pnt.x == 0 || pnt.y == 0) {
				continue;
			}
			if (pnt.x > x1) {
				x1 = pnt.x;
			}
			if (pnt.x < x0) {
				x0 = pnt.x;
			}
			if (pnt.y > y1) {
				y1 = pnt.y;
			}
			if (pnt.y < y0) {
				y0 = pnt.y;
			}
		}
		cx = (x1 + x0)/2;
		cy = (y1 + y0)/2;
		Point p2 = new Point(cx, cy);
		return new Point((p1.x+p2.x)/2, (p1.y+p2.y)/2);
		
	}
	/**
	 * computeCenter(true) shifted by half the scaledRect size, matching drawFaceCentered's
	 * centered layout.
	 */
	public Point computeCenterWithOffset() {
		int x0 = 10000;
		int y0 = 10000;
		int x1 = 0;
		int y1 = 0;
		Point pnt;
		Point[] ps;
		ps = scaledPoints;
		int cx = scaledRect.width()/2;
		int cy = scaledRect.height()/2;
		// bounding box center of points 0-4
		int[] indexes = {0, 1, 2, 3, 4};
		for (int i : indexes) {
			pnt = ps[i];
			if (pnt.x == 0 || pnt.y == 0) {
				continue;
			}
			if (pnt.x > x1) {
				x1 = pnt.x;
			}
			if (pnt.x < x0) {
				x0 = pnt.x;
			}
			if (pnt.y > y1) {
				y1 = pnt.y;
			}
			if (pnt.y < y0) {
				y0 = pnt.y;
			}
		}
		int ccx = (x1 + x0)/2;
		int ccy = (y1 + y0)/2;
		Point p1 = new Point(ccx, ccy);
		// the bounds keep growing over points 5-9
		indexes = new int[]{5, 6, 7, 8, 9};
		for (int i : indexes) {
			pnt = ps[i];
			if (pnt.x == 0 || pnt.y == 0) {
				continue;
			}
			if (pnt.x > x1) {
				x1 = pnt.x;
			}
			if (pnt.x < x0) {
				x0 = pnt.x;
			}
			if (pnt.y > y1) {
				y1 = pnt.y;
			}
			if (pnt.y < y0) {
				y0 = pnt.y;
			}
		}
		ccx = (x1 + x0)/2;
		ccy = (y1 + y0)/2;
		Point p2 = new Point(ccx, ccy);
		ccx = (p1.x+p2.x)/2;
		ccy = (p1.y+p2.y)/2;
		return new Point(ccx + cx, ccy + cy);
		
	}
	
	public Point getPoint(int index) {
		return getPointFrom(false, index);
	}
	/**
	 * Returns the stored Point itself, not a copy; null for an index outside 0-49.
	 */
	public Point getPointFrom(boolean centered, int index) {
		if (index < 0 || index > 49) {
			 return null;
		 }
		if (centered) {
			return scaledPoints[index];
		} else {
			return points[index];
		}
	}
	/**
	 * Copies p's coordinates into the existing slot; indexes outside 0-49 are ignored.
	 */
	public void setPoint(int index, Point p) {
		if (index < 0 || index >= 50) {
			return;
		}
		points[index].x = p.x;
		points[index].y = p.y;
	}

	/**
	 * Truncates each product to int; scaledPoints, scaledRect and the scale field are untouched,
	 * so computeScaledPoints must run again for them to match.
	 */
	public void scaleBy(float scale) {
		originalWidth = (int) (originalWidth*scale);
		originalHeight = (int) (originalHeight * scale);
		int x = (int) (faceRect.left * scale);
		int y = (int) (faceRect.top * scale);
		int w = (int) (faceRect.right * scale);
		int h = (int) (faceRect.bottom * scale);
		faceRect = new Rect(x, y, w, h);
		if (points[0] != null) {
			for (int i = 0; i < 50; ++i) {
				points[i].x = (int) (points[i].x * scale);
				points[i].y = (int) (points[i].y * scale);
			}
		}		
	}
	
	/**
	 * Takes ten-thousandths: 8500 is stored as 0.85.
	 */
	public void addScoreInt(int score) {
		float fs = score*1f/10000;
		scores.add(fs);
	}
	
	public void addScore(float score) {
		scores.add(score);
	}
	public float getScore(int index) {
		if (index >= 0 && index < scores.size()) {
			return scores.get(index);
		} else {
			// -1 marks a position no score was added for.
			return -1f;
		}
	}
	
	/**
	 * Each getter reads the list position named by a FaceFeatureIndex constant, so scores must be
	 * added in that order.
	 */
	public float getFeatureScore0() {
		return getScore(FaceFeatureIndex.FEATURE_0);
	}
	public float getFeatureScore1() {
		return getScore(FaceFeatureIndex.FEATURE_1);
	}
	public float getFeatureScore2() {
		return getScore(FaceFeatureIndex.FEATURE_2);
	}
	public float getFeatureScore3() {
		return getScore(FaceFeatureIndex.FEATURE_3);
	}
	public float getFeatureScore4() {
		return getScore(FaceFeatureIndex.FEATURE_4);
	}
	public float getFeatureScore5() {
		return getScore(FaceFeatureIndex.FEATURE_5);
	}
	public float getFeatureScore6() {
		return getScore(FaceFeatureIndex.FEATURE_6);
	}
	public float getFeatureScore7() {
		return getScore(FaceFeatureIndex.FEATURE_7);
	}
	public float getFeatureScore8() {
		return getScore(FaceFeatureIndex.FEATURE_8);
	}
	public float getFeatureScore9() {
		return getScore(FaceFeatureIndex.FEATURE_9);
	}
	public float getFeatureScore10() {
		return getScore(FaceFeatureIndex.FEATURE_10);
	}
	public float getFeatureScore11() {
		return getScore(FaceFeatureIndex.FEATURE_11);
	}
	public float getFeatureScore12() {
		return getScore(FaceFeatureIndex.FEATURE_12);
	}
	public float getFeatureScore13() {
		return getScore(FaceFeatureIndex.FEATURE_13);
	}
	public float getFeatureScore14() {
		return getScore(FaceFeatureIndex.FEATURE_14);
	}
	public float getFeatureScore15() {
		return getScore(FaceFeatureIndex.FEATURE_15);
	}
	public float getFeatureScore16() {
		return getScore(FaceFeatureIndex.FEATURE_16);
	}
	public float getFeatureScore17() {
		return getScore(FaceFeatureIndex.FEATURE_17);
	}
	public float getFeatureScore18() {
		return getScore(FaceFeatureIndex.FEATURE_18);
	}
	public float getFeatureScore19() {
		return getScore(FaceFeatureIndex.FEATURE_19);
	}
	public float getFeatureScore20() {
		return getScore(FaceFeatureIndex.FEATURE_20);
	}
	public float getFeatureScore21() {
		return getScore(FaceFeatureIndex.FEATURE_21);
	}
	public float getFeatureScore22() {
		return getScore(FaceFeatureIndex.FEATURE_22);
	}
	public int getOriginalHeight() {
		return originalHeight;
	}

	public Rect getFaceRect() {
		return faceRect;
	}

	public Rect getScaledRect() {
		return scaledRect;
	}

	public int getOriginalWidth() {
		return originalWidth;
	}

	public int getFaceId() {
		return faceId;
	}
	public float getConfidence() {
		return confidence;
	}
	public void setConfidence(float confidence) {
		this.confidence = confidence;
	}
	/**
	 * Runs once, guarded by the adjusted flag. With c the midpoint of landmarks 5 and 9, each new
	 * point lies halfway between its source and c in x, raised by a quarter of their horizontal
	 * span. Example: 5 at (100,200) and 9 at (200,200) give (125,175) and (175,175); the one from
	 * 9 goes to slot 44, the one from 5 to 45.
	 */
	public void addMirroredPoints() {
		if (!isAdjusted()) {
			Point p5 = points[5];
			Point p9 = points[9];
			int cx = (p5.x + p9.x)/2;
			int cy = (p5.y + p9.y)/2;
			int ux = (p5.x + cx)/2;
			int uy = p5.y - (cx-p5.x)/2;
			int lx = (p9.x + cx)/2;
			int ly = p9.y - (p9.x - cx)/2;
			Point p44 = new Point(ux, uy);
			Point p45 = new Point(lx, ly);
			setAdjusted(true);
			setPoint(44, p45);
			setPoint(45, p44);
		}
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

}
