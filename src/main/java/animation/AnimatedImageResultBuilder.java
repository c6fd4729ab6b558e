/*
 * Gathers an animated image, an optional preview bitmap, its frame index and decoded frames, then
 * turns them into an AnimatedImageResult in a single build call.
 */
package animation;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;

import java.util.List;

/**
 * Builder class for AnimatedImageResult. The builder releases its own frame references
 * once the result has been built.
 */
public final class AnimatedImageResultBuilder {

  public final AnimatedImage animatedImage;
  public int index;
  public CloseableReference<Bitmap> firstFrame;
  public List<CloseableReference<Bitmap>> frames;

  public AnimatedImageResultBuilder(AnimatedImage animatedImage) {
    this.animatedImage = animatedImage;
  }

  /**
   * The finally block closes and clears this builder's references even if building throws. A
   * second build therefore passes null preview and frames, and the result must not depend on these
   * same reference objects staying open.
   */
  public AnimatedImageResult build() {
    try {
      return AnimatedImageResult.newBuilder(animatedImage).setPreviewBitmap(firstFrame)
          .setFrameForPreview(index).setDecodedFrames(frames).build();
    } finally {
      CloseableReference.closeSafely(firstFrame);
      firstFrame = null;
      CloseableReference.closeSafely(frames);
      frames = null;
    }
  }
}
