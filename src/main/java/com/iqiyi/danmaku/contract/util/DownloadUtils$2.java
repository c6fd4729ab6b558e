/*
 * Background job that downloads a ZIP archive and extracts its entries under fullPath. onRun
 * fetches the decoded URL through RequestManager as a raw stream, wraps it in a ZipInputStream and
 * visits the entries in archive order. Each entry whose resolved path stays inside fullPath is
 * handled either as a directory, through StorageCheckor with relativeDirPath, or as a file written
 * beneath fullPath. Paths containing __MACOSX are not written. The job yields true after the last
 * entry and false on a null response or on any exception, including one thrown by the static
 * isWithinDir check.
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

class DownloadUtils$2 extends DanmakuThreadJob
{
    FileHelper.DownloadCallback callback;
    final String fullPath;
    final String relativeDirPath;
    final String url;

    // the callback argument is accepted but not stored
    public DownloadUtils$2(String url, String relativeDirPath, String fullPath, FileHelper.DownloadCallback callback) {
        this.url = url;
        this.relativeDirPath = relativeDirPath;
        this.fullPath = fullPath;
    }

    @Override
    public Object onRun(Object[] params) {
        ZipInputStream zipInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            Response2 execute = (Response2) RequestManager.getInstance().
                    execute(QyContext.getAppContext(), new HttpRequestWrapper<InputStream>() {
                @Override
                public final String buildRequestUrl(Context context, Object... array) {
                    this.setGenericType(InputStream.class);
                    this.disableAutoAddParams();
                    return URLDecoder.decode(DownloadUtils$2.this.url);
                }
            });
            if (execute == null) {
                return false;
            }
            // The ZipInputStream unpacks the archive while it streams in, so the archive itself is
            // never stored on disk.
            zipInputStream = new ZipInputStream((InputStream) execute.body);
            if (DebugLog.enabled) {
                ((HttpURLConnection) new URL(URLDecoder.decode(this.url)).openConnection()).getContentLength();
            }
            byte[] buffer = new byte[1024];
            ZipEntry nextEntry;
            int read;
            while ((nextEntry = zipInputStream.getNextEntry()) != null) {
                // An entry name that climbs out of the base, such as ../x, resolves outside
                // fullPath. That entry is skipped and extraction continues with the rest.
                if (!isWithinDir(this.fullPath, this.fullPath + File.separator + nextEntry.getName())) {
                    continue;
                }
                // Directory entries go through StorageCheckor with relativeDirPath, whereas file
                // entries below are written directly under fullPath.
                if (nextEntry.isDirectory()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.relativeDirPath).append(File.separator).append(nextEntry.getName());
                    StorageCheckor.getInternalStorageCacheDir(QyContext.getAppContext(), sb.toString()).exists();
                    continue;
                }
                // The parent-directory step comes before the output stream is opened, because
                // FileOutputStream fails when the parent is missing.
                FileHelper.ensureParentDirExists(this.fullPath + File.separator + nextEntry.getName());
                StringBuilder sb = new StringBuilder();
                sb.append(this.fullPath).append(File.separator).append(nextEntry.getName());
                String string = sb.toString();
                // The __MACOSX test runs after the parent-directory step, so it only prevents the
                // file write for such entries.
                if (!TextUtils.isEmpty(string) && string.contains("__MACOSX")) {
                    continue;
                }
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(string));
                // ZipInputStream.read returns -1 at the end of the current entry rather than the
                // archive, so this loop copies exactly one entry.
                while ((read = zipInputStream.read(buffer)) != -1) {
                    bufferedOutputStream.write(buffer, 0, read);
                }
                bufferedOutputStream.flush();
                FileUtils.silentlyCloseCloseable(bufferedOutputStream);
            }
            // Reached when getNextEntry returns null, which means every entry has been read.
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
            // Closing the ZipInputStream also closes the response body it wraps.
            FileUtils.silentlyCloseCloseable(zipInputStream);
            FileUtils.silentlyCloseCloseable(bufferedOutputStream);
        }
        return false;
    }

    /**
     * Both paths are made canonical, which folds ".." segments and resolves symbolic links, before
     * a prefix test. For example, base /data/a with target /data/a/../b gives /data/a/ and
     * /data/b, so the check fails. An IOException from canonicalisation propagates to onRun, which
     * then returns false.
     */
    private static boolean isWithinDir(String baseDir, String target) throws IOException {
        String base = new File(baseDir + File.separator).getCanonicalPath();
        String path = new File(target).getCanonicalPath();
        // getCanonicalPath drops a trailing separator except for a root such as /, so one is
        // appended only when absent. This keeps base /data/a from accepting /data/ab/file.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return path.startsWith(base);
    }
}
