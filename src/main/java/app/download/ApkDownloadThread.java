package app.download;

import app.log.util.SspLog;
import app.text2.AppUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * The worker of FileDownloader: fetches the bytes from startBytes to the end of the file (a Range
 * request) into saveFile at that offset and adds each chunk to the downloader's downloadedBytes.
 * FileDownloader polls it: finished once every byte is saved, hasError() after a failed request or
 * write (the downloader then starts a new worker), and cancelled, set under this object's lock,
 * stops the copy.
 */
public final class ApkDownloadThread extends Thread {
    public final FileDownloader downloader;
    public final String url;
    public final File saveFile;
    public final long totalSize;
    public final long startBytes;
    public volatile boolean finished;
    public boolean cancelled;
    private volatile boolean error;

    public ApkDownloadThread(FileDownloader downloader, String url, File saveFile, long totalSize, long startBytes) {
        this.downloader = downloader;
        this.url = url;
        this.saveFile = saveFile;
        this.totalSize = totalSize;
        this.startBytes = startBytes;
    }

    public boolean hasError() {
        return error;
    }

    private synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Range", "bytes=" + startBytes + "-" + (totalSize - 1));
        HttpURLConnection connection = AppUtils.openHttpConnection(5000, url, headers);
        try {
            if (connection == null || connection.getResponseCode() < 200 || connection.getResponseCode() >= 300) {
                error = true;
                return;
            }
            long saved = startBytes;
            try (InputStream in = connection.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(saveFile, "rw")) {
                out.seek(startBytes);
                byte[] buffer = new byte[8192];
                int read;
                while (!isCancelled() && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    saved += read;
                    downloader.addDownloadedBytes(read);
                }
            }
            // A stream that ends short of the file without a cancel counts as a failed request.
            if (saved >= totalSize) {
                finished = true;
            } else if (!isCancelled()) {
                error = true;
            }
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_downloader", "download thread failed.", e);
            error = true;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
