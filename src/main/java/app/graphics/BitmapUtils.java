package app.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.webview.helper.WebImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap shaping (circle, rounded corners), blur, tint, compression and saving.
 */
public final class BitmapUtils {

    /** Largest size in KB of an image handed to a web page. */
    private static final int MAX_WEB_IMAGE_KB = 100;

    /** Corner radius of toPartialRoundedCorners, as a fraction of the bitmap's width. */
    private static final float PARTIAL_CORNER_FRACTION = 0.04f;

    /** RenderScript blurs with a radius of at most 25 pixels. */
    private static final float MAX_BLUR_RADIUS = 25f;

    private BitmapUtils() {
    }

    public static Bitmap toCircle(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.translate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, size / 2f, paint);
        return out;
    }

    public static Bitmap toRoundedCorners(float radius, Bitmap bitmap) {
        return round(bitmap, radius, true);
    }

    /** Rounds the top corners only, for images that sit on top of a panel. */
    public static Bitmap toPartialRoundedCorners(Bitmap bitmap) {
        return bitmap == null ? null : round(bitmap, bitmap.getWidth() * PARTIAL_CORNER_FRACTION, false);
    }

    private static Bitmap round(Bitmap bitmap, float radius, boolean allCorners) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float bottom = allCorners ? radius : 0f;
        Path path = new Path();
        path.addRoundRect(rect, new float[]{radius, radius, radius, radius, bottom, bottom, bottom, bottom},
                Path.Direction.CW);
        canvas.drawPath(path, paint);
        return out;
    }

    /** Blurs src into dst with the given radius (clamped to 1..25 pixels). */
    public static void blurWithRenderScript(Context context, Bitmap src, Bitmap dst, int radius) {
        RenderScript rs = RenderScript.create(context);
        try {
            Allocation input = Allocation.createFromBitmap(rs, src);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(Math.max(1f, Math.min(MAX_BLUR_RADIUS, radius)));
            script.setInput(input);
            script.forEach(output);
            output.copyTo(dst);
            script.destroy();
            input.destroy();
            output.destroy();
        } finally {
            rs.destroy();
        }
    }

    /** A blurred copy of the bitmap. */
    public static Bitmap blurBitmap(int radius, Context context, Bitmap bitmap) {
        Bitmap src = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        blurWithRenderScript(context, src, out, radius);
        return out;
    }

    /** Draws the color over the (mutable) bitmap. */
    public static void tint(int color, Bitmap bitmap) {
        new Canvas(bitmap).drawColor(color, PorterDuff.Mode.SRC_OVER);
    }

    /** A JPEG-compressed copy of at most 100 KB; the passed bitmap is recycled. */
    public static Bitmap compressToSize(Bitmap bitmap) {
        return WebImageUtils.compressToSize(MAX_WEB_IMAGE_KB, bitmap);
    }

    /** Writes the bitmap as PNG; false when the file can't be written. */
    public static boolean saveToFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
