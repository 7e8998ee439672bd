/*
 * Defines the enumerations that name image operations, with their caches, channels, scale presets
 * and the sub-types for each category. Two helpers classify an OperationType by where its ordinal
 * falls. OperationType is laid out in blocks closed by marker constants, and each helper tests
 * strictly between two markers, so the result depends only on declaration order. Every enum other
 * than OperationType opens with a None value and closes with a Test value.
 */
package com.torrorex.photo.image;

public class OperationUtils {
	/**
	 * Public, static and not final, so this is one process-wide value with a default of 10000 that
	 * any caller can read or overwrite.
	 */
	static public int maxCount = 10000;

    /**
     * Classifies by position rather than by any field: a type counts as GPU only if its ordinal
     * lies strictly between OP_GPUNONE and OP_GPUTEST. With the current order, OP_GPUNONE is 18
     * and OP_GPUTEST is 23, so OP_GPUIMAGE (19) through OP_RENDERSCRIPT (22) return true. The two
     * markers and every constant outside them return false. A null argument throws
     * NullPointerException from ordinal().
     */
    public static boolean isGpuOperation(OperationType type) {
        return type.ordinal() > OperationType.OP_GPUNONE.ordinal() && type.ordinal() < OperationType.OP_GPUTEST.ordinal();
    }

    /**
     * Applies the same strict-range test against OP_EDITNONE (24) and OP_EDITTEST (26). Only
     * OP_EDITJAVA, at 25, falls inside, so it is the only constant for which this returns true.
     * Any constant appended after OP_EDITTEST lies outside the range.
     */
    public static boolean isEditOperation(OperationType type) {
        return type.ordinal() > OperationType.OP_EDITNONE.ordinal() && type.ordinal() < OperationType.OP_EDITTEST.ordinal();
    }

    /**
     * Top-level operation categories, grouped in blocks: OP_NONE to OP_TEST, OP_CVNONE to
     * OP_CVTEST, OP_GPUNONE to OP_GPUTEST and OP_EDITNONE to OP_EDITTEST. The helpers read these
     * blocks through ordinal(), so a new constant joins whichever block it is declared inside.
     * Inserting constants before a block shifts its numbers, but the comparisons still hold
     * because the markers and the members shift together.
     */
    public enum OperationType {
        OP_NONE,
        OP_BASE,
        OP_ADJUST,// 色彩调整（亮度、对比度、色阶、曲线、色彩平衡、色相/饱和度/明度调整、 色温、 鲜艳度、 阴影和高光、 曝光补偿）
        OP_BLUR,// 模糊（高斯、中值、快速盒状模糊)
        OP_WHITEBALANCE,// 白平衡调整(自动白平衡(5种)、指定颜色白平衡)
        OP_AUTO,// 自动调整(直方图均衡化，自动色阶、自动对比度、自动亮度)
        OP_SHARPEN,// 锐化(智能锐化、多尺度锐化)
        OP_ENHANCE,// 图像增强(对比度受限自适应直方图均衡化(分区域形式)、同态滤波(同态滤波增强)、单尺度Retinex自适应图像增强(基于高斯滤波)、单尺度Retinex自适应图像增强(快速导向滤波)、多尺度Retinex自适应图像增强(基于导向滤波的细节增强)、多尺度Retinex自适应图像增强(基于高斯滤波的细节增强)、多尺度Retinex自适应图像增强(基于直方图修正的色彩恢复)、多尺度Retinex自适应图像增强(基于伪彩色增强))
        OP_DECOLOR,
        OP_EFFECT,// 特效(黑白特效、素描特效、浮雕特效、最值(反转)滤波、色彩量化、图像云)
        OP_PS,// PS特效(UnsharpMask，PE559，中值滤波，浮雕，高通滤波，鼠绘(原名手绘)，等线绘画等)
        OP_BEAUTY,// 美图(消除雀斑消除粉刺，眼神光，自动眼神光，加亮眼神光，去除红眼，自动去除红眼，身高调整，瘦身，脸型调整，磨皮，五官加亮)
        /**
         * Closes the first block; no helper uses it as a bound, so OP_BASE through OP_BEAUTY are
         * neither GPU nor edit operations.
         */
        OP_TEST,
        /**
         * Opens the OpenCV block, which, unlike the GPU and edit blocks, no method in this class
         * tests membership of.
         */
        OP_CVNONE,
        OP_OPENCV,
        OP_CVFILTER,
        OP_CVFILTEREX,
        /**
         * Closes the OpenCV block; it also sits below OP_GPUNONE, so none of these constants is
         * counted as GPU.
         */
        OP_CVTEST,
        /**
         * Exclusive lower bound for isGpuOperation, which returns false for this marker itself.
         */
        OP_GPUNONE,// GPU-加亮、反色、锐化、旋转、灰度、自动色彩、FILM、魔法天空、圣诞
        OP_GPUIMAGE,
        OP_GPUMAGIC,
        OP_GPUEFFECT,
        OP_RENDERSCRIPT,
        /**
         * Exclusive upper bound for isGpuOperation; a new GPU category must be declared above this
         * line, because one declared below it is not counted as GPU.
         */
        OP_GPUTEST,
        //custom type
        OP_EDITNONE,
        /**
         * Moving this constant out from between the two edit markers would make isEditOperation
         * return false for every OperationType.
         */
        OP_EDITJAVA,
        /**
         * Exclusive upper bound for isEditOperation and the last OperationType constant, so it has
         * the highest ordinal.
         */
        OP_EDITTEST
    }

