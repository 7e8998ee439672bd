/*
 * Builds a FaceShape from two eye centers and a chin point by laying a fixed template of 44
 * landmarks around them, with every distance derived from the horizontal eye distance. The private
 * fill helpers write eye, nose, lip and brow contours into preallocated Points at given slots.
 * createFaceShape places the single points itself, grows a rectangle over the positive landmarks
 * and passes both to a new FaceShape.
 */
package com.torrorex.photo.face;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

public class FaceShapeFactory {
	
	/**
	 * Six points, left tip first and then clockwise on screen. Example: contourDistance 80 and p
	 * (100,100) give unit 10 and (60,100), (90,80), (110,80), (140,100), (110,120), (90,120).
	 */
	private static void fillEyeContour(Point p, int contourDistance, Point[] results, int startPointIndex) {
		int yO = p.y;
		int xO = p.x;
		int unit = (int) (contourDistance * 1f /8);
		int index = startPointIndex;
		results[index++].set(xO - 4*unit, yO);
		results[index++].set(xO - unit, yO - 2*unit);
		results[index++].set(xO + unit, yO - 2*unit);
		results[index++].set(xO + 4*unit, yO);
		results[index++].set(xO + unit, yO + 2*unit);
		results[index++].set(xO - unit, yO + 2*unit);
	}
	
	/**
	 * The nose line lies twice a truncated seventh of faceHeight above the chin; its center goes
	 * to topNosePoint, and points noseWidth to either side fill two slots.
	 */
	private static void fillNoseTop(Point chin, int faceHeight, int noseWidth, Point[] result,
			int startPointIndex, Point topNosePoint){
		int yO = chin.y - (int)(faceHeight*1f/7)*2;
		int xO = chin.x;
		int y = yO;
		topNosePoint.x = chin.x;
		topNosePoint.y = y;
		result[startPointIndex].set(xO - noseWidth, yO);
		result[startPointIndex+1].set(xO+noseWidth, yO);
	}
	/**
	 * Points 0 and 6 are tips dw either side of the chin; 1-5 run rightward along the upper lip
	 * and 7-11 back along the lower, the inner three 2*ddh from the chin line and the outer ones
	 * ddh. Example: faceWidth 6 gives dw 24, ddh 4 and gap 8, so x steps by 8 from chin.x-24 to
	 * chin.x+24.
	 */
	private static void fillLipContour(Point chin, int faceWidth, Point[] result,
			int startPointIndex, Point leftLipCorner, Point rightLipCorner) {
		int yO = chin.y;
		int xO = chin.x;
		int[] xArray = new int[12];
		int[] yArray = new int[12];
		int dw = 4 * faceWidth;
		int ddh = (int) (faceWidth * 2f/3);
		int left = xO - dw;
		int right = xO + dw;
		int gap = (int) ((right - left)*1.0f/6);
		//tips
		leftLipCorner.x = left;
		leftLipCorner.y = chin.y;
		rightLipCorner.x = right;
		rightLipCorner.y = chin.y;
		yArray[0] = chin.y;
		yArray[6] = chin.y;
		//up lip
		yArray[1] =   yO - ddh ;
		yArray[5] =   yO - ddh ;
		yArray[2] =   yO - 2 * ddh;
		yArray[3] =   yO - 2 * ddh;
		yArray[4] =   yO - 2 * ddh;
		//down lip
		yArray[7] =   yO + ddh;
		yArray[11] =   yO + ddh;
		yArray[8] =   yO + 2 * ddh;
		yArray[9] =   yO + 2 * ddh;
		yArray[10] =   yO + 2 * ddh;
		
		for (int i = 0; i < 7; ++i) {
			xArray[i] = gap * i + left;
		}
		for (int i = 1; i < 6; ++i) {
			xArray[i+6] = right - gap * i;
		}
		
		for (int i = 0; i < 12; ++i) {
			result[startPointIndex+ i].set(xArray[i], yArray[i]);
		}
	}
	
