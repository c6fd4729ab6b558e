/*
 * Builds a SimpleImageTranscoder for any image format, passing the caller's downsampling flag and
 * the dimension cap fixed at construction.
 */
package app.imagetranscoder;

import com.facebook.imageformat.ImageFormat;

public final class SimpleImageTranscoderFactory implements ImageTranscoderFactory {

  public final int maxBitmapDimension;

  public SimpleImageTranscoderFactory(int maxBitmapDimension) {
    this.maxBitmapDimension = maxBitmapDimension;
  }

  @Override
  public ImageTranscoder createImageTranscoder(ImageFormat imageFormat, boolean downsamplingEnabled) {
    return new SimpleImageTranscoder(downsamplingEnabled, this.maxBitmapDimension);
  }
}
