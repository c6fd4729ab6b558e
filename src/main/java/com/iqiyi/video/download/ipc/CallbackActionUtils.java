/*
 * Turns download-service events into messages for listeners and answers their queries about
 * account, network and settings state. No instance is ever created and nothing is kept between
 * calls: besides the TAG constant, the only shared state is whatever the MessageProcesser,
 * NoOpFrameCache download API and DownloadBizApiImpl singletons hold, so no call order is
 * required. Event methods build a fresh DownloadExBean on each call, set the payload fields that
 * event needs and send it straight away. Delete completion is the one event that picks its payload
 * by input, through a private builder that either attaches the deleted objects or an empty list.
 * Most queries hand back the bean from the download API, but several read DownloadBizApiImpl and
 * log the value after the call, and getPPSNetIP builds its own bean around a String.
 */
package com.iqiyi.video.download.ipc;

import account.phone.NoOpFrameCache;

import app.download3.ReddotHelper;

import app.download.settings.DownloadBizApiImpl;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.download.exbean.DownloadFileObjForCube;
import org.velreren.video.module.download.exbean.DownloadObject;

/**
 * Bridges the download service to its listeners. Each notify, show or on method wraps a numeric
 * message code in a DownloadExBean and hands it to the MessageProcesser singleton. The query
 * methods log first and then forward to NoOpFrameCache.getDownloadApi() or DownloadBizApiImpl,
 * returning their result unchanged.
 */
public class CallbackActionUtils {
	/**
	 * Tag passed to every DebugLog call here, so all of this class's log lines can be filtered
	 * under one name.
	 */
	private static final String TAG = "CallbackActionUtils";

	public static void showContinueDialog() {

        DebugLog.infoObject("enableDownloadMMV2:MSG_DOWNLOAD_CALLBACK_SHOW_CONTINUE_DIALOG", TAG);
		DownloadExBean msg = new DownloadExBean(134);
		MessageProcesser.getInstance().sendMessage(msg);
	}

	/**
	 * The file count travels in iValue with no range check, so zero or a negative count reaches
	 * the receiver unchanged.
	 */
	public static void showOfflineDialog(int fileCount) {

        DebugLog.infoObject("enableDownloadMMV2:MSG_DOWNLOAD_CALLBACK_SHOW_OFFLINE_DIALOG", TAG);
		DownloadExBean msg = new DownloadExBean(207);
		msg.iValue = fileCount;
		MessageProcesser.getInstance().sendMessage(msg);
	}

	public static void showTrafficContinueDialog() {
        DebugLog.infoObject("enableDownloadMMV2:MSG_DOWNLOAD_CALLBACK_SHOW_TRAFFIC_CONTINUE_DIALOG", TAG);
		DownloadExBean msg = new DownloadExBean(
				137);
		MessageProcesser.getInstance().sendMessage(msg);
	}

	public static void showTrafficDialog() {
        DebugLog.infoObject("enableDownloadMMV2:MSG_DOWNLOAD_CALLBACK_SHOW_TRAFFIC_DIALOG", TAG);
        DownloadExBean msg = new DownloadExBean(400);
        MessageProcesser.getInstance().sendMessage(msg);
	}

	/**
	 * The caller's list is attached by reference and not copied here, so later changes to it by
	 * the caller act on the same object the message holds.
	 */
	public static void removeLocalDataCache(final List<String> keyList) {
		DebugLog.infoObject("enableDownloadMMV2:ACTION_DOWNLOAD_REMOVE_LOCAL_CACHE", TAG);
		DownloadExBean msg = new DownloadExBean(112);
		msg.mDownloadKeyList = keyList;
		MessageProcesser.getInstance().sendMessage(msg);
	}

	public static void updateLocalDataCache(List<DownloadObject> newDatas) {
		DebugLog.infoObject("enableDownloadMMV2:ACTION_DOWNLOAD_UPDATE_LOCAL_CACHE", TAG);
		DownloadExBean msg = new DownloadExBean(101);
		msg.mVideoList = newDatas;
		MessageProcesser.getInstance().sendMessage(msg);
	}

