/*
 * Detects an image file's format by opening the file and passing the stream to the shared format
 * checker; BMP is returned whenever opening or detection throws.
 */
package com.iqiyi.sns.photo.selector.util;

import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;

import java.io.File;
import java.io.FileInputStream;

public final class ImageFormatUtils {
    public static ImageFormat detectImageFormat(File imageFile) {
        ImageFormat result = DefaultImageFormats.BMP;
        FileInputStream fileInputStream = null;

        try {
            fileInputStream = new FileInputStream(imageFile);
            result = ImageFormatChecker.getInstance().determineImageFormat(fileInputStream);
        } catch (Exception e) {
            // unreadable file: fall back to the default format
        } finally {
            // The stream is closed whether or not detection succeeded, and a failing close is
            // swallowed so it cannot replace the detected result.
            try {
                if (null != fileInputStream) {
                    fileInputStream.close();
                }
            } catch (Exception closeException) {
                // ignored
            }

        }

        return result;
    }
}
