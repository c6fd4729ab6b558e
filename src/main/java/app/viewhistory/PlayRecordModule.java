/*
 * Serves play history as a module: requests arrive as PlayRecordExBean objects through
 * getDataFromModule and the two sendDataToModule overloads, or as subscribed passport and create
 * events. Bean requests are dispatched first by module id and then by action number to static
 * handlers that call HistoryController. Every bean is released in a finally block once its handler
 * returns, so handlers must read the fields they need synchronously. Login and logout go through
 * handleLoginEvent, which resets preferences and the cloud sync mark, rewrites local history and
 * starts cloud fetches. Requests that are not PlayRecordExBean fall through to
 * PlayRecordModuleBase.
 */
package app.viewhistory;

import android.content.Context;

import app.cache.item.CacheManager;

import callback.InitRcSink;

import beltera.DeviceIdProvider;

import user.HelperHolder;
import user.PassportUtils;

import app.playrecord.cache.ViewHistoryOperator;

import java.util.ArrayList;
import java.util.List;

import lifecycle.CreateEvent;

import app.listener2.ItemSink;

import player.model.VideoInfo;

import network2.NetworkTypeUtils;

import org.velreren.annotation.module.Module;
import org.velreren.annotation.module.SingletonMethod;
import org.velreren.annotation.module.SubscribeEvent;
import org.velreren.context.QyContext;
import org.velreren.context.monitor.AppStatusMonitor;
import org.velreren.video.module.api.playrecord.IPlayRecordApi;
import org.velreren.video.module.event.passport.PassportEvent;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.playrecord.exbean.PlayRecordExBean;
import org.velreren.video.module.playrecord.exbean.RC;

import app.zaldaza.SharedPrefsHelper;

import logging.ErrorReporter;

import sync.CloudSyncMark;

import app.math.DataChecks;

@Module(api = IPlayRecordApi.class, value = "playrecord", v2 = true)
public final class PlayRecordModule extends PlayRecordModuleBase {
    /**
     * Filled by getInstance on its first call and returned unchanged afterwards unless assigned
     * elsewhere.
     */
    public static PlayRecordModule instance;

    public PlayRecordModule() {
        // Events 1, 2 and 3 are registered only when event-metro mode is off, the same flag that
        // gates handleLoginEvent in both sendDataToModule overloads, so the two switch together.
        if (!ModuleManager.getInstance().isUseEventMetroForBiz()) {
            this.registerEvent(1, getModuleName(), PlayRecordExBean.class);
            this.registerEvent(2, getModuleName(), PlayRecordExBean.class);
            this.registerEvent(3, getModuleName(), PlayRecordExBean.class);
        }
    }

    @SingletonMethod(value = false, registerSubscriber = true)
    public synchronized static PlayRecordModule getInstance() {
        if (null == instance) {
            instance = new PlayRecordModule();
        }
        return instance;
    }


    @SuppressWarnings("unchecked")
    @Override
    public final <V> V getDataFromModule(ModuleBean moduleBean) {
        // Only beans carrying the play record module id get an answer; any other PlayRecordExBean
        // yields null, and its bean is still released.
        if (moduleBean instanceof PlayRecordExBean) {
            PlayRecordExBean playRecordExBean = (PlayRecordExBean) moduleBean;
            try {
                // module id of the play record module
                boolean sdkModule = playRecordExBean.getModule() == 33554432;
                if (sdkModule) {
                    return (V) queryRecordData(playRecordExBean);
                }
            } finally {
                // Runs after queryRecordData has read every field it needs, and also when it
                // throws, so callers must not touch the bean once this method returns.
                PlayRecordExBean.release(playRecordExBean);
            }
            return null;
        } else {
            return super.getDataFromModule(moduleBean);
        }
    }

