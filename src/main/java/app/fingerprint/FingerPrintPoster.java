/*
 * Lets the fingerprint SDK run asynchronous work by posting each runnable to the app job queue
 * under the FingerPrint name.
 */
package app.fingerprint;

import com.iqiyi.video.qyplayersdk.adapter.IPlayRecord;
import com.velreren.security.fingerprint.wrapper.schedule.IFingerPrintAsyncPost;

import org.velreren.basecore.jobquequ.JobManagerUtils;

public final class FingerPrintPoster implements IFingerPrintAsyncPost {
    public static IPlayRecord playRecord;

    @Override
    public void asyncPostRunnable(Runnable runnable) {
        JobManagerUtils.postRunnable(runnable, "FingerPrint");
    }
}