    /**
     * Labels for cached image slots; the enum holds no data of its own, only the names.
     */
    public enum CacheType {
        Cache_None,
        Cache_Src,
        Cache_Adjust,// 调整
        Cache_Dest,// 目标
        Cache_Mask,
        Cache_Path,
        Cache_Test,
    }

    /**
     * Execution routes as bare labels, with no fields or methods attached to any constant.
     */
    public enum ChannelType {
        Channel_None,
        Channel_Native,// native 实现
        Channel_File,// 文件级实现
        Channel_Remote,// 远程 RPC
        Channel_Render,//图形渲染
        Channel_Opengl, // openGL
        Channel_Cloud,
        Channel_Java,
        Channel_Test,
    }

    /**
     * Size presets, used by name as they stand; the enum stores no pixel limits, so no size in a
     * name is enforced here.
     */
    public enum ScaleType {
        Scale_None,
        Scale_Src,
        Scale_Adj,
        Scale_Cut,
        Scale_Half,
        Scale_Max1k,
        Scale_Max800,
        Scale_Max600,
        Scale_Max400,
        Scale_Test,
    }

    /**
     * Auto_Contrast and Auto_EnhanceContrast carry the same description but are distinct constants
     * with different ordinals, so a switch must handle each one on its own.
     */
    public enum AutoType {
        Auto_None,
        Auto_HistEqualize, // 直方图均衡化
        Auto_Level, // 自动色阶
        Auto_Contrast, // 自动对比度
        Auto_AdaptiveGammaCorrection, // 自适应Gamma 校正
        Auto_EnhanceColors,//自动调色
        Auto_EnhanceContrast,//自动对比度
        Auto_Test,
    }

    /**
     * Six concrete modes sit between the None and Test markers; none of the constants carries a
     * parameter.
     */
    public enum WhiteBalanceType {
        WhiteBalance_None,
        WhiteBalance_AutoLevel,
        WhiteBalance_UseDynamicThreshold,
        WhiteBalance_UseLocalSurfaceReflectanceStatistics,
        WhiteBalance_UseReflectorTheory,
        WhiteBalance_UseStandardGrayWorldModel,
        WhiteBalance_ByUserSpecifiedGrayValue,
        WhiteBalance_Test,
    }


    /**
     * Four concrete sharpening choices sit between the markers; Sharpen_Test has no trailing
     * comma, which Java accepts either way.
     */
    public enum SharpenType {
        Sharpen_None,
        Sharpen_EPFSharpen, // 基于 EPF 方法的锐化
        Sharpen_MultiScaleSharpen, // 多尺度锐化
        Sharpen_HighPassSharpen, //高通滤波锐化
        Sharpen_Common, // 普通锐化
        Sharpen_Test
    }

