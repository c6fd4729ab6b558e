/*
 * Hands the result of a Fresco decoded-image fetch to an ImageCallback. The callback gets the
 * underlying AnimatedImage only when the fetch succeeds with a CloseableAnimatedImage. A failure,
 * a missing result or a static image all deliver null instead, and a null callback is skipped on
 * every path.
 */
package animation.encode;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;

public final class AnimatedImageSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
   public final AnimationEncoder.ImageCallback callback;

   public AnimatedImageSubscriber(AnimationEncoder.ImageCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
      AnimationEncoder.ImageCallback cb = this.callback;
      if (cb != null) {
         cb.onResult(null);
      }

   }

   @Override
   public final void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
      AnimationEncoder.ImageCallback cb = this.callback;
      if (dataSource != null && dataSource.getResult() != null) {
         CloseableImage ci = dataSource.getResult().get();
         // A decoded image that is not animated, such as a static bitmap, takes the else branch
         // and reports null, so callers see it the same as a failed fetch.
         if (ci != null && ci instanceof CloseableAnimatedImage) {
            AnimatedImage image = ((CloseableAnimatedImage)ci).getImage();
            if (cb != null) {
               cb.onResult(image);
            }
         } else if (cb != null) {
            cb.onResult(null);
         }
      } else if (cb != null) {
         cb.onResult(null);
      }

   }
}
