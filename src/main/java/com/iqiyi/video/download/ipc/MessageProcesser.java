/*
 * Routes download-service requests, each a DownloadExBean keyed by an integer action, to the video
 * download controller, and pushes messages back out to remote client callbacks. Inbound traffic
 * enters through processMessage, which passes non-null messages to a single switch. That switch
 * either returns a result bean for query actions or performs a command and returns null. Outbound
 * traffic goes through sendMessage, which broadcasts to every registered IDownloadCallback, and
 * through the deprecated getMessage, which asks only the first one for a reply. The controller and
 * callback list are injected through setters on the shared singleton and must be set first; until
 * then calls log and return null or do nothing.
 */
package com.iqiyi.video.download.ipc;

import android.os.BadParcelableException;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import autodownload.AutoDownloadController;
import autodownload.PassportConfigSync;

import app.download.controller.VideoDownloadController;

import com.iqiyi.video.download.constants.DownloadCommon;
import com.iqiyi.video.download.ipc.aidl.IDownloadCallback;

import debug.DebugLog;

import center.DownloadCenter;

import java.util.ArrayList;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.AutoEntity;
import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.download.exbean.DownloadObject;

import app.download.store.TaskStore;

public class MessageProcesser {
    private static final String TAG = "MessageProcesser";
    /**
     * Guards every broadcast on mDownloadCallbacks. RemoteCallbackList allows one broadcast at a
     * time, and beginBroadcast throws IllegalStateException if another is already open, so
     * getMessage and sendMessage hold this lock around the whole begin/finish pair.
     */
    private final Object mLock = new Object();
    /**
     * Client callbacks handed in through setRemoteCallbacks. While this is null, getMessage
     * returns null and sendMessage drops the message.
     */
    private RemoteCallbackList<IDownloadCallback> mDownloadCallbacks;
    /**
     * Target of nearly every action in processVideoLogic. While this is null, processVideoLogic
     * returns null for every action, including those that never touch the controller, such as the
     * red-dot and auto-download queries.
     */
    private VideoDownloadController mVideoController;
    /**
     * Created eagerly when the class loads, so getInstance normally just returns it. The
     * synchronized null check creates an instance only if the field is null.
     */
    private static MessageProcesser mInstane = new MessageProcesser();
    private DownloadCenter mDownloadCenter;

    public static synchronized MessageProcesser getInstance() {
        if (mInstane == null) {
            mInstane = new MessageProcesser();
        }
        return mInstane;
    }

    public void setDownloadCenter(DownloadCenter downloadCenter) {
        this.mDownloadCenter = downloadCenter;
    }

    public void setVideoController(VideoDownloadController videoController) {
        this.mVideoController = videoController;
    }

    /**
     * Stores the caller's list object itself, not a copy, so callbacks registered on that list
     * later are seen by the next broadcast.
     */
    public void setRemoteCallbacks(RemoteCallbackList<IDownloadCallback> downloadCallbacks) {
        this.mDownloadCallbacks = downloadCallbacks;
    }

    /**
     * Sends the message to the first registered callback only and returns whatever that client
     * answers. Returns null when the message or the callback list is null, when no callback is
     * registered, or when the remote call throws RemoteException, which is reported rather than
     * rethrown. With three clients registered, only getBroadcastItem(0) is asked, and the other
     * two never see the request.
     */
    @Deprecated
    @Nullable
    public DownloadExBean getMessage(DownloadExBean message) {
        DownloadExBean result = null;
        if (null == message) {
            DebugLog.debug(TAG, "MessageProcesser>>getMessage message is null");
            return null;
        }

        if (null == mDownloadCallbacks) {
            DebugLog.debug(TAG, "MessageProcesser>>getMessage mDownloadCallbacks is null");
            return null;
        }

        synchronized (mLock) {
            try {
                // beginBroadcast snapshots the live callbacks and returns their count. It throws
                // IllegalStateException if a broadcast is already open, and the outer catch
                // reports that exception.
                final int count = mDownloadCallbacks.beginBroadcast();

                if (count > 0) {
                    IDownloadCallback callback = mDownloadCallbacks.getBroadcastItem(0);

                    try {
                        result = callback.getMessage(message);

                    } catch (RemoteException e) {
                        DebugLog.debugFormat(TAG, "MessageProcesser>>getMessage action ", message.getAction(), " failed");
                        ExceptionUtils2.reportException(e);
                    }
                }

                // Closes the broadcast opened above so that the next beginBroadcast can succeed.
                // It still runs after a RemoteException, because that exception is caught inside.
                mDownloadCallbacks.finishBroadcast();
            } catch (IllegalStateException ignored) {
                ExceptionUtils2.reportException(ignored);
            }
            // Still null here if no client was registered or the remote call failed.
            return result;
        }
    }

