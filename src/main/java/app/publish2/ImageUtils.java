/*
 * Builds output paths for compressed publish images and writes encoded bytes to disk.
 * getCompressedPath picks an app storage folder and uses getFileName to name the file after the
 * source. saveImageBytes writes the data and checks that a non-empty file resulted, reporting
 * failures to an optional ImageUploadQos.
 */
package app.publish2;

import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.publish4.ImageUploadQos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;

public final class ImageUtils {
    public static String getFileName(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return "unknown";
        }
        String lowerCasePath = imagePath.toLowerCase();
        // HEIC, HEIF and DNG sources are stored as JPEG after compression
        if (lowerCasePath.endsWith(".heic") || lowerCasePath.endsWith(".heif") || lowerCasePath.endsWith(".dng")) {
            imagePath += ".jpeg";
        }
        int index = imagePath.lastIndexOf('/');
        // Only the part after the last '/' is kept: "/d/IMG.HEIC" becomes "IMG.HEIC.jpeg", because
        // the check is case-insensitive but the original case is kept.
        return index == -1 ? imagePath : imagePath.substring(index + 1);
    }

    public static String getCompressedPath(String sourcePath) {
        String pictureDir = null;
        String compressDirPath = "baike" + File.separator + "publish" + File.separator + "compress";
        // The internal storage files folder is tried first; the internal data files folder is the
        // fallback when the first is null or absent.
        File newFile = StorageCheckor.getInternalStorageFilesDir(QyContext.getAppContext(), compressDirPath);
        if (newFile == null || !newFile.exists()) {
            newFile = StorageCheckor.getInternalDataFilesDir(QyContext.getAppContext(), compressDirPath);
            if (!newFile.exists()) {
                newFile = null;
            }
        }
        if (newFile != null) {
            String newPath = newFile.getAbsolutePath();
            if (!TextUtils.isEmpty(newPath)) {
                pictureDir = newPath + File.separator + "picture";
            }
        }
        if (!TextUtils.isEmpty(pictureDir)) {
            File pictureFile = new File(pictureDir);
            if (pictureFile.exists()) {
                return pictureDir + File.separator + getFileName(sourcePath);
            }
            // A missing picture folder is created on demand.
            if (pictureFile.mkdirs()) {
                return pictureDir + File.separator + getFileName(sourcePath);
            }
        }
        // With no usable folder, the source path is returned unchanged.
        return sourcePath;
    }

    public static boolean saveImageBytes(byte[] imageData, String outputFilePath, ImageUploadQos reporter) {
        FileOutputStream outputStream = null;
        boolean saveSuccess;
        try {
            outputStream = new FileOutputStream(outputFilePath);
            outputStream.write(imageData);
            outputStream.flush();
            // close runs in finally, so the stream is released on both paths; a close failure is
            // only reported and leaves saveSuccess as it was.
            saveSuccess = true;
        } catch (IOException e) {
            ExceptionUtils2.reportException(e);
            if (reporter != null) {
                reporter.markCompressFailed("C_100002", "saveBitmap fail: " + e.getMessage());
            }
            saveSuccess = false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }

        // A write that succeeded can still leave an empty file, for example when imageData has
        // length 0; that counts as failure with code C_100003.
        if (saveSuccess && FileUtils2.getFileSize(outputFilePath) <= 0) {
            saveSuccess = false;
            if (reporter != null) {
                reporter.markCompressFailed("C_100003", "saveBitmap file size <= 0");
            }
        }
        return saveSuccess;
    }
}