	/**
	 * Status and object go out together in one message so the receiver sees both at once; neither
	 * is checked, and a null obj is sent as is.
	 */
	public static void notifyDataStatusChange(DownloadObject obj, int downloadStatus) {
		DebugLog.infoObject("enableDownloadMMV2:MSG_DOWNLOAD_CALLBACK_DATA_STATUS_CHANGE", TAG);

		DownloadExBean msg = new DownloadExBean(201);
		msg.iValue = downloadStatus;
		msg.mVideoObj = obj;
		MessageProcesser.getInstance().sendMessage(msg);
	}

	public static void notifyFileDownloadStatusChange(List<DownloadFileObjForCube> fileObj, int downloadStatus) {
		// The log argument guards against a null list by printing "null" instead of calling
		// size(); the message itself still carries the null list.
		DebugLog.infoArgs(TAG, "enableDownloadMMV2:notifyFileDownloadStatusChanges: file count: ",
				fileObj == null ? "null" : String.valueOf(fileObj.size()),
				", callbackStatus: ", downloadStatus);

		DownloadExBean msg = new DownloadExBean(116);
		msg.mFileObjectList = fileObj;
		msg.iValue = downloadStatus;
		MessageProcesser.getInstance().sendMessage(msg);
	}

	/**
	 * notify that the data set has changed
	 */
	public static void notifyDataSetChanged() {
		DebugLog.infoObject("enableDownloadMMV2:MSG_DOWNLOAD_CALLBACK_DATASET_CHANGE", TAG);

		DownloadExBean msg = new DownloadExBean(200);
		MessageProcesser.getInstance().sendMessage(msg);
	}

	/**
	 * notify the download is in the state of preparing
	 */
	public static void notifyDataSetPrepare() {
		DebugLog.infoObject("enableDownloadMMV2:MSG_DOWNLOAD_CALLBACK_ON_PREPARE", TAG);

		DownloadExBean msg = new DownloadExBean(209);
		MessageProcesser.getInstance().sendMessage(msg);
	}

	/**
	 * notify the download size is changed
	 */
	public static void notifyDataSetSizeChange(List<DownloadObject> updateList) {
		DebugLog.infoObject("enableDownloadMMV2:MSG_DOWNLOAD_CALLBACK_ON_PREPARE", TAG);

		DownloadExBean msg = new DownloadExBean(211);
		// When updateList is null the field is left as the DownloadExBean constructor set it,
		// rather than being overwritten with null.
		if (updateList != null)
			msg.mVideoList = updateList;
		MessageProcesser.getInstance().sendMessage(msg);
	}

	/**
	 * notify all downloads are paused
	 */
	public static void notifyDataSetPauseAll() {
		DebugLog.infoObject("enableDownloadMMV2:MSG_DOWNLOAD_CALLBACK_ON_PAUSE_ALL", TAG);

		DownloadExBean msg = new DownloadExBean(210);
		MessageProcesser.getInstance().sendMessage(msg);
	}

	public static void onNotWifi() {
		DebugLog.infoObject("enableDownloadMMV2:MSG_DOWNLOAD_CALLBACK_ON_NOT_NETWORK_WIFI", TAG);

		DownloadExBean msg = new DownloadExBean(203);
		MessageProcesser.getInstance().sendMessage(msg);
	}

	public static void onNetworkOff() {
		DebugLog.infoObject("enableDownloadMMV2:MSG_DOWNLOAD_CALLBACK_ON_NETWORK_OFF", TAG);

		DownloadExBean msg = new DownloadExBean(202);
		MessageProcesser.getInstance().sendMessage(msg);
	}

