/*
 * Turns the result of an appeal submission into a toast, and logs it too. There are three cases:
 * success, a repeat appeal marked by code A00101, or a generic failure. Transport errors are only
 * logged and show no toast.
 */
package im.message;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.qyim.R;

import org.velreren.net.exception.HttpException;

import app.debug.EvvolioLog;
import app.http3.LoggingHttpCallback;
import app.jsonresponse.ApiResult;
import toast.ToastUtils2;

public final class AppealResponseListener extends LoggingHttpCallback<ApiResult> {
    public final Context context;

    public AppealResponseListener(Context context2) {
        this.context = context2;
    }

    @Override
    public void onErrorResponse(HttpException httpException) {
        super.onErrorResponse(httpException);
        EvvolioLog.debugWithTag("MessageJumpUtil", "startHttpAppeal onErrorResponse");
    }

    @Override
    public void onResponse(ApiResult apiResult) {
        ApiResult apiResult2 = apiResult;
        boolean isSuccess = apiResult2.isSuccess();
        Context context2 = this.context;
        if (isSuccess) {
            ToastUtils2.makeToast(context2, context2.getResources().getString(R.string.im_appeal_result_success), 0);
            EvvolioLog.info("MessageJumpUtil", "appeal success!!");
        } else if ("A00101".equals(apiResult2.code)) {
            // For a repeat appeal, the server's msg is preferred. The local warning string is used
            // only when msg is null or empty.
            ToastUtils2.makeToast(context2, TextUtils.isEmpty(apiResult2.msg) ? context2.getResources().getString(R.string.im_appeal_result_repeat_appeal_warning) : apiResult2.msg, 0);
            EvvolioLog.info("MessageJumpUtil", "appeal repeat!!");
        } else {
            ToastUtils2.makeToast(context2, context2.getResources().getString(R.string.im_appeal_result_fail), 0);
            EvvolioLog.errorWithTag("MessageJumpUtil", "appeal fail!!");
        }
    }
}
