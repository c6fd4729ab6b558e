/*
 * Talks to the cloud play-record service: it deletes records, downloads one page of records and
 * uploads local records that are waiting to be sent. Each operation puts every parameter into the
 * query string of a URL, sends the request with cache mode ONLY_NET and handles the reply in a
 * listener, where only code A00000 counts as success. Logged-in users outside Taiwan mode use the
 * v2 delete and upload endpoints, which carry both auth and ckuid. Everyone else uses the older
 * endpoints, which carry auth when logged in and ckuid otherwise. Downloads always use the v3
 * login endpoint. Delete replies prune the pending-deletion list held by HistoryController and in
 * shared preferences, and a successful upload sets each sent record's rank to 0.
 */
package playrecord.cloud;

import app.math.DataChecks;

import android.content.Context;
import android.os.Build;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import app.listener2.ItemSink;
import app.listener2.ProgressListener;
import app.listener2.ReportListener;

import app.response.DownloadResponseParser;
import app.response.RCOperationParser;

import app.viewhistory.HistoryController;

import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtil;

import debug.DebugLog;

import logging.ErrorReporter;

import http2.HttpResponse2;

import network2.NetworkTypeUtils;

import network.ResponseListener;

import player.model.VideoInfo;

import app.cache.item.CacheManager;

import user.PassportUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;
import org.velreren.video.module.playrecord.exbean.RC;

public final class ViewHistoryRemoteSource {