    /**
     * Enhance_HazeRemove and Enhance_HazeRemoveFast share one description yet are separate values.
     * Enhance_Andian, Enhance_Pinch, Enhance_Twist and Enhance_Vignette carry no description.
     */
    public enum EnhanceType {
        Enhance_None,
        Enhance_DetailEnhanceByGuidedFilter, //基于导向滤波的细节增强
        Enhance_GuidedFilter, // 导向滤波
        Enhance_LeeDenoise, //基于Lee Sigma滤波的去噪算法
        Enhance_Stylization, // 风格化
        Enhance_HDRBasedOnGuidedFilter, //基于导向滤波的HDR效果
        Enhance_AdaptHistgramEqualize, // 自适应直方图均衡化
        Enhance_TonemapDrago,// TonemapDrago图像增强
        Enhance_Retinex, // Retinex图像增强
        Enhance_Invert,//反转
        Enhance_Posterize,// 色调分离
        Enhance_HazeRemove, //去雾
        Enhance_HazeRemoveFast,//去雾
        Enhance_HistMapping, // 直方图匹配
        Enhance_Andian,
        Enhance_Pinch,
        Enhance_Twist,
        Enhance_Vignette,
        Enhance_BacklightRepair, //逆光修复
        Enhance_Test,
    }

    /**
     * Seven concrete conversion choices sit between Decolor_None and Decolor_Test, each described
     * by its own comment.
     */
    public enum DecolorType {
        Decolor_None,
        Decolor_Average, // 均值法
        Decolor_ContrastPreserved, // 对比度优先法
        Decolor_MinChannel, //最小分量法
        Decolor_MaxChannel, // 最大分量法
        Decolor_Classic, // 经典
        Decolor_Threshold, //阈值
        Decolor_BlackWhite, // 增强对比
        Decolor_Test,
    }

    /**
     * Fifteen concrete effects sit between Effect_None and Effect_Test, each a separate label with
     * no attached settings.
     */
    public enum EffectType {
        Effect_None,
        Effect_Kaleidoscope, // 万花筒
        Effect_PolarCoordinates,//极坐标
        Effect_PolarCoordinatesCut, // 切割
        Effect_LookThroughGlass, // 透过玻璃
        Effect_SoftenPortrait, // 人像润饰
        Effect_SoftGlow, // 柔光
        Effect_Fires, // 火焰
        Effect_Abstraction, // 抽象
        Effect_Crystalize, // 晶格化
        Effect_Cubism, // 立体主义
        Effect_AddNoise, // 添加杂点
        Effect_Weave, // 编织
        Effect_Wrinkle, // 皱纹
        Effect_PhotoFilter,// 照片滤镜
        Effect_ColorTrans,// 颜色迁移
        Effect_Test
    }

    /**
     * PS_ZoomEyes and PS_RemoveAcneAndFreckle share names with Bea_ZoomEyes and
     * Bea_RemoveAcneAndFreckle in BeautyType. They belong to unrelated enum types, so a value of
     * one cannot stand in for the other without an explicit mapping.
     */
    public enum PhotoShopType {
        PS_None,
        PS_PhotoCopy, // 影印
        PS_Splash,// 飞溅
        PS_SelectiveColor,//选择性颜色
        PS_LinearGradient,//线性渐变
        PS_RadialGradient,//径向渐变
        PS_MedianBlur,//中值滤波
        PS_UnsharpMask,//USM锐化
        PS_Cloud,//云彩--光照(舞台灯光)
        PS_DifferentCloud,//镜头光晕(镜头光晕)
        PS_Fragment,//碎片
        PS_FindEdges,//查找边缘
        PS_GlowingEdges,//荧屏边缘减淡
        PS_MaxValue,//最大值滤波
        PS_MinValue,//最小值滤波
        PS_RangeFilter,//区域滤波
        PS_Plasma,//像素
        PS_Generator2DTerrain,//2D地形
        PS_ZoomEyes,// 放大眼睛
        PS_RemoveAcneAndFreckle,//去除痘痘，斑点
        PS_LensBlur,//镜头模糊
        PS_AddCloud,//添加云彩
        PS_AddHaze,//朦胧效果
        PS_WaterReflection,//水中倒影
        PS_HandPainting,//手绘(自画像)
        PS_GradientMapFile,//渐变映射
        PS_Chrome,//铬黄
        PS_Texturixer,//纹理化
        PS_PencilSkecth,//彩色铅笔
        PS_ChannelMix,//通道混合
        PS_Urban,//城市
        PS_BlackAndWhite,//黑白
        PS_LineDrawEx,//等线绘画
        PS_WaterReflectionEx,//倒影
        PS_Dodge,//减淡
        PS_Burn,//加深
        PS_Sponge,//海绵
        PS_Blur,//模糊
        PS_Sharpen,//锐化
        PS_Test,
    }

