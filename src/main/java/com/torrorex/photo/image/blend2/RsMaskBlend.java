/*
 * Keeps a working image on the device, which the other calls modify in place with RenderScript
 * kernels. stroke picks a shape, its geometry and an invert flag; setMask or paint loads an
 * overlay, and paint also blurs it; setSize sets two colours. isReady blends the overlay into the
 * source and canUndo blends the two colours, each through the shape's per-pixel formula or, once
 * setOverlay has generated an alpha mask, through that mask. setShape applies a chosen blend mode
 * with the overlay, and setResult copies the source back out.
 */
package com.torrorex.photo.image.blend2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.support.v8.renderscript.Short4;

import com.torrorex.photo.image.BaseProcess;
import com.torrorex.photo.image.effect.BrushProcessor;
import com.torrorex.photo.image.rs.ScriptC_bp_blend;
import com.torrorex.photo.image.rs.ScriptC_bp_mask;

/**
 * Runs RenderScript mask and blend kernels over one fixed-size image. initSize must succeed before any
 * other call does work, and every bitmap passed in must match the width and height given to initSize.
 */
public class RsMaskBlend implements BrushProcessor {
	
	/**
	 * Set only by a successful initSize; until then the other calls, apart from release, do
	 * nothing.
	 */
	private boolean ready = false;
	/**
	 * Size fixed by initSize; every incoming bitmap is compared against it.
	 */
	private int width = 0;
	private int height = 0;
	
	private RenderScript rs = null;
	private ScriptC_bp_mask maskScript = null;
	private ScriptC_bp_blend blendScript = null;
	
	/**
	 * Overlay image, bound as gOverlay in the mask script and as gMask in the blend script.
	 */
	private Allocation overlay = null;
	/**
	 * ALPHA_8 mask built by setOverlay; while it is null, the blend passes compute the shape per
	 * pixel.
	 */
	private Allocation mask = null;
	/**
	 * Working image that the blend passes read and overwrite in place.
	 */
	private Allocation source = null;
	
	/**
	 * Shape chosen by stroke. null blocks isReady, canUndo and setOverlay, and None blocks those
	 * plus setShape and setResult.
	 */
	private BrushShape mode;
	private boolean invert;

