/*
 * Runs the animation re-encode flow. encodeByFormat picks a GIF or animated-WebP frame encoder
 * from params.imageFormat, and fetchImage decodes the URL through Fresco. The subscriber then
 * passes the AnimatedImage to that encoder on the shared executor. Both encoders draw every frame
 * onto one canvas through drawFrameScaled or drawFrameWithMatrix before encoding, and they report
 * bytes or an error through BytesCallback.
 */
package animation.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.Serializable;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.imagepipeline.NamedThreadFactory;

public final class AnimationEncoder {
   /**
    * Core size 0 with a SynchronousQueue means no task waits in a queue: each fetch callback needs
    * a free thread, with at most two at once. Idle threads end after 10 seconds. The constructor
    * uses the default abort policy, so a third concurrent task is rejected with
    * RejectedExecutionException.
    */
   public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 2, 10L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory(0, "AnimationEncoder"));

   static {
      // Creating an EncodeParams here forces its static quality tables to load when this class
      // initialises.
      new EncodeParams();
   }

   /**
    * For any format other than GIF or WEBP_ANIMATED nothing is fetched and the callback is never
    * invoked.
    */
   public static void encodeByFormat(String url, EncodeParams params, BytesCallback callback) {
      ImageFormat imageFormat = params.imageFormat;
      if (imageFormat == DefaultImageFormats.GIF) {
         fetchImage(url, new GifFrameEncoder(callback, params));
      } else if (imageFormat == DefaultImageFormats.WEBP_ANIMATED) {
         fetchImage(url, new WebpFrameEncoder(callback, params));
      }

   }

   public static void fetchImage(String url, AnimationEncoder.ImageCallback callback) {
      if (!TextUtils.isEmpty(url)) {
         // Disk and memory caches are disabled, so every call downloads and decodes the image
         // again. Progressive rendering is off, so only the final decoded image reaches the
         // subscriber.
         ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(false).setCacheChoice(ImageRequest.CacheChoice.DEFAULT).disableDiskCache().disableMemoryCache().build();
         Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null).subscribe(new AnimatedImageSubscriber(callback), executor);
      } else {
         // An empty or null URL reports null at once, on the caller's thread rather than the
         // executor.
         callback.onResult(null);
      }

   }

   /**
    * Synchronized on the class, so bitmap allocations from both pool threads run one at a time.
    * eraseColor(0) clears every pixel to fully transparent.
    */
   public static synchronized Bitmap createTransparentBitmap(int width, int height) {
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(0);
      return bitmap;
   }

   /**
    * Renders the frame at its native size, then stretches it with a FILL matrix. The source
    * rectangle is the frame placed at its scaled offset, and the destination is the whole output
    * rect. Example: offset (10,20), scale 0.5 and a 100x50 frame give a source of (5,10,105,60),
    * mapped onto (0,0,width,height). rectF and rectF2 are caller-owned scratch objects that this
    * method overwrites.
    */
   public static void drawFrameWithMatrix(Canvas canvas, Rect rect, AnimatedImageFrame animatedImageFrame, RectF rectF, RectF rectF2, float f) {
      int n = (int)(animatedImageFrame.getXOffset() * (double)f);
      int n2 = (int)(animatedImageFrame.getYOffset() * (double)f);
      int n3 = rect.width();
      int n4 = rect.height();
      Bitmap bitmap = createTransparentBitmap(animatedImageFrame.getWidth(), animatedImageFrame.getHeight());
      animatedImageFrame.renderFrame(animatedImageFrame.getWidth(), animatedImageFrame.getHeight(), bitmap);
      rectF2.set(0.0f, 0.0f, (float)n3, (float)n4);
      rectF.set((float)n, (float)n2, (float)(n + animatedImageFrame.getWidth()), (float)(n2 + animatedImageFrame.getHeight()));
      Matrix matrix = new Matrix();
      matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.FILL);
      canvas.drawBitmap(bitmap, matrix, null);
   }

   /**
    * Renders the frame straight at the scaled size, with the width and height rounded and the
    * offsets truncated. Example: width 101 at scale 0.5 rounds 50.5 up to 51, while an x offset of
    * 15 becomes 7. If rendering throws IllegalStateException, the error is logged and the frame is
    * not drawn, so the canvas keeps what it held before.
    */
   public static void drawFrameScaled(Canvas canvas, AnimatedImageFrame animatedImageFrame, Rect rect, Rect rect2, float f) {
      int n = (int)Math.round((double)animatedImageFrame.getWidth() * (double)f);
      int n2 = (int)Math.round((double)animatedImageFrame.getHeight() * (double)f);
      int n3 = (int)(animatedImageFrame.getXOffset() * (double)f);
      int n4 = (int)(animatedImageFrame.getYOffset() * (double)f);
      Bitmap bitmap = createTransparentBitmap(n, n2);
      try {
         animatedImageFrame.renderFrame(n, n2, bitmap);
         rect.set(0, 0, n, n2);
         rect2.set(n3, n4, n + n3, n2 + n4);
         canvas.drawBitmap(bitmap, rect, rect2, null);
      }
      catch (IllegalStateException illegalStateException) {
         FLog.e("AnimatedDrawableBackendImpl", "Failed to decode frame", illegalStateException);
      }
   }

   public interface EncodeCallback<T> {
      void onSuccess(Serializable result);

      void onFail(String msg);
   }

   public interface BytesCallback
           extends EncodeCallback<byte[]> {
   }

   /**
    * A null image means the fetch failed, had no result or was not animated.
    */
   public interface ImageCallback {
      void onResult(AnimatedImage image);
   }
}
