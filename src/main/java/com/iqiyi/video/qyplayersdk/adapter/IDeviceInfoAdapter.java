/*
 * Declares eleven String getters and nothing else. Seven of them take a Context, and four
 * (getGrayVersion, getMod, getMkey, getSid) take none, so a caller with no Context at hand can
 * reach only those four.
 */
package com.iqiyi.video.qyplayersdk.adapter;

import android.content.Context;

/**
 * Device values the player sends with its requests and pingbacks.
 */
public interface IDeviceInfoAdapter {

    String getGrayVersion();

    String getWlanMacAddress(Context context);

    String getDfp(Context context);

    String getMod();

    String getMkey();

    String getSid();

    String getDeviceId(Context context);

    String getIqid(Context context);

    String getResolution(Context context);

    String getApkVersion(Context context);

    String getPlatform(Context context);
}