	public static void onNetworkWifi() {
		DebugLog.infoObject("enableDownloadMMV2:MSG_DOWNLOAD_CALLBACK_ON_NETWORK_WIFI", TAG);

		DownloadExBean msg = new DownloadExBean(204);
		MessageProcesser.getInstance().sendMessage(msg);
	}

	public static void onSdcardFull() {
		DebugLog.infoObject("enableDownloadMMV2:MSG_DOWNLOAD_CALLBACK_ON_SDCARD_FULL", TAG);

        DownloadExBean msg = new DownloadExBean(208);
        MessageProcesser.getInstance().sendMessage(msg);
	}

	/**
	 * Chooses the feedback shape from actionId: for example actionId 16 builds with status false,
	 * so deletedObjs is attached and iValue is 1; any other id, such as 15, builds with status
	 * true, sending an empty list and iValue 0 and discarding deletedObjs.
	 */
	public static void callbackOnDeleteComplete(int actionId, List<DownloadObject> deletedObjs){
		DownloadExBean msg;
		if(actionId == 16)
		    msg = buildDeleteVideoFeedbackMessage(false, deletedObjs);
        else
            msg = buildDeleteVideoFeedbackMessage(true, deletedObjs);
        DebugLog.infoObject("enableDownloadMMV2:MSG_DOWNLOAD_CALLBACK_DELETE_SUCCESS", TAG);

        MessageProcesser.getInstance().sendMessage(msg);
	}

    public static DownloadExBean getQiyiId() {
        DebugLog.infoObject("enableDownloadMMV2:getQiyiId", TAG);
        return NoOpFrameCache.getDownloadApi().getQiyiId();
    }

    public static DownloadExBean getLoginResponse() {
        DebugLog.infoObject("enableDownloadMMV2:getLoginResponse", TAG);
        return NoOpFrameCache.getDownloadApi().getLoginResponse();
    }

    public static DownloadExBean isDirectFlowValid() {
        DebugLog.infoObject("enableDownloadMMV2:isDirectFlowValid", TAG);
        return NoOpFrameCache.getDownloadApi().isDirectFlowValid();
    }

    public static DownloadExBean isDirectFlowValidActually() {
        DebugLog.infoObject("enableDownloadMMV2:isDirectFlowValidActually", TAG);
        return NoOpFrameCache.getDownloadApi().isDirectFlowValidActually();
    }

    public static DownloadExBean getDirectParams() {
        DebugLog.infoObject("enableDownloadMMV2:getDirectParams", TAG);
        return NoOpFrameCache.getDownloadApi().getDirectParams();
    }

    /**
     * Returns nothing; any result of the request is not passed back through this method.
     */
    public static void requestCMCCFlowPercent() {
        DebugLog.infoObject("enableDownloadMMV2:requestCMCCFlowPercent", TAG);
        NoOpFrameCache.getDownloadApi().requestCMCCFlowPercent();
    }

    public static DownloadExBean isLogin() {
        DebugLog.infoObject("enableDownloadMMV2:isLogin", TAG);
        return NoOpFrameCache.getDownloadApi().isLogin();
    }

    /**
     * Logs the new flag before forwarding it, so the log shows the value that was requested even
     * if the setter does not apply it.
     */
    public static void setEnterDownloadToast(boolean enable) {
        DebugLog.infoArgs(TAG, "enableCable:setEnterDownloadToast:", String.valueOf(enable));
        DownloadBizApiImpl.getInstance().setEnterDownloadToast(enable);
    }

    /**
     * Reads the value first and logs it after, so the log shows what is actually returned.
     * String.valueOf prints a null Boolean as "null", and the boxed value is returned unchanged,
     * so a caller that unboxes a null result gets a NullPointerException.
     */
    public static Boolean allowDownloadInMobile() {
        Boolean value = DownloadBizApiImpl.getInstance().allowDownloadInMobile();
        DebugLog.infoArgs(TAG, "enableCable:allowDownloadInMobile:", String.valueOf(value));
        return value;
    }

