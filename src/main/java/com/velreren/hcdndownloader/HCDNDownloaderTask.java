package com.velreren.hcdndownloader;

/**
 * 下载任务. A download task of the Cube downloader: the native library creates it
 * (HCDNDownloaderCreator.CreateTask and the like), runs it and reports to the registered callback.
 */
public class HCDNDownloaderTask {

	/** 任务指针: the native task this object stands for, set by the library. */
	public long jtaskptr;

	/**
	 * 开始下载
	 * @return 成功返回true
	 */
	public native boolean Start();

	/**
	 * 停止下载
	 * @param mode 停止方式
	 */
	public native boolean Stop(int mode);

	public native int SetParam(String key, String value);

	public native String GetParam(String key);

	/** 文件总大小（字节） */
	public native long GetFileSize();

	/** 已下载大小（字节） */
	public native long GetDownloadSize();

	/** 下载速度, in KB/s for unit 1 */
	public native long GetSpeed(int unit);

	/** 本地文件完整路径 */
	public native String getFileName();

	/** 注册回调 */
	public native boolean RegisterTaskCallback(IHCDNDownloaderTaskCallBack callback);
}