	/**
	 * Same pattern as the lips with tips at 0 and 4 and one height dh; gap is exactly a quarter of
	 * the span, so point 4 lands on right.
	 */
	private static void fillBrowContour(Point chin, int faceWidth, Point[] result,
			int startPointIndex) {
		int yO = chin.y;
		int xO = chin.x;
		int[] xArray = new int[8];
		int[] yArray = new int[8];
		int dw = 4 * faceWidth;
		int dh = (int) (faceWidth * 1f/2);
		int left = xO - dw;
		int right = xO + dw;
		int gap = faceWidth * 2;
		//tips
		yArray[0] = chin.y;
		yArray[4] = chin.y;
		//up brow
		yArray[1] =   yO - dh ;
		yArray[2] =   yO - dh ;
		yArray[3] =   yO - dh ;
		//bottom brow
		yArray[5] =   yO + dh;
		yArray[6] =   yO + dh;
		yArray[7] =   yO + dh;
		
		for (int i = 0; i < 5; ++i) {
			xArray[i] = gap * i + left;
		}
		for (int i = 1; i < 4; ++i) {
			xArray[i+4] = right - gap * i;
		}
		
		for (int i = 0; i < 8; ++i) {
			result[startPointIndex+ i].set(xArray[i], yArray[i]);
		}
	}
	/**
	 * Slots: 0-1 eyes, 2 nose top, 3-4 lip corners, 5 left cheek, 6 left nose side, 7 chin bottom,
	 * 8 right nose side, 9 right cheek, 10-21 eye contours, 22-23 nose sides, 24-35 lips, 36-43
	 * brow. Only 44 of the 100 points are copied, so slots 44-49 of the result stay at the origin.
	 */
	public static FaceShape createFaceShape(Point leftEye, Point rightEye, Point chin) {
		Point[] shapePoints = new Point[100];
		for (int i = 0; i  <100; ++i) {
			shapePoints[i] = new Point();
		}
		// Example: eyes (100,200) and (180,200) with chin (140,300) give eyeDistance 80, faceWidth
		// 20, faceHeight 160 and faceTop 368.
		int eyeDistance = rightEye.x - leftEye.x;
		int faceWidth = (int) ((eyeDistance)*1f/4);
		int es = (int) (((rightEye.y + leftEye.y)/2f));
		int faceHeight = ( es - faceWidth*2);
		int faceTop = chin.y + (int)((faceHeight*3)/7f);

		int xO = chin.x;
		int index = 0;
		//eyes 0-1, eye contours 10-21
		shapePoints[index++].set(leftEye.x, leftEye.y); //leftEye
		shapePoints[index++].set(rightEye.x, rightEye.y); //rightEye
		fillEyeContour(leftEye, (int)(eyeDistance/2), shapePoints, 10);
		fillEyeContour(rightEye, (int)(eyeDistance/2), shapePoints, 16);
		//nose top 2, nose sides 22-23
		Point noseTop = shapePoints[index++];
		// The value passed is chin.y minus faceHeight; the example gives 140, placing the nose top
		// at (140,260).
		fillNoseTop(chin, chin.y - faceHeight, faceWidth, shapePoints, 22, noseTop);
		//lip corners 3-4, lip contour 24-35
		Point leftLipCorner = shapePoints[index++];
		Point rightLipCorner = shapePoints[index++];
		fillLipContour(chin, (int)(faceWidth/2), shapePoints, 24, leftLipCorner, rightLipCorner);
		//brow 36-43
		fillBrowContour(chin, (int)(faceWidth/2), shapePoints, 36);
		Point leftCheek = shapePoints[index++];
		Point leftNoseSide = shapePoints[index++];
		Point chinBottom = shapePoints[index++];
		Point rightNoseSide = shapePoints[index++];
		Point rightCheek = shapePoints[index++];

		leftCheek.x = leftEye.x - faceWidth*2;
		leftCheek.y = leftEye.y;
		rightCheek.x = rightEye.x + faceWidth*2;
		rightCheek.y = rightEye.y;
		rightNoseSide.x = (int)(noseTop.x + eyeDistance*3f/4);
		rightNoseSide.y = noseTop.y;
		leftNoseSide.x = (int)(noseTop.x - eyeDistance*3f/4);
		leftNoseSide.y = noseTop.y;
		chinBottom.x = xO;
		chinBottom.y = faceTop;
		//auto adjust the rect
		Rect rect = new Rect(leftEye.x, leftEye.y, rightEye.x, chinBottom.y);
		int dx0 = rect.left;
		int dy0 = rect.top;
		int dx1 = rect.right;
		int dy1 = rect.bottom;
		Log.d("shapeapp-oldrect", dx0+":"+dy0 + "====" + dx1 + ":" + dy1);
		for( int i = 0; i < 44; ++i) {
			int x = shapePoints[i].x;
			int y = shapePoints[i].y;
			if(x > 0 && y > 0) {
				if (x < dx0 ) {
					dx0 = x;
				} else if (x > dx1) {
					dx1 = x;
				}
				if (y < dy0) {
					dy0 = y;
				} else if (y > dy1) {
					dy1 = y;
				}
			}
		}
		if (rect.left > dx0) {
			rect.left = dx0;
		}
		if (rect.right < dx1) {
			rect.right = dx1;
		}
		if (rect.top > dy0) {
			rect.top = dy0;
		}
		if (rect.bottom < dy1) {
			rect.bottom = dy1;
		}
		
		// Face id 0; the grown box's size becomes the original width and height.
		FaceShape shape = new FaceShape(0, rect.width(), rect.height(), rect);
		for (int i = 0; i < 44; ++i) {
			shape.setPoint(i, shapePoints[i]);
		}
		return shape;
	}
}
