/*
 * Background job that fetches a ZIP archive and unpacks it under fullPath, typed for a
 * ZipDownloadCallback. onRun requests the decoded URL as a raw stream through RequestManager and
 * reads entries one at a time from a ZipInputStream. Each entry is first checked with isWithinDir,
 * then branches: directories go through StorageCheckor with relativeDirPath, and files are
 * streamed into new files beneath fullPath unless the path contains __MACOSX. The job returns true
 * after the final entry and false on a null response or on any exception raised during the
 * request, the checks or the writes.
 */
package com.iqiyi.danmaku.contract.util;

import android.content.Context;
import android.text.TextUtils;

import org.velreren.basecore.io.FileUtils;
import com.iqiyi.danmaku.contract.job.DanmakuThreadJob;
import com.iqiyi.danmaku.contract.network.HttpRequestWrapper;
import com.iqiyi.danmaku.contract.network.RequestManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import debug.DebugLog;
import net.rentarex.Response2;

import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;

class DownloadUtils$3 extends DanmakuThreadJob {

    final String url;
    final String relativeDirPath;
    final String fullPath;
    FileHelper.ZipDownloadCallback callback;

    // the callback argument is accepted but not stored
    public DownloadUtils$3(String url, String relativeDirPath, String fullPath, FileHelper.ZipDownloadCallback callback) {
        this.url = url;
        this.relativeDirPath = relativeDirPath;
        this.fullPath = fullPath;
    }

    @Override
    public Object onRun(Object[] params) {
        ZipInputStream zipInputStream = null;
        BufferedOutputStream bos = null;
        try {
            Response2 response2 = (Response2) RequestManager.getInstance().
                    execute(QyContext.getAppContext(), new HttpRequestWrapper<InputStream>() {
                @Override
                public final String buildRequestUrl(Context context, Object... params) {
                    // Declaring InputStream here is what lets the response body be cast to an
                    // InputStream when the ZipInputStream is built.
                    setGenericType(InputStream.class);
                    disableAutoAddParams();
                    // The url is decoded, not used as stored, so percent-escapes such as %2F turn
                    // back into their characters before the request is made.
                    return URLDecoder.decode(DownloadUtils$3.this.url);
                }
            });

            // Without a response there is no stream to unzip, so the job returns false before
            // creating anything on disk.
            if (response2 == null) {
                return false;
            }

            zipInputStream = new ZipInputStream((InputStream) response2.body);

            int read = -1;
            ZipEntry entry = null;
            if (DebugLog.enabled) {
                ((HttpURLConnection) new URL(URLDecoder.decode(url)).openConnection()).getContentLength();
            }

            byte[] arrayOfByte = new byte[1024];
            while ((entry = zipInputStream.getNextEntry()) != null) {
                // Targets resolving outside fullPath, as an entry named ../../x would, are
                // silently passed over instead of failing the whole archive.
                if (!isWithinDir(fullPath, fullPath + File.separator + entry.getName())) {
                    continue;
                }
                // Directory entries are resolved from relativeDirPath through StorageCheckor,
                // while the else branch writes files under fullPath itself.
                if (entry.isDirectory()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(relativeDirPath).append(File.separator).append(entry.getName());
                    File dir = StorageCheckor.getInternalStorageCacheDir(QyContext.getAppContext(), sb.toString());
                    dir.exists();
                } else {
                    // The parent of the output file is prepared first, since opening a
                    // FileOutputStream under a missing directory throws FileNotFoundException.
                    FileHelper.ensureParentDirExists(fullPath + File.separator + entry.getName());
                    StringBuilder sb = new StringBuilder();
                    sb.append(fullPath).append(File.separator).append(entry.getName());
                    String outputFileStr = sb.toString();
                    // The __MACOSX filter applies after the parent step, so it only stops the
                    // write of that entry.
                    if (!TextUtils.isEmpty(outputFileStr) && outputFileStr.contains("__MACOSX")) {
                        continue;
                    }
                    bos = new BufferedOutputStream(new FileOutputStream(outputFileStr));
                    // read stops at -1 at the end of the current entry, so exactly one entry's
                    // bytes reach this file before getNextEntry advances.
                    while ((read = zipInputStream.read(arrayOfByte)) != -1) {
                        bos.write(arrayOfByte, 0, read);
                    }
                    bos.flush();
                    FileUtils.silentlyCloseCloseable(bos);
                }
            }
            // Only reached after getNextEntry returns null, meaning the whole archive was consumed
            // without an exception.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(e.getMessage())) {
                e.getMessage();
            }
        } catch (IOException io) {
            io.printStackTrace();
            if (!TextUtils.isEmpty(io.getMessage())) {
                io.getMessage();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (!TextUtils.isEmpty(ex.getMessage())) {
                ex.getMessage();
            }
        } finally {
            // Closing the ZipInputStream also closes the response stream underneath it.
            FileUtils.silentlyCloseCloseable(zipInputStream);
            FileUtils.silentlyCloseCloseable(bos);
        }
        return false;
    }

    /**
     * Comparing canonical forms folds ".." and symbolic links before the prefix test. For example,
     * /base/sub/../../etc resolves to /etc, which does not start with /base/, so the method
     * returns false.
     */
    private static boolean isWithinDir(String baseDir, String target) throws IOException {
        String base = new File(baseDir + File.separator).getCanonicalPath();
        String path = new File(target).getCanonicalPath();
        // A canonical path keeps no trailing separator except at a root, so one is added only when
        // missing. Without it, base /d/a would accept /d/ab.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return path.startsWith(base);
    }
}
