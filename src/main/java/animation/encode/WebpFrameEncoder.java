/*
 * Re-encodes a decoded AnimatedImage as an animated WebP. It uses the same fit-inside sizing and
 * frame drawing as the GIF path. It copies every rendered frame into its own bitmap, then makes
 * one native encode call with the frame size, loop count, every frame's duration and the mapped
 * quality, which is 10 to 100 for WebP. A null image gives onSuccess(null), and any throwable goes
 * to onFail.
 */
package animation.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.facebook.common.logging.FLog;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;
import com.facebook.imagepipeline.nativecode.WebpEncoder;

public final class WebpFrameEncoder implements AnimationEncoder.ImageCallback {
   public final EncodeParams params;
   public final AnimationEncoder.BytesCallback callback;

   public WebpFrameEncoder(AnimationEncoder.BytesCallback bytesCallback, EncodeParams encodeParams) {
       this.params = encodeParams;
       this.callback = bytesCallback;
   }

   @Override
   public final void onResult(AnimatedImage animatedImage) {
       Rect rect;
       EncodeParams encodeParams = this.params;
       AnimationEncoder.EncodeCallback encodeCallback = this.callback;
       if (animatedImage == null) {
           encodeCallback.onSuccess(null);
           return;
       }
       Bitmap[] bitmapArray = null;
       float f = 0.0f;
       try {
           rect = null;
           // Example: a 400x300 image with target 200x200 gives scale 0.5 and a 200x150 rect. A
           // zero width or height keeps the source size at scale 1.
           if (encodeParams.width > 0 && encodeParams.height > 0) {
               int n = 0;
               n = encodeParams.width <= 0 ? animatedImage.getWidth() : encodeParams.width;
               int n2 = encodeParams.width > 0 ? encodeParams.height : animatedImage.getHeight();
               f = Math.min((float)n / (float)animatedImage.getWidth(), (float)n2 / (float)animatedImage.getHeight());
               rect = new Rect(0, 0, (int)((float)animatedImage.getWidth() * f), (int)((float)animatedImage.getHeight() * f));
           } else {
               rect = new Rect(0, 0, animatedImage.getWidth(), animatedImage.getHeight());
               f = 1.0f;
           }
           int frameCount = animatedImage.getFrameCount();
           Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
           Canvas canvas  = new Canvas(bitmap);
           Rect rect2 = new Rect();
           Rect rect3 = new Rect();
           RectF rectF = new RectF();
           RectF rectF2 = new RectF();
           // All frame copies stay in memory at once, at width times height times 4 bytes each.
           // For example, 100 frames at 200x150 take about 12 MB.
           bitmapArray = new Bitmap[frameCount];
           for (int i = 0; i < frameCount; ++i) {
               AnimatedImageFrame durations = animatedImage.getFrame(i);
               if (animatedImage.doesRenderSupportScaling()) {
                   AnimationEncoder.drawFrameScaled(canvas, durations, rect2, rect3, f);
               } else {
                   AnimationEncoder.drawFrameWithMatrix(canvas, rect, durations, rectF, rectF2, f);
               }
               Bitmap[] bitmapArray2 = bitmapArray;
               // A snapshot is needed because the shared canvas bitmap is drawn over for the next
               // frame.
               bitmapArray2[i] = Bitmap.createBitmap(bitmap);
           }
           com.facebook.imagepipeline.nativecode.c_2.a();
           // Unlike the GIF path, the whole per-frame duration array is passed, so each frame
           // keeps its own timing.
           encodeCallback.onSuccess(WebpEncoder.nativeEncodeWebPAnimation(bitmapArray, rect.width(), rect.height(), animatedImage.getLoopCount(), animatedImage.getFrameDurations(), encodeParams.getMappedQuality()));
           return;
       }
       catch (Throwable throwable) {
           FLog.e("AnimationEncoder", throwable, "encode gif error");
           encodeCallback.onFail(throwable.getMessage());
           return;
       }
   }
}
