/*
 * Allocates an RGBA bitmap of a given size, preferring one that wraps a HardwareBuffer the GPU can
 * sample and the CPU can read and write, and otherwise falling back to a plain ARGB_8888 bitmap.
 * CreateBitmap returns both objects as a pair so the caller can hold on to the buffer; the second
 * element is non-null only when the returned bitmap wraps it.
 */
package org.libpag;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.hardware.HardwareBuffer;
import android.os.Build;
import android.util.Pair;


class BitmapHelper {
    public BitmapHelper() {}

    public static Pair<Bitmap, Object> CreateBitmap(int width, int height, boolean isHardware) {
        // Only zero is caught here; a negative size passes, gets no buffer, and reaches
        // Bitmap.createBitmap.
        if (width == 0 || height == 0) {
            return Pair.create(null, null);
        }
        Bitmap bitmap = null;
        Object hardwareBuffer = null;
        // The buffer path runs on API 30 and up whatever isHardware is, and on API 29 only when
        // isHardware is false; below that it is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ||
            (!isHardware && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            hardwareBuffer = CreateHardwareBuffer(width, height);
            if (hardwareBuffer == null) {
                bitmap = null;
            } else {
                try {
                    bitmap = Bitmap.wrapHardwareBuffer((HardwareBuffer) hardwareBuffer,
                        ColorSpace.get(ColorSpace.Named.SRGB));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the API level ruled out the buffer path, buffer creation returned null, or
        // wrapping threw; the buffer is dropped so a software bitmap is never paired with one.
        if (bitmap == null) {
            hardwareBuffer = null;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return Pair.create(bitmap, hardwareBuffer);
    }

    private static HardwareBuffer CreateHardwareBuffer(int width, int height) {
        // HardwareBuffer.create exists only from API 26, so older devices get null, as do
        // non-positive sizes.
        if (width <= 0 || height <= 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        try {
            // One layer of RGBA_8888; any failure is logged and turned into null so CreateBitmap
            // falls back.
            return HardwareBuffer.create(width, height, HardwareBuffer.RGBA_8888, 1,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_CPU_READ_OFTEN
                    | HardwareBuffer.USAGE_CPU_WRITE_OFTEN);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
