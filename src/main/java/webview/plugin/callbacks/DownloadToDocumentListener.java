/*
 * Reports download progress to the plugin's pending call and, once the download finishes, copies
 * the local file into a document location the user chose. Each callback reads plugin.pendingCall
 * when it fires and sends nothing to the page when that is null. On completion the file at
 * filePath is streamed through the content resolver into the DocumentFile's URI and deleted after
 * a full copy. The page then gets state 1 and 100 percent even when the copy was skipped or
 * failed.
 */
package webview.plugin.callbacks;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.plugins.DownloadPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.zaldaza.ExceptionUtils2;
import app.util.PlayerHelper;
import download.handler.DownloadListener2;

import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * 下载到自定义文件夹
 */
public final class DownloadToDocumentListener implements DownloadListener2 {

    public final DownloadPlugin plugin;

    /**
     * Local path of the finished download; it is the copy source and is deleted once the copy
     * succeeds.
     */
    public final String filePath;

    public final DocumentFile documentFile;

    public DownloadToDocumentListener(DownloadPlugin plugin, String filePath, DocumentFile documentFile) {
        this.plugin = plugin;
        this.filePath = filePath;
        this.documentFile = documentFile;
    }

    @Override
    public void onStart(FileDownloadObject fileDownloadObject) {

    }

    @Override
    public void onDownloading(FileDownloadObject fileDownloadObject) {
        if (this.plugin.pendingCall != null) {
            JSObject object = new JSObject();
            // State 2 marks an in-progress update, while onComplete sends state 1.
            object.put("state", 2);
            object.put("downloadPercent", fileDownloadObject.getDownloadPercent());
            this.plugin.pendingCall.resolve(object);
        }
    }

    @Override
    public void onComplete(FileDownloadObject fileDownloadObject) {
        Context context = this.plugin.getContext();

        InputStream inputStream = null;
        OutputStream outputStream = null;

        File tempFile = new File(filePath);

        // The copy runs only when a target document is set and the local file exists; otherwise it
        // is skipped without any report.
        if (!(this.documentFile == null || !tempFile.exists())) {
            try {
                inputStream = new FileInputStream(tempFile);
                outputStream = context.getContentResolver().openOutputStream(this.documentFile.getUri());
                // If the resolver returns no stream, the copy is skipped and the local file stays
                // in place.
                if (outputStream != null) {

                    // The buffer is 4096 bytes. read returns -1 at end of stream, and a read of 0
                    // bytes writes nothing and loops again.
                    byte[] buf = new byte[1 << 12];
                    int len;
                    while ((len = inputStream.read(buf)) >= 0) {
                        outputStream.write(buf, 0, len);
                    }

                    outputStream.flush();

                    //删除下载缓冲文件
                    tempFile.delete();
                }

            } catch (Exception e) {
                // Copy failures are only reported here, not sent to the page, so the completion
                // result below is still delivered.
                ExceptionUtils2.reportException(e);

            } finally {
                // Both streams are closed in the finally block whether the copy succeeded or
                // threw.
                PlayerHelper.closeQuietly(outputStream);
                PlayerHelper.closeQuietly(inputStream);
            }
        }

        if (this.plugin.pendingCall != null) {
            JSObject object = new JSObject();
            object.put("state", 1);
            object.put("downloadPercent", 100);
            this.plugin.pendingCall.resolve(object);
        }

    }

    @Override
    public void onError(FileDownloadObject fileDownloadObject) {
        if (this.plugin.pendingCall != null) {
            // Errors reject with the download's own error info and code, while aborts use a fixed
            // message with code 2.
            this.plugin.pendingCall.reject(fileDownloadObject.getErrorInfo(), fileDownloadObject.getErrorCode());
        }
    }

    @Override
    public void onAbort(FileDownloadObject fileDownloadObject) {
        if (this.plugin.pendingCall != null) {
            this.plugin.pendingCall.reject("下载中止", "2");
        }
    }
}