    /**
     * Several entries come as a manual form and an Auto form, such as Bea_ZoomEyes and
     * Bea_AutoZoomEyes, and some add a further Ex form. Each form is its own constant, so handling
     * one does not cover the others.
     */
    public enum BeautyType {
        Bea_None,
        Bea_RemoveAcneAndFreckle, //消除雀斑消除粉刺
        Bea_ZoomEyes, //眼神光调整
        Bea_AutoZoomEyes,//自动眼神光
        Bea_AutoTeethWhitening,//自动牙齿美白
        Bea_RemoveRedEyes,//去除红眼(半自动)
        Bea_AutoRemoveRedEyes,//自动去除红眼
        Bea_HeightAdjustment,//身高调整
        Bea_Slim,//瘦身
        Bea_FaceLift,//脸型调整(半自动)
        Bea_AutoFaceLift,//自动脸型调整
        Bea_BrightenEyes,//加亮眼神光(半自动)
        Bea_AutoBrightenEyes,//自动加亮眼神光
        Bea_ResampleWithMask,//磨皮
        Bea_AutoZoomEyesEx,//自动大眼， 用彩图处理
        Bea_AutoTeethWhiteningEx,//美白牙齿， 用彩图处理
        Bea_AutoFaceLiftEx,//挖框瘦脸，不用mask)
        Bea_AutoBrightenEyesEx,//圣灵之瞳， 用彩图处理
        Bea_Test,
    }

    /**
     * The constants mix the Opencv_Ex prefix with plain Opencv_ names. Two pairs share a
     * description while staying distinct values: Opencv_ExBokehFilter with Opencv_ExFocusFilter,
     * and Opencv_GaoDenoise with Opencv_GaoDenoiseEx.
     */
    public enum OpenCvType {
        Opencv_None,
        Opencv_ExAutoTone, // 自动调色 2-RGB-方法
        Opencv_ExAutoWhiteBlanceEx, // 自动白平衡 -
        Opencv_ExAutoWhiteBlance, // 自动白平衡 2-RGB-方法
        Opencv_ExMtxxOilPaint, // 酷油画
        Opencv_ExMtxxLifeSketch, // 酷素描
        Opencv_ExMtxxSnow, // 雨中漫步
        Opencv_ExShockFiltersGta5, // 地下城
        Opencv_ExShockFilters, // 棱镜
        Opencv_ExOilPaint, // 快速油画
        Opencv_ExPencilDrawing, // 快速素描
        Opencv_ExExquisiteDrawing, // 等线绘画
        Opencv_ExAutoToneEx, // 自动调色
        Opencv_ExManualWhiteBlance, // 手动调整白平衡
        Opencv_ExAutoDarkTone, // 自动调整 暗光调色
        Opencv_ExAutoLandscapeTone, // 自动调整 风景调色
        Opencv_ExAutoBackLightTone, // 自动调整 逆光调色
        Opencv_ExAutoFaceTone, // 自动调整 人像调色
        Opencv_ExAutoHazeRemovalTone, // 自动调整 去雾调色
        Opencv_ExAutoToneXrayLut, // 自动调色 Xray
        Opencv_ExBrushPaint, // 漫画效果
        Opencv_ExAutoToneFilm, // 胶片调色
        Opencv_ExBokehFilter, // 背景模糊
        Opencv_ExFocusFilter, // 背景模糊
        Opencv_ExRedEye, // 去红眼
        Opencv_ExRedMouth, // 唇彩
        Opencv_ExLightDegree, // 光幕
        Opencv_RadialStretchSameABC, // 放大
        Opencv_ColorTransfer, // 颜色传输
        Opencv_LensCorrection, // 镜头校正
        Opencv_NewPencilDraw, // 铅笔画
        Opencv_BrightenEyes, // 亮眼
        Opencv_SkinRetouch, // 肤色调整
        Opencv_SuperDenoise, // 全功能降噪
        Opencv_LocalDermabrasion, // 局部磨皮
        Opencv_SmartHdrMutil, // HDR 多图
        Opencv_SmartHdr, // HDR 单图
        Opencv_SmartSoftFocus, // 快速锐化
        Opencv_WaterWeave, // 水中编织
        Opencv_SmartFocus, // 快速造景
        Opencv_LocalColor, // 局部变色
        Opencv_ExTextureRender, // 纹理译染 -
        Opencv_DocumentDeskew, // 文档扶正 -
        Opencv_GaoDenoise, // 强力降噪 -
        Opencv_MosaicFragment, // 电光碎片 -
        Opencv_SelectiveDenoise, // 选择性降噪 -
        Opencv_PolyTriangulation, // 三边形绘画 -
        Opencv_GaoDenoiseEx, // 强力降噪 -
        Opencv_FastScale, // 快速放大 -
        Opencv_SharinganRender, // 八卦法阵 -
        Opencv_Test,
    }

