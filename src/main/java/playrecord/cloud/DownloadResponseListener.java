/*
 * Receives the parsed reply to a cloud play-record download request and passes the outcome to an
 * ItemSink. On the success code A00000, putItems gets the reply's end value and record list. An
 * HTTP error or any other code calls putTypedItems with no list, passing the code or null. A null
 * reply is only logged, and the callback is not called.
 */
package playrecord.cloud;

import app.listener2.ItemSink;
import app.response.DownloadResponseParser;

import java.util.ArrayList;


import org.velreren.context.QyContext;
import org.velreren.net.exception.HttpException;

import network.ResponseListener;

import logging.ErrorReporter;

/**
 * Built by ViewHistoryRemoteSource.downloadCloudRc with that call's arguments.
 */
public final class DownloadResponseListener implements ResponseListener {

    public final int liveStatus;
    public final int pageNum;
    public final int pageSize;
    public final ItemSink callback;
    public final boolean isHttp;

    @Override
    public final void onErrorResponse(HttpException e) {
        // The shared logger in ViewHistoryRemoteSource records the status and the cause. The sink
        // then gets neither a code nor a list, which is the same signal downloadCloudRc gives when
        // it refuses to download.
        ViewHistoryRemoteSource.logErrorResponse("downloadCloudRC", e);
        callback.putTypedItems(null, null);

        if (isHttp) {
            QyContext.getAppContext();
        }
    }

    @Override
    public final void onResponse(Object data) {
        DownloadResponseParser.DownloadResponse downloadResponse = (DownloadResponseParser.DownloadResponse) data;
        if (downloadResponse == null) {
            ErrorReporter.log("PLAY_RECORD", "ViewHistoryRemoteSource", "downloadCloudRC error! The backend returns null!");
        } else {
            ArrayList viewHistoryListToLocalSync = downloadResponse.viewHistoryList;
            if (downloadResponse.code.equals("A00000")) {
                ErrorReporter.log("PLAY_RECORD", "ViewHistoryRemoteSource", "downloadCloudRC success!");
                if (viewHistoryListToLocalSync != null) {
                    int size = viewHistoryListToLocalSync.size();
                    // Lists of six or more are cut to their first five in the log. For example, 8
                    // records log "num = 8" followed by five entries.
                    ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", new Object[]{"downloadCloudRC : num = ", size, ", ", size < 6 ? viewHistoryListToLocalSync.toString() : viewHistoryListToLocalSync.subList(0, 5).toString()});
                }

                this.callback.putItems(downloadResponse.end, viewHistoryListToLocalSync);
            } else {
                ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", new Object[]{"downloadCloudRC error! error code = ", downloadResponse.code});
                // The server code is passed on so the sink can tell this failure apart from an
                // HTTP error, which passes null.
                this.callback.putTypedItems(downloadResponse.code, null);
            }

        }
    }

    public DownloadResponseListener(int liveStatus, int pageNum, int pageSize, ItemSink callback, boolean isHttp) {
        this.callback = callback;
        this.liveStatus = liveStatus;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.isHttp = isHttp;

    }
}
