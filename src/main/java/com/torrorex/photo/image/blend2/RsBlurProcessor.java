/*
 * Blurs bitmaps in place with the RenderScript intrinsic Gaussian blur. init creates the
 * RenderScript context and a blur script for 4-byte RGBA pixels, and it must run before apply.
 * apply keeps an input and output allocation pair sized to the last bitmap it saw and rebuilds
 * them only when the width or height changes, so repeated blurs of same-sized images reuse them.
 * release drops all references.
 */
package com.torrorex.photo.image.blend2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

import com.torrorex.photo.image.effect.MaskProcessor;

/**
 * RenderScript实现快速高斯模糊
 */
public class RsBlurProcessor implements MaskProcessor {

	private RenderScript renderScript;
	private ScriptIntrinsicBlur blurScript;
	private Allocation inputAllocation;
	private Allocation outputAllocation;
	/**
	 * Size the cached allocations were built for; apply compares against it to decide whether to
	 * rebuild.
	 */
	private int cachedWidth, cachedHeight;

	@Override
	public void init(Context context) {
		renderScript = RenderScript.create(context);
		blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
	}

	@SuppressLint("NewApi")
	@Override
	public boolean apply(Bitmap src, int nv) {
		synchronized (this) {
			Log.d("toolwiz-fastblur", "rs:" + nv);
			if (null == src || src.isRecycled()) {
				return false;
			}

			float v = nv;

			// The radius is clamped into the range the intrinsic accepts: 40 becomes 24.9, values
			// of 1 or less (such as 0) become 0.1, and 10 stays 10.
			if (v > 25) {
				v = 24.9f;
			}
			if (v <= 1) {
				v = 0.1f;
			}

			synchronized (this) {
				// Rebuilds when nothing is cached or the size differs. inputAllocation is set to
				// null first, so a failed create leaves it null and the next call tries again.
				if (null == inputAllocation || src.getWidth() != cachedWidth || src.getHeight() != cachedHeight) {
					inputAllocation = null;
					try {
						// Any exception or error, such as running out of memory, returns false
						// before the cached size is updated.
						inputAllocation = Allocation.createFromBitmap(renderScript, src, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
					} catch (Exception e) {
						return false;
					} catch (Error error) {
						return false;
					}
					cachedWidth = src.getWidth();
					cachedHeight = src.getHeight();
					// The output allocation is built from a mutable ARGB_8888 copy so it matches
					// the source's dimensions. The copy is recycled right away, because results
					// are copied back into src instead.
					Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
					outputAllocation = Allocation.createFromBitmap(renderScript, out, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
					out.recycle();
				}
				// Uploads the pixels, blurs them into the output allocation, then copies the
				// result back over the source bitmap, which must be mutable.
				inputAllocation.copyFrom(src);
				blurScript.setInput(inputAllocation);
				blurScript.setRadius(v);
				blurScript.forEach(outputAllocation);
				outputAllocation.copyTo(src);
			}
			Log.d("toolwiz-fastblur", "ok:" + nv);
			return true;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void release() {
		// Only references are cleared, so init must run again before apply can be used.
		if (null != inputAllocation) {
			inputAllocation = null;
		}
		if (null != outputAllocation) {
			outputAllocation = null;
		}
		if (null != blurScript) {
			blurScript = null;
		}
		if (null != renderScript) {
			renderScript = null;
		}
	}

}
