/*
 * Decodes HEIF images inside the Fresco pipeline through native code. HeifFormatDecoder.decode
 * builds options with createDecodeOptions, runs native setup through loadNativeLibraries, and
 * calls decodeToReference, which reads the whole stream, gets raw pixels and their size from
 * HeifNative and copies them into a bitmap from bitmapPool. The static flags initStarted and
 * librariesLoaded are shared by every decoder, so setup is attempted once. Each failure past the
 * null check is reported through FrescoJalreVik.recordModernFormat and turned into a null result.
 */
package com.velreren.basecode.libheif;

import image.pingback.FrescoJalreVik;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pools;

import app.bitmap.BitmapRecycler;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.logging.FLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imageutils.BitmapUtil;
import com.google.mlkit.common.sdkinternal.b_2;

import com.facebook.common.internal.Closeables;
import com.facebook.common.internal.DoNotStrip;

import com.facebook.imagepipeline.decoder.ImageDecoder;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.facebook.imagepipeline.memory.BitmapPool;

public final class HeifDecoderUtil {

    @DoNotStrip
    public static boolean DEBUG;

    public static boolean librariesLoaded;

    /**
     * Set before setup is tried, inside the class lock, so a failed attempt is never repeated and
     * librariesLoaded then stays false.
     */
    public static volatile boolean initStarted;

    /**
     * inSampleSize comes from the image, and only when it exceeds 1 and sampling is enabled are
     * outWidth and outHeight set to the scaled size; for example, 4000x3000 at sample 4 gives
     * 1000x750. Otherwise both stay 0, and decodeToReference passes these values to the native
     * decoder as the requested size.
     */
    public static BitmapFactory.Options createDecodeOptions(EncodedImage encodedImage, Bitmap.Config inPreferredConfig, boolean inSampleEnabled) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inSampleSize = encodedImage.getSampleSize();
        if (options.inSampleSize > 1 && inSampleEnabled) {
            encodedImage.parseMetaData();
            if (encodedImage.getWidth() > 0) {
                encodedImage.parseMetaData();
                options.outWidth = encodedImage.getWidth() / options.inSampleSize;
            }

            encodedImage.parseMetaData();
            if (encodedImage.getHeight() > 0) {
                encodedImage.parseMetaData();
                options.outHeight = encodedImage.getHeight() / options.inSampleSize;
            }

        }

