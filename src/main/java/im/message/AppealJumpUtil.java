/*
 * Starts an appeal from a JSON parameter string. Every key/value pair is copied into both a
 * request Bundle and a HashMap, the Bundle is signed into a can-appeal URL, and the request is
 * sent asynchronously. When the server allows an appeal, a RepresentDialog is shown carrying the
 * map through AppealParams; otherwise a toast is shown. The anonymous callback captures the
 * context and the map, so it uses them only once the response arrives.
 */
package im.message;

import android.content.Context;
import android.os.Bundle;

import com.iqiyi.qyim.R;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.exception.HttpException;

import app.debug.EvvolioLog;
import app.dialog2.RepresentDialog;
import app.http3.LoggingHttpCallback;
import app.jsonresponse.ApiRequest;
import app.jsonresponse.ApiResult;
import app.jsonresponse.ApiResultParser;
import paopao.url.PaopaoUrlBuilder;
import toast.ToastUtils2;

public final class AppealJumpUtil {
    public static void startAppeal(final Context context, String str) {
        Bundle bundle = new Bundle();
        final HashMap hashMap = new HashMap();
        // A malformed string is only logged. Any pairs copied before the exception stay, so the
        // request is still sent with partial or no parameters.
        try {
            JSONObject jSONObject = new JSONObject(str);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                // getString coerces non-string values to text, so a number 12 becomes "12". The
                // Bundle and the map receive identical values.
                bundle.putString(next, jSONObject.getString(next));
                hashMap.put(next, jSONObject.getString(next));
            }
        } catch (JSONException e) {
            EvvolioLog.errorWithTag("MessageJumpUtil", "appeal error");
        }
        // Only the Bundle goes into the signed URL. The map is kept for the dialog shown after a
        // positive answer.
        String buildSignedUrl = PaopaoUrlBuilder.buildSignedUrl(bundle, "http://community.example/apis/e/user/can_appeal.action");
        EvvolioLog.info("MessageJumpUtil", "startHttpAppeal, URL: " + buildSignedUrl);
        ApiResultParser apiResultParser = new ApiResultParser();
        ApiRequest<ApiResult> apiRequest = new ApiRequest<>();
        apiRequest.url(buildSignedUrl);
        apiRequest.setListener(apiResultParser);
        apiRequest.build(ApiResult.class).sendRequest(new LoggingHttpCallback<ApiResult>() {
            @Override
            public void onErrorResponse(HttpException httpException) {
                super.onErrorResponse(httpException);
                EvvolioLog.debugWithTag("MessageJumpUtil", "appeal onErrorResponse");
            }

            @Override
            public void onResponse(ApiResult apiResult) {
                ApiResult apiResult2 = apiResult;
                boolean isSuccess = apiResult2.isSuccess();
                Context ctx = context;
                // There are three outcomes. A successful response whose data JSON has result true
                // shows the dialog. A successful response with null data, result false or
                // unparsable data shows the repeat-appeal warning. Any unsuccessful response shows
                // the no-network toast.
                if (isSuccess) {
                    if (apiResult2.data != null) {
                        try {
                            // optBoolean gives false when the key is missing, so a missing result
                            // falls through to the warning toast.
                            if (new JSONObject(apiResult2.data).optBoolean("result")) {
                                HashMap hashMap2 = hashMap;
                                RepresentDialog representDialog = new RepresentDialog(ctx, R.style.PPEntranceTipDialog);
                                representDialog.appealPresenter = new AppealParams(hashMap2);
                                representDialog.show();
                                // Returning here skips the warning below. Every other success path
                                // reaches that warning, including a JSONException.
                                return;
                            }
                        } catch (JSONException e) {
                            EvvolioLog.errorWithException("MessageJumpUtil", "appeal error ", e);
                        }
                    }
                    ToastUtils2.makeToast(ctx, ctx.getString(R.string.im_appeal_result_repeat_appeal_warning_2), 0);
                    return;
                }
                ToastUtils2.makeToast(ctx, ctx.getString(R.string.im_toast_no_network), 0);
            }
        });
    }
}
