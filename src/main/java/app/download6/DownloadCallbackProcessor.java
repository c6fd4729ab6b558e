/*
 * Receives callback beans from the download side and acts on each one by its numeric action code.
 * Some codes write to the local download cache or to shared preferences. Some notify the file
 * listeners held in DownloadListenerRegistry. The rest become Message codes for uiHandler or
 * dialogHandler. Both handlers are assigned from outside on the shared singleton, so until then
 * those branches only log. For any non-null input, processCallback returns the same bean it was
 * given, whatever the branch; for null input it returns null.
 */
package app.download6;

import android.os.Handler;
import android.os.Message;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.download.log.DownloadLogKt;


import debug.DebugLog;
import download.cache.DownloadDataCache;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.download.exbean.DownloadFileObjForCube;
import org.velreren.video.module.download.exbean.DownloadObject;
import video.download.cube.DownloadCubeListener;

public final class DownloadCallbackProcessor {
    private static final String TAG_CALLBACK_PROCESSOR = "CallBackProcesser";

    /**
     * Lazily created by getInstance; it is public and non-final, so other code can also read or
     * replace it directly.
     */
    public static DownloadCallbackProcessor instance;

    /**
     * Both handlers stay null until assigned. Every branch checks for null first.
     */
    public Handler uiHandler;
    public Handler dialogHandler;

    /**
     * Synchronized on the class so two threads calling it first at once still share one instance;
     * later calls just return it.
     */
    public static synchronized DownloadCallbackProcessor getInstance() {
        if (instance == null) {
            instance = new DownloadCallbackProcessor();
        }
        return instance;
    }

    /**
     * Dispatches on getAction(); codes not listed reach default and do nothing. The early returns
     * and the final return give the same result, so a branch that returns early changes only which
     * log lines run.
     */
    public final DownloadExBean processCallback(DownloadExBean callbackBean) {
        if (callbackBean == null) {
            DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "CallBackProcesser-->processCallback->message is null!");
            return null;
        } else {
            int actionType = callbackBean.getAction();
            DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "download sdk callback ->actionType:" + actionType);
            Message msg;
            switch(actionType) {
                // Stores every non-null object in the DOWNLOAD cache under albumId~tvId. For
                // example, album "a1" and tv "t9" give key "a1~t9", and a later object with the
                // same pair overwrites the earlier one.
                case 101:
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "ACTION_DOWNLOAD_UPDATE_LOCAL_CACHE");

                    try {
                        List<DownloadObject> videoList = callbackBean.mVideoList;
                        long startTime = System.currentTimeMillis();
                        if (videoList != null) {
                            for (DownloadObject downloadObject : videoList) {
                                if (downloadObject != null) {
                                    DownloadDataCache.getInstance().put("DOWNLOAD", downloadObject.getAlbumId() + "~" + downloadObject.getTVId(), downloadObject);
                                    DebugLog.infoArgs("VideoCallbackProcesser", "update local cache = ", downloadObject.getFullName());
                                }
                            }
                        }

                        DebugLog.infoArgs("VideoCallbackProcesser", "update local cache cost = ", System.currentTimeMillis() - startTime);
                    } catch (ConcurrentModificationException e) {
                        ExceptionUtils2.reportException(e);
                    }
                    break;
                case 103: {
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "ACTION_DOWNLOAD_UPDATE_RED_SP");
                    boolean showRedDot = false;
                    // Only iValue 1 turns the dot on; 0, 2 or any other value stores false.
                    if (callbackBean.iValue == 1) {
                        showRedDot = true;
                    }