        options.inJustDecodeBounds = false;
        options.inDither = true;
        options.inPreferredConfig = inPreferredConfig;
        options.inMutable = true;
        return options;
    }

    /**
     * Holds the class lock for the whole attempt: the first caller passes the three library names
     * to b_2.f in order, later callers do nothing, and any Throwable is logged and leaves
     * librariesLoaded false.
     */
    public static void loadNativeLibraries() {
        synchronized (HeifDecoderUtil.class) {
            try {
                if (!initStarted) {
                    initStarted = true;
                    b_2.f("c++_shared");
                    b_2.f("heif");
                    b_2.f("heif_jni");
                    librariesLoaded = true;
                }
            } catch (Throwable th) {
                FLog.e("HeifDecoderUtil", "init HeifDecoderUtil error", th);
                librariesLoaded = false;
            }
        }
    }

    /**
     * Fresco ImageDecoder for HEIF data. bitmapPool and bufferPool start null and must be assigned
     * before decoding, because decodeToReference uses both without null checks; inSampleEnabled
     * switches the downscaled target size from createDecodeOptions on or off.
     */
    @DoNotStrip
    public static class HeifFormatDecoder implements ImageDecoder {

        public boolean inSampleEnabled = true;
        public BitmapPool bitmapPool;
        @VisibleForTesting
        public Pools.SynchronizedPool<ByteBuffer> bufferPool;

        @Override
        public final CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
            BitmapFactory.Options decodeOptions;
            CloseableStaticBitmap closeableStaticBitmap;
            CloseableReference<Bitmap> bitmap;
            if ((encodedImage == null || encodedImage.getInputStream() == null)) {
                return null;
            }
            InputStream stream = encodedImage.getInputStream();
            // The finally block closes the stream on every path, including early null returns and
            // exceptions.
            try {
                decodeOptions = HeifDecoderUtil.createDecodeOptions(encodedImage, options.bitmapConfig, inSampleEnabled);
                ColorSpace colorSpace = options.colorSpace;

                // If native setup failed now or earlier, the image is only reported and null is
                // returned, so no decode is attempted.
                HeifDecoderUtil.loadNativeLibraries();
                if (!HeifDecoderUtil.librariesLoaded) {
                    FrescoJalreVik.recordModernFormat(encodedImage.getSource());
                    return null;
                }
                bitmap = decodeToReference(stream, decodeOptions, colorSpace);
                if (bitmap == null) {
                    FrescoJalreVik.recordModernFormat(encodedImage.getSource());
                    return null;
                }
                // The result is always marked full quality, whatever qualityInfo says, and it
                // carries the rotation angle parsed from the image metadata.
                QualityInfo imageInfo = ImmutableQualityInfo.FULL_QUALITY;
                encodedImage.parseMetaData();
                int index = encodedImage.getRotationAngle();
                closeableStaticBitmap = CloseableStaticBitmap.of(bitmap, imageInfo, index);
            } catch (Throwable th) {
                FLog.e("XGFrescoLog", "HeifFormatDecoder.decode exception 2:" + Log.getStackTraceString(th));
                FrescoJalreVik.recordModernFormat(encodedImage.getSource());
                return null;
            } finally {
                Closeables.closeQuietly(stream);
            }
            return closeableStaticBitmap;
        }


        /**
         * Returns a reference that releases the bitmap into bitmapPool, a BitmapRecycler-released
         * reference for the fallback bitmap, or null when reading or native decoding produced no
         * pixels. opt is modified in place: its size fields are overwritten with the decoded
         * dimensions.
         */
        @RequiresApi(api = 19)
        public final CloseableReference<Bitmap> decodeToReference(InputStream is, BitmapFactory.Options opt, ColorSpace colorSpace) {

            Preconditions.checkNotNull(is);

            byte[] heifByte = null;
            HeifSize heifSize = new HeifSize();
            if (is != null) {
                HeifDecoderUtil.loadNativeLibraries();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];

                int len = -1;
                try {
                    // The whole stream is buffered in memory 8 KB at a time before decoding; read
                    // or decode errors are logged and swallowed, which leaves heifByte null.
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    byte[] heifBytes = baos.toByteArray();

                    if (heifBytes != null && heifBytes.length > 0) {

                        // RGB_565 requests pixel format 1 and every other config requests 2; the
                        // native call receives heifSize along with outWidth and outHeight, which
                        // are 0 when no sampling applies.
                        if (opt.inPreferredConfig == Bitmap.Config.RGB_565) {
                            heifByte = HeifNative.decodeHeif2RGBAFromBytes(heifSize, heifBytes, 1, opt.outWidth, opt.outHeight);
                        } else {
                            heifByte = HeifNative.decodeHeif2RGBAFromBytes(heifSize, heifBytes, 2, opt.outWidth, opt.outHeight);
                        }
                    }

                } catch (Throwable e) {
                    FLog.e("HeifBitmapFactoryImpl", "HeifFormatDecoder.decode exception:" + Log.getStackTraceString(e));
                } finally {
                    try {
                        Closeables.close(baos, true);
                    } catch (IOException ioe) {
                    }
                }
            }


            if (heifByte == null) {
                return null;
            }

            // The size reported back in heifSize replaces the requested size and is used for the
            // bitmap below.
            opt.outWidth = heifSize.getWidth();
            opt.outHeight = heifSize.getHeight();

            final Bitmap newBitmap;
            int width = opt.outWidth;
            int height = opt.outHeight;
            // On API 26 and above a HARDWARE config takes no pool bitmap, and a new bitmap is
            // created later instead.
            if (Build.VERSION.SDK_INT >= 26 && opt.inPreferredConfig == Bitmap.Config.HARDWARE) {
                newBitmap = null;
                opt.inMutable = false;
            } else {
                // Pool bitmaps are fetched by byte size: for example, 1000x750 ARGB_8888 is
                // 1000*750*4 = 3,000,000 bytes. A fetched bitmap is reconfigured when its width,
                // height or config differs.
                int bitmapSize = BitmapUtil.getSizeInByteForBitmap(width, height, opt.inPreferredConfig);
                newBitmap = bitmapPool.get(bitmapSize);
                if (newBitmap == null) {
                    throw new NullPointerException("BitmapPool.get returned null");
                }

                if (newBitmap.getWidth() != width || newBitmap.getHeight() != height ||
                        !TextUtils.equals(newBitmap.getConfig().name(), opt.inPreferredConfig.name())) {
                    newBitmap.reconfigure(width, height, opt.inPreferredConfig);
                }
            }
            opt.inBitmap = newBitmap;
            if (Build.VERSION.SDK_INT >= 26) {
                if (colorSpace == null) {
                    colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
                }
                opt.inPreferredColorSpace = colorSpace;
            }
            // A new 16 KB heap buffer is allocated when the pool is empty, and the finally block
            // releases it into bufferPool either way.
            ByteBuffer byteBuffer = bufferPool.acquire();
            if (byteBuffer == null) {
                byteBuffer = ByteBuffer.allocate((int) 16384);
            }

            Bitmap outBitmap;
            try {
                opt.inTempStorage = byteBuffer.array();

                if (newBitmap == null) {
                    outBitmap = Bitmap.createBitmap(width, height, opt.inPreferredConfig);
                } else {
                    outBitmap = newBitmap;
                }
                outBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(heifByte));
            } catch (IllegalArgumentException e) {
                // The pool bitmap goes back before the retry, and if the retry fails in any way,
                // the first exception is the one that propagates.
                if (newBitmap != null) {
                    bitmapPool.release(newBitmap);
                }
                // retry with a bitmap that does not come from the pool
                try {
                    Bitmap fallbackBitmap = Bitmap.createBitmap(opt.outWidth, opt.outHeight, opt.inPreferredConfig);
                    if (fallbackBitmap == null) {
                        throw e;
                    }
                    fallbackBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(heifByte));
                    // This bitmap never came from bitmapPool, so its reference is released through
                    // BitmapRecycler instead.
                    return CloseableReference.of(fallbackBitmap, BitmapRecycler.getInstance());
                } catch (Exception e2) {
                    throw e;
                }
            } catch (RuntimeException re) {
                // Other runtime failures also return the pool bitmap before rethrowing, so a
                // failed decode does not keep it out of the pool.
                if (newBitmap != null) {
                    bitmapPool.release(newBitmap);
                }
                throw re;
            } finally {
                bufferPool.release(byteBuffer);
            }

            if (newBitmap != null && newBitmap != outBitmap) {
                bitmapPool.release(newBitmap);
                outBitmap.recycle();
                throw new IllegalStateException();
            }
            // Closing the returned reference releases the bitmap into bitmapPool, and this also
            // holds for a freshly created hardware bitmap.
            return CloseableReference.of(outBitmap, bitmapPool);
        }

    }
}
