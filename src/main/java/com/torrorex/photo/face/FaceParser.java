/*
 * Turns a text landmark file into a FaceShape. readPointGroups accepts the file only if its first
 * line is "simpface" or "simpface2", and turns each later line into a PointGroup of x:y points.
 * parseFace then needs exactly six groups, pads group 0's bounding box into the shape's rect, and
 * copies the points into FaceShape slots 0 to 45. A bad header, the wrong group count or a short
 * group makes parseFace return null.
 */
package com.torrorex.photo.face;

import android.graphics.Point;
import android.graphics.Rect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FaceParser {

	/**
	 * Inner, non-static class, so each group is tied to a FaceParser instance; readPointGroups
	 * makes one per line after the header.
	 */
	class PointGroup {
		List<Point> points = null;
		
		PointGroup() {
			points = new ArrayList<Point>();
		}
		
		/**
		 * Adds one Point per token with exactly one colon and two integers, skipping the rest,
		 * e.g. "10:20,abc,1:x,40:50" adds (10,20) and (40,50); split drops trailing empty strings,
		 * so "5:" is skipped too.
		 */
		public void parsePoints(String line) {
			String[] groups = line.split(",");
			if (groups.length > 0) {
				for (String group : groups) {
					if (group.contains(":")) {
						String[] strings = group.split(":");
						if (strings.length == 2) {
							String strX = strings[0];
							String strY = strings[1];
							try {
								int x = Integer.valueOf(strX);
								int y = Integer.valueOf(strY);
								Point point = new Point(x, y);
								points.add(point);
							} catch(Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}
	
	private static FaceParser instance;
	
	public static FaceParser getInstance() {
		if (instance == null) {
			instance = new FaceParser();
		}
		return instance;
	}
	
	
	public FaceShape parseFace(int w, int h, File faceFile) {
		FaceShape shape = null;
		List<PointGroup> groups = readPointGroups(faceFile);
		
		// Groups need at least 6, 7, 7, 3, 13 and 9 points; a shorter one throws
		// IndexOutOfBoundsException inside the try, giving null.
		if (groups.size() == 6) {
			try {
				PointGroup group = groups.get(0);
				int left = 10000;
				int top = 10000;
				int right = 0;
				int bottom = 0;
				// Example: points (100,50) then (120,80) give left 100, top 50, right 120, bottom
				// 80, so the padded rect is (95,45,125,85).
				for (int i = 0; i < group.points.size(); i++) {
					Point point = group.points.get(i);
					if (point.x < left) {
						left = point.x;
					} else if (point.x > right ) {
						right = point.x;
					}
					if (point.y < top) {
						top = point.y;
					} else if (point.y > bottom) {
						bottom = point.y;
					}
				}
				
				int providedWH = 5;
				
				// 多出点空余量; 
				Rect rect = new Rect(left - providedWH, top - providedWH, right + providedWH, bottom + providedWH);
				shape = new FaceShape(0, w, h, rect);

				// The first point of groups 1 to 5 fills slots 0 to 4; the points from index 1 on
				// of groups 0 to 5 then fill slots 5 to 43 in order.
				group = groups.get(1);
				shape.setPoint(0, group.points.get(0));

				group = groups.get(2);
				shape.setPoint(1, group.points.get(0));

				group = groups.get(3);
				shape.setPoint(2, group.points.get(0));

				group = groups.get(4);
				shape.setPoint(3, group.points.get(0));

				group = groups.get(5);
				shape.setPoint(4, group.points.get(0));

				group = groups.get(0);
				for (int i = 0; i < 5; i++) {
					shape.setPoint(5 + i, group.points.get(i+1));
				}
				group = groups.get(1);
				for (int i = 0; i < 6; i++) {
					shape.setPoint(10 + i, group.points.get(i+1));
				}
				group = groups.get(2);
				for (int i = 0; i < 6; i++) {
					shape.setPoint(16 + i, group.points.get(i+1));
				}
				group = groups.get(3);
				for (int i = 0; i < 2; i++) {
					shape.setPoint(22 + i, group.points.get(i+1));
				}
				group = groups.get(4);
				for (int i = 0; i < 12; i++) {
					shape.setPoint(24 + i, group.points.get(i+1));
				}
				group = groups.get(5);
				for (int i = 0; i < 8; i++) {
					shape.setPoint(36 + i, group.points.get(i+1));
				}
				group = groups.get(0);
				// An eighth point in group 0 marks the shape adjusted and supplies slots 44 and
				// 45; with fewer points they are not set here.
				if (group.points.size() == 8) {	// means has been adjusted; 
					shape.setAdjusted(true);
					shape.setPoint(44, group.points.get(6));
					shape.setPoint(45, group.points.get(7));
				}
				return shape;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public List<PointGroup> readPointGroups(File faceFile) {
		List<PointGroup> groups = new ArrayList<PointGroup>();
		try {
			InputStream is = new FileInputStream(faceFile);
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isr);
			String line = null;
			boolean isHead = true;
			while ((line = reader.readLine()) != null) {
				// Only the first line is tested as a header; any other text there stops reading
				// and returns an empty list.
				if (!isHead) {	// lines after the header; 
					PointGroup group = new PointGroup();
					group.parsePoints(line);
					groups.add(group);
					continue;
				}
				if ("simpface".equalsIgnoreCase(line) || "simpface2".equalsIgnoreCase(line)) {
					isHead = false;
				} else {
					break;
				}
			}
			is.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return groups;
	}
}