    /**
     * Maps a query action to one HistoryController read and returns the result as a plain Object
     * that the caller casts to the type it expects; an unlisted action leaves data null. Example:
     * action 101 yields a Boolean, action 102 a List of RC, and action 104 a VideoInfo, possibly
     * null.
     */
    public static Object queryRecordData(PlayRecordExBean playRecordExBean) {
        int action = playRecordExBean.getAction();
        Object data = null;
        switch (action) {
            case 100: {
                ErrorReporter.d("PLAY_RECORD", "PlayRecordModule", "ACTION_PLAYRECORD_GET_LOCAL_FILTER_RC");
                List<RC> rcList = playRecordExBean.mRCList;
                // A new list is returned in every case, so a null or empty mRCList gives an empty
                // list rather than null; entries are copied unchanged and none are removed.
                ArrayList<RC> filtered = new ArrayList<>();
                if (!DataChecks.isCollectionEmpty(rcList)) {
                    filtered.addAll(rcList);
                }
                data = filtered;
                break;
            }
            case 101:
                boolean isHasNextVideo = HistoryController.isValidRecord(playRecordExBean.mRc);
                ErrorReporter.log("PLAY_RECORD", "PlayRecordModule", "ACTION_PLAYRECORD_GET_IS_HAS_NEXT_VIDEO: ", isHasNextVideo);
                data = isHasNextVideo;
                break;
            case 102:
                ErrorReporter.d("PLAY_RECORD", "PlayRecordModule", "ACTION_PLAYRECORD_GET_LOCAL_RC");
                data = HistoryController.getViewHistoryRecords();
                break;
            case 105:
                ErrorReporter.d("PLAY_RECORD", "PlayRecordModule", "ACTION_PLAYRECORD_GET_LOCAL_VIEWHISTORY");
                data = HistoryController.getFilteredViewHistory(playRecordExBean.mContext);
                break;
            case 103:
                // The stored VideoInfo is looked up by key and then converted to RC by
                // DeviceIdProvider.fromRecordBean; the log prints "null" when that yields null.
                RC rc = DeviceIdProvider.fromRecordBean(HistoryController.getViewHistoryById(playRecordExBean.key));
                ErrorReporter.log("PLAY_RECORD", "PlayRecordModule", "ACTION_PLAYRECORD_GET_LOCAL_RC_BY_KEY: key = ", playRecordExBean.key, ", return ", rc != null ? rc.toString() : "null");
                data = rc;
                break;

            case 104:
                VideoInfo viewHistory = HistoryController.getViewHistoryById(playRecordExBean.key);
                ErrorReporter.log("PLAY_RECORD", "PlayRecordModule", "ACTION_PLAYRECORD_GET_LOCAL_VIEWHISTORY_BY_KEY: return ", viewHistory != null ? viewHistory.toString() : "null");
                data = viewHistory;
                break;
        }

        return data;
    }

    @Override
    public final void sendDataToModule(ModuleBean moduleBean) {
        if (moduleBean instanceof PlayRecordExBean) {
            PlayRecordExBean playRecordExBean = (PlayRecordExBean) moduleBean;
            try {
                // Play record beans go to sendRecordData, passport beans go to handleLoginEvent
                // with the action as the event code, and beans with any other module id are only
                // released.
                boolean sdkModule = playRecordExBean.getModule() == 33554432;
                if (sdkModule) {
                    sendRecordData(playRecordExBean);
                } else {
                    // module id of the passport module
                    boolean isPassport = playRecordExBean.getModule() == 12582912;
                    if (isPassport && !(ModuleManager.getInstance().isUseEventMetroForBiz())) {
                        handleLoginEvent(playRecordExBean.getAction());
                    }
                }
            } finally {
                PlayRecordExBean.release(playRecordExBean);
            }
        } else {
            super.sendDataToModule(moduleBean);
        }
    }

