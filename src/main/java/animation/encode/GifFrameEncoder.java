/*
 * Receives the decoded AnimatedImage and re-encodes it as a GIF. Each frame is drawn into one
 * reusable bitmap sized to fit params, and that bitmap is passed to GifEncoder. The encoder writes
 * the GIF header and trailer itself. Output collects in a ByteArrayOutputStream and is delivered
 * through onSuccess. A null image gives onSuccess(null), and any throwable is logged and sent to
 * onFail.
 */
package animation.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.facebook.common.logging.FLog;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import gif.GifEncoder;

public final class GifFrameEncoder implements AnimationEncoder.ImageCallback {
   public final AnimationEncoder.BytesCallback callback;
   public final EncodeParams params;

   public GifFrameEncoder(AnimationEncoder.BytesCallback callback, EncodeParams params) {
      this.callback = callback;
      this.params = params;
   }

   @Override
   public final void onResult(AnimatedImage image) {
      EncodeParams params = this.params;
      AnimationEncoder.EncodeCallback cb = this.callback;
      if (image == null) {
         cb.onSuccess(null);
         return;
      }
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      try {
         GifEncoder encoder = new GifEncoder();
         // These fields are set directly on a fresh GifEncoder before output starts, and sample is
         // overwritten just below.
         encoder.repeat = -1;
         encoder.delay = 0;
         encoder.started = false;
         encoder.usedEntry = new boolean[256];
         encoder.firstFrame = true;
         encoder.sizeSet = false;
         encoder.sample = 10;
         int mappedQuality = params.getMappedQuality();
         // The mapped value is clamped to at least 1, so the -1 returned for a non-GIF format
         // becomes 1. The default level 10 maps to 10.
         encoder.sample = mappedQuality < 1 ? 1 : mappedQuality;
         // Only the first frame's duration is read here. Dividing by 10 turns milliseconds into
         // GIF hundredths of a second, so 100 ms becomes 10 and 5 ms truncates to 0.
         encoder.delay = image.getFrameDurations()[0] / 10;
         int loopCount = image.getLoopCount();
         // A negative loop count leaves repeat at -1.
         if (loopCount >= 0) {
            encoder.repeat = loopCount;
         }

         encoder.out = outputStream;
         // write the GIF header; the encoder only counts as started if this succeeds
         int i = 0;
         boolean headerWritten = false;
         try {
            for (; i < 6; i++) {
               encoder.out.write((byte) "GIF89a".charAt(i));
            }
            headerWritten = true;
         } catch (IOException ignored) {
         }
         // If writing the header fails, started stays false and the trailer block below is
         // skipped.
         encoder.started = headerWritten;

         int width = params.width;
         Rect outBounds;
         float scale;
         // Scales to fit inside the target while keeping the aspect ratio. Inside this branch both
         // ternaries always take the params values. Example: a 400x300 image with target 200x200
         // gives min(0.5, 0.667) = 0.5 and a 200x150 output.
         if (width > 0 && params.height > 0) {
            int targetWidth = width <= 0 ? image.getWidth() : width;
            int targetHeight = params.width > 0 ? params.height : image.getHeight();
            scale = Math.min((float) targetWidth / image.getWidth(), (float) targetHeight / image.getHeight());
            outBounds = new Rect(0, 0, (int) (image.getWidth() * scale), (int) (image.getHeight() * scale));
         } else {
            outBounds = new Rect(0, 0, image.getWidth(), image.getHeight());
            scale = 1.0F;
         }

         int frameCount = image.getFrameCount();
         // The one bitmap is reused for every frame and never cleared between them, so each frame
         // is drawn over the previous one's pixels.
         Bitmap bitmap = Bitmap.createBitmap(outBounds.width(), outBounds.height(), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);

         Rect rect = new Rect();
         Rect scaledRect = new Rect();
         RectF rectF = new RectF();
         RectF scaledRectF = new RectF();
         for (int frameIndex = 0; frameIndex < frameCount; ++frameIndex) {
            AnimatedImageFrame frame = image.getFrame(frameIndex);
            if (image.doesRenderSupportScaling()) {
               AnimationEncoder.drawFrameScaled(canvas, frame, rect, scaledRect, scale);
            } else {
               AnimationEncoder.drawFrameWithMatrix(canvas, outBounds, frame, rectF, scaledRectF, scale);
            }

            // addFrame reads the bitmap right after each draw, before the next frame overwrites
            // it.
            encoder.addFrame(bitmap);
         }

         if (encoder.started) {
            encoder.started = false;
            // write the GIF trailer and release the encoder state
            try {
               encoder.out.write(59);
               encoder.out.flush();
            } catch (IOException ignored) {
            }
            encoder.out = null;
            encoder.image = null;
            encoder.pixels = null;
            encoder.indexedPixels = null;
            encoder.colorTab = null;
            encoder.firstFrame = true;
         }

         // The bytes are taken before the stream is closed below. Closing a ByteArrayOutputStream
         // has no effect on data already written.
         cb.onSuccess(outputStream.toByteArray());
      } catch (Throwable error) {
         try {
            ThreadPoolExecutor executor = AnimationEncoder.executor;
            FLog.e("AnimationEncoder", error, "encode gif error");
            cb.onFail(error.getMessage());
         } catch (Throwable failError) {
            try {
               outputStream.close();
            } catch (IOException closeError) {
               ThreadPoolExecutor executor = AnimationEncoder.executor;
               FLog.e("AnimationEncoder", closeError, "close gif ByteArrayOutputStream error");
            }

            throw failError;
         }

         try {
            outputStream.close();
            return;
         } catch (IOException closeError) {
            ThreadPoolExecutor executor = AnimationEncoder.executor;
            FLog.e("AnimationEncoder", closeError, "close gif ByteArrayOutputStream error");
            return;
         }
      }

      try {
         outputStream.close();
      } catch (IOException closeError) {
         ThreadPoolExecutor executor = AnimationEncoder.executor;
         FLog.e("AnimationEncoder", closeError, "close gif ByteArrayOutputStream error");
      }
   }
}
