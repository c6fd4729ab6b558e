/*
 * Writes log text to two cache-directory files in turn, so old content is overwritten once both
 * have filled. The holder resumes with the smaller file at first use. appendLog keeps a running
 * count and flips to the other file, truncating it, once the active one passes the limit.
 * getExistingLogFiles lists whichever files currently hold data.
 */
package app.ad.event;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.util.AppState;
import app.log.util.SspLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

public final class LogFileWriter
{
    public File primaryLogFile;
    /**
     * 0 selects primaryLogFile and 1 selects secondaryLogFile.
     */
    public int activeFileIndex;
    public File secondaryLogFile;
    /**
     * Running size of the active file, counted in string chars rather than encoded bytes.
     */
    public long bytesWritten;

    public static final class InstanceHolder
    {
        public static final LogFileWriter instance;

        static {
            LogFileWriter logFileWriter = new LogFileWriter();
            logFileWriter.bytesWritten = 0L;
            logFileWriter.activeFileIndex = 0;
            Context context = AppState.appContext;
            File directory = null;
            if (context != null)
                directory = new File(context.getCacheDir(), ".issp_log");

            // If no app context is set or the directory cannot be created, both file fields stay
            // null and appendLog writes nothing.
            if (directory == null)
            {
                SspLog.debugObjects("ssp_log_file", "init fail");
            }
            else if (directory.exists() || directory.mkdirs())
            {
                SspLog.debugObjects("ssp_log_file", "init success");

                logFileWriter.primaryLogFile = new File(directory, "cupid_ssp_ad_1.log");
                logFileWriter.secondaryLogFile = new File(directory, "cupid_ssp_ad_2.log");

                // Sizes read from disk let logging resume in the file that was in use before; a
                // missing file reads as length 0.
                logFileWriter.bytesWritten = logFileWriter.primaryLogFile.length();
                long secondaryLogSize = logFileWriter.secondaryLogFile.length();

                // Continue with whichever file is smaller.
                if (secondaryLogSize < logFileWriter.bytesWritten)
                {
                    logFileWriter.bytesWritten = secondaryLogSize;
                    logFileWriter.activeFileIndex = 1;
                }
            }
            instance = logFileWriter;
        }
    }

    @NonNull
    public final ArrayList<File> getExistingLogFiles()
    {
        // Primary comes before secondary; missing or empty files are skipped, so the list may be
        // empty.
        ArrayList<File> files = new ArrayList<>(2);
        File logFileA = this.primaryLogFile;
        if (logFileA != null && logFileA.exists() && logFileA.length() > 0L)
        {
            files.add(logFileA);
        }
        File logFileB = this.secondaryLogFile;
        if (logFileB != null && logFileB.exists() && logFileB.length() > 0L)
        {
            files.add(logFileB);
        }
        return files;
    }

    public final void appendLog(String logContent)
    {
        boolean isAppend;
        // Once the active file grows past the limit, switch to the other file and overwrite it.
        if (this.bytesWritten > 2048000)
        {
            // The check uses the count before this entry, so a file can exceed the limit by one
            // entry. Example: at 2,048,500 counted chars on file 0, the next entry flips to file
            // 1, resets the count to that entry's length and opens file 1 without append, erasing
            // its old content.
            this.activeFileIndex ^= 1;
            bytesWritten = logContent.length();
            isAppend = false;
        }
        else
        {
            isAppend = true;
            this.bytesWritten += logContent.length();
        }

        File targetFile = this.activeFileIndex == 1 ? this.secondaryLogFile : this.primaryLogFile;
        // Empty content still updates the count and may flip the active file, yet nothing is
        // written or truncated.
        if (targetFile != null && !TextUtils.isEmpty(logContent)) {
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(targetFile, isAppend))) {
                writer.write(logContent);
                writer.flush();
            } catch (Exception exception) {
                SspLog.errorWithThrowable("ssp_sdk", "ssp_log_file", exception);
            }
        }
    }

}