    /**
     * Sixteen preset names sit between Gpuimage_None and Gpuimage_Test, with no descriptions
     * attached.
     */
    public enum GpuImageType {
        Gpuimage_None,
        Gpuimage_I_1977,
        Gpuimage_I_AMARO,
        Gpuimage_I_BRANNAN,
        Gpuimage_I_EARLYBIRD,
        Gpuimage_I_HUDSON,
        Gpuimage_I_INKWELL,
        Gpuimage_I_LOMO,
        Gpuimage_I_LORDKELVIN,
        Gpuimage_I_NASHVILLE,
        Gpuimage_I_RISE,
        Gpuimage_I_SIERRA,
        Gpuimage_I_SUTRO,
        Gpuimage_I_TOASTER,
        Gpuimage_I_VALENCIA,
        Gpuimage_I_WALDEN,
        Gpuimage_I_XPROII,
        Gpuimage_Test,
    }

    /**
     * Gpumagic_ROMANCE and Gpumagic_EMERALD carry the same description yet remain separate
     * constants with their own ordinals.
     */
    public enum GpuMagicType {
        Gpumagic_None,
        Gpumagic_FAIRYTALE, // 童话
        Gpumagic_SUNRISE, // 日出
        Gpumagic_SUNSET, // 日落
        Gpumagic_WHITECAT,// 白猫
        Gpumagic_BLACKCAT, // 黑猫
        Gpumagic_BEAUTY,// 美女
        Gpumagic_SKINWHITEN,// 美白
        Gpumagic_HEALTHY, // 健康
        Gpumagic_SWEETS,// 甜蜜
        Gpumagic_ROMANCE,// 浪漫
        Gpumagic_SAKURA,// 樱花
        Gpumagic_WARM,// 温暖
        Gpumagic_ANTIQUE,// 怀旧
        Gpumagic_NOSTALGIA, // 古老
        Gpumagic_CALM,// 平静
        Gpumagic_LATTE,// 浓情
        Gpumagic_TENDER,// 柔情
        Gpumagic_COOL,// 美丽
        Gpumagic_EMERALD,// 浪漫
        Gpumagic_EVERGREEN,// 清秀
        Gpumagic_CRAYON, // 蜡笔画
        Gpumagic_SKETCH, // 手绘
        Gpumagic_KEVIN,//——美满的情侣
        Gpumagic_Test,
    }