    /**
     * Deletes the records named in records, a comma list of items in the form tvId_com; the v2
     * branch also accepts a third _syncType part. Every non-empty item needs at least two parts,
     * because index 1 is always read. listener may be null. On success it gets onDone. On failure
     * it gets onFailure with the unchanged retry value and the server code, which is null on an
     * HTTP error or a null reply.
     */
    public static void deleteCloudRc(final int empty, final int retry, final String auth, final String records, final ProgressListener listener, final boolean login, final boolean isHttp) {
        ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", "deleteCloudRC: isHttp = ", isHttp, ",login=", login, ",auth=", maskAuth(auth), ",records=", records, ",empty=,", empty, ",retry=", retry);
        // 1 selects the v2 endpoint. For example, login true in Taiwan mode gives 0, which selects
        // the older endpoint.
        int useV2Api = login && !ModeContext.isTaiwanMode() ? 1 : 0;

        String ckuid;
        String del_records;
        StringBuilder deleteUrl;
        int i;
        if (useV2Api != 0) {
            deleteUrl = new StringBuilder();
            if (!isHttp) {
                deleteUrl.append("https://login-records.example/apis/mbd/v2/");
            } else {
                deleteUrl.append("http://login.records.example/apis/mbd/v2/");
            }

            del_records = "";
            // With a null or empty records string, del_records stays empty and is still sent,
            // alongside the empty value.
            if (!StringUtils.isEmpty(records)) {
                RC.DeletedRCToSync deleted_records_array = null;
                // The v2 form writes syncType_tvId for each item. For example, "123_1,456_1"
                // becomes "1_123,1_456". com is parsed but not written in this form.
                String[] delete_items = records.split(",");
                StringBuilder deleteStringBuilder = new StringBuilder();
                i = 0;
                for (String delete_item : delete_items) {

                    if (!StringUtils.isEmpty(delete_item)) {
                        String[] delete_items_array = delete_item.split("_");
                        deleted_records_array = new RC.DeletedRCToSync();
                        deleted_records_array.tvId = delete_items_array[0];
                        deleted_records_array.com = NumberUtils.toInt(1, delete_items_array[1]);

                        // A two-part item gets syncType 1 without any parsing; only a third part
                        // is parsed.
                        if (delete_items_array.length <= 2) {
                            deleted_records_array.syncType = 1;
                        } else {
                            deleted_records_array.syncType = NumberUtils.toInt(1, delete_items_array[2]);
                        }

                        // The separator is left off the item whose counter equals the index of the
                        // last split entry, so a list without empty items gets no trailing comma.
                        if (i < delete_items.length - 1) {
                            deleteStringBuilder.append(deleted_records_array.syncType).append("_").append(deleted_records_array.tvId).append(",");
                        } else {
                            deleteStringBuilder.append(deleted_records_array.syncType).append("_").append(deleted_records_array.tvId);
                        }

                        ++i;
                    }
                }

                del_records = deleteStringBuilder.toString();
            }

            ckuid = QyContext.getQiyiId(QyContext.getAppContext());
            // auth is masked in this log line, while the URL built below carries it in full.
            ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", "buildDeleteUrlNew: del_records = ", del_records, ", empty = ", empty, ", auth = ", maskAuth(auth), ", ckuid = ", ckuid);
            deleteUrl.append("delete.action?auth=").append(auth)
                    .append("&ckuid=").append(ckuid)
                    .append("&agent_type=").append(PlatformUtil.getAgentType(QyContext.getAppContext()))
                    .append("&version=").append(StringUtils.toParamValue(QyContext.getClientVersion(QyContext.getAppContext()), ""))
                    .append("&ua=").append(StringUtils.toParamValue(DeviceUtil.getUserAgent(), ""))
                    .append("&network=").append(NetworkTypeUtils.getCachedNetworkTypeCode(QyContext.getAppContext()))
                    .append("&os=").append(StringUtils.toParamValue(Build.VERSION.RELEASE, ""))
                    .append("&del_records=").append(StringUtils.toParamValue(del_records, ""))
                    .append("&empty=").append(empty);
            // From here on, del_records holds the whole URL, and the request below is built from
            // it.
            del_records = deleteUrl.toString();
        } else {
            deleteUrl = new StringBuilder();
            // The older host depends on both isHttp and login: logged-in users get the login host,
            // guests the guest host.
            StringBuilder baseUrl = new StringBuilder();
            if (!isHttp) {
                if (login) {
                    baseUrl.append("https://login-records.example/apis/mbd/");
                } else {
                    baseUrl.append("https://guest-records.example/apis/mbd/");
                }
            } else if (login) {
                baseUrl.append("http://login.records.example/apis/mbd/");
            } else {
                baseUrl.append("http://guest.records.example/apis/mbd/");
            }

            deleteUrl.append(baseUrl.toString());
            deleteUrl.append("delete.action?");

            del_records = "";
            if (!StringUtils.isEmpty(records)) {
                RC.DeletedRCToSync deleted_records_array = null;
                String[] delet_items = records.split(",");

                StringBuilder deleteStringBuilder = new StringBuilder();
                i = 0;
                for (String delete_item : delet_items) {

                    if (!StringUtils.isEmpty(delete_item)) {
                        String[] delete_items_array = delete_item.split("_");
                        deleted_records_array = new RC.DeletedRCToSync();
                        deleted_records_array.tvId = delete_items_array[0];
                        deleted_records_array.com = NumberUtils.toInt(1, delete_items_array[1]);

                        // The older form keeps tvId first and com second, for example 123_<com>,
                        // unlike the v2 form syncType_tvId.
                        if (i < delet_items.length - 1) {
                            deleteStringBuilder.append(deleted_records_array.tvId).append("_").append(deleted_records_array.com).append(",");
                        } else {
                            deleteStringBuilder.append(deleted_records_array.tvId).append("_").append(deleted_records_array.com);
                        }

                        ++i;
                    }
                }
                del_records = deleteStringBuilder.toString();
            }

            ckuid = QyContext.getQiyiId(QyContext.getAppContext());
            // The older endpoint identifies a logged-in user by auth alone and a guest by ckuid
            // alone.
            if (login) {
                deleteUrl.append("auth=").append(auth).append("&");
            } else {
                deleteUrl.append("ckuid=").append(ckuid).append("&");
            }

            ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", "buildDeleteUrl: del_records = ", del_records, ", empty = ", empty, ", auth = ", maskAuth(auth), ", ckuid = ", ckuid, ", login = ", login);
            deleteUrl.append("agent_type=").append(PlatformUtil.getAgentType(QyContext.getAppContext()))
                    .append("&version=").append(StringUtils.toParamValue(QyContext.getClientVersion(QyContext.getAppContext()), ""))
                    .append("&ua=").append(StringUtils.toParamValue(DeviceUtil.getUserAgent(), ""))
                    .append("&network=").append(NetworkTypeUtils.getCachedNetworkTypeCode(QyContext.getAppContext()))
                    .append("&os=").append(StringUtils.toParamValue(Build.VERSION.RELEASE, ""))
                    .append("&del_records=").append(StringUtils.toParamValue(del_records, ""))
                    .append("&empty=").append(empty);
            del_records = deleteUrl.toString();
        }

        RCOperationParser parser = new RCOperationParser();
        Request.RequestBuilder requestBuilder = new Request.RequestBuilder<>();
        // Common parameters are appended to the finished URL, and the parser turns the body into
        // an RCOperationResp for the listener below.
        requestBuilder.url(UrlAppendCommonParamTool.appendCommonParamsAllSafe(del_records, QyContext.getAppContext(), 3));
        requestBuilder.cacheMode = Request.CACHE_MODE.ONLY_NET;
        requestBuilder.parser = parser;
        Request request = requestBuilder.build(RCOperationParser.RCOperationResp.class);
        // The URL is logged with its auth value replaced by ***.
        ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", "deleteCloudRC: url=", maskAuthInUrl(request.getUrl()));
        request.sendRequest(new ResponseListener() {
            @Override
            public final void onErrorResponse(HttpException e) {
                // An HTTP failure leaves the pending-deletion list untouched and reports no server
                // code.
                logErrorResponse("deleteCloudRC", e);
                if (listener != null) {
                    listener.onFailure(retry, null);
                }

                if (isHttp) {
                    QyContext.getAppContext();
                }
            }

            @Override
            public final void onResponse(Object data) {
                RCOperationParser.RCOperationResp resp = (RCOperationParser.RCOperationResp) data;
                // Pruning runs before the code is checked, so it happens for any reply that
                // reaches onResponse, including a null one. An empty value of 1 or 100 clears the
                // whole pending list; any other value removes only the entries named in records.
                if (empty != 100 && empty != 1) {
                    // Each parsed record removes every pending entry with the same tvId and com.
                    // After each record, the remaining list is re-encoded and written under
                    // DELETED_RC_TO_SYNC, so shared preferences match
                    // HistoryController.deletedRecords.
                    for (RC.DeletedRCToSync rc : (ArrayList<RC.DeletedRCToSync>) HistoryController.parseDeletedRecords(records)) {
                        Context appContext = QyContext.getAppContext();
                        ArrayList toSync = HistoryController.deletedRecords;
                        if (rc == null) {
                            ErrorReporter.log("PLAY_RECORD", "HistoryController", "deleteDeletedRCToSync:rc is null!");
                            continue;
                        }
                        // An Iterator is used so that entries can be removed during the walk
                        // without a ConcurrentModificationException.
                        Iterator iterator = toSync.iterator();
                        while (iterator.hasNext()) {
                            RC.DeletedRCToSync pending = (RC.DeletedRCToSync) iterator.next();
                            if (pending != null && pending.tvId.equals(rc.tvId) && pending.com == rc.com) {
                                iterator.remove();
                            }
                        }
                        String remaining = HistoryController.encodeRecords(toSync);
                        ErrorReporter.logArgs("PLAY_RECORD", "HistoryController", "deleteDeletedRCToSync:", remaining);
                        SharedPrefsHelper.putString(appContext, "DELETED_RC_TO_SYNC", remaining, false);
                    }
                } else {
                    HistoryController.clearDeletedRecordsToSync();
                }

                if (resp != null && resp.code.equals("A00000")) {
                    ErrorReporter.log("PLAY_RECORD", "ViewHistoryRemoteSource", "deleteCloudRC success!");
                    if (listener != null) {
                        listener.onDone();
                    }
                } else {
                    // A null reply is logged and reported with code null, in the same way as an
                    // HTTP error.
                    ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", "deleteCloudRC error! error code = ", resp != null ? resp.code : "null");
                    if (listener != null) {
                        listener.onFailure(retry, resp != null ? resp.code : null);
                    }
                }

            }
        });
    }

