package com.velreren.hcdndownloader;

/** 校验回调: the state of a QSV file check (err_code 2 passed, 3 and 4 failed). */
public interface ICubeCheckQSVCallBack {

	int OnCheckStatus(String key, int err_code, int check_count);
}