                    SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(), "showDownloadRedDot", showRedDot, "song_download", true);
                    break;
                }
                case 108:
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "ACTION_DOWNLOAD_SET_DOWNLOAD_VIP_TIPS_TIME");
                    // Stores lValue as-is with no range check, so zero or a negative time is
                    // written too.
                    SharedPrefsHelper.putLong(QyContext.getAppContext(), "KEY_DOWNLOAD_VIP_TIPS", callbackBean.lValue, false);
                    break;
                case 112: {
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "ACTION_DOWNLOAD_REMOVE_LOCAL_CACHE");
                    List<String> keyList = callbackBean.mDownloadKeyList;
                    long startTime = System.currentTimeMillis();
                    // Keys are removed exactly as given, so to drop an entry written by action 101
                    // a key must match its albumId~tvId form. A null or empty list removes
                    // nothing, but the elapsed time is still logged.
                    if (keyList != null && !keyList.isEmpty()) {
                        for (String key : keyList) {
                            DownloadDataCache.getInstance().remove("DOWNLOAD", key);
                            DebugLog.infoArgs("VideoCallbackProcesser", "remove local cache:", key);
                        }
                    }

                    DebugLog.infoArgs("VideoCallbackProcesser", "remove local cache cost:", System.currentTimeMillis() - startTime);
                    break;
                }
                case 114: {
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "ACTION_DOWNLOAD_SAVE_MY_MAIN_REDDOT");
                    // Same 1-means-true rule as action 103, but written through putBooleanAsString
                    // under its own key.
                    boolean showRedDot = false;
                    if (callbackBean.iValue == 1) {
                        showRedDot = true;
                    }

                    SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), "MyMainDownloadRedDot", showRedDot, true);
                    break;
                }
                case 115: {
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "ACTION_DOWNLOAD_UPDATE_MY_TAB_REDDOT_SP");
                    boolean showRedDot = false;
                    if (callbackBean.iValue == 1) {
                        showRedDot = true;
                    }

                    SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), "MyTabDownloadRedDot", showRedDot, true);
                    break;
                }
                // A null or empty file list returns at once. Otherwise each file's id is looked up
                // in the shared registry, and files with no listeners are skipped without logging.
                case 116: {
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "MSG_DOWNLOAD_FILE_STATUS_CALLBACK");
                    List<DownloadFileObjForCube> fileList = callbackBean.mFileObjectList;
                    int fileStatus = callbackBean.iValue;
                    if (fileList != null && !fileList.isEmpty()) {
                        for (DownloadFileObjForCube fileObj : fileList) {
                            HashMap<String, CopyOnWriteArrayList<DownloadCubeListener>> listenersById = DownloadListenerRegistry.listenersById;
                            CopyOnWriteArrayList<DownloadCubeListener> listeners = listenersById.get(fileObj.getId());
                            if (listeners == null || listeners.isEmpty()) {
                                continue;
                            }

                            DebugLog.infoArgs("FileDownloadCallbackProcessor", "onFileDownloadStatusUpdate >>> ", fileObj.getDownloadPath(), " >> ", fileStatus);
                            // dispatch the file status to every listener registered for this file id
                            switch(fileStatus) {
                                case 1:
                                    for (DownloadCubeListener listener : listeners) {
                                        listener.onStart(fileObj);
                                    }
                                    break;
                                case 2:
                                    for (DownloadCubeListener listener : listeners) {
                                        listener.onPause(fileObj);
                                    }
                                    break;
                                case 3:
                                    for (DownloadCubeListener listener : listeners) {
                                        listener.onError(fileObj);
                                    }
                                    break;
                                // Completion ends the file's lifecycle here: after notifying, the
                                // id's whole list is removed. A later status for the same id then
                                // finds no listeners and is skipped at the check above.
                                case 4:
                                    for (DownloadCubeListener listener : listeners) {
                                        listener.onComplete(fileObj);
                                    }

                                    listenersById.remove(fileObj.getId());
                                    break;
                                // Add also drops the list afterwards, so listeners that want later
                                // start, pause or complete calls for this id must register again.
                                case 5:
                                    for (DownloadCubeListener listener : listeners) {
                                        listener.onAdd(fileObj);
                                    }

                                    listenersById.remove(fileObj.getId());
                                    break;
                                case 6:
                                    for (DownloadCubeListener listener : listeners) {
                                        listener.onResume(fileObj);
                                    }
                                    break;
                                // Status values outside 1 to 6 notify nobody and leave the list in
                                // place.
                                default:
                                    break;
                            }
                        }
                        // Leaves the outer switch once all files are handled; the method then
                        // returns the bean.
                        break;
                    } else {
                        DebugLog.infoArgs("FileDownloadCallbackProcessor", "onFileDownloadStatusUpdate >>> ", "empty file list!");
                        return callbackBean;
                    }
                }
                // Dialog requests go to dialogHandler, not uiHandler. A fresh Message with what 30
                // is sent; with no handler the request is only logged and dropped.
                case 134:
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "MSG_DOWNLOAD_CALLBACK_SHOW_CONTINUE_DIALOG");
                    if (dialogHandler != null) {
                        msg = new Message();
                        msg.what = 30;
                        dialogHandler.sendMessage(msg);
                        return callbackBean;
                    } else {
                        DebugLog.infoObject("MSG_DOWNLOAD_CALLBACK_SHOW_CONTINUE_DIALOG>>mVideoUIHandler==null", "VideoCallbackProcesser");
                        return callbackBean;
                    }
                // Uses what 31; without a dialogHandler it reaches the shared return with nothing
                // sent.
                case 137:
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "MSG_DOWNLOAD_CALLBACK_SHOW_TRAFFIC_CONTINUE_DIALOG");
                    if (dialogHandler != null) {
                        msg = new Message();
                        msg.what = 31;
                        dialogHandler.sendMessage(msg);
                        return callbackBean;
                    }
                    break;
                case 200:
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "MSG_DOWNLOAD_CALLBACK_DATASET_CHANGE");
                    // Network codes 202, 203 and 204 map to empty messages 11, 10 and 9 on
                    // uiHandler; with no handler nothing is sent.
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(6);
                        return callbackBean;
                    } else {
                        DebugLog.infoObject("CALLBACK_DATA_SET_CHANGE>>mVideoUIHandler!=null", "VideoCallbackProcesser");
                        return callbackBean;
                    }
                case 201:
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "MSG_DOWNLOAD_CALLBACK_DATA_STATUS_CHANGE");
                    // The status message carries the video object in obj and iValue in arg1 under
                    // what 5. obtainMessage takes it from the handler's pool and targets it at
                    // uiHandler. It is sent only when both the handler and the video object exist.
                    if (uiHandler != null && callbackBean.mVideoObj != null) {
                        Message statusMsg = uiHandler.obtainMessage();
                        statusMsg.what = 5;
                        statusMsg.obj = callbackBean.mVideoObj;
                        statusMsg.arg1 = callbackBean.iValue;
                        uiHandler.sendMessage(statusMsg);
                        return callbackBean;
                    }

                    // The two checks below only choose which log lines to write; either way the
                    // bean is returned.
                    if (uiHandler == null) {
                        DebugLog.infoObject("CALLBACK_DATA_STATUS_CHANGE>>mVideoUIHandler==null", "VideoCallbackProcesser");
                    }

                    if (callbackBean.mVideoObj == null) {
                        DebugLog.infoObject("CALLBACK_DATA_STATUS_CHANGE>>message.mVideoObj==null", "VideoCallbackProcesser");
                        return callbackBean;
                    }
                    break;
                case 202:
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "MSG_DOWNLOAD_CALLBACK_ON_NETWORK_OFF");
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(11);
                        return callbackBean;
                    }
                    break;
                case 203:
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "MSG_DOWNLOAD_CALLBACK_ON_NOT_NETWORK_WIFI");
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(10);
                        return callbackBean;
                    }
                    break;
                case 204:
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "MSG_DOWNLOAD_CALLBACK_ON_NETWORK_WIFI");
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(9);
                        return callbackBean;
                    }
                    break;
                case 206:
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "MSG_DOWNLOAD_CALLBACK_DELETE_SUCCESS");
                    if (uiHandler != null) {
                        // Delete success passes iValue as arg1 and mVideoList as obj under what 8,
                        // so the receiver gets the same list reference the bean holds.
                        msg = uiHandler.obtainMessage(8);
                        msg.arg1 = callbackBean.iValue;
                        msg.obj = callbackBean.mVideoList;
                        uiHandler.sendMessage(msg);
                        return callbackBean;
                    } else {
                        DebugLog.infoObject("CALLBACK_DELETE_SUCCESS>>mVideoUIHandler==null", "VideoCallbackProcesser");
                        return callbackBean;
                    }
                case 207:
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "MSG_DOWNLOAD_CALLBACK_SHOW_OFFLINE_DIALOG");
                    if (dialogHandler != null) {
                        // The offline dialog carries iValue in arg1 under what 4.
                        int offlineValue = callbackBean.iValue;
                        msg = new Message();
                        msg.arg1 = offlineValue;
                        msg.what = 4;
                        dialogHandler.sendMessage(msg);
                        return callbackBean;
                    } else {
                        DebugLog.infoObject("MSG_DOWNLOAD_CALLBACK_SHOW_OFFLINE_DIALOG>>mVideoUIHandler==null", "VideoCallbackProcesser");
                        return callbackBean;
                    }
                case 208:
                    // From here, codes 208 to 211 and 400 reuse the action code as the message
                    // what value, unlike the earlier cases that translate codes.
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "MSG_DOWNLOAD_CALLBACK_ON_SDCARD_FULL");
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(208);
                    } else {
                        DebugLog.infoObject("mVideoUIHandler==null", "VideoCallbackProcesser");
                    }
                    break;
                case 209:
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "MSG_DOWNLOAD_CALLBACK_ON_PREPARE");
                    if (this.uiHandler != null) {
                        // sendToTarget delivers to the handler the message was obtained from, so
                        // no separate sendMessage call is needed.
                        this.uiHandler.obtainMessage(209, null).sendToTarget();
                    }
                    break;
                case 210:
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "MSG_DOWNLOAD_CALLBACK_ON_PAUSE_ALL");
                    if (this.uiHandler != null) {
                        this.uiHandler.obtainMessage(210, null).sendToTarget();
                    }
                    break;
                case 211:
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "MSG_DOWNLOAD_CALLBACK_DATASET_CHANGE");
                    if (this.uiHandler != null) {
                        // Unlike action 200, this dataset change carries mVideoList as obj.
                        this.uiHandler.obtainMessage(211, callbackBean.mVideoList).sendToTarget();
                    }
                    break;
                case 212:
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "MSG_DOWNLOAD_PARALLEL_LIST_CHANGE(目前正在下载内容)");
                    // The list is logged whenever it is present, even if no handler is set to
                    // receive it.
                    List<DownloadObject> parallelList = callbackBean.mVideoList;
                    if (parallelList != null) {
                        DownloadLogKt.logDownloadList(parallelList);
                    }

                    // Sends what 28 with the list only when both the handler and the list exist.
                    if (this.uiHandler != null && callbackBean.mVideoList != null) {
                        Message listMsg = this.uiHandler.obtainMessage();
                        listMsg.what = 28;
                        listMsg.obj = callbackBean.mVideoList;
                        this.uiHandler.sendMessage(listMsg);
                    } else {
                        if (this.uiHandler == null) {
                            DownloadLogKt.logMessage("CALLBACK_DATA_STATUS_CHANGE>>mVideoUIHandler==null");
                        }

                        if (callbackBean.mVideoObj == null) {
                            DownloadLogKt.logMessage("CALLBACK_DATA_STATUS_CHANGE>>message.mVideoObj==null");
                            return callbackBean;
                        }
                    }
                    break;
                case 400:
                    DownloadLogKt.logTagged(TAG_CALLBACK_PROCESSOR, "MSG_DOWNLOAD_CALLBACK_SHOW_TRAFFIC_DIALOG");
                    // The traffic dialog is sent as empty message 400 to dialogHandler.
                    if (dialogHandler != null) {
                        DebugLog.infoObject("send msg:MSG_DOWNLOAD_CALLBACK_SHOW_TRAFFIC_DIALOG", "VideoCallbackProcesser");
                        dialogHandler.sendEmptyMessage(400);
                        return callbackBean;
                    } else {
                        DebugLog.infoObject("mVideoUIHandler==null", "VideoCallbackProcesser");
                    }
                    break;
                default:
                    break;
            }

            // Reached by cases that break instead of returning early, and by unknown codes; the
            // result is the same bean.
            return callbackBean;
        }
    }
}
