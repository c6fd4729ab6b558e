package com.iqiyi.video.qyplayersdk.cupid.data;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;

/** Handed the ad data (whose ads carry creatives of type T) once it is ready. */
public interface AdDataCallback<T> {

    void onAdDataReady(QYAdDataSource dataSource);
}
