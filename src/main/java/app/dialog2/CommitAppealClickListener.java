/*
 * Submits an appeal when the commit button is tapped and the input holds non-blank text. The typed
 * text is stored into the presenter's parameter map, and every entry is copied into a Bundle. A
 * signed URL is built from that Bundle and an HTTP request is sent, with an AppealResponseListener
 * receiving the result. The dialog is then dismissed and its keyboard hidden; blank input does
 * nothing.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.debug.EvvolioLog;
import app.jsonresponse.ApiRequest;
import app.jsonresponse.ApiResult;
import app.jsonresponse.ApiResultParser;
import debug.DebugLog;
import im.message.AppealParams;
import im.message.AppealResponseListener;
import paopao.url.PaopaoUrlBuilder;

public final class CommitAppealClickListener implements View.OnClickListener {

    public final RepresentDialog dialog;

    public CommitAppealClickListener(RepresentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Whitespace-only text counts as empty: "   " trims to length 0 and the click is ignored.
        if (dialog.contentInput.getText().toString().trim().length() > 0) {
            AppealParams appealParams = dialog.appealPresenter;
            Context context = dialog.getContext();
            // The untrimmed text is what gets sent, so leading and trailing spaces are kept.
            String content = dialog.contentInput.getText().toString();
            EvvolioLog.debugVarargs("MessageJumpUtil", "commit to appeal.., commitContent=", content);
            HashMap params = appealParams.params;
            // Written into the presenter's own map, so the explanation stays there after this
            // click.
            params.put("explaination", content);
            Bundle bundle = new Bundle();
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                // Each key and value is cast to String; a non-String entry would throw
                // ClassCastException here.
                bundle.putString((String) entry.getKey(), (String) entry.getValue());
            }
            String url = PaopaoUrlBuilder.buildSignedUrl(bundle, "https://appeal.example/apis/e/user/appeal.action");
            String logMessage = "startHttpAppeal, URL: " + url;
            if (logMessage != null && DebugLog.enabled) {
                Log.i("EvvolioIM", logMessage);
            }
            ApiResultParser parser = new ApiResultParser();
            ApiRequest request = new ApiRequest<>();
            request.url(url);
            request.setListener(parser);
            // The parser set as listener and the ApiResult class passed to build shape what the
            // response listener, created with the dialog's context, receives.
            request.build(ApiResult.class).sendRequest(new AppealResponseListener(context));
            // Dismissal happens right after the request is sent, without waiting for its response.
            dialog.dismiss();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }
}
