/*
 * Adds one appointment from a JSON string. It decodes the resource id, tunnel and publish time,
 * and rejects bad input with a distinct negative pingback code. A resource id already in the list
 * is ignored. Otherwise the entry is inserted in order, persisted and reported with code 0.
 */
package app.net.request;

import app.scan.AppointmentStore;

import android.text.TextUtils;

import com.norvabex.ads.internal.common.Logger;

import adsbase.Base64GzipCodec;

import org.json.JSONObject;

/**
 * 应用预约的持久化任务
 */
public final class AppointmentSaveTask implements Runnable {

    public final String json;

    public AppointmentSaveTask(String json) {
        this.json = json;
    }

    @Override
    public final void run() {
        AppointmentManager manager = AppointmentManager.getInstance();
        AppointmentBean info = null;
        Logger.logLongDebug("appointment:" + json);
        try {
            JSONObject json = new JSONObject(this.json);
            info = new AppointmentBean();
            info.apkResourceId = json.optString("apkResourceId");
            // The tunnel arrives as base64-encoded gzip and is kept in decoded form.
            info.tunnel = Base64GzipCodec.base64DecodeAndGunzip(json.optString("tunnel"));
            // A missing publish time defaults to 0 and is then rejected with -3.
            info.gamePublishTime = json.optLong("gamePublishTime", 0);
        } catch (Exception e) {
            Logger.logThrowable("appoint save error", e);
            info = null;
        }
        // Checks run in the order -4, -2, -1, -3; the first two report without a tunnel because
        // none is available yet.
        if (info == null) {
            AppointmentManager.sendPingback(-4, null);
            return;
        }
        if (TextUtils.isEmpty(info.tunnel)) {
            AppointmentManager.sendPingback(-2, null);
            return;
        }
        if (TextUtils.isEmpty(info.apkResourceId)) {
            AppointmentManager.sendPingback(-1, info.tunnel);
            return;
        }
        if (info.gamePublishTime <= 0) {
            AppointmentManager.sendPingback(-3, info.tunnel);
            return;
        }
        //重复预约
        synchronized (manager.appointments) {
            // A repeated resource id returns silently, with no pingback.
            for (AppointmentBean appointment : manager.appointments) {
                if (TextUtils.equals(appointment.apkResourceId, info.apkResourceId)) {
                    Logger.logLongDebug("appoint has repeat");
                    return;
                }
            }
            // Insert and persist happen under the list lock, so a concurrent duplicate cannot slip
            // in between the scan and the add.
            manager.addAppointment(info);
            AppointmentStore.saveAppointment(info);
        }
        AppointmentManager.sendPingback(0, info.tunnel);
    }
}
