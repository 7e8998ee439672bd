/*
 * Maps an OperationUtils.OperationType to a newly built operator for one of three channel types:
 * native, file or remote. Each factory method first calls BitmapEngine.init. It then runs the same
 * switch over the same seventeen cases, passing the context and its own fixed channel to the
 * operator constructor. Nothing is cached, so each call builds a new object.
 */
package com.torrorex.photo.image.effect;

import android.content.Context;

import com.torrorex.photo.image.BitmapEngine;
import com.torrorex.photo.image.OperationUtils;
import com.torrorex.photo.image.blend.adjust.BeautyOp;
import com.torrorex.photo.image.blend.adjust.BitmapProcessor;
import com.torrorex.photo.image.blend.adjust.BlurOp;
import com.torrorex.photo.image.blend.adjust.CvFilterExOp;
import com.torrorex.photo.image.blend.adjust.CvFilterOp;
import com.torrorex.photo.image.blend.adjust.DecolorOp;
import com.torrorex.photo.image.blend.BitmapBlendProcess;
import com.torrorex.photo.image.blend.adjust.EffectOperator;
import com.torrorex.photo.image.blend.adjust.EnhanceOperator;
import com.torrorex.photo.image.blend.adjust.GpuEffectOperator;
import com.torrorex.photo.image.blend.adjust.GpuImageOperator;
import com.torrorex.photo.image.blend.adjust.GpuMagicOperator;
import com.torrorex.photo.image.blend.adjust.OpenCvBitmapProcessor;
import com.torrorex.photo.image.blend.adjust.PhotoshopFilters;
import com.torrorex.photo.image.blend.adjust.RsAdjustProcess;
import com.torrorex.photo.image.blend.adjust.RsAutoProcess;
import com.torrorex.photo.image.blend.adjust.SharpenFilters;
import com.torrorex.photo.image.blend.adjust.WhiteBalanceFilters;

public class OperationFactory {

    /**
     * Builds the operator for op on the native channel; for example, OP_BLUR yields new
     * BlurOp(context, Channel_Native). An op matching no case returns null.
     */
    public static EffectBase createNativeOperation(Context context, OperationUtils.OperationType op) {
        // init bitmap library
        BitmapEngine.init(context);

        // Typed as BitmapProcessor so that every case assigns to one variable; returning it as
        // EffectBase compiles only because BitmapProcessor is an EffectBase subtype. It stays null
        // when no case matches.
        BitmapProcessor operator = null;

        // Switching on a null op throws NullPointerException before any case runs. An
        // OperationType value without a case here returns null, so a new type needs a case in all
        // three switches.
        switch (op) {
            case OP_ADJUST:
                operator = new RsAdjustProcess(context, OperationUtils.ChannelType.Channel_Native);
                break;
            case OP_BLUR:
                operator = new BlurOp(context, OperationUtils.ChannelType.Channel_Native);
                break;
            case OP_EFFECT:
                operator = new EffectOperator(context, OperationUtils.ChannelType.Channel_Native);
                break;
            case OP_AUTO:
                operator = new RsAutoProcess(context, OperationUtils.ChannelType.Channel_Native);
                break;
            case OP_PS:
                operator = new PhotoshopFilters(context, OperationUtils.ChannelType.Channel_Native);
                break;
            case OP_GPUIMAGE:
                operator = new GpuImageOperator(context, OperationUtils.ChannelType.Channel_Native);
                break;
            case OP_BEAUTY:
                operator = new BeautyOp(context, OperationUtils.ChannelType.Channel_Native);
                break;
            case OP_SHARPEN:
                operator = new SharpenFilters(context, OperationUtils.ChannelType.Channel_Native);
                break;
            case OP_ENHANCE:
                operator = new EnhanceOperator(context, OperationUtils.ChannelType.Channel_Native);
                break;
            case OP_WHITEBALANCE:
                operator = new WhiteBalanceFilters(context, OperationUtils.ChannelType.Channel_Native);
                break;
            case OP_DECOLOR:
                operator = new DecolorOp(context, OperationUtils.ChannelType.Channel_Native);
                break;
            case OP_OPENCV:
                operator = new OpenCvBitmapProcessor(context, OperationUtils.ChannelType.Channel_Native);
                break;
            case OP_CVFILTER:
                operator = new CvFilterOp(context, OperationUtils.ChannelType.Channel_Native);
                break;
            case OP_CVFILTEREX:
                operator = new CvFilterExOp(context, OperationUtils.ChannelType.Channel_Native);
                break;
            case OP_GPUMAGIC:
                operator = new GpuMagicOperator(context, OperationUtils.ChannelType.Channel_Native);
            	break;
            case OP_GPUEFFECT:
                operator = new GpuEffectOperator(context, OperationUtils.ChannelType.Channel_Native);
                break;
            // BitmapBlendProcess comes from the blend package rather than blend.adjust, but it
            // takes the same two constructor arguments.
            case OP_EDITJAVA:
            	operator = new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Native);
            	break;
        }

