/*
 * Background job that downloads one resource and writes the response body, byte for byte, to a
 * single file. onRun builds its request through an anonymous HttpRequestWrapper that asks for a
 * raw InputStream body with automatic parameters turned off, sends it through the shared
 * RequestManager, and copies the stream to filePath. The job yields true once the copy is flushed,
 * and false on a null response or on any exception. Both streams are closed in the finally block
 * whichever way the method exits.
 */
package com.iqiyi.danmaku.contract.util;

import android.content.Context;
import android.text.TextUtils;

import org.velreren.basecore.io.FileUtils;
import com.iqiyi.danmaku.contract.job.DanmakuThreadJob;
import com.iqiyi.danmaku.contract.network.HttpRequestWrapper;
import com.iqiyi.danmaku.contract.network.RequestManager;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import debug.DebugLog;
import net.rentarex.Response2;

import org.velreren.context.QyContext;

class DownloadUtils$1 extends DanmakuThreadJob
{
    FileHelper.DownloadCallback callback;
    final String filePath;
    final String url;

    // the callback argument is accepted but not stored
    public DownloadUtils$1(String url, String filePath, FileHelper.DownloadCallback callback) {
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    public Object onRun(Object[] params) {
        InputStream body = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            Response2 execute = (Response2) RequestManager.getInstance().
                    execute(QyContext.getAppContext(), new HttpRequestWrapper<InputStream>() {
                @Override
                public final String buildRequestUrl(Context context, Object... array) {
                    // The body type set here matches the InputStream cast that onRun applies to
                    // the response body.
                    this.setGenericType(InputStream.class);
                    this.disableAutoAddParams();
                    // The stored url is decoded each time a request URL is built, so a
                    // percent-encoded address such as a%20b becomes "a b".
                    return URLDecoder.decode(DownloadUtils$1.this.url);
                }
            });
            // A null response leaves nothing to copy, so the job reports failure without creating
            // the output file.
            if (execute == null) {
                return false;
            }
            body = (InputStream) execute.body;
            if (DebugLog.enabled) {
                ((HttpURLConnection) new URL(URLDecoder.decode(this.url)).openConnection()).getContentLength();
            }
            byte[] buffer = new byte[1024];
            // FileOutputStream creates or truncates the file at filePath and throws
            // FileNotFoundException when the parent directory is missing; the first catch turns
            // that into false.
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(this.filePath));
            int read;
            // Each pass reads up to 1024 bytes and writes only the count actually read, so a short
            // final chunk is never padded.
            while ((read = body.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, read);
            }
            bufferedOutputStream.flush();
            FileUtils.silentlyCloseCloseable(bufferedOutputStream);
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
            // This runs on success and on failure alike, so the response stream is released on
            // every return path.
            FileUtils.silentlyCloseCloseable(body);
            FileUtils.silentlyCloseCloseable(bufferedOutputStream);
        }
        return false;
    }
}
