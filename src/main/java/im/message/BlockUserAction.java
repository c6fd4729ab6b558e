/*
 * Adds a user to the block list as a ProgressTask job. load builds a signed URL with the user id
 * as the blacker parameter, fetches the response text synchronously and returns TRUE only when the
 * code is A00000. onComplete then shows a success toast only when that result is true.
 */
package im.message;

import android.content.Context;
import android.os.Bundle;

import app.debug.EvvolioLog;
import app.net3.ApiResponse;
import app.net4.TextFetcher;
import paopao.url.PaopaoUrlBuilder;
import app.ui.util.ProgressTask;
import toast.ToastUtils2;
import com.velreren.baselib.utils.StringUtils;

public final class BlockUserAction implements ProgressTask.ProgressCallback {
    public final Long userId;

    public BlockUserAction(Long l) {
        this.userId = l;
    }

    @Override
    public Boolean load() {
        Long l = this.userId;
        Bundle bundle = new Bundle();
        // The Long id is converted to text through StringUtils before being added as the request
        // parameter.
        bundle.putString("blacker", StringUtils.toStringValue(l));
        String buildSignedUrl = PaopaoUrlBuilder.buildSignedUrl(bundle, "http://community.example/apis/e/black/add.action");
        EvvolioLog.infoVarargs("PPHttpRosterAction", "addToBlackName url = ", buildSignedUrl);
        String fetchText = TextFetcher.fetchText(buildSignedUrl);
        EvvolioLog.infoVarargs("PPHttpRosterAction", "addToBlackName res = ", fetchText);
        ApiResponse apiResponse = new ApiResponse(fetchText);
        // Any code other than A00000 counts as failure, including a null code, because the
        // constant is on the left of equals. The server message is logged in that case.
        if (!"A00000".equals(apiResponse.code)) {
            EvvolioLog.debugWithTag("IMRichTextJumpUtils", "httpresult message is: " + apiResponse.msg);
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    @Override
    public void onComplete(Context context, boolean z) {
        // A failed block shows no toast.
        if (z) {
            ToastUtils2.makeToast(context, "拒绝私聊成功", 0);
        }
    }
}
