/*
 * Holds process-wide download state as static fields that every caller shares. It keeps volatile
 * flags and counters for playback, memory, acceleration, native library loading and cube loading.
 * It also keeps string and int constants used as keys, broadcast actions and reservation types.
 * Each mutable field has a static synchronized getter and setter that lock the DownloadCommon
 * class, so calls through them are serialized. The fields are public as well, so code can also
 * read or write them directly. Nothing here resets state: a value stays until a setter overwrites
 * it or the process ends.
 */
package com.iqiyi.video.download.constants;

public class DownloadCommon {
	
	public static volatile boolean playing = false;
	public static volatile boolean qiyiCom = false;
	public static volatile boolean lowMemory = true;
	
	public static volatile boolean videoPlaying = false;
	public static volatile boolean cupidInited = false;
	public static volatile boolean accelerating = false;
	public static volatile boolean accelerateDone = false;
	/**
	 * Starts at 1. setDownloadParalleNum does no range check, so any int, including zero or a
	 * negative number, is stored as given.
	 */
	public static volatile int downloadParalleNum = 1;
	
	/**
	 * -1 is the value before any call to setDownloadType.
	 */
	public static volatile int downloadType = -1;
	@Deprecated
	public static volatile int vipStatus = 1;
	public static volatile boolean showModifyPasswdPopupWindow = true;
	
	public static final String CUBE_KEY_OPEN_P2P = "p2p";
	public static final String CUBE_KEY_OPEN_CND = "";
	public static final String CUBE_KEY_WIFI_NAME = "wifi_name";
	public static final String CUBE_KEY_CDN_PARAM = "cdn_param";

    public static final String ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE";
    public static final String ACTION_UNICOM_USER_ID_CHANGE = "action_liantong_flow_pesudocode_changed";
	public static final String ACTION_TRANSFER="org.velreren.videotransfer.download.broadcast";
    public static final String KEY_WO_FLOW_USERID = "key_wo_flow_userid";
    
    /**
     * These are lookup keys for native library paths, not the paths themselves; each key's string
     * equals its constant's name.
     */
    public static final String PATH_LIBHCDNDOWNLOADER = "PATH_LIBHCDNDOWNLOADER";
    
    public static final String PATH_LIBHCDNCLIENTNET = "PATH_LIBHCDNCLIENTNET";
    
    public static final String PATH_LIBCURL = "PATH_LIBCURL";
    
    public static final String PATH_CUPID = "PATH_CUPID";
    
    public static final String PATH_MONALISA_V5 = "PATH_MONALISA_V5";
    
    /**
     * Read and written through setMonalisaV5SoPathDone and isMonalisaV5SoPathDone at the end of
     * the class.
     */
    public static volatile boolean monalisaV5SoPathDone = false;

    public static final int RESERVATION_TYPE_NEW=1000;
    public static final int RESERVATION_TYPE_OLD=100;
	
	/**
	 * Each getter and setter below locks the DownloadCommon class, so a get and a set from
	 * different threads never overlap. A read followed by a write across two separate calls is
	 * still not one atomic step.
	 */
	public static synchronized boolean isAccelerateDone() {
		return accelerateDone;
	}

	public static synchronized void setAccelerateDone(boolean accelerateDone) {
		DownloadCommon.accelerateDone = accelerateDone;
	}

	public static synchronized boolean isAccelerating() {
		return accelerating;
	}

	public static synchronized void setAccelerating(boolean accelerating) {
		DownloadCommon.accelerating = accelerating;
	}

	public static synchronized boolean isCupidInited() {
		return cupidInited;
	}

	public static synchronized void setCupidInited(boolean cupidInited) {
		DownloadCommon.cupidInited = cupidInited;
	}

	public static synchronized int getDownloadParalleNum() {
		return downloadParalleNum;
	}
	
	public static synchronized void setDownloadParalleNum(int downloadParalleNum) {
		DownloadCommon.downloadParalleNum = downloadParalleNum;
	}

	public static synchronized boolean isQiyiCom() {
		return qiyiCom;
	}

	public static synchronized void setQiyiCom(boolean qiyiCom) {
		DownloadCommon.qiyiCom = qiyiCom;
	}

	public static synchronized boolean isVideoPlaying() {
		return videoPlaying;
	}

