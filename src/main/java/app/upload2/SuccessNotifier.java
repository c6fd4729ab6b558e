/*
 * Runnable that hands the task's uploadData and result to its callback's onSuccess when run, on
 * whatever thread runs it.
 */
package app.upload2;

public final class SuccessNotifier
    implements Runnable
{

    public final LargeUploadTask chunk;

    public SuccessNotifier(LargeUploadTask uploadTask)
    {
        chunk = uploadTask;
    }

    @Override
    public final void run()
    {
        LargeUploadTask uploadtask = chunk;
        uploadtask.callback.onSuccess(uploadtask.uploadData, uploadtask.result);
    }
}
