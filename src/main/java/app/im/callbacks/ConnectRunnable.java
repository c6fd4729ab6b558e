/*
 * Runs one of two background jobs, chosen by the kind code given at construction. Kind 0 takes an
 * IMService: it opens the socket through Connector, updates Clock with the service, starts the
 * HCPing ping task, then registers a BroadcastCenter receiver for screen-off and connectivity
 * changes. Any other kind takes a RemindPopupLoader and, only when
 * CupidUtils2.notUploadPrivateInfo is non-empty, sends a GET for the app-list URL whose response
 * goes to a RemindPopResponseHandler. Each path logs its own failures instead of letting them
 * escape run().
 */
package app.im.callbacks;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import app.common.ImLogger;
import app.common.Clock;
import app.http.HttpRequest2;
import app.net.request.RemindPopResponseHandler;
import app.net.request.RemindPopupLoader;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCPing;
import com.iqiyi.hcim.manager.HcimLog;
import com.iqiyi.hcim.service.BroadcastCenter;
import com.iqiyi.hcim.service.IMService;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;

public final class ConnectRunnable implements Runnable {
    /**
     * Job selector: the value must be an IMService for kind 0 and a RemindPopupLoader for any
     * other kind, or the cast in run() throws ClassCastException.
     */
    public final int kind;
    public final Object value;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                IMService service = (IMService) value;
                final ServiceState2 state = IMService.binder;
                HcimLog.debug("IMService", "connectServer, connect on tread");
                Connector connector= Connector.INSTANCE;
                connector.connectSocket();
                Clock.update(service);
                ImLogger.debug("IMService", "cached-thread connectServer over.");
                HCPing hcPing = HCPing.INSTANCE;
                hcPing.startPingTask();
                // register broadcast
                service.receiver = new BroadcastCenter();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                try {
                    // A registration failure is logged, not rethrown, so the socket connection and
                    // ping task started above stay in place.
                    service.registerReceiver(service.receiver, filter);
                } catch (Throwable e) {
                    ImLogger.errorWithThrowable("IMService", "registerImReceiver", e);
                }
                return;

            // RemindPopupLoader.getAppList run
            default:
                RemindPopupLoader load = (RemindPopupLoader) value;
                try {
                    if (!TextUtils.isEmpty(CupidUtils2.notUploadPrivateInfo)) {
                        String url = RemindPopupLoader.getAppListUrl();
                        int[] timeouts = new int[]{5000, 10000};
                        RemindPopResponseHandler handler = new RemindPopResponseHandler(load);
                        // make request
                        HttpRequest2 request = new HttpRequest2();
                        request.url = url;
                        request.method = "GET";
                        request.listener = handler;
                        request.body = null;
                        request.timeouts = timeouts;
                        request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                        request.ignorePostError = true;
                        request.appendRequestCount = false;
                        request.appendTimestamp = false;
                        request.retryCount = 2;
                        request.headers = null;
                        request.execute();
                    }
                    return;
                } catch (Exception e) {
                    Logger.logThrowable("remind pop http error.", e);
                    return;
                }

        }
    }

    /**
     * The argument order is (value, kind), the reverse of the field order.
     */
    public ConnectRunnable(Object value, int sort) {
        this.kind = sort;
        this.value = value;
    }
}
