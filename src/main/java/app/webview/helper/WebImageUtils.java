/*
 * Helpers for images and files handled by the web view: JPEG-to-Base64 encoding, size-bounded JPEG
 * recompression, downsampled decoding, resolving document and content URIs to file paths, and
 * copying a stream to a file. The methods are independent and share only the "_data" projection.
 * Both compress methods recycle the bitmap they receive, and copyStreamToFile closes the stream it
 * receives, so callers must not reuse either afterwards.
 */
package app.webview.helper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.velreren.basecore.io.FileUtils;

import com.velreren.baselib.utils.StringUtils;

import app.passport.trace.LoginHelper;

/**
 * WebView图片工具类
 */
public final class WebImageUtils {

    /**
     * Projection for getFilePath's content query; column index 0 of a result row is this column.
     */
    public static final String[] dataColumn = new String[]{"_data"};

    /**
     * bitmap转Base64字符串
     * @param bitmap Bitmap对象
     * @return Base64字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        String encoded = null;

        String result = null;
        // A null bitmap falls through to return encoded, which is still null. Success and an
        // IOException both break to return result, which stays null after the exception.
        label96:
        {
            try {
                if (bitmap != null) {
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    baos.flush();
                    baos.close();
                    // Flag 2 is Base64.NO_WRAP, so the string contains no line breaks.
                    encoded = Base64.encodeToString(baos.toByteArray(), 2);
                    result = encoded;
                    break label96;
                }
            } catch (IOException e) {
                e.printStackTrace();
                break label96;
            } finally {
                if (baos != null) {
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }

            }

            return encoded;
        }

        return result;
    }

    /**
     * 修复图片EXIF方向
     * @param path 图片路径
     */
    public static void fixExifOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as 1, the normal orientation, so only other values are reset to
            // "1" and logged. An IOException while opening the file is printed and otherwise
            // ignored.
            int orientation = exif.getAttributeInt("Orientation", 1);
            if (orientation != 1) {
                exif.setAttribute("Orientation", "1");
                LoginHelper.logDebug("checkPicture", "reset orientation normal");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩图片到指定大小
     * @param maxSize 最大大小(KB)
     * @param bitmap 图片
     * @return 压缩后的图片
     */
    public static Bitmap compressToSize(int maxSize, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        // The loop recompresses at the current quality before lowering it, so its first pass
        // repeats quality 100 and later passes use 90, 80 and so on down to 0.
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

        try {
            // Size is compared in whole kilobytes, rounded down, so with maxSize 100 an output of
            // 103,000 bytes (100 KB) already passes.
            while (baos.toByteArray().length / 1024 > maxSize) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            bitmap.recycle();
            FileUtils.silentlyCloseCloseable(baos);
        }
    }

    /**
     * 压缩图片到指定大小（带填充）
     * @param maxSize 最大大小(KB)
     * @param bitmap 图片
     * @return 压缩后的图片
     */
    public static Bitmap compressToSizeWithPadding(int maxSize, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String logTag = "WebImageUtils";
        String logMsg = "baos.toByteArray().length origin " + baos.toByteArray().length;
        LoginHelper.logVerbose(logTag, logMsg);

        try {
            // 30720 bytes (30 KB) is subtracted before comparing, allowing roughly maxSize + 30
            // KB. With maxSize 100, 143,360 bytes gives 110 and loops again, while 133,120 bytes
            // gives exactly 100 and stops. Quality drops in steps of 5 after a repeated first pass
            // at 100.
            while ((baos.toByteArray().length - 30720) / 1024 > maxSize) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality -= 5;
            }
            String logTag2 = "WebImageUtils";
            String logMsg2 = "baos.toByteArray().length final " + baos.toByteArray().length;
            LoginHelper.logVerbose(logTag2, logMsg2);
            return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            bitmap.recycle();
            FileUtils.silentlyCloseCloseable(baos);
        }
    }