        // Returned as built; no init or release call is made here, so the caller owns the new
        // instance.
        return operator;
    }

    /**
     * Same mapping as createNativeOperation, but every operator gets Channel_File; for example,
     * OP_DECOLOR yields new DecolorOp(context, Channel_File).
     */
    public static EffectBase createFileOperation(Context context, OperationUtils.OperationType op) {
        // init bitmap library
        BitmapEngine.init(context);

        // Stays null, and is returned as null, for an op with no case below.
        BitmapProcessor operator = null;

        // Keeps the same seventeen cases and classes as the native and remote switches, so picking
        // a channel changes only the second constructor argument.
        switch (op) {
            case OP_ADJUST:
                operator = new RsAdjustProcess(context, OperationUtils.ChannelType.Channel_File);
                break;
            case OP_BLUR:
                operator = new BlurOp(context, OperationUtils.ChannelType.Channel_File);
                break;
            case OP_EFFECT:
                operator = new EffectOperator(context, OperationUtils.ChannelType.Channel_File);
                break;
            case OP_AUTO:
                operator = new RsAutoProcess(context, OperationUtils.ChannelType.Channel_File);
                break;
            case OP_PS:
                operator = new PhotoshopFilters(context, OperationUtils.ChannelType.Channel_File);
                break;
            case OP_GPUIMAGE:
                operator = new GpuImageOperator(context, OperationUtils.ChannelType.Channel_File);
                break;
            case OP_BEAUTY:
                operator = new BeautyOp(context, OperationUtils.ChannelType.Channel_File);
                break;
            case OP_SHARPEN:
                operator = new SharpenFilters(context, OperationUtils.ChannelType.Channel_File);
                break;
            case OP_ENHANCE:
                operator = new EnhanceOperator(context, OperationUtils.ChannelType.Channel_File);
                break;
            case OP_WHITEBALANCE:
                operator = new WhiteBalanceFilters(context, OperationUtils.ChannelType.Channel_File);
                break;
            case OP_DECOLOR:
                operator = new DecolorOp(context, OperationUtils.ChannelType.Channel_File);
                break;
            case OP_OPENCV:
                operator = new OpenCvBitmapProcessor(context, OperationUtils.ChannelType.Channel_File);
                break;
            case OP_CVFILTER:
                operator = new CvFilterOp(context, OperationUtils.ChannelType.Channel_File);
                break;
            case OP_CVFILTEREX:
                operator = new CvFilterExOp(context, OperationUtils.ChannelType.Channel_File);
                break;
            case OP_GPUMAGIC:
                operator = new GpuMagicOperator(context, OperationUtils.ChannelType.Channel_File);
                break;
            case OP_GPUEFFECT:
                operator = new GpuEffectOperator(context, OperationUtils.ChannelType.Channel_File);
                break;
            case OP_EDITJAVA:
            	operator = new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_File);
            	break;
        }

        // Null here means op had no case; a null op never reaches this line, because the switch
        // throws first.
        return operator;
    }

    /**
     * Same mapping again, with Channel_Remote; for example, OP_CVFILTEREX yields new
     * CvFilterExOp(context, Channel_Remote).
     */
    public static EffectBase createRemoteOperation(Context context, OperationUtils.OperationType op) {
        // init bitmap library
        BitmapEngine.init(context);

        BitmapProcessor operator = null;

        // Must list the same cases as the two switches above, or this channel alone returns null
        // for the missing type.
        switch (op) {
            case OP_ADJUST:
                operator = new RsAdjustProcess(context, OperationUtils.ChannelType.Channel_Remote);
                break;
            case OP_BLUR:
                operator = new BlurOp(context, OperationUtils.ChannelType.Channel_Remote);
                break;
            case OP_EFFECT:
                operator = new EffectOperator(context, OperationUtils.ChannelType.Channel_Remote);
                break;
            case OP_AUTO:
                operator = new RsAutoProcess(context, OperationUtils.ChannelType.Channel_Remote);
                break;
            case OP_PS:
                operator = new PhotoshopFilters(context, OperationUtils.ChannelType.Channel_Remote);
                break;
            case OP_GPUIMAGE:
                operator = new GpuImageOperator(context, OperationUtils.ChannelType.Channel_Remote);
                break;
            case OP_BEAUTY:
                operator = new BeautyOp(context, OperationUtils.ChannelType.Channel_Remote);
                break;
            case OP_SHARPEN:
                operator = new SharpenFilters(context, OperationUtils.ChannelType.Channel_Remote);
                break;
            case OP_ENHANCE:
                operator = new EnhanceOperator(context, OperationUtils.ChannelType.Channel_Remote);
                break;
            case OP_WHITEBALANCE:
                operator = new WhiteBalanceFilters(context, OperationUtils.ChannelType.Channel_Remote);
                break;
            case OP_DECOLOR:
                operator = new DecolorOp(context, OperationUtils.ChannelType.Channel_Remote);
                break;
            case OP_OPENCV:
                operator = new OpenCvBitmapProcessor(context, OperationUtils.ChannelType.Channel_Remote);
                break;
            case OP_CVFILTER:
                operator = new CvFilterOp(context, OperationUtils.ChannelType.Channel_Remote);
                break;
            case OP_CVFILTEREX:
                operator = new CvFilterExOp(context, OperationUtils.ChannelType.Channel_Remote);
                break;
            case OP_GPUMAGIC:
                operator = new GpuMagicOperator(context, OperationUtils.ChannelType.Channel_Remote);
                break;
            case OP_GPUEFFECT:
                operator = new GpuEffectOperator(context, OperationUtils.ChannelType.Channel_Remote);
                break;
            case OP_EDITJAVA:
            	operator = new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Remote);
            	break;
        }

        // Returns a new operator per call, or null when op has no case.
        return operator;
    }
}