    /**
     * Gpueffect_FLIP and Gpueffect_FLIP2 are separate constants whose comments differ only by the
     * trailing number.
     */
    public enum GpuEffectType {
        Gpueffect_None,
        Gpueffect_AUTOFIX,// 自动色彩校正
        Gpueffect_BLACKWHITE, // 黑白
        Gpueffect_BRIGHTNESS,// 亮度
        Gpueffect_CONTRAST,// 对比度
        Gpueffect_CROSSPROCESS,// 交叉处理
        Gpueffect_DOCUMENTARY,// 纪录片
        Gpueffect_DUOTONE,// 双色调
        Gpueffect_FILLLIGHT,//补光
        Gpueffect_FISHEYE,// 鱼眼
        Gpueffect_FLIP,// 翻转
        Gpueffect_FLIP2,// 翻转2
        Gpueffect_GRAIN,// 粗糙
        Gpueffect_GRAYSCALE,// 灰度
        Gpueffect_LOMOISH,// LOMO风格
        Gpueffect_NEGATIVE,// 负像
        Gpueffect_POSTERIZE,// 粗曝
        Gpueffect_ROTATE,// 旋转
        Gpueffect_SATURATE,// 饱和度
        Gpueffect_SEPIA,// 深褐伏特加效果
        Gpueffect_SHARPEN,//锐化
        Gpueffect_TEMPERATURE,//温度
        Gpueffect_TINT, //着色
        Gpueffect_VIGNETTE,//淡出
        Gpueffect_Test,
    }

    /**
     * Holds only the None and Test markers, so a switch over it can see just those two values.
     */
    public enum GpuRenderType {
        Gpurender_None,
        Gpurender_Test,
    }

    /**
     * Some names appear beside related ones, such as Adjust_LevelRGB beside Adjust_Level,
     * Adjust_CurveRGB beside Adjust_Curve and Adjust_HSLEx beside Adjust_HSL. Each of these is a
     * separate value that must be handled on its own.
     */
    public enum AdjustType {
        Adjust_None,
        Adjust_BrightnessAndContrast, // 亮度 对比度调整
        Adjust_Exposure, // 曝光
        Adjust_Compensation, // 补偿
        Adjust_Level,
        Adjust_Curve,
        Adjust_ColorBalance,
        Adjust_HSL,
        Adjust_Temperatrue, // 色温
        Adjust_Vibrance, // 鲜艳
        Adjust_ShadowAndHighlight,
        Adjust_ExposureCompensation, // 曝光补偿
        Adjust_LevelRGB,
        Adjust_CurveRGB,
        Adjust_TemperatrueVibrance, // 综合
        Adjust_HSLEx, // 自动调整
        Adjust_Test,
    }

    /**
     * Ten concrete blur kinds sit between Blur_None and Blur_Test; only the ones from Blur_Zoom
     * onward carry a description.
     */
    public enum BlurType {
        Blur_None,
        Blur_Box,
        Blur_Linear,
        Blur_Guass,
        Blur_Zoom, // 缩放模糊
        Blur_Radial, // 径向模糊
        Blur_Motion, // 动态模糊
        Blur_Cross, // 交叉模糊
        Blur_Far, // 铁塔模糊
        Blur_Surface, // 表面
        Blur_Stack, // 堆叠模糊
        Blur_Test,
    }

    /**
     * None of these constants carries a description. EditJava_Crop and EditJava_CropEx, and
     * EditJava_Collage and EditJava_Collage_Mirror, are separate values despite the shared stem.
     */
    public enum EditJavaType {
        EditJava_None,
        EditJava_CutoutImage,
        EditJava_MaskBlur,
        EditJava_MaskColor,
        EditJava_DoubleExposure,
        EditJava_DoubleMixer,
        EditJava_Texture,
        EditJava_Light,
        EditJava_BlendMask,
        EditJava_Crop,
        EditJava_CropEx,
        EditJava_Roation,
        EditJava_Perspective,
        EditJava_Mirror,
        EditJava_DrawBmp,
        EditJava_FilmTxt,
        EditJava_CopyImageWithMask,
        EditJava_LiqufySmall,
        EditJava_BorderFull,
        EditJava_Backgroud,
        EditJava_StickerDraw,
        EditJava_LayerDraw,
        EditJava_Halo,
        EditJava_TextDraw,
        EditJava_DecalsDraw,
        EditJava_Slim,
        EditJava_LowPoly,
        EditJava_DrawCity,
        EditJava_DrawCutoutNext,
        EditJava_DrawFaceClean,
        EditJava_DrawSketch,
        EditJava_SelectiveColor,
        EditJava_ChannelMixer,
        EditJava_HSL,
        EditJava_FilterCutting,
        EditJava_ShapeMaskDraw,
        EditJava_Collage,
        EditJava_Collage_Mirror,
        EditJava_ResampleWithMask,
        EditJava_DoubleMask,
        EditJava_ColorEffect,
        EditJava_Test,
    }