    /**
     * 解码采样图片
     * @param path 图片路径
     * @return 压缩后的Bitmap
     */
    public static Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions; the second decodes pixels using the computed
        // sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // When the file cannot be decoded, both dimensions read as -1, so the sample size stays 1
        // and the final decodeFile returns null.
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int sampleSize;
        // Landscape images wider than 480 are divided by 480, and portrait images taller than 800
        // by 800, with the result truncated: 1920x1080 gives 4, and 3000x4000 gives 5. Square and
        // smaller images keep 1.
        if (outWidth > outHeight && (float)outWidth > 480.0F) {
            sampleSize = (int)((float)outWidth / 480.0F);
        } else if (outWidth < outHeight && (float)outHeight > 800.0F) {
            sampleSize = (int)((float)outHeight / 800.0F);
        } else {
            sampleSize = 1;
        }

        if (sampleSize <= 0) {
            sampleSize = 1;
        }

        // The decoder rounds the sample size down to a power of two, so 5 actually samples by 4.
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 从URI获取图片路径
     * @param context ContentResolver对象
     * @param uri 图片URI
     * @return 图片路径
     */
    public static String getImagePathFromUri(ContentResolver context, Uri uri) {
        // Any reflection failure is logged or printed and leaves documentId empty, which makes the
        // method return null.
        Class<?> docClass = null;
        String documentId = "";

        try {
            docClass = Class.forName("android.provider.DocumentsContract");
        } catch (ClassNotFoundException e) {
            LoginHelper.logError("WebImageUtils", e);
        }

        Method getDocIdMethod = null;
        if (docClass != null) {
            try {
                getDocIdMethod = docClass.getDeclaredMethod("getDocumentId", Uri.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            if (getDocIdMethod != null) {
                try {
                    // getDocumentId is static, so the receiver passed to invoke is ignored; a URI
                    // it rejects surfaces as InvocationTargetException.
                    documentId = (String)getDocIdMethod.invoke(docClass, uri);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }

        boolean isEmpty = StringUtils.isEmpty(documentId);
        // Only the text between the first and second colon is used as the row id. An id such as
        // "image:42" looks up _id 42 in external images and returns that row's _data path.
        if (!isEmpty && documentId.contains(":")) {
            String imagePath = documentId.split(":")[1];
            String columnName = "_data";
            String[] columns = new String[] { columnName };
            String selectionClause = "_id=?";
            String[] selectionArgs = new String[] { imagePath };
            Cursor cursor = null;

            String path;
            try {
                cursor = context.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selectionClause, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(columns[0]);
                    path = cursor.getString(columnIndex);
                    return path;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }
        }

        // Also reached when the query finds no row; the cursor is closed in finally on every path.
        return null;
    }

    /**
     * 获取文件路径
     * @param context ContentResolver对象
     * @param uri 文件URI
     * @return 文件路径
     */
    public static String getFilePath(ContentResolver context, Uri uri) {
        // "file" URIs return their path directly, "content" URIs are resolved through the _data
        // column, and any other scheme returns null.
        String scheme = uri.getScheme();
        boolean isFile = scheme.equals("file");
        if (isFile) {
            return uri.getPath();
        } else {
            scheme = uri.getScheme();
            boolean isContent = scheme.equals("content");
            if (isContent) {
                String path = null;
                Cursor cursor = null;
                String defaultPath = "";
                try {
                    cursor = context.query(uri, dataColumn, null, null, null);
                    // A null cursor or an empty result gives "" rather than null, while a row
                    // whose column is null still returns null.
                    if (cursor != null && cursor.moveToFirst()) {
                        path = cursor.getString(0);
                    } else {
                        path = defaultPath;
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }

                return path;
            } else {
                return null;
            }
        }
    }

    /**
     * 将流复制到文件
     * @param filePath 文件路径
     * @param inputStream 输入流
     */
    public static void copyStreamToFile(String filePath, FileInputStream inputStream) {
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(new File(filePath));
            // Copies in 1 KB chunks until read returns -1. An IOException stops the copy and is
            // only printed, so the target file can be left partly written.
            byte[] b = new byte[1024];

            while(true) {
                int len = inputStream.read(b);
                if (len == -1) {
                    break;
                }

                out.write(b, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
