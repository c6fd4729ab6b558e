package com.velreren.hcdndownloader;

/** 下载任务回调: what a download task reports while it runs. */
public interface IHCDNDownloaderTaskCallBack {

	void OnStartTaskSuccess(HCDNDownloaderTask task);

	void OnProcess(HCDNDownloaderTask task, long totalSize, long completeSize);

	void OnComplete(HCDNDownloaderTask task);

	void OnError(HCDNDownloaderTask task, int errorCode);
}
