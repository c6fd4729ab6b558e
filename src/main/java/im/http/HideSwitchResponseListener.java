package im.http;

import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.net.exception.HttpException;

import app.callback.ReportSender;
import app.debug.EvvolioLog;
import app.http3.LoggingHttpCallback;
import app.jsonresponse.ParsedResult;

/**
 * The reply of the private-message hide switch: on success the report is the switch's effective
 * time (data.effectiveTime, 0 when absent); any other reply or a failure is sent as an error.
 */
public final class HideSwitchResponseListener extends LoggingHttpCallback<ParsedResult> {
    public final ReportSender callback;

    public HideSwitchResponseListener(ReportSender callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(HttpException httpException) {
        super.onErrorResponse(httpException);
        callback.sendError(QyContext.getAppContext(), httpException.getMessage());
    }

    @Override
    public void onResponse(ParsedResult parsedResult) {
        super.onResponse(parsedResult);
        if (parsedResult != null && parsedResult.isSuccess()) {
            JSONObject data = (JSONObject) parsedResult.data;
            long effectiveTime = data != null ? data.optLong("effectiveTime", 0L) : 0L;
            callback.sendReport(QyContext.getAppContext(), effectiveTime);
        } else {
            EvvolioLog.debugWithTag("IMHttpHelper", "setPrivateMessageHideSwitch failed");
            callback.sendError(QyContext.getAppContext(), parsedResult != null ? parsedResult.msg : "");
        }
    }
}
