/*
 * Opens a help page from the error dialog by building a nested JSON route and passing it to the
 * activity router, appending the activity's error code when there is one. Any exception while
 * building or routing is reported rather than thrown.
 */
package app.scan;

import android.content.DialogInterface;

import android.text.TextUtils;
import com.velreren.scan.ErrorDialogActivity;
import app.zaldaza.ExceptionUtils2;

import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

public final class HelpClickListener implements DialogInterface.OnClickListener {
    public final ErrorDialogActivity activity;

    public HelpClickListener(ErrorDialogActivity errorDialogActivity) {
        this.activity = errorDialogActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ErrorDialogActivity errorDialogActivity = this.activity;
        try {
            JSONObject bizParams = new JSONObject();
            String str = "help_type=18&from=dlanConnect";
            // With no error code the parameters stay at the base help query.
            boolean noErrorCode = TextUtils.isEmpty(errorDialogActivity.errorCode);
            String errorCode = errorDialogActivity.errorCode;
            if (!noErrorCode) {
                StringBuilder sb = new StringBuilder("help_type=18&from=dlanConnect&errorCode=");
                // A TempScanCloud_ prefix, 14 characters long, is stripped: "TempScanCloud_E1"
                // becomes "E1", giving "help_type=18&from=dlanConnect&errorCode=E1".
                if (errorCode.startsWith("TempScanCloud_")) {
                    errorCode = errorCode.substring(14);
                }
                sb.append(errorCode);
                str = sb.toString();
            }
            bizParams.put("biz_params", str);
            bizParams.put("biz_sub_id", "426");
            JSONObject routeParams = new JSONObject();
            routeParams.put("biz_id", "100");
            routeParams.put("biz_plugin", "qiyibase");
            // The inner object is nested as JSON, not as a string, so the route reads {biz_id,
            // biz_plugin, biz_params: {biz_params, biz_sub_id}}.
            routeParams.put("biz_params", bizParams);
            ActivityRouter.getInstance().start(errorDialogActivity, routeParams.toString());
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }
}
