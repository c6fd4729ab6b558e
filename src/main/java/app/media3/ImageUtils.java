/*
 * Helpers for decoding images: one picks a BitmapFactory sample size that keeps output within
 * 1080x1920, the other reads an image file's dimensions and EXIF rotation. Neither keeps state.
 * calculateSampleSize expects options already filled by a bounds-only decode, like the one
 * readImageSizeAndRotation performs.
 */
package app.media3;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;

public final class ImageUtils {

    /**
     * 设置宽高各自为原图的1/sampleSize
     *
     * @return 欲输出图比选项中inSampleSize的值
     */
    public static int calculateSampleSize(BitmapFactory.Options options) {
        int mMaxOutWidth = 1080;
        int mMaxOutHeight = 1920;
        int inSampleSize;
        int originHeight = options.outHeight;
        int originWidth = options.outWidth;
        // The larger ratio, rounded up, is used so that both sides fit. A 3000x4000 image gives a
        // width ratio of 2.78 and a height ratio of 2.08, so the result is 3. The result is not
        // rounded to a power of two.
        if (originHeight > mMaxOutHeight || originWidth > mMaxOutWidth) {
            final float ratioHeight = (float) originHeight / mMaxOutHeight;
            final float ratioWidth = (float) originWidth / mMaxOutWidth;

            if (ratioHeight > ratioWidth) {
                inSampleSize = (int) Math.ceil(ratioHeight);
            } else {
                inSampleSize = (int) Math.ceil(ratioWidth);
            }
            return inSampleSize > 0 ? inSampleSize : 1;
        }
        return 1;
    }

    /**
     * Returns {width, height, rotationDegrees}. EXIF orientations rotate 90/180/270 map to
     * degrees. Every other value maps to 0, including flips and a missing or unreadable EXIF
     * block. The dimensions are the stored ones and are not swapped for rotation.
     */
    public static int[] readImageSizeAndRotation(File file) {
        int orientation = 0;
        String absolutePath = file.getAbsolutePath();
        if (!TextUtils.isEmpty(absolutePath)) {
            try {
                ExifInterface exif = new ExifInterface(absolutePath);
                orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;
                    default:
                        orientation = 0;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int[] param = new int[3];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; if the file
        // cannot be decoded, outWidth is -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        param[0] = options.outWidth;
        param[1] = options.outHeight;
        param[2] = orientation;
        return param;
    }

}
