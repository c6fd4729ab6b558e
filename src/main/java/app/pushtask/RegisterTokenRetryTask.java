/*
 * Sends a previously built upload URL once more through the shared uploader. It schedules no
 * further retry: failures and codes other than "A00000" are only logged. A successful reply stores
 * lastUploadTokenDate in seconds when registered is true, and otherwise sets registered.
 */
package app.pushtask;

import android.content.Context;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import app.diagnostics.FoldDeviceChecker;

import pushcore.PushPrefs;

public final class RegisterTokenRetryTask implements Runnable {
    public final Context context;
    /**
     * The signed upload URL handed over by RegisterTokenCallback, sent as it is.
     */
    public final String token;

    public RegisterTokenRetryTask(Context context, String str) {
        this.context = context;
        this.token = str;
    }

    @Override
    public final void run() {
        // The anonymous callback reaches context through RegisterTokenRetryTask.this, so the task
        // stays referenced until the call finishes.
        PushTaskManager.uploader.upload(this.token, new Callback() {

            @Override // okhttp3.Callback
            public final void onFailure(Call call, IOException iOException) {
                FoldDeviceChecker.logRegisterError("onErrorResponse when register device token again");
            }

            @Override // okhttp3.Callback
            public final void onResponse(Call call, Response response) throws IOException {
                FoldDeviceChecker.logDebug("PushMsgRegisterDeviceToken", "uploadDeviceToken onResponse");
                int code = response.code();
                String string = response.body().string();
                FoldDeviceChecker.logDebug("PushMsgRegisterDeviceToken", "onResponse code = " + code);
                FoldDeviceChecker.logDebug("PushMsgRegisterDeviceToken", "onResponse body = " + string);
                try {
                    JSONObject jSONObject = new JSONObject(string);
                    // A reply without a code key is ignored silently; a body that is not JSON is
                    // printed by the catch below.
                    if (jSONObject.has("code")) {
                        String optString = jSONObject.optString("code");
                        if (optString.equals("A00000")) {
                            FoldDeviceChecker.logDebug("PushMsgRegisterDeviceToken", "register device token again success!");
                            if (PushTaskManager.registered) {
                                // Seconds, matching the value RegisterTokenCallback stores under
                                // the same key.
                                long currentTimeMillis = System.currentTimeMillis() / 1000;
                                PushPrefs.getPrefs(RegisterTokenRetryTask.this.context).edit().putLong("lastUploadTokenDate", currentTimeMillis).commit();
                                return;
                            }
                            PushTaskManager.registered = true;
                            return;
                        }
                        FoldDeviceChecker.logRegisterError("register device token again return ", optString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