    @Nullable
    public DownloadExBean processMessage(final DownloadExBean message) {
        if (message == null) {
            DebugLog.debug(TAG, "MessageProcesser->processMessage->message is null!");
            return null;
        }

        return processVideoLogic(message);
    }

    /**
     * 处理视频业务逻辑
     */
    @Nullable
    private DownloadExBean processVideoLogic(DownloadExBean message) {

        if (mVideoController == null) {
            DebugLog.debug(TAG, "MessageProcesser>>processVideoLogic mVideoController is null");
            return null;
        }
        // Dispatches on the action code. Query cases return a freshly built result bean straight
        // from the switch. Command cases break out and reach the final return null, so a caller
        // cannot tell a finished command from an unknown action by the result. Each case reads
        // only its own argument fields, such as iValue, lValue, sValue1, sValue2, mVideoObj,
        // mVideoList or mBList.
        switch (message.getAction()) {
            case 331:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_GET_DOWNLOADING_SIZE");
                return VideoMessageProcesser.getDownloadingSize(mVideoController);

            case 11:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_GET_VIDEO_LIST");
                return VideoMessageProcesser.getAllDownloadObjectList(mVideoController);

            case 57:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_GET_FINISH_VIDEOLIST");
                return VideoMessageProcesser.getFinishedDownloadList(mVideoController);

            case 35:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_GET_UNFINISH_VIDEOLIST");
                return VideoMessageProcesser.getUnfinishedDownloadObjectList(mVideoController);

            case 36:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_START_ALL_TASK");
                VideoMessageProcesser.startAllTask(mVideoController);
                break;

            case 38:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_STOP_ALL_TASK");
                VideoMessageProcesser.pauseAllTask(mVideoController);
                break;

            case 14:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_ON_START_PLAYER");
                // Only iValue equal to 1 counts as true; 0, 2 or -1 all pass false.
                VideoMessageProcesser.startPlayer(mVideoController, message.iValue == 1, message.sValue1);
                break;

            case 13:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_ON_QUIT_PLAYER");
                VideoMessageProcesser.quitPlayer(mVideoController);
                break;

            case 12:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_START_OR_PAUSE_TASK");
                VideoMessageProcesser.startOrPauseTask(mVideoController, message.mVideoObj);
                break;
            case 40:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_GET_DOWNLOADING_OBJ");
                return VideoMessageProcesser.getDownloadingObject(mVideoController);

            case 37:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_VIP_ACCELERATE");
                DebugLog.infoObject("tryVipAccelerateLogin", "VideoDownloadController");
                // Only sets the two flags in DownloadCommon, accelerating first and then done
                // cleared. No controller method is called here, so whatever reads those flags
                // decides what happens next.
                DownloadCommon.setAccelerating(true);
                DownloadCommon.setAccelerateDone(false);
                break;

            case 48:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_VIP_ACCELERATE_EXIT");
                // Static call that does not use the injected controller instance, although the
                // null check above still gates it.
                VideoDownloadController.stopVipAccelerate();
                break;

            case 25:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_REMOVE_DOWNLOAD_TASK_ASYNC");
                VideoMessageProcesser.removeDownloadTaskAsync(mVideoController, message.mVideoList);
                break;

            case 26:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_ADD_BATCH_SYNC");
                VideoMessageProcesser.addDownloadTaskForBatch(mVideoController, message.mVideoList);
                break;

            case 19:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_PAUSE_ALL_TASK");
                VideoMessageProcesser.pauseAllDownloadTask(mVideoController);
                break;

            case 17:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_FIND_VIDEO");
                return VideoMessageProcesser.findDownloadObjectByKey(mVideoController, message.sValue1);

            case 42:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_CANCEL_ADD_TASK");
                VideoMessageProcesser.cancelAddDownloadTask(mVideoController);
                break;

            case 41:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_UPDATE_ALL_DOWNLOAD_PATH");
                VideoMessageProcesser.updateDownloadPath(mVideoController);
                break;

            case 22:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_NOTIFY_LOGIN");
                VideoMessageProcesser.notifyLogin(mVideoController);
                break;

            case 23:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_NOTIFY_LOGIN_OUT");
                VideoMessageProcesser.notifyLogout(mVideoController);
                break;

            case 21:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_HAS_TASK_RUNNIG");
                return VideoMessageProcesser.hasRunningTask(mVideoController);

            case 52:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_GET_REDDOT_LIST");
                return VideoMessageProcesser.getReddotList();

            case 53:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_GET_DOWNLOAD_REDDOT_LIST");
                return VideoMessageProcesser.getAlbumReddotList();

            case 54:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_CLEAR_RED_LIST");
                VideoMessageProcesser.clearReddotList();
                break;

            case 15:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_UPDATE_RED_DOT");
                VideoMessageProcesser.updateRedDotStatus(mVideoController, message.sValue1);
                break;

            case 43:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_UPDATE_OBJECT");
                // Calls the same update routine as action 45 but passes sValue2 as the third
                // value. Action 45 passes message.mObj instead, so the overload chosen depends on
                // which field carries the new value.
                VideoMessageProcesser.updateDownloadObject(mVideoController, message.sValue1, message.iValue, message.sValue2);
                break;

            case 45:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_UPDATE_OBJECT");
                VideoMessageProcesser.updateDownloadObject(mVideoController, message.sValue1, message.iValue, message.mObj);
                break;

            case 18:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_SET_AUTORUNNING");
                // Only iValue 1 enables auto-running; any other value disables it.
                VideoMessageProcesser.setAutoRunning(mVideoController, message.iValue == 1);
                break;
            case 56:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_SET_DOWNLOAD_UI_VISIABLE");
                VideoMessageProcesser.setDownloadViewVisible(message.iValue);
                break;

            case 24:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_GET_IS_AUTO_RUNNING");
                return VideoMessageProcesser.isAutoRunning(mVideoController);

            case 20:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_UPDATE_DOWNLOAD_PATH");
                VideoMessageProcesser.updateDownloadPath(mVideoController, message.mVideoList);
                break;

            case 1:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_ADD_BATCH_ASYNC");
                VideoMessageProcesser.addDownloadTaskAsync(mVideoController, message.mBList, message.mBinder);
                break;

            case 8:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_ADD_ONE");
                // Wraps the single object in a one-element list so that adding one task reuses the
                // batch path of action 26. A null mVideoObj is still added as a list element.
                ArrayList<DownloadObject> videoObjects = new ArrayList<>();
                videoObjects.add(message.mVideoObj);
                VideoMessageProcesser.addDownloadTaskForBatch(mVideoController, videoObjects);
                break;

            case 225:
                DebugLog.debug(TAG, "ACTION_GET_DOWNLOADED_VIDEO_COUNT");
                return VideoMessageProcesser.getDownloadedVideoCount(mVideoController);
            case 226:
                DebugLog.debug(TAG, "ACTION_GET_DOWNLOADED_COMPLETE_SIZE");
                return VideoMessageProcesser.getDownloadedListCompleteSize(mVideoController);
            case 300:
                DebugLog.debug(TAG, "ACTION_SERVICE_GET_DOWNLOADED_LIST");
                return VideoMessageProcesser.getDownloadedList(mVideoController, message);
            case 301:
                DebugLog.debug(TAG, "ACTION_SERVICE_GET_ALL_VIDEO_BY_BATCH");
                // lValue is narrowed to int, which keeps only its low 32 bits. For example, 20L
                // passes 20, but 4294967316L (2^32 + 20) also passes 20, so the value must fit in
                // an int. Actions 302 and 303 use the same cast.
                return VideoMessageProcesser.getDownloadVideoListByLimit(mVideoController, message.iValue, (int) message.lValue);
            case 303:
                DebugLog.debug(TAG, "ACTION_GET_FINISHED_VIDEO_BY_BATCH");
                return VideoMessageProcesser.getFinishedDownloadVideoListByLimit(mVideoController, message.iValue, (int) message.lValue);
            case 302:
                DebugLog.debug(TAG, "ACTION_GET_UNFINISHED_VIDEO_BY_BATCH");
                return VideoMessageProcesser.getUnfinishedDownloadVideoListByLimit(mVideoController, message.iValue, (int) message.lValue);
            case 94:
                DebugLog.debug(TAG, "ACTION_GET_FINISHED_VIDEO_COUNT");
                return VideoMessageProcesser.getFinishedDownloadListCount(mVideoController);
            case 95:
                DebugLog.debug(TAG, "ACTION_GET_UNFINISHED_VIDEO_COUNT");
                return VideoMessageProcesser.getUnfinishedDownloadLisCount(mVideoController);
            case 93:
                DebugLog.debug(TAG, "ACTION_GET_ALL_VIDEO_COUNT");
                return VideoMessageProcesser.getAllDownloadListCount(mVideoController);
            case 83:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_SDK_PAUSE_DOWNLOAD");
                VideoMessageProcesser.pauseDownloadTaskFromSDK(mVideoController);
                break;
            case 82:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_SDK_START_DOWNLOAD");
                VideoMessageProcesser.startDownloadTaskFromSDK(mVideoController, message.mVideoObj);
                break;
            case 84:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_SDK_ADD_DOWNLOAD");
                VideoMessageProcesser.addDownloadTaskFromSDK(mVideoController, message.mParamBean);
                break;
            case 85:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_REMOVE_REDDOT");
                VideoMessageProcesser.removeReddot(mVideoController, message.mDownloadKeyList, message.sValue1);
                break;
            case 81:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_CLEAR_VIDEO");
                VideoMessageProcesser.clearDownloadTask(mVideoController, message.mVideoList);
                break;
            case 80:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_GET_HCDN_INFO");
                return VideoMessageProcesser.getCubeInfo();
            case 91:
                DebugLog.debug(TAG, "ACTION_GET_VIDEO_TASK_STATUS");
                return VideoMessageProcesser.getVideoStatus(mVideoController, message);
            case 92:
                DebugLog.debug(TAG, "ACTION_IS_VIDEO_TASK_EXIST");
                return VideoMessageProcesser.isVideoExist(mVideoController, message);
            case 49:
                DebugLog.debug(TAG, "ACTION_ADD_DOWNLOAD_FROM_PARAM");
                VideoMessageProcesser.addDownloadTaskByParam(mVideoController, message.mParamBean);
                break;
            case 51:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_ADD_TRANS_DOWNLOAD_FROM_PARAM");
                VideoMessageProcesser.addTransferDownloadTaskByParam(mVideoController, message.mParamBean);
                break;
            // Actions 50 and 51 call the same routine with the same parameter bean; they differ
            // only in the logged label.
            case 50:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_ADD_QSVDOWNLOAD_FROM_PARAM");
                VideoMessageProcesser.addTransferDownloadTaskByParam(mVideoController, message.mParamBean);
                break;
            case 79:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_SET_DOWNLOAD_TYPE_DEBUG");
                VideoMessageProcesser.changeDownloadType(message.iValue);
                break;
            case 100:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_CLEAR_VIDEO_BY_KEYS");
                VideoMessageProcesser.deleteTransferDownloadTask(mVideoController, message.mBList);
                break;
            case 101:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_GET_FEEDBACK_LIST");
                return VideoMessageProcesser.getFeedbackList(mVideoController);
            case 102:
                DebugLog.debug(TAG, "ACTION_DEL_SINGLE_TASK");
                VideoMessageProcesser.cancelDonwloadTask(mVideoController, message.sValue1);
                break;
            // Unlike most queries, this case builds its answer inline from the controller's task
            // store. A non-empty sValue1 is looked up as the key. An empty or null key, or a null
            // store, leaves mVideoObj null. In every path a non-null bean is returned, so callers
            // must check mVideoObj rather than the bean itself.
            case 103: {
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_GET_DOWNLOAD_TASK");
                String downloadKey = message.sValue1;
                DownloadExBean taskResult = new DownloadExBean();
                if (!TextUtils.isEmpty(downloadKey)) {
                    DebugLog.infoObject("findDownloadTaskByKey", "IDownloadController");
                    TaskStore taskStore = mVideoController.mTaskStore;
                    // The cast to DownloadObject accepts a null lookup result and yields null.
                    taskResult.mVideoObj = (DownloadObject) (taskStore != null ? taskStore.findTaskByKey(downloadKey) : null);
                    return taskResult;
                }
                DebugLog.debug(TAG, "downloadkey is empty,can not get download object");
                return taskResult;
            }
            case 104:
                DebugLog.debug(TAG, "ACTION_DEL_DOWNLOAD_TASK_ASYNC");
                // This asynchronous delete receives only the key list, whereas the synchronous
                // delete at action 222 receives the whole message.
                VideoMessageProcesser.deleteDownloadTaskByKey(mVideoController, message.mDownloadKeyList);
                break;
            case 222:
                DebugLog.debug(TAG, "ACTION_DEL_DOWNLOAD_TASK_SYNC");
                VideoMessageProcesser.deleteDownloadTaskByKeySync(mVideoController, message);
                break;
            case 229:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_SET_CARD_NAME");
                VideoMessageProcesser.setDownloadCardName(message.sValue1);
                break;
            case 244:
                // This is the one case with no log line; iValue is passed unchanged to
                // setMaxParalleNum.
                VideoMessageProcesser.setMaxParalleNum(mVideoController, message.iValue);
                break;
            case 72:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_OPEN_OR_CLOSE_SWITCH");
                VideoMessageProcesser.openOrCloseAutoDownloadSwitch(message.iValue, message.sValue1, message.sValue2);
                break;
            case 73:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_GET_SWITCH_IS_VISIABLE");
                // Answers from the two strings alone. The switch-changing actions 72 and 76 also
                // pass iValue.
                return VideoMessageProcesser.isEnableAutoDownload(message.sValue1, message.sValue2);
            case 76:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_ADD_OR_REMOVE_SWITCH");
                VideoMessageProcesser.addOrRemoveAutoDownloadSwitch(message.iValue, message.sValue1, message.sValue2);
                break;
            case 74:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_SET_PLAY_CORE");
                VideoMessageProcesser.setPlayerCore(message.sValue1);
                break;
            case 77:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_SET_DOWNLOAD_RATE");
                PassportConfigSync.getInstance();
                // Writes iValue as an int under KEY_DOWNLOAD_RATE in the AutoDownloadConfig
                // preferences, using the application context. The value goes through
                // SharedPrefsHelper rather than to the controller.
                SharedPrefsHelper.putInt(QyContext.getAppContext(), "KEY_DOWNLOAD_RATE", message.iValue, "AutoDownloadConfig", true);
                break;
            case 78:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_SET_SD_PATH");
                VideoMessageProcesser.setSDPath(message.sValue1);
                break;
            case 86:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_SET_QIYICOM");
                VideoMessageProcesser.setQiyiCom(message.iValue);
                break;
            case 87:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_UPDATE_RC");
                VideoMessageProcesser.updateDownloadRc(mVideoController, message.mVideoCache);
                break;
            case 88:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_PORTRAIT_PLAYER_TO_DOWNLOAD_UI");
                // Only logs. This action changes no state, and null is returned.
                DebugLog.infoObject("onPortraitToDownloadUI", "VideoDownloadController");
                break;
            case 238:
                DebugLog.infoObject("ACTION_DOWNLOAD_UPDATE_DUBI_SWITCH", TAG);
                // Only iValue 1 turns the switch on; sValue1 is passed alongside it.
                VideoMessageProcesser.updateDubiSwitch(mVideoController, message.sValue1, message.iValue == 1);
                break;
            case 237:
                DebugLog.infoObject("ACTION_DOWNLOAD_AUTO_START_TASK", TAG);
                VideoMessageProcesser.autoStartDownloadTask(mVideoController);
                break;
            case 231:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_CLEAR_MY_MAIN_REDDOT");
                VideoMessageProcesser.clearMyMainReddotList();
                break;
            case 232:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_SET_OFFLINE_CENTER_VISIBLE");
                VideoMessageProcesser.setOfflineCenterVisible(message.iValue);
                break;
            case 234:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_GET_MY_TAB_REDDOT");
                return VideoMessageProcesser.getMyTabReddot();
            case 233:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_CLEAR_MY_TAB_REDDOT");
                VideoMessageProcesser.clearMyTabReddot();
                break;
            case 236:
                DebugLog.debug(TAG, "ACTION_DOWNLOAD_SET_MY_MAIN_UI_VISIBLE");
                VideoMessageProcesser.setMyMainUIVisible(message.iValue);
                break;
            case 304:
                // Reads albumId and reserves directly from mAutoEnitity, so the message must carry
                // a non-null entity. Only the AutoDownloadController singleton is involved, not
                // the injected controller.
                AutoDownloadController autoDownloadController = AutoDownloadController.getInstance();
                AutoEntity autoEntity = message.mAutoEnitity;
                autoDownloadController.updateReserveDownload(autoEntity.albumId, autoEntity.reserves);
                break;
            case 305:
                // Returns a new bean whose mAutoEnitityList holds the singleton's entities with
                // reserves; every other field keeps its default.
                DownloadExBean entity = new DownloadExBean();
                entity.mAutoEnitityList = AutoDownloadController.getInstance().getEntitiesWithReserves();
                return entity;
            case 323:
                VideoMessageProcesser.startVideoPlaying(mVideoController);
                break;
            case 324:
                VideoMessageProcesser.endVideoPlaying(mVideoController);
                break;
            // Unknown actions are ignored and answered with null, just like any command.
            default:
                break;
        }
        return null;
    }

