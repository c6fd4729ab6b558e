package com.iqiyi.sns.photo.selector.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The media types the photo picker lists, and the type of a picked file. */
public final class PhotoTypeUtil {

    private static final List<String> IMAGE_TYPES = Arrays.asList("image/jpeg", "image/jpg", "image/png");
    private static final List<String> VIDEO_TYPES = Arrays.asList("video/mp4", "video/3gpp");

    private PhotoTypeUtil() {
    }

    /** The still-image MIME types always listed (gif and webp are added when a scene allows them). */
    public static List<String> getImageTypes() {
        return IMAGE_TYPES;
    }

    public static List<String> getVideoTypes() {
        return VIDEO_TYPES;
    }

    /**
     * The file's MIME type: from its content when it is an image file that exists, else from its
     * extension; null when neither tells.
     */
    public static String getMimeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (file.isFile()) {
            ImageFormat format = ImageFormatUtils.detectImageFormat(file);
            if (format == DefaultImageFormats.GIF) {
                return "image/gif";
            } else if (DefaultImageFormats.isWebpFormat(format)) {
                return "image/webp";
            } else if (format == DefaultImageFormats.PNG) {
                return "image/png";
            } else if (format == DefaultImageFormats.JPEG) {
                return "image/jpeg";
            }
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }

    /** The type of the photo at path, as a MIME type (see getMimeType). */
    public static String getPhotoType(String path) {
        return getMimeType(path);
    }

    /** Whether the file at path is an animated image (gif or animated webp). */
    public static boolean isAnimatedImage(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        ImageFormat format = ImageFormatUtils.detectImageFormat(new File(path));
        return format == DefaultImageFormats.GIF || format == DefaultImageFormats.WEBP_ANIMATED;
    }
}