	@Override
	public boolean initSize(Context context, int width, int height) {
		boolean result = false;
		// The product must be positive; a zero width or height leaves ready false.
		if (width*height > 0) {
			try {
				// An Exception or a NoSuchMethodError while creating the context or scripts is
				// logged and leaves ready false; fields assigned before the failure stay assigned.
				rs = RenderScript.create(context);
				maskScript = new ScriptC_bp_mask(rs);
				blendScript = new ScriptC_bp_blend(rs);
				this.width = width;
				this.height = height;
				ready = true;
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} catch (NoSuchMethodError e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public void release() {
		try {
			if (overlay != null) {
				overlay = null;
			}
			if (mask != null) {
				mask = null;
			}
			if (source != null) {
				source = null;
			}
			if (maskScript != null) {
				maskScript = null;
			}
			if (blendScript != null) {
				blendScript = null;
			}
			if (rs != null) {
				// finish blocks until commands already queued on the context have completed, and
				// only then is the reference dropped.
				rs.finish();
				rs = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean setSource(Bitmap bitmap) {
		boolean result = false; if (ready && bitmap.getWidth() == width && bitmap.getHeight() == height) {
			if (source == null) {
				// The first call allocates from this bitmap; later calls copy into the same
				// allocation, which fits because the size check holds.
				source = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
			} else {
				source.copyFrom(bitmap);
			}
			result = true;
		}
		return result;
	}

	@Override
	public boolean setMask(Bitmap bitmap) {
		boolean result = false;
		if (ready && bitmap.getWidth() == width && bitmap.getHeight() == height) {
			if (overlay == null) {
				overlay = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);	
			} else {
				overlay.copyFrom(bitmap);
			}
			// Binds the overlay for the mask kernels on every call, which also covers the first
			// call that creates the allocation.
			maskScript.set_gOverlay(overlay);
			result = true;
		}
		return result;
	}

	@Override
	public boolean paint(Bitmap mask, int degree) {
		boolean result = false; 
		// setMask first copies the unblurred bitmap into overlay and does the size check; the
		// blur below then overwrites overlay in place.
		if (ready && setMask(mask)) {
		// blur overlay
		float radius = 0;
		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, overlay.getElement());
		// The blur input is a mutable ARGB_8888 copy of the mask bitmap, so the result written
		// into overlay comes from the caller's bitmap, not from overlay itself.
		Bitmap b = mask.copy(Bitmap.Config.ARGB_8888, true);
		blur.setInput(Allocation.createFromBitmap(rs, b, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT));
		// ScriptIntrinsicBlur takes radii above 0 up to 25, so degree is clamped: 0 or below
		// becomes 0.1, 25 or above becomes 24.9, and 10 stays 10.
		if (degree < 1) {
			radius = 0.1f;
		} else if (degree >= 25) {
			radius = 24.9f;
		} else {
			radius = degree;
		}
		blur.setRadius(radius);
		blur.forEach(overlay);
		// The temporary copy is recycled once the blur has run.
		b.recycle();
		
		maskScript.set_gOverlay(overlay);
		result = true;
		}
		return result;
	}

	@Override
	public void stroke(BrushShape shape, int centerX, int centerY, int section1, int section2, int angle, boolean invert) {
		if (ready) {
			// Circle uses only section2, Linear only section1, and Mirror both; other shapes set
			// no geometry but still update the invert flag.
			mode = shape;
			switch (mode) {
			case Circle:
				maskScript.invoke_InitCircleMask(
						width, height, 
						centerX, centerY, section2, angle);
				
				break;
				
			case Linear:
				maskScript.invoke_InitLinearMask(
						width, height, 
						centerX, centerY, section1, angle);
				break;
			case Mirror:
				maskScript.invoke_InitMirrorMask(
						width, height, 
						centerX, centerY, section1, section2, angle);
				break;
			default:
				break;
			}
			
			this.invert = invert;
			// Passed to the mask script as 1 or 0.
			maskScript.set_invert(this.invert ? 1 : 0);
		}
	}

	@Override
	public boolean isReady() {
		boolean result = false; 
		// Needs a shape, a source and an overlay; the result stays in source until setResult
		// copies it out.
		if (ready && mode != null && mode != BrushShape.None && source != null && overlay != null) {
			// Until setOverlay has built a mask, the shape is computed per pixel; once it exists,
			// the stored mask is used instead.
			if (mask == null) {
				switch (mode) {
				case Circle:
					maskScript.forEach_blendOverlayCircleMask(source);
					break;
				case Linear:
					maskScript.forEach_blendOverlayLinearMask(source);
					break;
				case Mirror:
					maskScript.forEach_blendOverlayMirrorMask(source);
					break;
				default:
					break;
				}
			} else {
				// The mask is rebound before each pass so the kernel reads the latest setOverlay
				// output.
				maskScript.set_gMask(mask);
				maskScript.forEach_blendOverlayWithMask(source);
			}
			result = true;
		}
		return result;
	}

	@Override
	public void setSize(int colorOne, int colorTwo) {
		if (ready) {
			// Each colour is split into channels from 0 to 255: 0x80FF0000 gives x = 255, y = 0, z
			// = 0, w = 128.
			Short4 s4 = new Short4(); 
			s4.x = (short)Color.red(colorOne);
			s4.y = (short)Color.green(colorOne);
			s4.z = (short)Color.blue(colorOne);
			s4.w = (short)Color.alpha(colorOne);
			maskScript.set_ColorOne(s4);
			
			s4 = new Short4(); 
			s4.x = (short)Color.red(colorTwo);
			s4.y = (short)Color.green(colorTwo);
			s4.z = (short)Color.blue(colorTwo);
			s4.w = (short)Color.alpha(colorTwo);
			maskScript.set_ColorTwo(s4);
			
		}
		
	}

	@Override
	public boolean canUndo() {
		boolean result = false; 
		// Unlike isReady, no overlay is required here, because only the two set colors are
		// mixed.
		if (ready && mode != null && mode != BrushShape.None && source != null) {
			// Chooses between the per-pixel shape and the stored mask just as isReady does, so one
			// setOverlay call switches both methods.
			if (mask == null) {
				switch (mode) {
				case Circle:
					maskScript.forEach_blendTwoColorCircle(source);
					break;
				case Linear:
					maskScript.forEach_blendTwoColorLinear(source);
					break;
				case Mirror:
					maskScript.forEach_blendTwoColorMirror(source);
					break;
				default:
					break;
				}
			} else {
				maskScript.set_gMask(mask);
				maskScript.forEach_blendTwoColorWithMask(source);
			}
			result = true;
		}
		return result;
	}

	@Override
	public boolean setShape(int index) {
		boolean result = false; 
		if (ready && mode != BrushShape.None && source != null && overlay != null) {
			// index is a BlendMode position; an index outside values() throws
			// ArrayIndexOutOfBoundsException before any kernel runs.
			BaseProcess.BlendMode bm = BaseProcess.BlendMode.values()[index];
			// The overlay serves as this script's gMask, and every kernel below reads and writes
			// source, so repeated calls build on the same image.
			blendScript.set_gMask(overlay);
			switch (bm) {
			case Darken:
				blendScript.forEach_exColorBlend_Darken(source, source);
				break;
			case Normal:
				blendScript.forEach_exColorBlend_Normal(source, source);
				break;
			case Multiply:
				blendScript.forEach_exColorBlend_Multiply(source, source);
				break;
			case ColorBurn:
				blendScript.forEach_exColorBlend_ColorBurn(source, source);
				break;
			case LinearBurn:
				blendScript.forEach_exColorBlend_LinearBurn(source, source);
				break;
			case Lighten:
				blendScript.forEach_exColorBlend_Lighten(source, source);
				break;
			case ScreenS:
				blendScript.forEach_screenA(source, source);
				break;
			case ColorDodge:
				blendScript.forEach_exColorBlend_ColorDodge(source, source);
				break;
			case LinearDodge:
				blendScript.forEach_exColorBlend_LinearDodge(source, source);
				break;
			case Overlay:
				blendScript.forEach_exColorBlend_Overlay(source, source);
				break;
			case SoftLight:
				blendScript.forEach_exColorBlend_SoftLight(source, source);
				break;
			case HardLight:
				blendScript.forEach_exColorBlend_HardLight(source, source);
				break;
			case VividLight:
				blendScript.forEach_exColorBlend_VividLight(source, source);
				break;
			case LinearLight:
				blendScript.forEach_exColorBlend_LinearLight(source, source);
				break;
			case PinLight:
				blendScript.forEach_exColorBlend_PinLight(source, source);
				break;
			case HardMix:
				blendScript.forEach_exColorBlend_HardMix(source, source);
				break;
			case Difference:
				blendScript.forEach_exColorBlend_Difference(source, source);
				break;
			case Exclusion:
				blendScript.forEach_exColorBlend_Exclusion(source, source);
				break;
			case Subtract:
				blendScript.forEach_exColorBlend_Subtract(source, source);
				break;
			case Average:
				blendScript.forEach_exColorBlend_Average(source, source);
				break;
			case Color:
				blendScript.forEach_colorA(source, source);
				break;
			// Modes without a case run nothing but still return true.
			default:
				break;
			}

			result = true;
		}
		return result;
	}
	@Override
	public boolean setOverlay(Bitmap bitmap) {
		boolean result = false; 
		// Only ALPHA_8 bitmaps of the fixed size are accepted, and a shape must be set because
		// generateMask draws from it.
		if (ready && mode != null && mode != BrushShape.None && bitmap.getConfig() == Bitmap.Config.ALPHA_8 && bitmap.getWidth() == width && bitmap.getHeight() == height) {
			if (mask == null) {
				// The first call allocates mask from this bitmap; later calls reuse it by copying
				// in.
				mask = Allocation.createFromBitmap(rs, bitmap);
			} else {
				mask.copyFrom(bitmap);
			}
			generateMask(mask);
			// The generated mask is copied back into the caller's bitmap, so the argument is both
			// input and output.
			mask.copyTo(bitmap);
			result = true;
		}
		return result;
	}

	@Override
	public boolean setResult(Bitmap bitmap) {
		boolean result = false; 
		if (ready && mode != BrushShape.None && bitmap.getConfig() == Bitmap.Config.ARGB_8888 && bitmap.getWidth() == width && bitmap.getHeight() == height) {
			// Needs an ARGB_8888 bitmap and a loaded source; the source's current pixels,
			// including every blend run so far, are copied out.
			source.copyTo(bitmap);
			result = true;
		}
		return result;
	}

	/**
	 * 	生成遮罩
	 */
	private void generateMask(Allocation output) {
		// Runs the kernel for the current shape over the mask allocation, using the geometry set
		// by the last stroke.
		switch (mode) {
		case Circle:
			maskScript.forEach_CircleMask(mask);
			break;
		case Linear:
			maskScript.forEach_LinearMask(mask);
			break;
		case Mirror:
			maskScript.forEach_MirrorMask(mask);
			break;
		default:
			break;
		}
		
	}
}
