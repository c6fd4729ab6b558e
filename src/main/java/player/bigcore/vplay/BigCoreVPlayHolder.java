/*
 * Starts the big-core v_play request and keeps the latest request so cancel can stop it. Each call
 * builds a fresh BigCoreVPlayRequest, gives it the interceptor and session tag that
 * buildRequestUrl reads, and sends it through PlayerRequestManager with a response object and
 * callback wrapper that both carry the content type.
 */
package player.bigcore.vplay;

import android.content.Context;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.vplay.IVPlay;
import com.iqiyi.video.qyplayersdk.vplay.VPlayCallbackWrapper;
import com.iqiyi.video.qyplayersdk.vplay.VPlayParam;

import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.util.NetworkUtils;

import player.log.PlayerLog;
import interceptor.BigcoreVPlayInterceptor;

/**
 * VPlay接口保持器
 *
 */
public final class BigCoreVPlayHolder implements IVPlay {
    public BigCoreVPlayRequest request;

    @Override
    public void cancel() {
        if (request != null) {
            PlayerRequestManager.cancleRequest(request);
        }
    }

    @Override
    public void requestVPlay(@NonNull Context context, @NonNull VPlayParam vPlayParam, @NonNull IVPlayCallback callback) {
        // The short form passes no interceptor and no session tag, so no page parameters are
        // merged into the URL.
        requestVPlay(context, vPlayParam, callback, null, null);
    }

    @Override
    public void requestVPlay(@NonNull Context context, @NonNull VPlayParam vPlayParam, @NonNull final IVPlay.IVPlayCallback callback, BigcoreVPlayInterceptor interceptor, String sessionTag) {
        PlayerLog.logDebug("PLAY_SDK_V_PLAY", "BigCoreVPlayHolder", "; step: requestVPlay, Thread=", Thread.currentThread().getName());

        boolean isMobileNetwork = NetworkUtils.isMobileNetWork(context);
        // Overwrites the previous request, so cancel only reaches the most recent one.
        request = new BigCoreVPlayRequest(context);
        request.callback = interceptor;
        request.sessionTag = sessionTag;
        // Mobile networks get 1 retry, other networks 3; the connection timeout is 10 * 1000, that
        // is 10000.
        if (isMobileNetwork) {
            request.setMaxRetries(1);
        } else {
            request.setMaxRetries(3);
        }
        request.setConnectionTimeout(10 * 1000);

        String requestMode = vPlayParam.getContentType();
        BigCoreVPlayResponse response = new BigCoreVPlayResponse();
        response.requestMode = requestMode;
        PlayerRequestManager.sendRequestCallbackInWorkThread(context, request, new VPlayCallbackWrapper(callback, true, requestMode),
                response, vPlayParam);
    }
}
