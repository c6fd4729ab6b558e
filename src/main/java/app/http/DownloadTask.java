package app.http;

import java.io.File;

public final class DownloadTask {
    public String url;
    public String fileName;
    public File directory;
    public long downloadedLength;
    public int retryLimit;
    public File file;

    /**
     * get existed file
     *
     * @return if file exists, return file, otherwise null.
     */
    public final File existingFile() {
        // A negative downloadedLength means nothing was written; file must already be set before
        // calling.
        if (downloadedLength >= 0 && file.exists()) {
            return file;
        }
        return null;
    }
}
