/*
 * Sets or clears a marker file named download_video_has_data in the data download directory. With
 * the flag true it writes "1" with writeUTF, otherwise it deletes the file if it exists. All of
 * this file I/O runs on whichever thread calls run.
 */
package app.download3;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;

import org.velreren.context.QyContext;

public final class HasDataMarkerTask implements Runnable {
    public final boolean writeFlag;

    public HasDataMarkerTask(boolean writeHasData) {
        this.writeFlag = writeHasData;
    }

    @Override
    public final void run() {
        String targetFileName = DownloadUtils.getDataDownloadDir(QyContext.getAppContext(), "") + "download_video_has_data";
        DebugLog.infoArgs("FileHelper", "fileName:", targetFileName);
        File destFile = new File(targetFileName);
        if (this.writeFlag) {
            RandomAccessFile fileStream = null;
            try {
                fileStream = new RandomAccessFile(targetFileName, "rw");
                // The write starts at offset 0 as a two-byte length plus the encoded bytes. It
                // overwrites the start of an existing file without truncating it.
                fileStream.writeUTF("1");
            } catch (IOException e) {
                ExceptionUtils2.reportException(e);
            } finally {
                if (fileStream != null) {
                    try {
                        fileStream.close();
                    } catch (IOException e) {
                        ExceptionUtils2.reportException(e);
                    }
                }
            }
        } else if (destFile.exists()) {
            destFile.delete();
        }
    }
}