    /**
     * The largest enum. After the two APPLY entries its constants run mostly in alphabetical
     * order, so declaration order, and with it ordinal() and values() order, does not always match
     * name order.
     */
    public enum FilterType {
        Filter_None,
        Filter_APPLY_CANVAS_FILTER,
        Filter_APPLY_IMAGE_FILTER,
        Filter_ARGENTA1_FILTER,
        Filter_ARGENTA2_FILTER,
        Filter_ARGENTA3_FILTER,
        Filter_AUREA_FILTER,
        Filter_BLOAT_FILTER,
        Filter_BLOSSOM1_FILTER,
        Filter_BLOSSOM2_FILTER,
        Filter_BLOSSOM3_FILTER,
        Filter_BLOSSOM4_FILTER,
        Filter_BLOSSOM5_FILTER,
        Filter_BLUE_BREEZE_FILTER,
        Filter_BLUE_NIGHT_FILTER,
        Filter_BRANNAN_FILTER,
        Filter_BROKEN_CAMERA_FILTER,
        Filter_BUMPMAP_FILTER,
        Filter_CARTOON_FILTER,
        Filter_CLOSER_BLACK_WHITE_FILTER,
        Filter_COFFEE_FILTER,
        Filter_COLD_AUTUMN_FILTER,
        Filter_COLD_COLORS_FILTER,
        Filter_CLOSER_EMBOSS_FILTER,
        Filter_COLOR_SKETCH_FILTER,
        Filter_COLORFUL_FILTER,
        Filter_COLORFUL_CANDY_FILTER,
        Filter_COLORFUL_GLOW_FILTER,
        Filter_CONTRAST1_FILTER,
        Filter_CONTRAST_DESATURATION1_FILTER,
        Filter_CONTRAST_DESATURATION2_FILTER,
        Filter_CONTRAST_DESATURATION3_FILTER,
        Filter_COPPER_FILTER,
        Filter_COPPER2_FILTER,
        Filter_CRAZY_GREEN_FILTER,
        Filter_CROSS_PROCESSING_FILTER,
        Filter_CROSS_PROCESSING2_FILTER,
        Filter_DARK_FILTER,
        Filter_DARK2_FILTER,
        Filter_DARK_HUE_FILTER,
        Filter_DARK_MAGIC_FILTER,
        Filter_DARK_VINTAGE_FILTER,
        Filter_DIABOLICAL_FILTER,
        Filter_DISTURBANCE_FILTER,
        Filter_DREAMY_CREAMY_FILTER,
        Filter_EARLYBIRD_FILTER,
        Filter_EMBOSS_FILTER,
        Filter_ERASE_EVERY_OTHER_COLUME_FILTER,
        Filter_ERASE_EVERY_OTHER_ROW_FILTER,
        Filter_EXTREME_VINTAGE1_FILTER,
        Filter_EXTREME_VINTAGE2_FILTER,
        Filter_EXTREME_VINTAGE3_FILTER,
        Filter_FASHION_MAGAZINE3_FILTER,
        Filter_FISHEYE_FILTER,
        Filter_FOLIAGE_FILTER,
        Filter_FROST_BITE_FILTER,
        Filter_GHOST_GLOW_FILTER,
        Filter_GLOW_FILTER,
        Filter_GOTHAM_FILTER,
        Filter_GREEN_NIGHT_FILTER,
        Filter_GREEN_VIBE_FILTER,
        Filter_HAPPY_TONE_FILTER,
        Filter_HARD_LOVE_FILTER,
        Filter_HDR_HEAVY_FILTER,
        Filter_HDR_NORMAL_FILTER,
        Filter_HISTOGRAM_EQUALIZE_FILTER,
        Filter_HORZ_RANDOM_COLOR_BAND_FILTER,
        Filter_IN_FECTION_FILTER,
        Filter_IN_FRONT_LIGHT_FILTER,
        Filter_INKWELL_FILTER,
        Filter_JIGSAW_FILTER,
        Filter_KELVIN_FILTER,
        Filter_LAVENDER_FILTER,
        Filter_LINEAR_AUTO_CONTRAST_FILTER,
        Filter_LINEAR_AUTO_LEVEL_FILTER,
        Filter_LOD_FILTER,
        Filter_LOMO_FILTER,
        Filter_LUMA_FILTER,
        Filter_MAGENTA_TONE_FILTER,
        Filter_MAGIC_FILTER,
        Filter_MELT_FILTER,
        Filter_MISSING_MILE_FILTER,
        Filter_MONO_SKETCH_FILTER,
        Filter_NASHVILLE_FILTER,
        Filter_OLD_PHOTO_FILTER,
        Filter_OLD_SCHOOL1_FILTER,
        Filter_OLD_SCHOOL2_FILTER,
        Filter_OLD_SCHOOL3_FILTER,
        Filter_OLD_TONES_FILTER,
        Filter_OLD_TONES2_FILTER,
        Filter_OLD_TONES3_FILTER,
        Filter_OVERALL_MOOD_HAPPINESS_FILTER,
        Filter_OVERALL_MOOD_SADNESS_FILTER,
        Filter_PALE_FILTER,
        Filter_POLAROID_FILTER,
        Filter_POLKA_DOT_FILTER,
        Filter_PSYCHO1_FILTER,
        Filter_PSYCHO2_FILTER,
        Filter_PSYCHO3_FILTER,
        Filter_PURPLE_SUMMER_FILTER,
        Filter_RED_BLUE_POSSESSION_FILTER,
        Filter_REGRESSIVE_NOISE_FILTER,
        Filter_RETRO_FEELING_BURNED_FILTER,
        Filter_RETRO_FEELING_DODGED_FILTER,
        Filter_SEA_TUNEUP_FILTER,
        Filter_SEMI_VINTAGE_RED_FILTER,
        Filter_SHAREEF_FILTER,
        Filter_SHRINK_FILTER,
        Filter_SKETCH1_FILTER,
        Filter_SKETCH2_FILTER,
        Filter_SKETCH3_FILTER,
        Filter_SKY_ENHANCER_FILTER,
        Filter_SMART_BLACK_WHITE1_FILTER,
        Filter_SMART_BLACK_WHITE2_FILTER,
        Filter_SMART_BLACK_WHITE3_FILTER,
        Filter_SMART_COLD_FILTER,
        Filter_SMART_SEPIA_FILTER,
        Filter_SOFT_ELEGANCE_FILTER,
        Filter_SOFT_LOVE_FILTER,
        Filter_SOFT_PASTEL_FILTER,
        Filter_STREAM_FILTER,
        Filter_SUNDOWN_FILTER,
        Filter_SUNLIGHT_FILTER,
        Filter_SWEET_MEMORY_FILTER,
        Filter_THERMAL_PHOTO_FILTER,
        Filter_TOASTER_FILTER,
        Filter_VERT_RANDOM_COLOR_BAND_FILTER,
        Filter_VINTAGE1_FILTER,
        Filter_VINTAGE2_FILTER,
        Filter_VINTAGE3_FILTER,
        Filter_VINTAGE4_FILTER,
        Filter_WARM_AUTUMN_FILTER,
        Filter_WATER_EXPOSURE_FILTER,
        Filter_WEDDING1_FILTER,
        Filter_WEDDING2_FILTER,
        Filter_WEDDING3_FILTER,
        Filter_WEDDING4_FILTER,
        Filter_X_PRO_II_FILTER,
        Filter_YELLOW_BREEZE_FILTER,
        Filter_YELLOW_BURST_FILTER,
        /**
         * Declared out of alphabetical order, just before the closing marker, so it holds the
         * second-highest ordinal after Filter_Test.
         */
        Filter_LAVENDER_FILTEROLD,
        Filter_Test,
    };
}