    /**
     * Pushes a message to every registered client. A null message or a null callback list makes
     * this a logged no-op. A RemoteException or BadParcelableException from one client is reported
     * and the loop moves on. With three clients where the second fails, the first and third still
     * receive the message.
     */
    public void sendMessage(DownloadExBean message) {
        if (null == message) {
            DebugLog.debug(TAG, "MessageProcesser>>sendMessage message is null");
            return;
        }

        DebugLog.debugFormat(TAG, "MessageProcesser>>sendMessage action ", String.valueOf(message.getAction()));
        if (null == mDownloadCallbacks) {
            DebugLog.debug(TAG, "MessageProcesser>>sendMessage mDownloadCallbacks is null");
            return;
        }
        // Holding mLock across the whole begin, deliver and finish sequence keeps a concurrent
        // getMessage or sendMessage from opening a second broadcast on the same list.
        synchronized (mLock) {
            try {
                final int count = mDownloadCallbacks.beginBroadcast();
                // An empty list is only logged. The loop below then runs zero times, and finally
                // still closes the broadcast.
                if (0 == count) {
                    DebugLog.debug(TAG, "callback size == 0");
                }

                for (int i = 0; i < count; i++) {
                    IDownloadCallback callback = mDownloadCallbacks.getBroadcastItem(i);
                    try {
                        callback.callback(message);
                        DebugLog.debugFormat(TAG, "MessageProcesser>>action:", message.getAction(), "success");
                    } catch (RemoteException | BadParcelableException e) {
                        DebugLog.debugFormat(TAG, "MessageProcesser>>action:", message.getAction(), "fail");
                        ExceptionUtils2.reportException(e);
                    }
                }

            } catch (IllegalStateException ignored) {
                ExceptionUtils2.reportException(ignored);
            } finally {
                // Because this sits in finally, every path out of the try closes the broadcast, so
                // the next beginBroadcast under mLock can start.
                mDownloadCallbacks.finishBroadcast();
            }
        }
    }

}
