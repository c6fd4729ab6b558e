/*
 * Sends a GET request built from a subclass's URL and reports the outcome through a
 * ResultCallback. sendGetRequest asks buildUrl for the URL, can append common parameters, copies
 * the instance headers, starts the callback's trace, then attaches a PribeNoListener for trace
 * data and a ResponseHandler for the reply. The headers field is shared state set by setHeaders,
 * which, when DownloadModulePlayer reports a third partner, replaces the table's contents with the
 * security header info. ResultCallback holds the trace and URL that both listeners read.
 */
package download.batch;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.pexui.editinfo.ReportRunnable;
import com.iqiyi.video.download.module.DownloadModulePlayer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import debug.DebugLog;
import network.ResponseListener;
import net.milevio.ListConsumer;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;
import trace.PribeNoModel2;

public abstract class BaseIfaceRequest {

	public Hashtable<String, String> headers = null;

	public final void setHeaders(Hashtable<String, String> headers) {
		this.headers = headers;

		// getIsThirdPartner returns an Object; anything other than a Boolean counts as false.
		final Object externalEntity = DownloadModulePlayer.getIsThirdPartner();
		final boolean isThirdPartner = externalEntity instanceof Boolean ? (Boolean) externalEntity : false;
		if (isThirdPartner) {
			// The field holds the caller's own table, so the caller's entries are cleared too.
			this.headers.clear();
			this.headers.putAll((Map) DownloadModulePlayer.getSecurityHeaderInfo());
		}
	}

	public final void sendGetRequest(int retryTimes, boolean skipCommonParams, Context context, String moduleName,
		ResultCallback callback, Object... args) {

		String requestUrl = buildUrl(context, args);
		// With skipCommonParams true the URL stays as built and the builder's automatic parameters
		// are disabled below; with false they are appended here and iface parameters are enabled.
		if (!skipCommonParams) {
			requestUrl = UrlAppendCommonParamTool.appendCommonParamsAllSafe(requestUrl, context, 3);
		}

		Request.RequestBuilder<String> builder = new Request.RequestBuilder<>();
		builder.url(requestUrl);
		builder.compressed = false;
		builder.method = Request.Method.GET;

		// Zero or a negative count leaves the builder's default retry setting untouched.
		if (retryTimes > 0) {
			builder.retry(retryTimes);
		}

		if (skipCommonParams) {
			builder.disableAutoAddParams();
		} else {
			// 给该接口添加公共参数
			builder.ifaceParamsEnabled = true;
		}

		final Hashtable<String, String> headers = this.headers;
		// A null table sends no custom headers, and any entry with an empty name or value is
		// dropped.
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				final String name = header.getKey();
				if (!TextUtils.isEmpty(name)) {
					final String val = header.getValue();
					if (!TextUtils.isEmpty(val)) {
						builder.addHeader(name, val);
					}
				}
			}
		}

		// This must run before the send, because PribeNoListener reads callback.traceData and its
		// startTime when the trace arrives.
		callback.startTrace(requestUrl, moduleName);

		final PribeNoListener pribeNoListener = new PribeNoListener(callback);
		builder.traceListener = pribeNoListener;

		builder.build(String.class).sendRequest(new ResponseHandler(callback));
	}

	public abstract String buildUrl(Context context, Object... args);

	public static final class PribeNoListener implements ListConsumer {
		public final ResultCallback callback;

		public PribeNoListener(ResultCallback callback) {
			this.callback = callback;
		}

		@Override
		public final void accept(ArrayList list) {
			// traceData stays null until startTrace has run, and then the sub-traces are ignored.
			PribeNoModel2 trace = this.callback.traceData;
			if (trace != null) {
				trace.sampled = true;
				trace.subTraces.addAll(list);

				long currentTimeMillis = System.currentTimeMillis();
				// totalTime stays 0 unless the clock moved forward; a start of 1000 and a current
				// time of 1350 give 350.
				long cost = currentTimeMillis - trace.startTime;
				if (cost > 0) {
					trace.totalTime = cost;
				}
				if (currentTimeMillis <= 0l || !(trace.sampled)) {
					DebugLog.debug("PribeNoManager", "biz trace data not complete!");
				} else {
					// The trace is handed to JobManagerUtils as a ReportRunnable tagged
					// download_biz_trace.
					JobManagerUtils.postRunnable(
						new ReportRunnable(trace, 2),
						1, 0l, "", "download_biz_trace"
					);
				}
			}
		}
	}

	public static final class ResponseHandler implements ResponseListener {
		public final ResultCallback callback;

		public ResponseHandler(ResultCallback callback) {
			this.callback = callback;
		}

		@Override
		public final void onResponse(Object response) {
			// The request was built for String, so the response is cast directly.
			final String m = (String) response;
			this.callback.onSuccess(m);
		}

		@Override
		public final void onErrorResponse(HttpException exception) {
			this.callback.onError(exception);
		}
	}

	public static abstract class ResultCallback {
		public PribeNoModel2 traceData;
		public String url;
		public boolean completed;
		public boolean cancelled;

		public abstract void onSuccess(String result);

		/**
		 * The default ignores the failure; subclasses override it to react.
		 */
		public void onError(HttpException exception) {}

		/**
		 * Resets every trace field, then sets bizId "23", subBizId to moduleName and startTime to
		 * now, replacing any earlier trace.
		 */
		public void startTrace(String url, String moduleName) {
			this.url = url;
			PribeNoModel2 trace = new PribeNoModel2();
			trace.startTime = 0l;
			trace.bizId = "";
			trace.subBizId = "";
			trace.bizErrNo = 0;
			trace.errMsg = "";
			trace.totalTime = 0l;
			trace.subTraces = new ArrayList();
			this.traceData = trace;
			trace.bizId = "23";
			trace.subBizId = moduleName;
			trace.startTime = System.currentTimeMillis();
		}

	}
}
