/*
 * Receives the outcome of the MP4 URL lookup for an Mp4DownloadTask. A failure ends the task with
 * error "7002" followed by the result code. A success, if the worker is still running, may add
 * direct-flow parameters on a mobile network, stores the URL on the download object, and submits
 * the worker to the shared thread pool.
 */
package app.download.task;

import android.text.TextUtils;

import app.download3.CacheThreadPool;
import download.directflow.DirectFlowHelper;
import network2.NetworkTypeUtils;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.icommunication.Callback;

public final class UrlFetchCallback extends Callback {

    public final Mp4DownloadTask owner;

    public UrlFetchCallback(Mp4DownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onFail(Object o) {
        int resultCode = (Integer) o;
        // String concatenation, not arithmetic: a code of 5 gives "7002" + 5 = "70025".
        String errorMessage = "7002" + resultCode;
        owner.endWithError(errorMessage, true);
    }

    @Override
    public final void onSuccess(Object o) {
        String url = (String) o;
        // A worker that was paused or aborted before the URL arrived is not submitted, and the URL
        // is not stored.
        if (owner.downloadWorker.running) {
            DownloadObject downloadObject = (DownloadObject) owner.task;
            if (NetworkTypeUtils.isMobileNetwork(QyContext.getAppContext()) && !TextUtils.isEmpty(url)) {

                String directParams = DirectFlowHelper.getDirectParams2();
                if (!TextUtils.isEmpty(directParams)) {
                    // The separator depends on the URL's shape. "v.mp4?a=1" becomes "v.mp4?a=1&P",
                    // while "v.mp4?" or "v.mp4?a=1&" get P appended directly, and "v.mp4" becomes
                    // "v.mp4?P".
                    if (url.contains("?")) {
                        if (!(url.endsWith("?") || url.endsWith("&"))) {
                            url = url + "&" + directParams;
                        } else {
                            url = url + directParams;
                        }
                    } else {
                        url = url + "?" + directParams;
                    }
                }
            }
            downloadObject.downloadRequestUrl = url;
            // Submitting the worker starts its preparation and download loop on a pool thread
            // using the URL stored just above.
            CacheThreadPool.pool.submit(owner.downloadWorker);
        }
    }
}
