/*
 * Runs one of two background jobs chosen by the type field. Type 0 treats the payload as a
 * MixDownloadTask and makes sure the directory of its download object exists, logging whether it
 * was created, failed or was already there. Any other type treats the payload as an
 * ExceptionContext and reports it through the shared SimpleExceptionReporter converter.
 */
package app.download.task;

import java.io.File;

import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.android.bizexception.ExceptionConverter;
import org.velreren.android.bizexception.SimpleExceptionReporter;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.video.module.download.exbean.DownloadObject;

public final class DownloadTaskRunnable implements Runnable
{
    /**
     * Cast according to type: a MixDownloadTask for 0, an ExceptionContext otherwise; a mismatched
     * pair fails with ClassCastException inside run.
     */
    public final Object payload;
    public final int type;

    public DownloadTaskRunnable(Object payload, int type)
    {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run()
    {
        switch (type)
        {
            default:
                // The converter is created on first use and kept in a static field, so later runs
                // reuse it.
                if (SimpleExceptionReporter.converter == null)
                {
                    SimpleExceptionReporter.converter = new ExceptionConverter<>();
                }
                SimpleExceptionReporter.converter.convert((ExceptionContext) payload).report();
                break;
            case 0:
                // Renames the pool thread so log lines from this job can be told apart.
                Thread.currentThread().setName("download-createDir");

                MixDownloadTask task = (MixDownloadTask)this.payload;
                // 创建下载路径
                File file = new File(((DownloadObject) task.task).downloadFileDir);
                if (!file.exists())
                {
                    try
                    {
                        StorageCheckor.getInternalStorageFilesDir(task.context, null);
                        // mkdirs also creates missing parent directories; a false result is only
                        // logged, never thrown.
                        final boolean result = file.mkdirs();
                        if (result)
                        {
                            DebugLog.infoArgs("MixDownloadTask", "MixDownload onstart create filedir success", file.getAbsolutePath());
                        } else
                        {
                            DebugLog.infoArgs("MixDownloadTask", "MixDownload onstart create filedir fail", file.getAbsolutePath());
                        }
                    } catch (SecurityException exception)
                    {
                        ExceptionUtils2.reportException(exception);
                        DebugLog.errorFormat("MixDownloadTask", "MixDownload onstart create filedir exception = ", file.getAbsolutePath());
                    }
                } else
                {
                    DebugLog.info("MixDownloadTask", "file exist = " + file.getAbsolutePath());
                }


        }
    }
}