	public static synchronized void setVideoPlaying(boolean videoPlaying) {
		DownloadCommon.videoPlaying = videoPlaying;
	}
	
	public static synchronized boolean isLowMemory() {
		return lowMemory;
	}

	public static synchronized void setLowMemory(boolean isLowMemory) {
		DownloadCommon.lowMemory = isLowMemory;
	}

	public static synchronized int getDownloadType() {
		return downloadType;
	}

	public static synchronized void setDownloadType(int downloadType) {
		DownloadCommon.downloadType = downloadType;
	}

	public static synchronized void setPlaying(boolean playing) {
		DownloadCommon.playing = playing;
	}

	public static synchronized boolean isPlaying() {
		return playing;
	}

	@Deprecated
	public static synchronized int getVipStatus() {
		return vipStatus;
	}

	@Deprecated
	public static synchronized void setVipStatus(int vipStatus) {
		DownloadCommon.vipStatus = vipStatus;
	}

	public static synchronized boolean isShowModifyPasswdPopupWindow() {
		return showModifyPasswdPopupWindow;
	}

	public static synchronized void setShowModifyPasswdPopupWindow(
			boolean showModifyPasswdPopupWindow) {
		DownloadCommon.showModifyPasswdPopupWindow = showModifyPasswdPopupWindow;
	}

	/**
	 * Unlike the flags above, this field is not volatile. getCubeLoadStatus and setCubeLoadStatus
	 * take the class lock, but isCubeLoadSuccess reads the field directly.
	 */
	public static int cubeLoadStatus = 0;

	// 裸包本地加载结果
	public static int localCubeLoadStatus = 0;
	// 远程新版本路径
	public static String remoteCubePath = null;

	// 远程包加载结果
	public static int remoteCubeLoadStatus = 0;

	// 当前cube使用的版本
	public static String cubeVersion = "cube not init";

	/**
	 * Reads the field once into a local, so both comparisons test the same value. Only 1 and 2
	 * count as success: the initial 0 gives false, and so would 3 or -1.
	 */
	public static boolean isCubeLoadSuccess() {
		int status = cubeLoadStatus;
		return status == 1 || status == 2;
	}

	public static synchronized int getCubeLoadStatus() {
		return cubeLoadStatus;
	}

	public static synchronized void setCubeLoadStatus(int cubeLoadStatus) {
		DownloadCommon.cubeLoadStatus = cubeLoadStatus;
	}

	public static synchronized int getLocalCubeLoadStatus() {
		return localCubeLoadStatus;
	}

	public static synchronized void setLocalCubeLoadStatus(int localCubeLoadStatus) {
		DownloadCommon.localCubeLoadStatus = localCubeLoadStatus;
	}

	public static synchronized String getRemoteCubePath() {
		return remoteCubePath;
	}

	public static synchronized void setRemoteCubePath(String remoteCubePath) {
		DownloadCommon.remoteCubePath = remoteCubePath;
	}

	public static synchronized int getRemoteCubeLoadStatus() {
		return remoteCubeLoadStatus;
	}

	public static synchronized void setRemoteCubeLoadStatus(int remoteCubeLoadStatus) {
		DownloadCommon.remoteCubeLoadStatus = remoteCubeLoadStatus;
	}

	public static synchronized String getCubeVersion() {
		return cubeVersion;
	}

	public static synchronized void setCubeVersion(String cubeVersion) {
		DownloadCommon.cubeVersion = cubeVersion;
	}

	/**
	 * Starts false and changes only when setCurlAndHCDNLoadFailed is called.
	 */
	public static volatile boolean curlAndHCDNLoadFailed = false;

	public static synchronized boolean isCurlAndHCDNLoadFailed() {
        return curlAndHCDNLoadFailed;
    }

    public static synchronized void setCurlAndHCDNLoadFailed(boolean curlAndHCDNLoadFailed) {
        DownloadCommon.curlAndHCDNLoadFailed = curlAndHCDNLoadFailed;
    }


    /**
     * Like the other accessors, this locks the class object. monalisaV5SoPathDone stays true once
     * set, until a call passes false.
     */
    public static synchronized void setMonalisaV5SoPathDone(boolean done) {
        DownloadCommon.monalisaV5SoPathDone = done;
    }

    public static synchronized boolean isMonalisaV5SoPathDone() {
    	return DownloadCommon.monalisaV5SoPathDone;
    }

}