    /**
     * Always passes true to isVipUser; callers cannot choose the other value through this method.
     */
    public static DownloadExBean isVipUser() {
        DebugLog.infoObject("enableDownloadMMV2:isVipUser", TAG);
        return NoOpFrameCache.getDownloadApi().isVipUser(true);
    }

    public static DownloadExBean isSportVip() {
        DebugLog.infoObject("enableDownloadMMV2:isSportVip", TAG);
        return NoOpFrameCache.getDownloadApi().isSportVip();
    }

    public static DownloadExBean isFunVip() {
        DebugLog.infoObject("enableDownloadMMV2:isFunVip", TAG);
        return NoOpFrameCache.getDownloadApi().isFunVip();
    }

    public static DownloadExBean isTennisUser() {
        DebugLog.infoObject("enableDownloadMMV2:isTennisUser", TAG);
        return NoOpFrameCache.getDownloadApi().isTennisUser();
    }

    public static void setMyTabReddotList(boolean enable) {
        DebugLog.infoObject("enableCable:setMyTabReddotList", TAG);
        DownloadBizApiImpl.getInstance().setMyTabReddotList(enable);
    }

    public static void updateReddotSp(boolean canClearReddot) {
        DebugLog.infoObject("enableCable:updateReddotSp", TAG);
        DownloadBizApiImpl.getInstance().updateReddotSp(canClearReddot);
    }

    public static void setMyMainReddotSp(boolean enable) {
        DebugLog.infoObject("enableCable:setMyMainReddotSp", TAG);
        DownloadBizApiImpl.getInstance().setMyMainReddotSp(enable);
    }

    /**
     * defaultPath is forwarded unchanged, and the resolved path is logged after the call, so the
     * log shows the returned path and not the default.
     */
    public static String getVideoDownloadPath(String defaultPath) {
        String value = DownloadBizApiImpl.getInstance().getVideoDownloadPath(defaultPath);
        DebugLog.infoArgs(TAG, "enableCable:getVideoDownloadPath:", String.valueOf(value));
        return value;
    }

    /**
     * Unlike its neighbours this query writes no log; mode is handed unchanged to isFlagOn, and
     * the boxed result, which may be null, is returned as is.
     */
    public static Boolean allowDownloadFromSetting(String mode) {
        Boolean ret = DownloadBizApiImpl.getInstance().isFlagOn(mode);
        return ret;
    }

    public static String getNewUserTypeFromSP() {
        String value = DownloadBizApiImpl.getInstance().getNewUserTypeFromSP();
        DebugLog.infoArgs(TAG, "enableCable:getNewUserTypeFromSP:", String.valueOf(value));
        return value;
    }

	/**
	 * The biz API returns a plain String, so it is wrapped in a new bean with only sValue1 set;
	 * this bean is returned to the caller and never sent through MessageProcesser.
	 */
	public static DownloadExBean getPPSNetIP(){
        DebugLog.infoObject("enableCable:getPPSNetIP", TAG);
		String ppsNetIP = DownloadBizApiImpl.getInstance().getPPSNetIP();
		DownloadExBean value = new DownloadExBean();
		value.sValue1 = ppsNetIP;
		return value;
	}

    public static void setVipTipTime(long tipTime) {
        DebugLog.infoObject("enableCable:setVipTipTime", TAG);
        DownloadBizApiImpl.getInstance().setVipTipTime(tipTime);
    }

    /**
     * isToPPSorPlayer is forwarded unchanged, and nothing is returned to the caller.
     */
    public static void sendDataToFWPlugin(boolean isToPPSorPlayer) {
        DebugLog.infoObject("enableDownloadMMV2:sendDataToFWPlugin", TAG);
        NoOpFrameCache.getDownloadApi().sendDataToFWPlugin(isToPPSorPlayer);
    }

    public static DownloadExBean getDeliverFlowType() {
        DebugLog.infoObject("enableDownloadMMV2:getDeliverFlowType", TAG);
        return NoOpFrameCache.getDownloadApi().getDeliverFlowType();
    }

