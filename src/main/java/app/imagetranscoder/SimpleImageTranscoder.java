/*
 * Transcodes an encoded image with the platform bitmap APIs. It decodes the stream at a sample
 * size from DownsampleUtil, applies a mirror or rotation matrix taken from the EXIF orientation or
 * rotation angle, and recompresses the result as JPEG at quality 85 into the given stream.
 * Out-of-memory errors and undecodable input are reported as TranscodeResult status codes.
 * canTranscode runs the same sample-size calculation and answers true only when downsampling would
 * apply.
 */
package app.imagetranscoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.facebook.common.logging.FLog;
import com.facebook.common.memory.PooledByteBufferOutputStream;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.transcoder.DownsampleUtil;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;

import com.facebook.imagepipeline.image.EncodedImage;

public final class SimpleImageTranscoder implements ImageTranscoder {
  
  public final boolean downsamplingEnabled;
  public final int maxBitmapDimension;

  public SimpleImageTranscoder(boolean downsamplingEnabled, int maxBitmapDimension) {
    this.downsamplingEnabled = downsamplingEnabled;
    this.maxBitmapDimension = maxBitmapDimension;
  }

  @Override
  public TranscodeResult transcode(EncodedImage encodedImage,
                                   PooledByteBufferOutputStream outputStream,
                                   RotationOptions rotationOptions,
                                   ResizeOptions resizeOptions) {
    // Null options default to automatic rotation, as in canTranscode, so both compute the same
    // sample size.
    if (rotationOptions == null) {
      rotationOptions = RotationOptions.autoRotate();
    }
    
    // With downsampling off, the image is decoded at full size.
    int downsampleRatio = this.downsamplingEnabled
          ? DownsampleUtil.determineSampleSize(rotationOptions, resizeOptions, encodedImage, maxBitmapDimension)
          : 1;

    BitmapFactory.Options options = new BitmapFactory.Options();
    // The decoder shrinks each side by this factor; for example, 2 decodes a 4000x3000 image to
    // 2000x1500.
    options.inSampleSize = downsampleRatio;
    Bitmap originalBitmap;

    try {
      // Out-of-memory during decoding becomes a failure result, and no bitmap exists yet to
      // recycle.
      originalBitmap = BitmapFactory.decodeStream(encodedImage.getInputStream(), null, options);
    } catch (OutOfMemoryError oom) {
      FLog.e("SimpleImageTranscoder", "Out-Of-Memory during transcode", oom);
      return new TranscodeResult(2);
    }

    if (originalBitmap == null) {
      FLog.e("SimpleImageTranscoder", "Couldn't decode the EncodedImage InputStream ! ");
      return new TranscodeResult(2);
    }

    Matrix rotationMatrix = null;

    // Mirrored orientations need a flip that a plain angle cannot express, so they take this
    // branch; all others use a simple rotation.
    if (ExifRotations.invertedExifOrientations.contains(encodedImage.getExifOrientation())) {
      int rotationToApply = ExifRotations.getRotationFromExif(rotationOptions, encodedImage);
      Matrix exifMatrix = new Matrix();
      // Each case builds a matrix, mostly as a rotation followed by a horizontal mirror. For
      // example, TRANSPOSE is rotate 90 then scale x by -1, and FLIP_VERTICAL is rotate 180 then
      // mirror.
      switch (rotationToApply) {
        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
          exifMatrix.setScale(-1, 1);
          rotationMatrix = exifMatrix;
          break;
        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
          exifMatrix.setRotate(180);
          exifMatrix.postScale(-1, 1);
          rotationMatrix = exifMatrix;
          break;
        case ExifInterface.ORIENTATION_TRANSVERSE:
          exifMatrix.setRotate(-90);
          exifMatrix.postScale(-1, 1);
          rotationMatrix = exifMatrix;
          break;
        case ExifInterface.ORIENTATION_TRANSPOSE:
          exifMatrix.setRotate(90);
          exifMatrix.postScale(-1, 1);
          rotationMatrix = exifMatrix;
          break;
      }
    } else {
      int rotationAngle = ExifRotations.getRotationAngle(rotationOptions, encodedImage);
      // A zero angle leaves the matrix null, so the decoded bitmap is compressed directly without
      // making a copy.
      if (rotationAngle != 0) {
        rotationMatrix = new Matrix();
        rotationMatrix.setRotate(rotationAngle);
      }
    }

    Bitmap rotatedResultBitmap = null;

    // 0 when the image was downsampled, 1 otherwise; 2 marks a failure
    int resultStatus = downsampleRatio > 1 ? 0 : 1;

    try {
      if (rotationMatrix != null) {
        // createBitmap with a matrix allocates a transformed copy, which is why it is recycled
        // separately in the finally block.
        rotatedResultBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), rotationMatrix, false);
        rotatedResultBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
      } else {
        // No rotation needed: compress the decoded bitmap as it is
        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
      }
    } catch(OutOfMemoryError oom) {
      FLog.e("SimpleImageTranscoder", "Out-Of-Memory during transcode", oom);
      
      // An out-of-memory error during the copy or the compression replaces the downsampling status
      // with the failure code.
      resultStatus = 2;
    } finally {
      // Once decoding has succeeded, both bitmaps are recycled on every path, including failure.
      if (rotatedResultBitmap != null) {
        rotatedResultBitmap.recycle();
      }
      originalBitmap.recycle();
    }

    return new TranscodeResult(resultStatus);
  }

  @Override
  public boolean canTranscode(EncodedImage encodedImage,
                              RotationOptions rotationOptions,
                              ResizeOptions resizeOptions) {
    if (rotationOptions == null) {
      rotationOptions = RotationOptions.autoRotate();
    }

    int downsampleRatio = this.downsamplingEnabled
          ? DownsampleUtil.determineSampleSize(rotationOptions ,resizeOptions, encodedImage, maxBitmapDimension)
          : 1;

    // Reports false whenever no downsampling would happen, even if the image needs rotating.
    return (downsampleRatio > 1);
  }

  @Override
  public boolean canTranscodeFormat(ImageFormat imageFormat) {
    // The identity comparison works because the format constants are shared instances.
    return (imageFormat == DefaultImageFormats.HEIF || imageFormat == DefaultImageFormats.JPEG);
  }

  @Override
  public String getName() {
    return "SimpleImageTranscoder";
  }
}