    /**
     * Requests one page of cloud records and hands the reply to DownloadResponseListener. auth
     * always comes from PassportUtils.getLoginCookie and not from a parameter. While
     * HistoryController.loginMergeState is -1, no request is sent and callback immediately gets
     * putTypedItems(null, null).
     */
    public static void downloadCloudRc(final int liveStatus, final int pageNum, final int pageSize, final ItemSink callback, final boolean isHttp) {
        ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", "downloadCloudRC: isHttp = ", isHttp, ",pageNum=", pageNum, ",isHttp=", isHttp);
        if (HistoryController.loginMergeState == -1) {
            ErrorReporter.log("PLAY_RECORD", "ViewHistoryRemoteSource", "downloadCloudRC: merge failure,cannot download!");
            callback.putTypedItems(null, null);
            return;
        }

        String passportAuth = PassportUtils.getLoginCookie();
        StringBuilder downloadUrlBuilder = new StringBuilder();
        if (!isHttp) {
            downloadUrlBuilder.append("https://login-records.example/apis/mbd/v3/");
        } else {
            downloadUrlBuilder.append("http://login.records.example/apis/mbd/v3/");
        }
        String ckuid = QyContext.getQiyiId(QyContext.getAppContext());
        ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", "buildMainlandDownloadUrl: auth = ", maskAuth(passportAuth), ", ckuid = ", ckuid);
        // only_long=0, select=1 and controlright=1 are fixed values; live_status, page_num and
        // page_size are passed through exactly as the caller gave them.
        downloadUrlBuilder.append("download.action?auth=").append(passportAuth)
                .append("&ckuid=").append(ckuid)
                .append("&agent_type=").append(PlatformUtil.getAgentType(QyContext.getAppContext()))
                .append("&version=").append(StringUtils.toParamValue(QyContext.getClientVersion(QyContext.getAppContext()), ""))
                .append("&ua=").append(StringUtils.toParamValue(DeviceUtil.getUserAgent(), ""))
                .append("&network=").append(NetworkTypeUtils.getCachedNetworkTypeCode(QyContext.getAppContext()))
                .append("&os=").append(StringUtils.toParamValue(Build.VERSION.RELEASE, ""))
                .append("&only_long=0&live_status=").append(liveStatus)
                .append("&select=1&page_num=").append(pageNum)
                .append("&page_size=").append(pageSize)
                .append("&controlright=1");
        String downloadUrl = downloadUrlBuilder.toString();
        DownloadResponseParser parser = new DownloadResponseParser();
        Request.RequestBuilder requestBuilder = new Request.RequestBuilder<>();
        requestBuilder.url(UrlAppendCommonParamTool.appendCommonParamsAllSafe(downloadUrl, QyContext.getAppContext(), 3));
        requestBuilder.cacheMode = Request.CACHE_MODE.ONLY_NET;
        requestBuilder.parser = parser;
        Request downloadRequest = requestBuilder.build(DownloadResponseParser.DownloadResponse.class);
        // The URL is logged with auth masked, after the common parameters have been added.
        ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", "downloadCloudRC: url=", maskAuthInUrl(downloadRequest.getUrl()));
        downloadRequest.sendRequest(new DownloadResponseListener(liveStatus, pageNum, pageSize, callback, isHttp));
    }

