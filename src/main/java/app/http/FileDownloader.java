/*
 * Downloads a URL into a file in a task's directory and resumes from a partly written temporary
 * file when the server honours a byte range. download checks the task, picks a file name, and
 * either reuses a final file that already exists or calls downloadRange up to retryLimit times.
 * downloadRange appends to or rewrites the "<name>.cdf" temporary file. After a 200 or 206 reply,
 * download renames that file to the final name. Both methods report back through the shared
 * DownloadTask fields fileName, downloadedLength and file.
 */
package app.http;

import android.text.TextUtils;

import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;

public final class FileDownloader {

    private static final String TAG = "file_download";

    /**
     * Returns 1 when the final file already exists or an attempt got 200 or 206, and 0 otherwise.
     */
    public static int download(DownloadTask task) {
        final String url = task.url;
        final File path = task.directory;
        if (TextUtils.isEmpty(url) || path == null) {
            Logger.logDebugArgs(TAG, "task error");
            return 0;
        } else if (!path.exists()) {
            // File.mkdir creates only the last directory level, so a missing parent directory
            // makes this fail and the task returns 0.
            if (!path.mkdir()) {
                Logger.logDebugArgs(TAG, "task error not exits");
                return 0;
            }
        }

        int responseCode = -1;
        final String key = CupidUtils2.md52(url);
        // A name the caller set is kept; otherwise the name is the key from CupidUtils2.md52 plus
        // the extension that CupidUtils2.getFileExtension takes from the URL.
        if (task.fileName == null) {
            task.fileName = key + CupidUtils2.getFileExtension(url);
        }
        File file = new File(path, task.fileName);
        Logger.logDebugArgs(TAG, "downloadFile: path:", path, ", file name: " + task.fileName);
        // Any existing final file counts as complete, so no request is made and its length becomes
        // downloadedLength.
        if (!file.exists()) {
            int count = 0;
            // count++ < retryLimit allows exactly retryLimit attempts; for example, 3 gives
            // attempts 1, 2 and 3. A limit of zero or less makes no attempt, so responseCode stays
            // -1 and the result is 0.
            while (count++ < task.retryLimit) {
                try {
                    responseCode = downloadRange(task);
                    if (responseCode == HttpURLConnection.HTTP_OK
                            || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                        // This name must match the temporary name that downloadRange builds from
                        // fileName plus ".cdf".
                        File oldFile = new File(path, task.fileName + ".cdf");
                        if (oldFile.exists()) {
                            boolean success = oldFile.renameTo(file);
                            Logger.logDebugArgs(TAG, "downloadFile: old:",
                                    oldFile.toString(), " , new:", file, ", success: ", success);
                            // task.file is set whenever the temporary file existed, whether or not
                            // the rename succeeded.
                            task.file = file;
                        }
                        // Only a 200 or 206 ends the loop; other codes and swallowed exceptions go
                        // on to the next attempt.
                        break;
                    }
                } catch (Exception ignored) {
                }
            }
        } else {
            // return exists file
            task.downloadedLength = file.length();
            task.file = file;
            responseCode = HttpURLConnection.HTTP_OK;
            Logger.logDebugArgs(TAG, "exists: ");
        }
        return responseCode == HttpURLConnection.HTTP_OK
                || responseCode == HttpURLConnection.HTTP_PARTIAL ? 1 : 0;
    }

    public static int downloadRange(DownloadTask task) {
        long downloadedLength = -1, fileSize = 0;
        int responseCode = -1;
        try {
            String fileName = task.fileName;
            String address = task.url;
            String tempFileName = fileName + ".cdf";
            File tmpFile = new File(task.directory, tempFileName);
            if (tmpFile.exists()) {
                Logger.logDebugArgs(TAG, "run: exists: ", tmpFile.toString());
                if (tmpFile.length() >= 0) {
                    fileSize = tmpFile.length();
                }
            }
            Logger.logDebugArgs(TAG, "run: ", address, ", tmp size: ", fileSize);
            HashMap<String, String> map = new HashMap<>(1);
            // "bytes=N-" asks for everything from offset N onward; with no temporary file N is 0,
            // which asks for the whole resource.
            map.put("Range", "bytes=" + fileSize + "-");
            HttpURLConnection connection = HttpUtils.openGetConnection(address, map);
            responseCode = connection.getResponseCode();
            Logger.logDebugArgs(TAG, ": responseCode = ", responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK
                    || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                try (RandomAccessFile file = new RandomAccessFile(tmpFile, "rwd");
                     InputStream is = connection.getInputStream()) {
                    // A 206 means the range was honoured, so writing continues at the old length.
                    // A 200 means the server sent the full body, so writing restarts at offset 0.
                    if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                        file.seek(fileSize);
                        downloadedLength = fileSize;
                    } else { // if responseCode == HttpURLConnection.HTTP_OK
                        file.seek(0);
                        downloadedLength = -1;
                    }
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        file.write(buf, 0, len);
                        downloadedLength += len;
                    }
                }
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, "run:", e);
            // Every failure becomes -1, which download treats as a failed attempt and retries.
            responseCode = -1;
        }
        // downloadedLength stays -1 when the reply was not 200 or 206, or when the request failed
        // before the copy began.
        task.downloadedLength = downloadedLength;
        return responseCode;
    }
}
