/*
 * Declares the factory that builds a transcoder for an image format and resizing setting.
 */
package app.imagetranscoder;

import com.facebook.imageformat.ImageFormat;

public interface ImageTranscoderFactory {
  public ImageTranscoder createImageTranscoder(
      ImageFormat imageFormat, 
      boolean isResizingEnabled);
}
