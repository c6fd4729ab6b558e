/*
 * Callback for the TV-screen cast request: both outcomes log the message with the handler's
 * tvScanSourceType and, if the handler has a host, launch the player with a flag for source type 7
 * and a failure flag. Failure then shows the scan error; success sends a pingback, cloudcast_scan
 * for type 7 and cast_scan otherwise, and finishes the activity.
 */
package app.scan;

import callback.AbstractCallbackBase;
import com.velreren.scan.ScanResultHandler;
import logging.ErrorReporter;

import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.video.module.icommunication.Callback;

public final class ScanResultCallback extends Callback {
    public final ScanResultHandler owner;

    public ScanResultCallback(ScanResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void onFail(Object obj) {
        String str = "";
        // A non-String failure payload, null included, becomes an empty message.
        String message = obj instanceof String ? (String) obj : str;
        ScanResultHandler handler = this.owner;
        StringBuilder sb = new StringBuilder("tv screen failed : ");
        sb.append(message);
        sb.append(" tvScanSourceType:");
        sb.append(handler.tvScanSourceType);
        ErrorReporter.d("ARSCAN", "ScanResultHandler", sb.toString());
        AbstractCallbackBase baseDao = handler.host;
        if (baseDao != null) {
            baseDao.launchPlayer(handler.activity, handler.tvScanSourceType == 7, true);
        }
        handler.showScanError(message);
    }

    @Override
    public final void onSuccess(Object obj) {
        // The payload is cast unchecked, so a non-String value throws ClassCastException.
        String str = (String) obj;
        ScanResultHandler handler = this.owner;
        StringBuilder sb = new StringBuilder("tv screen success : ");
        sb.append(str);
        sb.append(" tvScanSourceType:");
        sb.append(handler.tvScanSourceType);
        ErrorReporter.d("ARSCAN", "ScanResultHandler", sb.toString());
        AbstractCallbackBase baseDao = handler.host;
        if (baseDao != null) {
            baseDao.launchPlayer(handler.activity, handler.tvScanSourceType == 7, false);
        }
        if (handler.tvScanSourceType == 7) {
            PingbackMaker.act("21", "cloudcast_scan", "scan_cast_success", "", null).send();
        } else {
            PingbackMaker.act("21", "cast_scan", "scan_cast_success", "", null).send();
        }
        handler.finishActivity();
    }
}
