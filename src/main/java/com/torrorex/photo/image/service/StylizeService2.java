package com.torrorex.photo.image.service;

import android.content.Context;

import com.torrorex.photo.image.BitmapEngine;
import com.torrorex.photo.image.OperationUtils;
import com.torrorex.photo.image.edit.ImageOperation;
import com.torrorex.photo.image.edit.OperationFactory;

public class StylizeService2 {


	private Context context;

	/**
	 * The engine is initialised once for each service instance, before any operation is created.
	 */
	public StylizeService2(Context context) {
		this.context = context;
		BitmapEngine.init(context);
	}

	/**
	 * Example: status "done" gives "ok:done" followed by the current milliseconds, with no
	 * separator.
	 */
	public String buildStatus(String status){
		return "ok:"+status+System.currentTimeMillis();
	}

	/**
	 * <p>图片简单风格化接口</p>
	 * @param op 操作类型
	 * @param style 风格类型
	 * @param in 输入文件路径（未使用）
	 * @param path 模型路径
	 * @param depth 深度
	 * @param size 输出图片size
	 * @param dst 输出文件路径（未使用）
	 * @return path 为 null 时返回 -1
	 */
	public int stylizeSimple(OperationUtils.OperationType op, int style,
									String in, String[] path, int[] depth, float[] size, String dst, OperationUtils.ScaleType scaleType) {
		// in, dst and scaleType are ignored. configure gets empty paths, angle 0 and Scale_None.
		if(path!=null){
			ImageOperation imageOperation = OperationFactory.create(context, op);
			imageOperation.configure(context, op, "", "", 0, OperationUtils.ScaleType.Scale_None, "");
			return imageOperation.processPaths(path, depth, size, new String[0], style, true);
		}

		return -1;
	}

	/**
	 * <p>图片风格化接口</p>
	 * @param op 操作类型
	 * @param style 风格类型
	 * @param in 输入文件路径
	 * @param path 模型路径
	 * @param depth 深度
	 * @param size 输出图片size
	 * @param dst 输出文件路径
	 * @return path 为 null 时返回 -1
	 */
	public int stylizeImage(OperationUtils.OperationType op, int style, String in, String[] path,
						int[] depth, float[] size, int angle, String dst, String tmp,
							OperationUtils.ScaleType scaleType) {
		// A null path skips the operation and returns -1. Otherwise the result comes straight from
		// processPaths, with an empty string array and true passed through.
		if(path!=null){
			ImageOperation imageOperation = OperationFactory.create(context, op);
			imageOperation.configure(context, op, in, dst, angle, scaleType, tmp);
			return imageOperation.processPaths(path, depth, size, new String[0], style, true);
		}
		return -1;
	}

}
