package com.velreren.hcdndownloader;

/**
 * 校验QSV文件. Checks downloaded QSV files through the Cube library; the result arrives at the
 * registered callback.
 */
public class CheckQSV {

	public native int RegisterCheckCallback(ICubeCheckQSVCallBack callback);

	public native int StartCheckQSV(int type, String id);

	public native int StopCheckQSV(int type, String id);
}
