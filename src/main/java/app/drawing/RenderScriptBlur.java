/*
 * Blurs a bitmap in place with the RenderScript intrinsic blur behind the BlurEngine interface.
 * The constructor creates one RenderScript context and one blur script for four 8-bit channels per
 * pixel. Each blur call wraps the bitmap in an input allocation, runs the script into a cached
 * output allocation and copies the result back into the same bitmap.
 */
package app.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

import androidx.annotation.NonNull;

@Deprecated
public final class RenderScriptBlur implements BlurEngine {
    /**
     * Size of the last blurred bitmap; starting at -1 makes the first call allocate bitTmp.
     */
    public int lastHeight = -1;
    public int lastWidth = -1;
    public Allocation bitTmp;
    public final RenderScript renderScript;
    public final ScriptIntrinsicBlur blurScript;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public RenderScriptBlur(@NonNull Context context) {
        renderScript = RenderScript.create(context);
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
    }

    @NonNull
    @Override
    public Bitmap blur(@NonNull Bitmap bitmap, float blurRadius) {
        RenderScript mRs = renderScript;
        ScriptIntrinsicBlur mBlur = blurScript;
        try {
            final Allocation in = Allocation.createFromBitmap(mRs, bitmap);

            // the output allocation is reused while the bitmap size stays the same
            boolean needsReallocs = (bitmap.getHeight() != lastHeight
                    || bitmap.getWidth() != lastWidth);
            if (needsReallocs) {
                if (bitTmp != null) bitTmp.destroy();
                bitTmp = Allocation.createTyped(mRs, in.getType());
                lastHeight = bitmap.getHeight();
                lastWidth = bitmap.getWidth();
            }

            // The intrinsic accepts radii only up to 25, so larger requests are clamped, e.g. 40
            // becomes 25.
            mBlur.setRadius(Math.min(blurRadius, 25.0F));
            mBlur.setInput(in);
            mBlur.forEach(bitTmp);
            // The blurred pixels overwrite the caller's bitmap, so the returned object is the
            // argument itself.
            bitTmp.copyTo(bitmap);
            in.destroy();
        } catch (Exception e) {
            Log.e("BlurView", "RenderScript blur failed. Rendering unblurred snapshot", e);
        }
        return bitmap;
    }
}
