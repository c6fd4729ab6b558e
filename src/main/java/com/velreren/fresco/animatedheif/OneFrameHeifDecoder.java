/*
 * Decodes a HEIF stream into a single static bitmap taken from its first frame.
 * HeifFormatDecoder.a takes the encoded image's stream, hands it to decodeStream and wraps the
 * resulting bitmap in a CloseableStaticBitmap. decodeStream reads the whole stream into memory,
 * builds a HeifImage from the bytes and renders frame 0 into a new ARGB_8888 bitmap. The native
 * setup in decodeStream is guarded by a lock on the class and the nativeLoaded flag.
 */
package com.velreren.fresco.animatedheif;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.facebook.common.logging.FLog;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import n1.d_2;

import w2.b_2;

import x2.a_2;
import x2.c_2;

@d_2
public class OneFrameHeifDecoder {

    @d_2
    public final static ImageFormat HEIF_FORMAT = DefaultImageFormats.HEIF_ANIMATED;

    /**
     * Set inside the synchronized block before the three f calls, so they run at most once per
     * process, even if one of them throws.
     */
    public static volatile boolean nativeLoaded = false;
    @d_2
    public static boolean DEBUG = false;

    @d_2
    public static class HeifFormatDecoder implements b_2 {

        @Override
        public final CloseableImage a(a_2 encodedImage, int length, x2.d_2 qualityInfo, ImageDecodeOptions options){
            // A missing image or stream gives null rather than an empty bitmap.
            if (encodedImage == null || encodedImage.t() == null){
                return null;
            }
            InputStream inputStream = encodedImage.t();
            CloseableStaticBitmap closeableStaticBitmap;
            Bitmap bitmap = null;
            try {
                bitmap = decodeStream(inputStream);
                if (bitmap == null && Build.VERSION.SDK_INT >= 27) {
                    // No platform decoder fallback; a null bitmap is passed on as it is
                }
                r2.b_2 bitmapRecycler = r2.b_2.a();
                encodedImage.H();
                // bitmap may be null here when decoding failed, and it is wrapped as it is; any
                // exception in this block leads to a null result.
                closeableStaticBitmap = new CloseableStaticBitmap(bitmap, bitmapRecycler, c_2.d, encodedImage.c);
            } catch (Throwable e) {
                FLog.e("XGFrescoLog", "HeifFormatDecoder.decode exception:"+ Log.getStackTraceString(e));
                return null;
            }finally {
                // Runs whether decoding succeeded or threw.
                n1.b_2.b(inputStream);
            }
            return closeableStaticBitmap;
        }

        public static Bitmap decodeStream(InputStream is) {
            if (is == null) {
                return null;
            }

            synchronized (OneFrameHeifDecoder.class) {
                if (!nativeLoaded) {
                    nativeLoaded = true;
                    com.google.mlkit.common.sdkinternal.b_2.f("c++_shared");
                    com.google.mlkit.common.sdkinternal.b_2.f("heif");
                    com.google.mlkit.common.sdkinternal.b_2.f("heif_jni");
                }
            }

            // The whole input is buffered because HeifImage.createFromByteArray needs one complete
            // array; it is read in 8 KB chunks until read returns -1.
            ByteArrayOutputStream outByteBuffer = new ByteArrayOutputStream();
            Bitmap bitmap = null;
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    outByteBuffer.write(buffer, 0, len);
                }
                byte[] data = outByteBuffer.toByteArray();
                // An empty stream returns null without creating any native image.
                if (data.length <= 0) {
                    return null;
                }

                HeifImage image = HeifImage.createFromByteArray(data);
                // A null image (failed setup) or an image with zero frames leaves bitmap null, and
                // that null is returned.
                if (image != null && image.getFrameCount() > 0) {
                    bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                    //只取第一帧
                    HeifFrame frame = image.getFrame(0);
                    if (frame != null) {
                        frame.renderFrame(image.getWidth(), image.getHeight(), bitmap);
                        frame.dispose();
                    }
                }
                if (image != null) {
                    // The image is released whether or not a frame was rendered; the rendered
                    // pixels stay in the bitmap.
                    image.dispose();
                }
            } catch (Throwable e) {
                FLog.e("HeifBitmapFactoryImpl", "HeifFormatDecoder.decode exception:" + Log.getStackTraceString(e));
                return null;
            } finally {
                try {
                    n1.b_2.a(outByteBuffer);
                } catch (IOException e) {
                }
            }
            return bitmap;
        }
    }
}
