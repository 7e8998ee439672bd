package com.torrorex.photo.image.edit;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.image.OperationUtils.OperationType;
import com.torrorex.photo.image.OperationUtils.ScaleType;

/**
 * 所有图像操作的统一接口；返回0表示成功，负数为错误码。
 */
public interface ImageOperation {
    /**
     * 配置图像操作方式
     *
     * @param context    上下文
     * @param mode       操作方式
     * @param sourcePath 配置源文件
     * @param maskPath   掩膜路径
     * @param level      强度
     * @param options    输入输出缩放系数
     * @param extraPath  额外资源路径
     * @return 成功返回0，否则返回错误码
     */
    int configure(Context context, OperationType mode, String sourcePath, String maskPath, int level, ScaleType options, String extraPath);

    /**
     * 使用图片文件进行图像处理服务
     *
     * @param files     文件名序列，文件个数为2时，[0] 为输入文件，[1] 为输出文件
     *                  文件个数为3时，[2] 为掩膜文件
     * @param nValues   整型参数
     * @param fValues   浮点型参数
     * @param sValues   字符串型参数
     * @param effect    特效
     * @param bTransfer 是否转换
     * @return 成功返回0，否则返回错误码
     */
    int processPaths(String[] files, int[] nValues, float[] fValues, String[] sValues, int effect, boolean bTransfer);

    /**
     * 直接使用图片对象进行处理
     *
     * @param imgs      图像数组，
     *                  文件个数为2时，[1] 为输出文件
     *                  文件个数为3时，[2] 为掩膜文件
     *                  结果也存放在imgs[1]中
     * @param nValues   整型参数
     * @param fValues   浮点型参数
     * @param sValues   字符串型参数
     * @param effect    特效
     * @param bTransfer 是否转换
     * @return 成功返回0，否则返回错误码
     */
    int processBitmaps(Bitmap[] imgs, int[] nValues, float[] fValues, String[] sValues, int effect, boolean bTransfer);
}
