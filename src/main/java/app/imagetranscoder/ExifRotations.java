/*
 * Derives rotation and downsampling values from an encoded image's EXIF orientation and rotation
 * angle, together with the caller's rotation and resize options. getRotationAngle yields a plain
 * angle, while getRotationFromExif maps a mirrored orientation plus a forced angle to another
 * mirrored orientation. getDownsampleFactor uses both to decide whether width and height swap,
 * then computes a factor in eighths from 1 to 8.
 */
package app.imagetranscoder;

import android.media.ExifInterface;

import com.facebook.common.internal.ImmutableList;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;

import com.facebook.imagepipeline.image.EncodedImage;

public final class ExifRotations {
  /**
   * The order is cyclic: getRotationFromExif steps one place through this list for every 90
   * degrees of forced rotation.
   */
  public static final ImmutableList<Integer> invertedExifOrientations =
      ImmutableList.of(
          ExifInterface.ORIENTATION_FLIP_HORIZONTAL,
          ExifInterface.ORIENTATION_TRANSVERSE,
          ExifInterface.ORIENTATION_FLIP_VERTICAL,
          ExifInterface.ORIENTATION_TRANSPOSE);

  public static int getRotationFromExif(RotationOptions rotationOptions, EncodedImage encodedImage) {
    // Throws for any orientation not in the list, so callers check contains first.
    int index = invertedExifOrientations.indexOf(encodedImage.getExifOrientation());
    if (index < 0) {
      throw new IllegalArgumentException("Only accepts inverted exif orientations");
    }

    // Example: FLIP_HORIZONTAL at index 0 with a forced angle of 270 and no metadata use gives (0
    // + 3) % 4 = 3, which is TRANSPOSE. When metadata is used, the orientation comes back
    // unchanged.
    int forcedAngle = !rotationOptions.useImageMetadata() ? rotationOptions.getForcedAngle() : 0;
    int orientation = invertedExifOrientations.get(
        (index + forcedAngle / 90) %
            invertedExifOrientations.size());

    return orientation;
  }

  public static int getRotationAngle(RotationOptions rotationOptions, EncodedImage encodedImage) {
    if (!rotationOptions.rotationEnabled()) {
      return 0;
    }

    int rotationAngle = encodedImage.getRotationAngle();

    // Use 0 default so that any nonstandard angle will be ignored
    if (rotationAngle == 90 || rotationAngle == 180 || rotationAngle == 270) {
      rotationAngle = encodedImage.getRotationAngle();
    } else {
      rotationAngle = 0;
    }

    // Example: a stored 270 with a forced 180 and no metadata use gives 450 % 360 = 90. A
    // nonstandard stored angle such as 45 counts as 0.
    int angle = rotationOptions.useImageMetadata() ? rotationAngle :
        rotationAngle + rotationOptions.getForcedAngle();

    return angle % 360;
  }

  public static int getDownsampleFactor(
      final RotationOptions rotationOptions,
      final ResizeOptions resizeOptions,
      final EncodedImage encodedImage,
      final boolean isResizingEnabled) {
    if (!isResizingEnabled) {
      // return no downsampling
      return 8;
    }

    if (resizeOptions == null) {
      // return no downsampling
      return 8;
    }

    int rotationAngle = getRotationAngle(
        rotationOptions,
        encodedImage);
    // A 90 or 270 turn means the output width comes from the source height, so the ratios below
    // use swapped dimensions.
    boolean swapDimensions = rotationAngle == 90 || rotationAngle == 270;
    
    // downsamplingRatio = Math.max (
    //    widthOfTheDownsampledImage / widthOfTheOriginalImage,
    //    heightOfTheDownsampledImage / heightOfTheOriginalImage)
    Integer exifOrientation = encodedImage.getExifOrientation();
    if (invertedExifOrientations.contains(exifOrientation)) {
      int rotation = getRotationFromExif(
          rotationOptions,
          encodedImage);

      // Transpose and transverse orientations also exchange the axes, even when the plain angle is
      // 0 or 180.
      swapDimensions = swapDimensions ||
          rotation == ExifInterface.ORIENTATION_TRANSPOSE ||
          rotation == ExifInterface.ORIENTATION_TRANSVERSE;
    }

    final int width = swapDimensions ? encodedImage.getHeight() : encodedImage.getWidth();
    final int height = swapDimensions ? encodedImage.getWidth() : encodedImage.getHeight();
    final float widthRatio = ((float) resizeOptions.width) / width;
    final float heightRatio = ((float) resizeOptions.height) / height;
    // Example: a 4000x3000 source with a 1000x500 target gives ratios 0.25 and 0.1667. The larger
    // one, 0.25, keeps both sides at least the requested size.
    float downsamplingRatio = Math.max(widthRatio, heightRatio);

    // keep the downsampled size within maxBitmapSize
    if (width * downsamplingRatio > resizeOptions.maxBitmapDimension) {
      // Continuing with a maxBitmapDimension of 800: 4000 x 0.25 = 1000 exceeds it, so the ratio
      // becomes 800 / 4000 = 0.2, and the height of 3000 x 0.2 = 600 then fits.
      downsamplingRatio = resizeOptions.maxBitmapDimension / ((float) width);
    }
    if (height * downsamplingRatio > resizeOptions.maxBitmapDimension) {
      downsamplingRatio = resizeOptions.maxBitmapDimension / ((float) height);
    }

    // The result is a numerator over 8. With ratio 0.2 and a roundUpFraction of 0.5, 0.2 x 8 + 0.5
    // = 2.1 truncates to 2, meaning 2/8.
    final int roundedDownsamplingNumerator =
        (int)(downsamplingRatio * 8 + resizeOptions.roundUpFraction);
    
    if (roundedDownsamplingNumerator > 8) {
      // the downSampleRatio is larger than 1, we should not upscale
      return 8;
    }
    
    // Clamped to at least 1 so that a tiny target never yields a zero factor.
    return (roundedDownsamplingNumerator < 1) ? 1 : roundedDownsamplingNumerator;
  }
}
