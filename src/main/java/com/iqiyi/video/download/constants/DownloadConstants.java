/*
 * Collects download status keys, a preference key, handler message codes, a service stop flag name
 * and the default charset. It also holds three volatile UI visibility flags, whose synchronized
 * accessors lock the DownloadConstants class.
 */
package com.iqiyi.video.download.constants;

public class DownloadConstants{
	
	public static final String KEY_DOWNLOADING = "downloading";
	public static final String KEY_FINISHED = "done";
	public static final String KEY_FAILED = "fail";
	public static final String KEY_PAUSED = "pause";
	
	public static final String SP_KEY_DOWNLOAD_PARALLE_NUM = "SP_KEY_DOWNLOAD_PARALLE_NUM";
	
	/* Msg */
	public static final int MSG_DOWNLOAD_CALLBACK_ON_ADDSUCCESS = 205;
	/**
	 * Message codes are distinct ints, so a handler can switch on them; 208 through 211 run
	 * consecutively after 205.
	 */
	public static final int MSG_DOWNLOAD_CALLBACK_ON_SDCARD_FULL = 208;
	public static final int MSG_DOWNLOAD_CALLBACK_ON_PREPARE = 209;
	public static final int MSG_DOWNLOAD_CALLBACK_ON_PAUSE_ALL = 210;
	public static final int MSG_DOWNLOAD_CALLBACK_ON_VIDEO_SIZE_CHANGE = 211;
	
	public static final String FLAG_STOP_DOWNLOAD_SERVICE="FLAG_STOP_DOWNLOAD_SERVICE";
	
	public static final String DEFAULT_CHARSET = "UTF-8";


	/** 是否可以显示下载界面 */
	public static volatile boolean downloadViewVisible = false;
	/** 是否显示Download center 界面 */
	public static volatile boolean downloadCenterVisible;
	/**
	 * Starts false, like downloadCenterVisible, because a boolean field with no initializer
	 * defaults to false.
	 */
	public static volatile boolean myMainViewVisible;

	public static synchronized boolean isDownloadViewVisible() {
		return downloadViewVisible;
	}
	
	public static synchronized void setDownloadViewVisible(boolean downloadViewVisible) {
		DownloadConstants.downloadViewVisible = downloadViewVisible;
	}

	public static synchronized boolean isDownloadCenterVisible() {
		return downloadCenterVisible;
	}

	public static synchronized void setDownloadCenterVisible(
			boolean downloadCenterVisible) {
		DownloadConstants.downloadCenterVisible = downloadCenterVisible;
	}
	
	
	 /**
	  * Same locking as the other two visibility accessors: a get and a set on any of the three
	  * flags never overlap.
	  */
	 public static synchronized boolean isMyMainViewVisible() {
	    return myMainViewVisible;
	}
	
	public static synchronized void setMyMainViewVisible(
		    boolean myMainViewVisible) {
		DownloadConstants.myMainViewVisible = myMainViewVisible;
	}
	
	/**
	 * The values 0, 1 and 2 tell a status-change notification apart from a progress change or an
	 * updated object.
	 */
	public static final int DOWNLOAD_STATUS_CHANGED_TYPE_STATUS = 0;
	
	public static final int DOWNLOAD_STATUS_CHANGED_TYPE_PROGRESS = 1;
	
	public static final int DOWNLOAD_STATUS_CHANGED_TYPE_UPDATE_OBJECT = 2;
	


}
