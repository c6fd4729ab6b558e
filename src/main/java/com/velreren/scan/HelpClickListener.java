/*
 * Dialog button handler that opens a help page through the router, passing a JSON description that
 * includes the callback's last error code.
 */
package com.velreren.scan;

import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.router.router.ActivityRouter;

import app.zaldaza.ExceptionUtils2;
import com.velreren.baselib.utils.StringUtils;

public final class HelpClickListener implements DialogInterface.OnClickListener {
    public final QYScanActivity.ScanCallback callback;

    public HelpClickListener(QYScanActivity.ScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Falls back to the application context when the callback has no activity, so the help
        // route can still start.
        Context context = callback.getActivity() != null ? callback.getActivity() : QyContext.getAppContext();
        try {
            JSONObject inner = new JSONObject();
            String lastErrorCode = callback.lastErrorCode;
            // The "TempScanCloud_" prefix is 14 characters and is cut off: "TempScanCloud_E12"
            // gives "help_type=18&from=dlanConnect&errorCode=E12"; an empty code omits the
            // errorCode part.
            String biz = "help_type=18&from=dlanConnect" +
                    ((!StringUtils.isEmpty(lastErrorCode)
                            ? "&errorCode=" + (lastErrorCode.startsWith("TempScanCloud_") ? lastErrorCode.substring(14) : lastErrorCode) : ""));
            inner.put("biz_params", biz);
            inner.put("biz_sub_id", "426");

            // The inner object is nested as a JSON object under "biz_params", not as a string, and
            // the whole object is serialized for the router.
            JSONObject outer = new JSONObject();
            outer.put("biz_id", "100");
            outer.put("biz_plugin", "qiyibase");
            outer.put("biz_params", inner);

            ActivityRouter.getInstance().start(context, outer.toString());
        } catch (Exception exception) {
            // Any exception from building the JSON or starting the route is passed on here instead
            // of escaping the click.
            ExceptionUtils2.handleException(exception);
        }
    }
}
