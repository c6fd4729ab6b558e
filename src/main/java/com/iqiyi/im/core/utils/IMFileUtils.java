/*
 * Local file helpers: one reports a file's size, the other copies an input stream into a file at a
 * given path and returns that file's absolute path.
 */
package com.iqiyi.im.core.utils;

import android.text.TextUtils;

import debug.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IMFileUtils {
    /**
     * Returns -1 for an empty path, a missing path or a directory, so those cases stay distinct
     * from a real zero-length file.
     */
    public static long getFileSize(String str) {
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        File file = new File(str);
        if (!file.exists() || !file.isFile()) {
            return -1;
        }
        return file.length();
    }

    public static String saveStreamToFile(InputStream inputStream, String str) throws IOException {
        byte[] bArr = new byte[1024];
        File file = new File(str);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // A null stream skips the loop and leaves the freshly opened, empty file. Otherwise
            // data is copied in 1024-byte chunks until read returns -1.
            while (inputStream != null) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
        } catch (IOException e) {
            DebugLog.errorWithException("IMFileUtils", "saveFileToSdcard error ", e);
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
        return file.getAbsolutePath();
    }
}
