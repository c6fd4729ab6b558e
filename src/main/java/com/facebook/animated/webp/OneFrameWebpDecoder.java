package com.facebook.animated.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.facebook.common.logging.FLog;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import n1.d_2;

import bitmap.c_2;

import w2.b_2;

@d_2
public class OneFrameWebpDecoder {

    // Recognizes animated WebP headers as WEBP_ANIMATED_FORMAT
    public static final class a_2 implements ImageFormat.a_2 {

        @Override
        public final int b() {
            return 21;
        }

        @Override
        public final ImageFormat a(int headerSize, byte[] headerBytes) {
	    	if (c_2.b(headerBytes)) {
	    		return OneFrameWebpDecoder.WEBP_ANIMATED_FORMAT;
	    	}
	    	return ImageFormat.UNKNOWN;
        }
    }

    @d_2
    public static final ImageFormat WEBP_ANIMATED_FORMAT = new ImageFormat("SINGLE_WEBP_ANIMATED", "webp");

    @d_2
    public static boolean DEBUG = false;

    @d_2
    public static class WebpFormatDecoder implements b_2 {

	    // Decodes only the first frame of the WebP data into a bitmap
	    public static Bitmap b(InputStream inputStream, ImageDecodeOptions imageDecodeOptions) {
	    	if (inputStream != null) {

		        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		        Bitmap result = null;
		        
		        try {
		            // The whole stream is buffered into memory in 8 KB chunks, because WebPImage
		            // takes the full byte array.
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
		            // An empty stream skips decoding and returns null, so the caller falls back to
		            // BitmapFactory.
		            if (length > 0) {
		                WebPImage webpImage = WebPImage.a(data, imageDecodeOptions);
		                
		                if (webpImage != null
		                	&& webpImage.getFrameCount() > 0) {
		                    // The bitmap is sized to the image canvas and uses the caller's bitmap
		                    // config. Only the first frame is drawn into it.
		                    result = Bitmap.createBitmap(webpImage.getWidth(), webpImage.getHeight(), imageDecodeOptions.bitmapConfig);
		                    WebPFrame webpFrame = webpImage.b();
		                    if (webpFrame != null) {
		                    	webpFrame.renderFrame(webpImage.getWidth(), webpImage.getHeight(), result);
		                    	webpFrame.dispose();
		                    }
		                }
		                
		                webpImage.dispose();
		            }
		        }
		        catch (Throwable throwable) {
		        	FLog.e("HeifBitmapFactoryImpl", "HeifFormatDecoder.decode exception:" + Log.getStackTraceString(throwable));
		        	// Any failure gives null, which sends the caller down the BitmapFactory path.
		        	result = null;
		        }
		        finally {
		            try {
		                n1.b_2.a(byteArrayOutputStream);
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
		public final CloseableImage a(x2.a_2 encodedImage, int length, x2.d_2 qualityInfo, ImageDecodeOptions options) {
			// A missing image or stream yields null without decoding.
			if (encodedImage == null || encodedImage.t() == null) {
				return null;
			}
			InputStream inputStream = encodedImage.t();
	        CloseableImage result = null;
	        try {
	            
	            Bitmap decodeStream = b(inputStream, options);
	            if (decodeStream == null) {
	                // The stream must support reset, since the first decode attempt has already
	                // read it to the end.
	                inputStream.reset();
	                Bitmap.Config config = options.bitmapConfig;
	                ImageFormat imageFormat = OneFrameWebpDecoder.WEBP_ANIMATED_FORMAT;
	                BitmapFactory.Options options2 = new BitmapFactory.Options();
	                options2.inSampleSize = encodedImage.g;
	                // This is a bounds-only pass. An outWidth or outHeight of -1 means the header
	                // was not understood, so a plain decode without options follows.
	                options2.inJustDecodeBounds = true;
	                BitmapFactory.decodeStream(encodedImage.t(), null, options2);
	                if (options2.outWidth != -1 && options2.outHeight != -1) {
	                    options2.inJustDecodeBounds = false;
	                    options2.inDither = true;
	                    options2.inPreferredConfig = config;
	                    options2.inMutable = true;
	                }
	                else {
	                	options2 = null;
	                }
	                // The stream is rewound again because the bounds pass also consumed it.
	                inputStream.reset();
	    			// 解码
	    			if (options2 != null) {
	    				decodeStream = BitmapFactory.decodeStream(inputStream, null, options2);
	    			} else {
	    				decodeStream = BitmapFactory.decodeStream(inputStream);
	    			}
	            }
	            r2.b_2 releaser = r2.b_2.a();
	            x2.c_2 immutableQualityInfo = x2.c_2.d;
	            encodedImage.H();
	            // 创建CloseableStaticBitmap
	            CloseableStaticBitmap result1 = new CloseableStaticBitmap(decodeStream, releaser, immutableQualityInfo, encodedImage.c);
	            result = result1;
	        } catch (Throwable throwable) {
	            FLog.e("XGFrescoLog", "WebpFormatDecoder.decode exception:" + Log.getStackTraceString(throwable));
	        } finally {
	            n1.b_2.b(inputStream);
	        }
	        return result;
		}
    }
}
