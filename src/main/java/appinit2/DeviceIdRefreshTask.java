/*
 * TimerTask whose every run passes the wrapped DeviceId's appContext to the static
 * DeviceId.fetchOaidCert; the instance only supplies that context.
 */
package appinit2;

import org.velreren.video.DeviceId;

import java.util.TimerTask;

/**
 * 定时触发 DeviceId 刷新的任务。
 */
public final class DeviceIdRefreshTask extends TimerTask {

    public final DeviceId deviceId;

    public DeviceIdRefreshTask(DeviceId deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        DeviceId.fetchOaidCert(deviceId.appContext);
    }
}
