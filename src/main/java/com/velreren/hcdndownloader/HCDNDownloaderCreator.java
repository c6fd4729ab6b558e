package com.velreren.hcdndownloader;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class HCDNDownloaderCreator {
	public final static boolean CALL_CLEAN_ASSISTANT = true;
	private static String strCubeSupportVersion = "16.1.1.56";
	private static boolean isCubeLoaded = false;
	private Context mcontext;

	public HCDNDownloaderCreator() {
		mcontext = null;
	}

	public static int CompareVersion(String left, String right) {
		String[] ls = left.split("\\.");
		String[] rs = right.split("\\.");
		int mindepth = Math.min(ls.length, rs.length);
		int i, result = 0;
		for (i = 0; i < mindepth; i++) {
			result = Integer.parseInt(ls[i]) - Integer.parseInt(rs[i]);
			if (result != 0) {
				return result;
			}
		}
		return result;
	}
	
	public static String GetCubeSupportVersion() {
		return strCubeSupportVersion;
	}
	/**
	 * 获取接口版本号
	 * 
	 * @return 接口版本号，版本号不高于10.1.1.41时为"2.0"
	 */
	public static String GetInterfaceVersion() {
		if (CompareVersion(GetVersion(), "10.1.1.41") > 0) {
			return GetInterfaceVersionNative();
		} else {
			return "2.0";
		}
	}

	private static native String GetInterfaceVersionNative();

	/**
	 * 获取版本信息
	 * @return 版本号
	 */
	static public native String GetVersion();
	
	public static boolean LoadCubeSharedLib(String filename, String dependencyname, String initsoname) throws UnsatisfiedLinkError {
		if (filename != null && !filename.isEmpty()) {
			if (initsoname != null && !initsoname.isEmpty()) {
				System.load(initsoname);
			}
			if (dependencyname != null && !dependencyname.isEmpty()) {
				System.load(dependencyname);
			}
			System.load(filename);
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 使用系统默认加载Cube的so加载Cube
	 * @param cubefilename Cube的so的路径
	 */
	public static synchronized void SystemLoadCube(String cubefilename) {
		Log.e("HCDNDownloaderCreator", "SystemLoadCube, isCubeLoaded: " + isCubeLoaded);
		{
			if (cubefilename == null || cubefilename.isEmpty())  {
				throw new NullPointerException();
			}
			File cubefile = new File(cubefilename);
			if (cubefile.exists() == false) {
				throw new UnsatisfiedLinkError();
			}
			Log.e("HCDNDownloaderCreator", "SystemLoadCube, filename: " + cubefilename);
			if (isCubeLoaded == false) {
				System.load(cubefilename);
				isCubeLoaded = true;
			}
		}
	}
	/**
	 * 为Cube动态库设置命令行参数，接口版本低于2.3时不生效
	 */
	static public void SetCubeParam(String paramname, String paramvalue) {
		String strInterfaceVersion = GetInterfaceVersion();
		if (CompareVersion(strInterfaceVersion, "2.3") >= 0) {
			SetCubeParamNative(paramname, paramvalue);
		}
	}

	private static native void SetCubeParamNative(String paramname, String paramvalue);

	/**
	 * 创建类实例
	 */
	private native boolean InitHCDNDownloaderCreatorNative(int appver,
			int infoid, int channel, String mediaSDCardPath,
			String mediaAppCachePath, String initialHost4CdnConnect);
	/**
	 * 初始化
	 * @param appver 客户端版本
	 * @param infoid 客户端ID
	 * @param channel QIPU Channel ID
	 * @param mediaSDCardPath 媒资文件存放的SD卡根目录
	 * @param mediaAppCachePath 媒资连接文件存放目录
	 * @param initialHost4CdnConnect 用于连接cdn控制服务器的初始IP
	 * @return 成功返回true,失败返回false
	 */
	public boolean InitHCDNDownloaderCreator(int appver, int infoid,
			int channel, String mediaSDCardPath, String mediaAppCachePath,
			String initialHost4CdnConnect) {
		String strInterfaceVersion = GetInterfaceVersion();
		Log.e("HCDNDownloaderCreator", "version:" + strInterfaceVersion);
		if (CompareVersion(strInterfaceVersion, "2.3") >= 0) {
			return InitHCDNDownloaderCreatorNative(appver, infoid, channel,
					mediaSDCardPath, mediaAppCachePath, initialHost4CdnConnect);
		}
		return false;
	}

	/**
	 * 创建cube类实例
	 */
	private native boolean InitCubeCreatorNative(int appver, int infoid,
			int channel, String mediaSDCardPath, String mediaAppCachePath,
			String initialHost4CdnConnect, String cookies, String dispatchIP,
			String extInfo);
	/**
	 * 初始化
	 * @param appver 客户端版本
	 * @param infoid 客户端ID
	 * @param channel QIPU Channel ID
	 * @param mediaSDCardPath 媒资文件存放的SD卡根目录
	 * @param mediaAppCachePath 媒资连接文件存放目录
	 * @param initialHost4CdnConnect 用于连接cdn控制服务器的初始IP
	 * @param userid 登录的用户ID
	 * @param cookies 根据QC协议，基于用户登录凭证生成的cookies
	 * @param dispatchIP QC服务器的IP，可以为 IP地址：端口号 的形式
	 * @return 成功返回true,失败返回false
	 */
	public boolean InitCubeCreator(int appver, int infoid, int channel,
			String mediaSDCardPath, String mediaAppCachePath,
			String initialHost4CdnConnect, String userid, String cookies,
			String dispatchIP) {
		String strInterfaceVersion = GetInterfaceVersion();
		Log.e("HCDNDownloaderCreator", "version:" + strInterfaceVersion);
		if (CompareVersion(strInterfaceVersion, "2.3") >= 0) {
			return InitCubeCreatorNative(appver, infoid, channel,
					mediaSDCardPath, mediaAppCachePath, initialHost4CdnConnect,
					userid, cookies, dispatchIP);
		}
		return false;
	}

	/**
	 * 释放类实例
	 */
	private native boolean DestroyHCDNDownloaderCreatorNative();
	/**
	 * 资源释放
	 * @return 成功返回true,失败返回false
	 */
	public boolean DestroyHCDNDownloaderCreator() {
		String strInterfaceVersion = GetInterfaceVersion();
		if (CompareVersion(strInterfaceVersion, "2.3") >= 0) {
			return DestroyHCDNDownloaderCreatorNative();
		}
		return false;
	}

	/**
	 * 设置context的类实例
	 */
	public void SetContext(Context context) {
		mcontext = context;
	}

	/**
	 * 启动Cube服务
	 */
	private native boolean StartCubeNative();
	/**
	 * 启动Cube服务
	 * @return 成功返回true,失败返回false
	 */
	public boolean StartCube() {
		String strInterfaceVersion = GetInterfaceVersion();
		Log.e("HCDNDownloaderCreator", "version:" + strInterfaceVersion);
		if (CompareVersion(strInterfaceVersion, "2.2") >= 0) {
			return StartCubeNative();
		}
		return false;
	}

	/**
	 * 停止Cube服务
	 */
	private native boolean StopCubeNative();
	/**
	 * 停止Cube服务
	 * @return 成功返回true,失败返回false
	 */
	public boolean StopCube() {
		String strInterfaceVersion = GetInterfaceVersion();
		if (CompareVersion(strInterfaceVersion, "2.2") >= 0) {
			return StopCubeNative();
		}
		return false;
	}

	/**
	 * 创建后台下载任务的类实例
	 */
	private native HCDNDownloaderTask CreateTaskNative(String filename,
			String playURL, String backupURL, String videoID,
			String filePublicID, String cookies, String IP, String strExtInfo,
			boolean isLive);
	/**
	 * 创建Cube下载器类实例
	 * @param filename 本地文件完整路径
	 * @param playURL 播放地址，可能的格式 ① http://… ② hcdn://bid=…&res=…&isps=…... ③hcdns://bid=…&res=…&isps=…… ④hcdns://infoid=……
	 * @param backupURL 备用地址，如无则为NULL，否则格式同playURL
	 * @param videoID 视频对应的videoID，若无则输入NULL
	 * @param strExtInfo 扩展用的保留字符串，使用C的sprintf函数定义格式化字符串
	 * @param filePublicID 视频对应的filePublicID，若无则输入NULL
	 * @param cookies 根据QC协议，基于用户登录凭证生成的cookies
	 * @param IP QC服务器的IP，可以为 IP地址：端口号 的形式
	 * @param isLive 是否为直播
	 * @return 成功返回实例类,失败返回null
	 */
	public HCDNDownloaderTask CreateTask(String filename, String playURL,
			String backupURL, String videoID, String filePublicID,
			String cookies, String IP, String strExtInfo, boolean isLive) {
		String strInterfaceVersion = GetInterfaceVersion();
		if (CompareVersion(strInterfaceVersion, "2.3") >= 0) {
			return CreateTaskNative(filename, playURL, backupURL, videoID,
					filePublicID, cookies, IP, strExtInfo, isLive);
		}
		return null;
	}

	/**
	 * 创建后台下载任务的类实例(URL模式)
	 */
	private native HCDNDownloaderTask CreateTaskByUrlNative(String filename,
			String playURL, String backupURL, String videoID,
			String filePublicID, String cookies);
	/**
	 * 创建Cube下载器类实例
	 * @param filename 本地文件完整路径
	 * @param playURL 播放地址，可能的格式 ① http://… ② hcdn://bid=…&res=…&isps=…... ③hcdns://bid=…&res=…&isps=…… ④hcdns://infoid=……
	 * @param backupURL 备用地址，如无则为NULL，否则格式同playURL
	 * @param videoID 视频对应的videoID，若无则输入NULL
	 * @param filePublicID 视频对应的filePublicID，若无则输入NULL
	 * @param cookies 根据QC协议，基于用户登录凭证生成的cookies
	 * @return 成功返回实例类,失败返回null
	 */
	public HCDNDownloaderTask CreateTaskByUrl(String filename, String playURL,
			String backupURL, String videoID, String filePublicID,
			String cookies) {
		String strInterfaceVersion = GetInterfaceVersion();
		if (CompareVersion(strInterfaceVersion, "2.3") >= 0) {
			return CreateTaskByUrlNative(filename, playURL, backupURL, videoID,
					filePublicID, cookies);
		}
		return null;
	}

	/**
	 * 注销后台下载任务类实例
	 */
	private native boolean DestroryTaskNative(HCDNDownloaderTask task);

	/**
	 * 注销后台下载任务类实例
	 * @param task 需要注销的任务
	 * @return 成功返回true,失败返回false
	 */
	public boolean DestroryTask(HCDNDownloaderTask task) {
		String strInterfaceVersion = GetInterfaceVersion();
		if (CompareVersion(strInterfaceVersion, "2.3") >= 0) {
			return DestroryTaskNative(task);
		}
		return false;
	}

	private native String GetParamNative(String key);
	/**
	 * 获取基础参数
	 * @param key 参数的名字
	 * 
	 * @return 参数值，接口版本低于2.3时返回空字符串
	 */
	public String GetParam(String key) {
		if (CompareVersion(GetInterfaceVersion(), "2.3") >= 0) {
			return GetParamNative(key);
		}
		return "";
	}

	private native int SetParamNative(String key, String value);
	/**
	 * 设置基础参数
	 * @param key 参数key
	 * @param value 参数value
	 * @return 成功返回0,失败返回-1或非零
	 */
	public int SetParam(String key, String value) {
		if (CompareVersion(GetInterfaceVersion(), "2.3") >= 0) {
			return SetParamNative(key, value);
		}
		return -1;
	}

	/**
	 * 创建通用的后台下载任务的类实例
	 */
	private native HCDNDownloaderTask CreateNormalTaskNative(String filename,
			String playURL, String backupURL, String videoID,
			String filePublicID, String strExtInfo, boolean isLive);
	/**
	 * 创建通用的Cube下载器类实例
	 */
	public HCDNDownloaderTask CreateNormalTask(String filename, String playURL,
			String backupURL, String videoID, String filePublicID,
			String strExtInfo, boolean isLive) {
		String strInterfaceVersion = GetInterfaceVersion();
		if (CompareVersion(strInterfaceVersion, "2.4") >= 0) {
			return CreateNormalTaskNative(filename, playURL, backupURL,
					videoID, filePublicID, strExtInfo, isLive);
		}
		return null;
	}

	private native HCDNDownloaderTask CreateTaskWithADNative(String filename,
			String playURL, String backupURL, String videoID,
			String filePublicID, String cookies, String IP, String strExtInfo,
			boolean isLive, int defn, int tminfo, int tmnow,
			boolean isSDK, boolean isCube, int adid,
			int adplayid, int adpartid);
	/**
	 * 创建带片头的Cube下载器类实例
	 * @param filename 本地文件完整路径
	 * @param playURL 播放地址，可能的格式 ① http://… ② hcdn://bid=…&res=…&isps=…...
	 *            ③hcdns://bid=…&res=…&isps=…… ④hcdns://infoid=……
	 * @param backupURL 备用地址 
	 * @param videoID 视频对应的videoID，若无则输入NULL 
	 * @param strExtInfo 扩展用的保留字符串，使用C的sprintf函数定义格式化字符串 
	 * @param filePublicID 视频对应的filePublicID，若无则输入NULL 
	 * @param cookies 根据QC协议，基于用户登录凭证生成的cookies 
	 * @param IP QC服务器的IP，可以为 IP地址： 端口号的形式 
	 * @param isLive 是否为直播 
	 * @param defn 片源码率 数值越大码率越高 0正常 1高清 2超清 3原画 
	 * @param tminfo 已经存在广告的时间 
	 * @param tmnow 视频总时长,(剩余的可下载时间=视频总时长-已经播放的时间) 
	 * @param isSDK 是否SDK起下载任务 true 是 false 否 
	 * @param isCube 标识是否是CUBE边下边播/OFFLINE/CUBE 
	 * @param adid 广告的id 
	 * @param adplayid 广告的playid 32位有int符号意义 
	 * @param adpartid 广告的partid 32位有int符号意义 
	 * @return 成功返回实例类,失败返回null
	 */
	public HCDNDownloaderTask CreateTaskWithAD(String filename, String playURL,
			String backupURL, String videoID, String filePublicID,
			String cookies, String IP, String strExtInfo, boolean isLive,
			int defn, int tminfo, int tmnow,
			boolean isSDK, boolean isCube, int adid, int adplayid, int adpartid) {
		String strInterfaceVersion = GetInterfaceVersion();
		if (CompareVersion(strInterfaceVersion, "2.3") >= 0) {
			return CreateTaskWithADNative(filename, playURL, backupURL,
					videoID, filePublicID, cookies, IP, strExtInfo, isLive,
					defn, tminfo, tmnow, isSDK, isCube,
					adid, adplayid, adpartid);
		}
		return null;
	}
}
