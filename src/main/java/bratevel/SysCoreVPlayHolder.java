/*
 * Starts a play-info network request for a video and lets the caller cancel it. requestVPlay
 * builds a new VPlayRequest and stores it in the shared request field. It sets the retry count by
 * network type, then hands the request to PlayerRequestManager along with a callback wrapper, a
 * VPlayResponseParser and the play parameters, and callbacks run on a worker thread. cancel acts
 * only on the request stored last.
 */
package bratevel;

import android.content.Context;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.vplay.IVPlay;
import com.iqiyi.video.qyplayersdk.vplay.VPlayCallbackWrapper;
import com.iqiyi.video.qyplayersdk.vplay.VPlayParam;

import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.util.NetworkUtils;

import interceptor.BigcoreVPlayInterceptor;
import player.log.PlayerLog;

public final class SysCoreVPlayHolder implements IVPlay {
	/**
	 * Overwritten by each requestVPlay call, so cancel can only reach the newest request.
	 */
	public VPlayRequest request;
	
	@Override
	public final void cancel() {
		if (this.request != null) {
			// 取消上次请求
			PlayerRequestManager.cancleRequest(this.request);
		}
	}
	
	@Override
	public final void requestVPlay(@NonNull Context context, @NonNull VPlayParam playParam, @NonNull IVPlayCallback callback) {
		// Passes a null interceptor and tag, so VPlayRequest skips its custom page-parameter
		// merge.
		this.requestVPlay(context, playParam, callback, null, null);
	}
	
	@Override
    public final void requestVPlay(@NonNull Context context, @NonNull VPlayParam playParam,
								   @NonNull IVPlayCallback callback,
								   BigcoreVPlayInterceptor ivPlayInterceptor, String tag) {
		final boolean mobile = NetworkUtils.isMobileNetWork(context);
    	PlayerLog.logDebug("PLAY_SDK_V_PLAY", "SysCoreVPlayHolder", "; step: requestVPlay, Thread=", Thread.currentThread().getName());
		
		// 生成网络请求
		VPlayRequest request = new VPlayRequest(context);
		request.paramProvider = ivPlayInterceptor;
		request.tag = tag;
		this.request = request;
		
		// Mobile networks get a max-retry value of 1 and other networks 3, both with the same
		// timeout value of 10000.
		if (mobile) {
			request.setMaxRetriesAndTimeout(1, 10000);
		} else {
			request.setMaxRetriesAndTimeout(3, 10000);
		}

		// 请求
		PlayerRequestManager.sendRequestCallbackInWorkThread(
				context,
				this.request,
				new VPlayCallbackWrapper(callback, false,
						playParam.getContentType()),
				new VPlayResponseParser(),
				playParam
		);
	}
}
