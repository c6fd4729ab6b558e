/*
 * Declares a transcoder that reports its name and says whether it handles an image format. It also
 * says whether a given image, rotation and resize request warrant transcoding, and writes the
 * result to a pooled output stream, returning a status.
 */
package app.imagetranscoder;

import com.facebook.common.memory.PooledByteBufferOutputStream;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;

import com.facebook.imagepipeline.image.EncodedImage;

import java.io.IOException;

public interface ImageTranscoder {
  public String getName();
  
  boolean canTranscode(
      EncodedImage encodedImage, 
      RotationOptions rotationOptions, 
      ResizeOptions resizeOptions);

  boolean canTranscodeFormat(ImageFormat imageFormat);

  TranscodeResult transcode(
      EncodedImage encodedImage,
      PooledByteBufferOutputStream os,
      RotationOptions rotationOptions,
      ResizeOptions resizeOptions) throws IOException;
}