    @Override
    public final <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
        if (moduleBean instanceof PlayRecordExBean) {
            PlayRecordExBean playRecordExBean = (PlayRecordExBean) moduleBean;
            try {
                boolean sdkModule = playRecordExBean.getModule() == 33554432;
                if (sdkModule) {
                    getCloudRc(playRecordExBean, callback);
                } else {
                    boolean isPassport = playRecordExBean.getModule() == 12582912;
                    if (isPassport && !(ModuleManager.getInstance().isUseEventMetroForBiz())) {
                        handleLoginEvent(playRecordExBean.getAction());
                    }
                }
            } finally {
                // Release happens as soon as getCloudRc returns, which may be before any result
                // reaches the callback; getCloudRc reads mContext and mPageNum first, so its sink
                // holds only the callback.
                PlayRecordExBean.release(playRecordExBean);
            }
        } else {
            super.sendDataToModule(moduleBean, callback);
        }
    }


    // region SDK functions

    public static void getCloudRc(PlayRecordExBean playRecordExBean, final Callback callback) {
        // Only action 200 starts a fetch; action 212 and every other action return without
        // touching the callback, so a caller waiting on it gets no reply.
        int action = playRecordExBean.getAction();
        switch (action) {
            case 212:
                ErrorReporter.d("PLAY_RECORD", "PlayRecordModule", " ACTION_GET_VERTICAL_STATUS");
                return;

            case 200:
                ErrorReporter.d("PLAY_RECORD", "PlayRecordModule", " ACTION_PLAYRECORD_GET_CLOUD_RC");
                // Fetches page mPageNum under this tag; a list delivered through putItems reaches
                // onSuccess, whereas putTypedItems reports failure with only the tag.
                HistoryController.SingletonHolder.INSTANCE.getCloudRC("ACTION_PLAYRECORD_GET_CLOUD_RC", playRecordExBean.mContext, playRecordExBean.mPageNum, new ItemSink<VideoInfo>() {
                    @Override
                    public void putItems(String tag, List items) {
                        callback.onSuccess(items);
                    }

                    @Override
                    public void putTypedItems(String tag, List<VideoInfo> items) {
                        callback.onFail(tag);
                    }
                });
                break;
        }
    }

    // handles the play record actions sent to this module
    static void sendRecordData(PlayRecordExBean playRecordExBean) {
        // Each action runs one initialisation or update step; the order of the database (209),
        // controller (205) and cache (210) steps is not enforced here, and an unlisted action does
        // nothing.
        int action = playRecordExBean.getAction();
        switch (action) {
            case 210:
                ErrorReporter.d("PLAY_RECORD", "PlayRecordModule", "ACTION_PLAYRECORD_INIT_CACHE");
                HistoryController.initCache();
                break;
            case 205:
                ErrorReporter.d("PLAY_RECORD", "PlayRecordModule", "ACTION_PLAYRECORD_INIT_CONTROLLER");
                HistoryController.SingletonHolder.INSTANCE.initHistoryController(playRecordExBean.mContext);
                break;
            case 209:
                ErrorReporter.d("PLAY_RECORD", "PlayRecordModule", "ACTION_PLAYRECORD_INIT_DATABASE");
                ErrorReporter.d("PLAY_RECORD", "HistoryController", "initDatabase");
                // Each run replaces HelperHolder.instance with a new helper.
                HelperHolder.instance = new ViewHistoryOperator(playRecordExBean.mContext);
                break;
            case 207:
                ErrorReporter.d("PLAY_RECORD", "PlayRecordModule", "ACTION_PLAYRECORD_ADD_PlAYRECORD");
                HistoryController.savePlayRecord(playRecordExBean.mRc);
                break;
            case 206: {
                ErrorReporter.d("PLAY_RECORD", "PlayRecordModule", "ACTION_PLAYRECORD_RELEASE");
                HistoryController controller = HistoryController.SingletonHolder.INSTANCE;
                ErrorReporter.d("PLAY_RECORD", "HistoryController", "release");
                // Release only sets the released flag on the shared controller and closes or
                // clears nothing; PlayRecordModuleBase.release sets the same flag.
                controller.released = true;
                break;
            }
            case 208:
                ErrorReporter.d("PLAY_RECORD", "PlayRecordModule", "ACTION_JUMPTO_SOMEWHERE");
                break;
        }
    }

    // login & logout events
    @SuppressWarnings("unchecked")
    public static void handleLoginEvent(int TYPE) {
        // TYPE is the passport event code, 2 for logout and 1 for login going by the log labels;
        // any other code is ignored.
        switch (TYPE) {
            case 2: {
                ErrorReporter.d("PLAY_RECORD", "PlayRecordModule", "EVENT_LOGIN_OUT");
                HistoryController controller = HistoryController.SingletonHolder.INSTANCE;
                Context appContext = QyContext.getAppContext();
                ErrorReporter.d("PLAY_RECORD", "HistoryController", "syncAfterLogout");
                SharedPrefsHelper.putBoolean(QyContext.getAppContext(), "isRCClicked", false);
                SharedPrefsHelper.saveBoolean(QyContext.getAppContext(), "save_check_live", false, false);
                // With a network, the controller syncs and cleans up through doSyncAfterLogout;
                // without one, the local view history and the deletions awaiting sync are cleared
                // directly. The sync mark is reset on both branches.
                if (NetworkTypeUtils.getNetworkInfo(appContext, false) != null) {
                    controller.doSyncAfterLogout(2, 2);
                } else {
                    HistoryController.clearViewHistoryInLocal();
                    HistoryController.clearDeletedRecordsToSync();
                }
                CloudSyncMark.update("");
                break;
            }

            case 1: {
                ErrorReporter.d("PLAY_RECORD", "PlayRecordModule", "EVENT_LOGIN");
                HistoryController controller = HistoryController.SingletonHolder.INSTANCE;
                ErrorReporter.d("PLAY_RECORD", "HistoryController", "syncAfterLogin");
                // The login cookie is read again while holding the HistoryController class lock.
                synchronized (HistoryController.class) {
                    HistoryController.userId = PassportUtils.getLoginCookie();
                }
                // Only runs when a user is logged in after the event. loginMergeState -1 and
                // LOGIN_USER_RC_MERGED set to false are in place before the cloud fetch starts.
                if (PassportUtils.isLogin()) {
                    CloudSyncMark.update("");
                    HistoryController.loginMergeState = -1;
                    SharedPrefsHelper.saveBoolean(QyContext.getAppContext(), "LOGIN_USER_RC_MERGED", false, false);
                    List list = HistoryController.getDedupedViewHistory();
                    // Null entries are skipped. A null or empty list adds nothing to the local history.
                    if (!DataChecks.isCollectionEmpty(list)) {
                        for (VideoInfo viewHistory : (List<VideoInfo>) list) {
                            if (viewHistory != null) {
                                // Rank 1 is set on every non-null entry before the list is written
                                // back to local history.
                                viewHistory.rank = 1;
                            }
                        }
                    }
                    HistoryController.addViewHistoryToLocal(list);
                    // The page-1 cloud fetch starts only after the local records are rewritten,
                    // and its results go to a new HistorySyncListener.
                    controller.getCloudRC("syncAfterLogin", QyContext.getAppContext(), 1, new HistorySyncListener());
                }
                break;
            }
        }
    }

    /**
     * Passport events arrive here as well as through sendDataToModule; both paths end in
     * handleLoginEvent with the event code.
     */
    @SubscribeEvent
    public void onPassportEvent(PassportEvent event) {
        ErrorReporter.d("PLAY_RECORD", "PlayRecordModule", "onPassportEvent");
        int TYPE = event.getEvent();
        handleLoginEvent(TYPE);
    }

    @Override
    public final String getModuleName() {
        return "playrecord";
    }

    /**
     * Each create event registers a new PlayRecordAppStatusObserver and requests page 1 of the
     * cloud records under the initRC tag, with the results handed to InitRcSink.
     */
    @SubscribeEvent
    public void onCreateEvent(CreateEvent event) {
        ErrorReporter.d("PLAY_RECORD", "PlayRecordModule", "onCreateEvent");
        AppStatusMonitor.getInstance().registerAppStatusObserver(new PlayRecordAppStatusObserver());
        ErrorReporter.log("PLAY_RECORD", "PlayRecordModule", "downloadCloudRCAtSpecialOccasion: for ", "initRC");
        HistoryController.SingletonHolder
                .INSTANCE
                .getCloudRC("initRC", QyContext.getAppContext(), 1, new InitRcSink());
    }


    // endregion
}