    /**
     * Uploads at most 10 local records whose rank is 1 and reports the outcome to listener.
     * listener must not be null, because every reply path calls it without a check. On success,
     * the sent records get rank 0, so the next call picks up the following batch. On failure, they
     * keep rank 1 and are handed back with retry and the code.
     */
    public static void uploadRcToCloud(final Context context, final boolean login, final String auth, final int retry, final ReportListener listener, final boolean isHttp, final boolean forceFlag) {
        ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", "uploadRCToCloud: isHttp = ", isHttp, ",login=", login, ",auth=", maskAuth(auth), ",retry=", retry);
        DebugLog.debugFormat("VideoHistoryController", new Object[]{"uploadRCToCloud: isHttp = ", isHttp, ",login=", login, ",auth=", maskAuth(auth), ",retry=", retry});
        // If the deduplicated history is null or empty, nothing is collected.
        List localViewHistory = HistoryController.getDedupedViewHistory();
        ArrayList addToCloudRcList = new ArrayList();
        if (!DataChecks.isCollectionEmpty(localViewHistory)) {
            Iterator listIterator = localViewHistory.iterator();

            while (listIterator.hasNext()) {
                VideoInfo reportInfo = (VideoInfo) listIterator.next();
                // rank 1 marks a record that is still waiting for upload. Null entries are
                // skipped, so addToCloudRcList holds no nulls.
                if (reportInfo != null && reportInfo.rank == 1) {
                    addToCloudRcList.add(reportInfo);
                }
            }
        }

        // When no record has rank 1, nothing is sent and listener is never called. Otherwise the
        // batch is capped. With 25 pending records, uploadList is a new list holding the first 10,
        // and the other 15 keep rank 1 for a later call. The new list still refers to the same
        // VideoInfo objects.
        if (DataChecks.isListEmpty(addToCloudRcList)) {
            ErrorReporter.log("PLAY_RECORD", "ViewHistoryRemoteSource", "uploadRCToCloud: no addedViewHistoryToSYnc!");
        } else {
            // At most 10 records are uploaded per request
            final ArrayList uploadList = addToCloudRcList.size() > 10
                    ? new ArrayList(addToCloudRcList.subList(0, 10))
                    : new ArrayList(addToCloudRcList);

            String uploadUrl;
            String ckuid;
            // The endpoint is chosen in the same way as in deleteCloudRc.
            if (login && !ModeContext.isTaiwanMode()) {
                StringBuilder urlBuilder = new StringBuilder();
                if (!isHttp) {
                    urlBuilder.append("https://login-records.example/apis/mbd/v2/");
                } else {
                    urlBuilder.append("http://login.records.example/apis/mbd/v2/");
                }

                String upload_records = "";
                // If building the array throws JSONException or runs out of memory, upload_records
                // stays empty, because it is only assigned after the loop, and the request is
                // still sent.
                if (!DataChecks.isListEmpty(uploadList)) {
                    JSONArray uploadResultsArray = new JSONArray();
                    try {
                        for (VideoInfo videoInfo : (ArrayList<VideoInfo>) uploadList) {
                            if (videoInfo == null) {
                                continue;
                            }
                            JSONObject object = new JSONObject();
                            // The v2 form sends a type and an rid for every record. Type 1 records
                            // add videoPlayTime and the messagext taken from ext; other types send
                            // ext unchanged.
                            object.put("type", StringUtils.toStr(Integer.valueOf(videoInfo.type), "1"));
                            object.put("rid", videoInfo.tvId);
                            if (videoInfo.type == 1) {
                                object.put("videoPlayTime", StringUtils.toStr(Long.valueOf(videoInfo.videoPlayTime), ""));
                                putMessageExt(videoInfo.ext, object);
                            } else {
                                object.put("ext", videoInfo.ext);
                            }
                            object.put("addtime", StringUtils.toStr(Long.valueOf(videoInfo.addTime), ""));
                            object.put("terminalId", StringUtils.toStr(Integer.valueOf(videoInfo.terminalId), ""));
                            uploadResultsArray.put(object);
                        }

                        upload_records = uploadResultsArray.toString();

                    } catch (JSONException e2) {
                        ExceptionUtils2.reportException(e2);
                    } catch (OutOfMemoryError e3) {
                        DebugLog.errorFormat("ViewHistoryRemoteSource", "", uploadList.toString());
                    }
                }

                ckuid = QyContext.getQiyiId(QyContext.getAppContext());
                ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", "buildUploadUrlNew: auth = ", maskAuth(auth), ", ckuid = ", ckuid, ", upload_records = ", upload_records);
                // terminalId=222 is a fixed query value, separate from the terminalId field inside
                // each record.
                urlBuilder.append("upload.action?auth=").append(auth)
                        .append("&ckuid=").append(ckuid)
                        .append("&agent_type=").append(PlatformUtil.getAgentType(QyContext.getAppContext()))
                        .append("&version=").append(StringUtils.toParamValue(QyContext.getClientVersion(QyContext.getAppContext()), ""))
                        .append("&ua=").append(StringUtils.toParamValue(DeviceUtil.getUserAgent(), ""))
                        .append("&network=").append(NetworkTypeUtils.getCachedNetworkTypeCode(QyContext.getAppContext()))
                        .append("&os=").append(StringUtils.toParamValue(Build.VERSION.RELEASE, ""))
                        .append("&terminalId=222&upload_records=").append(StringUtils.toParamValue(upload_records, ""));
                uploadUrl = urlBuilder.toString();
            } else {
                StringBuilder urlBuilder = new StringBuilder();
                StringBuilder baseUrl = new StringBuilder();
                if (!isHttp) {
                    if (login) {
                        baseUrl.append("https://login-records.example/apis/mbd/");
                    } else {
                        baseUrl.append("https://guest-records.example/apis/mbd/");
                    }
                } else if (login) {
                    baseUrl.append("http://login.records.example/apis/mbd/");
                } else {
                    baseUrl.append("http://guest.records.example/apis/mbd/");
                }

                urlBuilder.append(baseUrl.toString());
                urlBuilder.append("upload.action?");
                ckuid = QyContext.getQiyiId(QyContext.getAppContext());
                // The older endpoint sends auth for a logged-in user and ckuid for a guest, never
                // both.
                if (login) {
                    urlBuilder.append("auth=").append(auth).append("&");
                } else {
                    urlBuilder.append("ckuid=").append(ckuid).append("&");
                }

                String upload_records = "";
                if (!DataChecks.isListEmpty(uploadList)) {
                    JSONArray uploadResultsArray = new JSONArray();
                    try {
                        for (VideoInfo videoInfo : (ArrayList<VideoInfo>) uploadList) {
                            if (videoInfo != null) {
                                // The older form carries only type 1 records, keyed by tvId rather
                                // than rid. Records of other types are left out of the JSON but
                                // stay in uploadList, so a successful reply sets their rank to 0
                                // as well.
                                if (videoInfo.type != 1) {
                                    continue;
                                }
                                JSONObject object = new JSONObject();
                                object.put("terminalId", StringUtils.toStr(Integer.valueOf(videoInfo.terminalId), ""));
                                object.put("tvId", videoInfo.tvId);
                                object.put("videoPlayTime", StringUtils.toStr(Long.valueOf(videoInfo.videoPlayTime), ""));
                                object.put("addtime", StringUtils.toStr(Long.valueOf(videoInfo.addTime), ""));
                                putMessageExt(videoInfo.ext, object);
                                uploadResultsArray.put(object);
                            }
                        }

                        upload_records = uploadResultsArray.toString();

                    } catch (JSONException e2) {
                        ExceptionUtils2.reportException(e2);
                    } catch (OutOfMemoryError e3) {
                        DebugLog.errorFormat("ViewHistoryRemoteSource", "", uploadList.toString());
                    }
                }

                // auth is masked in this log line, but upload_records is logged in full.
                ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", "buildUploadUrl: auth = ", maskAuth(auth), ", ckuid = ", ckuid, ", upload_records = ", upload_records);
                urlBuilder.append("agent_type=").append(PlatformUtil.getAgentType(QyContext.getAppContext()))
                        .append("&version=").append(StringUtils.toParamValue(QyContext.getClientVersion(QyContext.getAppContext()), ""))
                        .append("&ua=").append(StringUtils.toParamValue(DeviceUtil.getUserAgent(), ""))
                        .append("&network=").append(NetworkTypeUtils.getCachedNetworkTypeCode(QyContext.getAppContext()))
                        .append("&os=").append(StringUtils.toParamValue(Build.VERSION.RELEASE, ""))
                        .append("&upload_records=").append(StringUtils.toParamValue(upload_records, ""));
                uploadUrl = urlBuilder.toString();
            }

            RCOperationParser parser = new RCOperationParser();
            Request.RequestBuilder requestBuilder = new Request.RequestBuilder<>();
            requestBuilder.url(UrlAppendCommonParamTool.appendCommonParamsAllSafe(uploadUrl, QyContext.getAppContext(), 3));
            requestBuilder.cacheMode = Request.CACHE_MODE.ONLY_NET;
            requestBuilder.highPriority = true;
            requestBuilder.parser = parser;
            if (forceFlag) {
                requestBuilder.highPriority = true;
            }
            // Like the other requests, the URL is finished with the common parameters and parsed
            // into an RCOperationResp.
            Request uploadRequest = requestBuilder.build(RCOperationParser.RCOperationResp.class);
            ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", "uploadRCToCloud: url=", maskAuthInUrl(uploadRequest.getUrl()));
            uploadRequest.sendRequest(new ResponseListener() {
                @Override
                public final void onErrorResponse(HttpException e) {
                    // On an HTTP error the batch goes back with a null code, and every rank stays
                    // 1.
                    logErrorResponse("uploadRCToCloud", e);
                    listener.onReport(retry, null, uploadList);

                }

                @Override
                public final void onResponse(Object data) {
                    RCOperationParser.RCOperationResp resp = (RCOperationParser.RCOperationResp) data;
                    // Only code A00000 counts as success. A null reply takes the failure path with
                    // code null.
                    if (resp != null && resp.code.equals("A00000")) {
                        ErrorReporter.log("PLAY_RECORD", "ViewHistoryRemoteSource", "uploadRCToCloud onResponse: upload success!");
                        // Setting rank to 0 takes each sent record out of the rank 1 filter used
                        // above, and loadItems then receives the changed records. uploadList holds
                        // no nulls, so the cast needs no check.
                        if (!DataChecks.isCollectionEmpty(uploadList)) {
                            Iterator iterator = uploadList.iterator();
                            while (iterator.hasNext()) {
                                ((VideoInfo) iterator.next()).rank = 0;
                            }
                            ErrorReporter.logArgs("PLAY_RECORD", "HistoryController", "deleteAddedRCToSync: ", uploadList.toString());
                            CacheManager.getInstance().loadItems(uploadList);
                        }
                        // onCancel is the signal for success here, and listener gets no list with
                        // it.
                        listener.onCancel();
                    } else {
                        ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", "uploadRCToCloud onResponse: upload error！error code = ", resp != null ? resp.code : "null");
                        // A server error returns the same batch together with the code, so the
                        // caller sees exactly which records stayed at rank 1.
                        listener.onReport(retry, resp != null ? resp.code : null, uploadList);
                    }

                }
            });
        }
    }

