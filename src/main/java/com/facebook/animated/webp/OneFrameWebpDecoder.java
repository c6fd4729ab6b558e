/*
 * Decodes WebP data for the Fresco pipeline into one static bitmap, and keeps only the first frame
 * when the data is animated. The nested format checker labels data whose header is animated WebP
 * with WEBP_ANIMATED_FORMAT. The nested decoder turns an EncodedImage into a
 * CloseableStaticBitmap. decode first tries the WebPImage path through b. If that yields null, it
 * rewinds the stream and falls back to BitmapFactory, running a bounds-only pass before the full
 * decode.
 */
package com.facebook.animated.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.facebook.common.logging.FLog;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.common.internal.Closeables;
import com.facebook.common.internal.DoNotStrip;
import com.facebook.common.webp.WebpSupportStatus;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

@DoNotStrip
public class OneFrameWebpDecoder {

    // Recognizes animated WebP headers as WEBP_ANIMATED_FORMAT
    public static final class a_2 implements ImageFormat.FormatChecker {

        @Override
        public final int getHeaderSize() {
            // Fresco hands this many leading bytes to determineFormat.
            return 21;
        }

        @Override
        public final ImageFormat determineFormat(byte[] headerBytes, int headerSize) {
	    	// The check always starts at offset 0 and ignores headerSize. Any header that is not
	    	// animated WebP, including static WebP, gives UNKNOWN.
	    	if (WebpSupportStatus.isAnimatedWebpHeader(headerBytes, 0)) {
	    		return OneFrameWebpDecoder.WEBP_ANIMATED_FORMAT;
	    	}
	    	return ImageFormat.UNKNOWN;
        }
    }

    @DoNotStrip
    public static final ImageFormat WEBP_ANIMATED_FORMAT = new ImageFormat("SINGLE_WEBP_ANIMATED", "webp");

    @DoNotStrip
    public static boolean DEBUG = false;

    @DoNotStrip
    public static class WebpFormatDecoder implements ImageDecoder {

	    // Decodes only the first frame of the WebP data into a bitmap
	    public static Bitmap b(InputStream inputStream, ImageDecodeOptions imageDecodeOptions) {
	    	// A null stream returns null at once, and no buffer is allocated.
	    	if (inputStream != null) {

		        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		        Bitmap result = null;
		        
		        try {
		            // The whole stream is copied into memory in 8192-byte chunks, because
		            // WebPImage is built from a byte array.
		            byte[] bytes = new byte[8192];
		            while (true) {
		                int read = inputStream.read(bytes);
		                if (read == -1) {
		                    break;
		                }
		                byteArrayOutputStream.write(bytes, 0, read);
		            }
		            
		            byte[] data = byteArrayOutputStream.toByteArray();
		            int length = data.length;
		            // Empty input skips decoding, so result stays null and decode falls back to
		            // BitmapFactory.
		            if (length > 0) {
		                WebPImage webpImage = WebPImage.createFromByteArray(data, imageDecodeOptions);
		                
		                if (webpImage != null
		                	&& webpImage.getFrameCount() > 0) {
		                    // The bitmap takes the full image width and height in the requested
		                    // config, and frame 0 alone is rendered into it. Later frames are
		                    // never read.
		                    result = Bitmap.createBitmap(webpImage.getWidth(), webpImage.getHeight(), imageDecodeOptions.bitmapConfig);
		                    WebPFrame webpFrame = webpImage.getFrame(0);
		                    if (webpFrame != null) {
		                    	webpFrame.renderFrame(webpImage.getWidth(), webpImage.getHeight(), result);
		                    	webpFrame.dispose();
		                    }
		                }
		                
		                webpImage.dispose();
		            }
		        }
		        catch (Throwable throwable) {
		        	// Any Throwable, including out-of-memory, is logged and turns the result into
		        	// null, which tells decode to use its fallback.
		        	FLog.e("HeifBitmapFactoryImpl", "HeifFormatDecoder.decode exception:" + Log.getStackTraceString(throwable));
		        	result = null;
		        }
		        finally {
		            try {
		                // Passing true swallows an IOException from close. The catch below covers
		                // the declared exception.
		                Closeables.close(byteArrayOutputStream, true);
		            }
		            catch (IOException exception) {
		                // ignored
		            }
		        }
		        return result;
	        }
	        return null;
	    }

		@Override
		public final CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
			// With no encoded image or no stream there is nothing to decode, so null is returned
			// before any stream work.
			if (encodedImage == null || encodedImage.getInputStream() == null) {
				return null;
			}
			InputStream inputStream = encodedImage.getInputStream();
	        CloseableImage result = null;
	        try {
	            
	            Bitmap decodeStream = b(inputStream, options);
	            if (decodeStream == null) {
	                // b has already consumed the stream, so it is rewound before BitmapFactory
	                // reads it.
	                inputStream.reset();
	                Bitmap.Config config = options.bitmapConfig;
	                ImageFormat imageFormat = OneFrameWebpDecoder.WEBP_ANIMATED_FORMAT;
	                BitmapFactory.Options options2 = new BitmapFactory.Options();
	                options2.inSampleSize = encodedImage.getSampleSize();
	                // The bounds-only pass fills outWidth and outHeight without allocating pixels.
	                // A value of -1 means the header could not be parsed.
	                options2.inJustDecodeBounds = true;
	                BitmapFactory.decodeStream(encodedImage.getInputStream(), null, options2);
	                if (options2.outWidth != -1 && options2.outHeight != -1) {
	                    options2.inJustDecodeBounds = false;
	                    options2.inDither = true;
	                    options2.inPreferredConfig = config;
	                    // A parsed header leads to a full decode into a mutable, dithered bitmap
	                    // in the requested config, using the image's sample size.
	                    options2.inMutable = true;
	                }
	                else {
	                	// With no bounds, the options are dropped and a plain decodeStream with
	                	// defaults is tried instead.
	                	options2 = null;
	                }
	                // The stream is rewound again, because the bounds pass read from it.
	                inputStream.reset();
	    			// 解码
	    			if (options2 != null) {
	    				decodeStream = BitmapFactory.decodeStream(inputStream, null, options2);
	    			} else {
	    				decodeStream = BitmapFactory.decodeStream(inputStream);
	    			}
	            }
	            SimpleBitmapReleaser releaser = SimpleBitmapReleaser.getInstance();
	            QualityInfo immutableQualityInfo = ImmutableQualityInfo.FULL_QUALITY;
	            // parseMetaData fills in the rotation angle that is passed to the wrapper below.
	            encodedImage.parseMetaData();
	            // 创建CloseableStaticBitmap
	            CloseableStaticBitmap result1 = CloseableStaticBitmap.of(decodeStream, releaser, immutableQualityInfo, encodedImage.getRotationAngle());
	            result = result1;
	        } catch (Throwable throwable) {
	            // Failures are logged rather than thrown, so decode returns null.
	            FLog.e("XGFrescoLog", "WebpFormatDecoder.decode exception:" + Log.getStackTraceString(throwable));
	        } finally {
	            // The input stream is closed quietly on every path, whether or not decoding
	            // worked.
	            Closeables.closeQuietly(inputStream);
	        }
	        return result;
		}
    }
}
