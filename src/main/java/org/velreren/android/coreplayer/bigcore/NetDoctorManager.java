/*
 * Lazily creates one shared manager that wraps a network-diagnostics connector loaded from a
 * library path. initNetDoctor builds the connector the first time it succeeds. On every call it
 * then pushes device identifiers, the logged-in user, the app version and device info into the
 * connector and starts it with the global player context. If construction throws, mInitialized
 * stays false and no settings are sent.
 */
package org.velreren.android.coreplayer.bigcore;

import android.content.Context;

import app.util.AppVersionUtils;

import com.netdoc.NetDocConnector;
import com.velreren.baselib.utils.device.DeviceUtil;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.context.QyContext;

import passport3.PassportHelper;

import player.log.PlayerLog;

/**
 * 网络探针
 */
public final class NetDoctorManager {

    private static final String TAG = "NetDoctorManager";

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance.
     */
    public static volatile NetDoctorManager mManager;
    public boolean mInitialized = false;
    public NetDocConnector mNetDocConnector;

    public static NetDoctorManager getInstance() {
        if (mManager == null) {
            synchronized (NetDoctorManager.class) {
                if (mManager == null) {
                    mManager = new NetDoctorManager();
                }
            }
        }
        return mManager;
    }

    public void initNetDoctor(Context context, String libPath) {
        PlayerLog.logVerboseText(TAG, "initNetDoctor method : ");
        // The connector is built only once. Later calls reuse it and repeat the settings and init,
        // and a failed construction leaves the field null so the next call tries again.
        if (mNetDocConnector == null) {
            try {
                mNetDocConnector = new NetDocConnector(libPath);
                mInitialized = true;
                PlayerLog.logVerboseText(TAG, "initNetDoctor method : success");
            } catch (Exception e) {
                mInitialized = false;
                PlayerLog.logVerboseText(TAG, "initNetDoctor method : fail");
            }
        }
        // A logged-out user is sent as an empty string.
        String userId = PassportHelper.isLogin() ? PassportHelper.getUserId() : "";
        if (mInitialized) {
            mNetDocConnector.setNetDoctor(0, QyContext.getQiyiId(context));
            mNetDocConnector.setNetDoctor(1, QyContext.getQiyiIdV2(context));
            mNetDocConnector.setNetDoctor(0x10003, 0x4);
            mNetDocConnector.setNetDoctor(2, userId);
            mNetDocConnector.setNetDoctor(6, AppVersionUtils.getVersion(context));
            mNetDocConnector.setNetDoctor(8, DeviceUtil.getDeviceInfo());

            mNetDocConnector.initNetDoctor(PlayerGlobalStatus.playerGlobalContext);
        }
    }
}