    /**
     * Counters are read from ReddotHelper at call time, so the message carries a snapshot taken
     * when this method runs; no log is written here.
     */
    public static void notifyMyMainCounterUpdated() {
        DownloadExBean msg = new DownloadExBean(213);
        msg.bundle = ReddotHelper.getCounters();
        MessageProcesser.getInstance().sendMessage(msg);
    }

    /**
     * The parameter is an ArrayList rather than a List, but it is stored in the same mVideoList
     * field that the other list events use.
     */
    public static void notifyDataListChange(ArrayList<DownloadObject> list) {
        DebugLog.infoObject("enableDownloadMMV2:MSG_DOWNLOAD_PARALLEL_LIST_CHANGE", TAG);
        DownloadExBean msg = new DownloadExBean(212);
        msg.mVideoList = list;
        MessageProcesser.getInstance().sendMessage(msg);
    }

    /**
     * Sends its code with no payload and, unlike most events here, without logging.
     */
    public static void notifyFinishAll() {
        DownloadExBean msg = new DownloadExBean(214);
        MessageProcesser.getInstance().sendMessage(msg);
    }

    /**
     * isApp is forwarded unchanged; the returned bean comes straight from the download API.
     */
    public static DownloadExBean getSuspendStatus(boolean isApp) {
        DebugLog.infoObject("enableDownloadMMV2:getSuspendStatus", TAG);
        return NoOpFrameCache.getDownloadApi().getSuspendStatus(isApp);
    }

    public static DownloadExBean isContinueDownloadOnNoTraffic() {
        DebugLog.infoObject("enableDownloadMMV2:isContinueDownloadOnNoTraffic", TAG);
        return NoOpFrameCache.getDownloadApi().isContinueDownloadOnNoTraffic();
    }

    public static DownloadExBean getDownoadToastOnWifiToCelluar() {
        DebugLog.infoObject("enableDownloadMMV2:getDownoadToastOnWifiToCelluar", TAG);
        return NoOpFrameCache.getDownloadApi().getDownoadToastOnWifiToCelluar();
    }

    public static DownloadExBean getFingerPrint() {
        DebugLog.infoObject("enableDownloadMMV2:getDeliverFlowType", TAG);
        return NoOpFrameCache.getDownloadApi().getFingerPrint();
    }

    public static DownloadExBean getPlayerCore() {
        DebugLog.infoObject("enableDownloadMMV2:getPlayerCore", TAG);
        return NoOpFrameCache.getDownloadApi().getPlayerCore();
    }

    public static DownloadExBean getPlayerRc() {
        DebugLog.infoObject("enableDownloadMMV2:getPlayerRc", TAG);
        return NoOpFrameCache.getDownloadApi().getPlayerRc();
    }

    /**
     * Returns a primitive boolean straight from the API, unlike most queries here, which return a
     * DownloadExBean.
     */
    public static boolean isDanmakuOpen(int kind) {
        DebugLog.infoObject("enableDownloadMMV2:isDanmakuOpen", TAG);
        return NoOpFrameCache.getDownloadApi().isDanmakuOpen(kind);
    }

	/**
	 * status true means the deleted objects are left out. In that case mVideoList is
	 * Collections.emptyList(), an immutable list, so a receiver that adds to it gets an
	 * UnsupportedOperationException. With status false objList is attached as given, even when it
	 * is null.
	 */
	private static DownloadExBean buildDeleteVideoFeedbackMessage(boolean status, List<DownloadObject> objList) {
		DownloadExBean msg = new DownloadExBean(206);
		// iValue is 1 when the deleted objects are attached, 0 otherwise
		msg.iValue = status ? 0 : 1;
		if (!status) {
			msg.mVideoList = objList;
		} else {
			msg.mVideoList = Collections.emptyList();
		}
		
		return msg;

	}
}
