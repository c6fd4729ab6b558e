/*
 * Fresco postprocessor that fits a decoded image to a target view and clips it to the shape of a
 * drawable mask. process(Bitmap, PlatformBitmapFactory) first crops and scales the image, or
 * stretches it, to the view. It then gets a destination bitmap of that size from the factory and
 * calls process(Bitmap, Bitmap). That method draws the mask, paints the image over it with SRC_IN,
 * and lets the base class copy the result into the destination. The screen's height-to-width
 * ratio, taken once in the constructor, decides which images are cropped.
 */
package app.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.debug.EvvolioLog;
import app.ui.util.ScreenUtils2;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

import org.velreren.context.QyContext;

public final class MaskPostprocessor extends BasePostprocessor {
	public static final Paint MASK_PAINT = new Paint();

	static {
		// SRC_IN keeps a pixel of the painted bitmap only where the mask already on the canvas is
		// opaque, scaled by the mask's alpha, so everything outside the mask shape becomes
		// transparent.
		MASK_PAINT.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	}

	public final Context context;
	public final SimpleDraweeView targetView;
	public final boolean keepAspect;

	public int maskId;
	public final float scaleRatio;

	public MaskPostprocessor(@NonNull Context context, @DrawableRes int maskId, @NonNull SimpleDraweeView targetView, boolean keepAspect) {
		QyContext.getAppContext();
		float screenHeight = ScreenUtils2.getScreenSize().y;
		QyContext.getAppContext();
		// scaleRatio is screen height over width, for example 1920/1080 ≈ 1.78 on a 1080x1920
		// screen, and it stays fixed for this instance.
		scaleRatio = screenHeight / ScreenUtils2.getScreenSize().x;
		this.context = context.getApplicationContext();
		this.maskId = maskId;
		this.targetView = targetView;
		this.keepAspect = keepAspect;
	}

	@Override
	public String getName() {
		return MaskPostprocessor.class.getSimpleName();
	}

	@Override
	public CacheKey getPostprocessorCacheKey() {
		// The key holds only the mask's resource entry name, so keepAspect and the target view's
		// size are not part of it.
		String mask = "mask=" + context.getResources().getResourceEntryName(maskId);
		return new SimpleCacheKey(mask);
	}

	@Override
	public CloseableReference<Bitmap> process(final Bitmap originBitmap, final PlatformBitmapFactory pbf) {
		Bitmap scaledBitmap;
		float sourceScaleRatio = (float) originBitmap.getHeight() / originBitmap.getWidth();
		// Cropping happens only when keepAspect is set and the image is taller than the screen
		// ratio or wider than its inverse. With ratio 1.78, a 1000x3000 image (3.0) or a 3000x1000
		// image (0.33) is cropped, while a 1000x1500 image (1.5) is stretched to exactly the view
		// size, which needs a laid-out view with non-zero width and height.
		if (keepAspect && (sourceScaleRatio > scaleRatio || sourceScaleRatio < 1f / scaleRatio)) {
			//crop
			int reqWidth, reqHeight;
			// The crop keeps the top-left corner and derives the longer side from the shorter one:
			// 1000x3000 becomes 1000x1777, and 3000x1000 becomes 1777x1000.
			if (originBitmap.getHeight() > originBitmap.getWidth()) {
				reqWidth = originBitmap.getWidth();
				reqHeight = (int) (originBitmap.getWidth() * scaleRatio);
			} else {
				reqHeight = originBitmap.getHeight();
				reqWidth = (int) (originBitmap.getHeight() * scaleRatio);
			}

			Bitmap cropBitmap = Bitmap.createBitmap(originBitmap, 0, 0, reqWidth, reqHeight, null, false);

			EvvolioLog.debug("MaskPostprocessor cropBitmap:" + cropBitmap.getWidth() + "\uff0c " + cropBitmap.getHeight());

			//scale
			float widthScale = (float) targetView.getWidth() / cropBitmap.getWidth();
			// One factor for both axes keeps the cropped aspect and makes the width equal to the
			// view's width; the resulting height need not match the view.
			Matrix scaleMatrix = new Matrix();
			scaleMatrix.preScale(widthScale, widthScale);
			scaledBitmap = Bitmap.createBitmap(cropBitmap, 0, 0, cropBitmap.getWidth(), cropBitmap.getHeight(), scaleMatrix, false);

			// createBitmap can return its input unchanged, so the crop is recycled only when a new
			// bitmap was made.
			if (!scaledBitmap.equals(cropBitmap))
				cropBitmap.recycle();
		} else
			scaledBitmap = Bitmap.createScaledBitmap(originBitmap, targetView.getWidth(), targetView.getHeight(), false);
		EvvolioLog.debug("MaskPostprocessor scaledBitmap:" + scaledBitmap.getWidth() + "\uff0c " + scaledBitmap.getHeight());
		Bitmap.Config bitmapConfig = scaledBitmap.getConfig();
		// The destination has the scaled bitmap's size and config, so the mask step below works at
		// that size.
		final CloseableReference<Bitmap> bitmapRef = pbf.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), bitmapConfig);
		try {
			process(bitmapRef.get(), scaledBitmap);
			// cloneOrNull gives the caller its own reference and the finally block closes the
			// local one, so the bitmap stays alive only through the caller's reference.
			return CloseableReference.cloneOrNull(bitmapRef);
		} finally {
			CloseableReference.closeSafely(bitmapRef);
		}
	}

	@Override
	public void process(Bitmap destBitmap, Bitmap sourceBitmap) {
		EvvolioLog.debug("MaskPostprocessor source:" + sourceBitmap.getWidth() + "\uff0c " + sourceBitmap.getHeight());
		EvvolioLog.debug("MaskPostprocessor dest:" + destBitmap.getWidth() + "\uff0c " + destBitmap.getHeight());
		// The mask canvas is ARGB_8888 so it has the alpha channel that SRC_IN depends on.
		Bitmap maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Point screenSize = ScreenUtils2.screenSize;
		// The drawable is resolved on every call, and an id that yields no drawable ends
		// processing with IllegalArgumentException.
		Drawable maskDrawable = context.getDrawable(maskId);
		if (maskDrawable == null) {
			throw new IllegalArgumentException("maskId is invalid");
		}
		Canvas maskCanvas = new Canvas(maskBitmap);
		// The mask is stretched to the full source size before the image is painted over it.
		maskDrawable.setBounds(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
		maskDrawable.draw(maskCanvas);

		// keep only the source pixels inside the mask
		maskCanvas.drawBitmap(sourceBitmap, 0f, 0f, MASK_PAINT);
		// The base class copies the masked pixels into destBitmap, which the caller sized to
		// match.
		super.process(destBitmap, maskBitmap);
	}
}
