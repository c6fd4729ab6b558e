/*
 * Continues a history sync once an earlier step reports back: success (putItems) triggers a cloud
 * download of the user's history. Failure (putTypedItems) is forwarded, except for code P00416,
 * which first runs a deleted-record sync and then downloads anyway. Each download reads two values
 * from shared preferences and asks ViewHistoryRemoteSource for records. It writes the results into
 * local history through HistoryController and passes them on to the wrapped sink. requestType
 * decides whether local history is wiped before the new records are added.
 */
package app.viewhistory;

import app.zaldaza.SharedPrefsHelper;

import app.listener2.ItemSink;

import debug.DebugLog;

import java.util.List;

import org.velreren.context.QyContext;

import player.model.VideoInfo;

import playrecord.cloud.ViewHistoryRemoteSource;

import user.PassportUtils;

public final class CloudRCCallback implements ItemSink {
    /**
     * Passed unchanged to downloadCloudRc. The value 1 also makes a successful download clear
     * local history first, so 1 replaces local history and any other value merges into it.
     */
    public final int requestType;
    /**
     * Receives the final outcome: putItems with the records on success, putTypedItems with a code
     * otherwise.
     */
    public final ItemSink callback;

    /**
     * The HistoryController argument is not stored; only the request type and the sink are kept.
     */
    public CloudRCCallback(HistoryController historyController, int requestType, ItemSink itemSink) {
        this.requestType = requestType;
        this.callback = itemSink;
    }

    @Override
    public final void putItems(String code, List infos) {
        // When logged out, no download happens and the sink gets putTypedItems with a null code
        // and list.
        if (PassportUtils.isLogin()) {
            // save_check_live becomes 1 or 0 (default 0) and page_size defaults to 60. With no
            // stored values the request is downloadCloudRc(0, requestType, 60, ...).
            int saveCheckLive = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "save_check_live", false) ? 1 : 0;
            int pageSize = SharedPrefsHelper.getInt(QyContext.getAppContext(), "page_size", 60);

            ItemSink<VideoInfo> downloadCallback = new ItemSink<VideoInfo>() {
                @Override
                public final void putItems(String code, List infos) {
                    DebugLog.debug("VideoHistoryController", "downloadCloudRC success");
                    // The clear must come before the add; in the reverse order, the records just
                    // downloaded would be wiped.
                    if (requestType == 1) {
                        HistoryController.clearViewHistoryInLocal();
                    }
                    HistoryController.addViewHistoryToLocal(infos);
                    callback.putItems(code, infos);
                }

                @Override
                public final void putTypedItems(String code, List<VideoInfo> infos) {
                    DebugLog.debug("VideoHistoryController", "downloadCloudRC code".concat(String.valueOf(code)));
                    if (callback != null) {
                        callback.putTypedItems(code, infos);
                    }
                }
            };
            ViewHistoryRemoteSource.downloadCloudRc(saveCheckLive, requestType, pageSize, downloadCallback, false);
            return;
        }
        this.callback.putTypedItems(null, null);
    }

    @Override
    public final void putTypedItems(String code, List infos) {
        // P00416 takes a retry path: the deleted-record sync runs first. The same download follows
        // whether that sync succeeds (putItems) or fails (putTypedItems), provided the user is
        // still logged in.
        if ("P00416".equals(code)) {
            DebugLog.debug("VideoHistoryController", "upload failed P00416 then invoke checkDeletedViewHistoryToSync");
            HistoryController.syncDeletedRecords(new ItemSink() {
                @Override
                public final void putItems(String code, List infos) {
                    // If the user is no longer logged in, this branch downloads nothing and
                    // forwards nothing to the sink; the error branch below behaves the same way.
                    if (PassportUtils.isLogin()) {
                        DebugLog.debug("VideoHistoryController", "upload failed P00416 checkDeletedViewHistoryToSync success then request downloadCloudRC");
                        int saveCheckLive = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "save_check_live", false) ? 1 : 0;
                        int pageSize = SharedPrefsHelper.getInt(QyContext.getAppContext(), "page_size", 60);
                        ItemSink<VideoInfo> downloadCallback = new ItemSink<VideoInfo>() {
                            @Override
                            public final void putItems(String code, List infos) {
                                if (requestType == 1) {
                                    HistoryController.clearViewHistoryInLocal();
                                }
                                HistoryController.addViewHistoryToLocal(infos);
                                callback.putItems(code, infos);
                            }

                            @Override
                            public final void putTypedItems(String code, List<VideoInfo> infos) {
                                if (callback != null) {
                                    callback.putTypedItems(code, infos);
                                }
                            }
                        };
                        ViewHistoryRemoteSource.downloadCloudRc(saveCheckLive, requestType, pageSize, downloadCallback, false);
                    }
                }

                @Override
                public final void putTypedItems(String code, List infos) {
                    if (PassportUtils.isLogin()) {
                        DebugLog.debug("VideoHistoryController", "upload failed P00416 checkDeletedViewHistoryToSync onError then request downloadCloudRC");
                        int saveCheckLive = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "save_check_live", false) ? 1 : 0;
                        int pageSize = SharedPrefsHelper.getInt(QyContext.getAppContext(), "page_size", 60);
                        ItemSink<VideoInfo> downloadCallback = new ItemSink<VideoInfo>() {
                            @Override
                            public final void putItems(String code, List infos) {
                                if (requestType == 1) {
                                    HistoryController.clearViewHistoryInLocal();
                                }
                                HistoryController.addViewHistoryToLocal(infos);
                                callback.putItems(code, infos);
                            }

                            @Override
                            public final void putTypedItems(String code, List<VideoInfo> infos) {
                                if (callback != null) {
                                    callback.putTypedItems(code, infos);
                                }
                            }
                        };
                        ViewHistoryRemoteSource.downloadCloudRc(saveCheckLive, requestType, pageSize, downloadCallback, false);
                    }
                }
            });
            return;
        }
        // Any other code, including null, goes straight to the sink together with its list.
        this.callback.putTypedItems(code, infos);
    }
}