    /**
     * Logs a failed request under the caller's label. It writes the status code and other fields
     * of the network response when one exists, then the exception's message and cause. A null
     * exception is logged as such. DownloadResponseListener uses it as well.
     */
    public static void logErrorResponse(String biggerMessage, HttpException exception) {
        if (exception != null) {
            if (exception.getNetworkResponse() != null) {
                HttpResponse2 response = exception.getNetworkResponse();
                ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", new Object[]{biggerMessage, " onErrorResponse: statusCode=", response.statusCode, ",httpVersion=", response.encoding, ",stringContent=", response.reason, ",finalUrl=", response.url, ",networkTimeMs=", response.timestamp});
            } else {
                ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", new Object[]{biggerMessage, " onErrorResponse: e.getNetworkResponse=null!"});
            }

            ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", new Object[]{biggerMessage, " onErrorResponse: e.getMessage()=", exception.getMessage(), ",e.getCause()=", exception.getCause()});
        } else {
            ErrorReporter.logArgs("PLAY_RECORD", "ViewHistoryRemoteSource", new Object[]{biggerMessage, " onErrorResponse: exception is null!"});
        }
    }

    /**
     * Copies the messagext value out of ext, which is a JSON object string, into json. For
     * example, an ext of {"messagext":"a"} adds messagext "a", while an ext of {} or an empty ext
     * adds nothing. An ext that cannot be parsed is reported and skipped, so the declared
     * JSONException can come only from json.put.
     */
    public static void putMessageExt(String msgext, JSONObject json) throws JSONException {
        JSONObject extJson = null;
        if (!StringUtils.isEmpty(msgext)) {
            if (!StringUtils.isEmpty(msgext)) {
                try {
                    extJson = new JSONObject(msgext);
                    // A missing key yields the default empty string, which the check below skips.
                    msgext = JsonUtils.readString(extJson, "messagext", "");
                } catch (JSONException e) {
                    ExceptionUtils2.reportException(e);
                    msgext = null;
                }
            } else {
                msgext = null;
            }

            if (!StringUtils.isEmpty(msgext)) {
                json.put("messagext", msgext);
            }
        }

    }

    // Keeps the login token out of the log
    private static String maskAuth(String auth) {
        // For example, null stays null and "" stays "", while any other value becomes ***. The log
        // therefore still shows whether an auth was present.
        return auth == null || auth.isEmpty() ? auth : "***";
    }

    private static String maskAuthInUrl(String url) {
        // Every auth= value up to the next & is replaced. For example,
        // download.action?auth=abc&ckuid=1 is logged as download.action?auth=***&ckuid=1.
        return url == null ? null : url.replaceAll("auth=[^&]*", "auth=***");
    }
}
