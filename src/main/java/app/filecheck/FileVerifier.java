/*
 * Checks a file by its existence, its exact byte length and then its MD5. The hash is computed
 * only when the size matches, the comparison ignores case, and an empty expected MD5 always fails.
 */
package app.filecheck;

import android.text.TextUtils;

import java.io.File;

import crypto.Md5Utils;

public final class FileVerifier {
    public static boolean isFileValid(long expectedSize, String path, String expectedMd5) {
        File file = new File(path);
        if (file.exists() && expectedSize == file.length()) {
            String md5File = Md5Utils.md5File(file);
            if (!TextUtils.isEmpty(expectedMd5) && expectedMd5.equalsIgnoreCase(md5File)) {
                return true;
            }
            return false;
        }
        return false;
    }
}
