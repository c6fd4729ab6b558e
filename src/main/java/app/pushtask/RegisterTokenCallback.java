/*
 * Handles the response to the first device-token upload. A network failure, or a reply whose code
 * is not "A00000", posts a RegisterTokenRetryTask to the main looper after 300000 ms to resend the
 * same URL. On success it stores the current time in seconds as lastUploadTokenDate when
 * registered is already true; otherwise it only sets registered.
 */
package app.pushtask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import pushcore.PushPrefs;

public final class RegisterTokenCallback implements Callback {
    public final Context context;
    /**
     * Holds the full signed upload URL from PushTaskManager, not the raw push token; the retry
     * task sends it unchanged.
     */
    public final String token;

    public RegisterTokenCallback(Context context2, String str) {
        this.context = context2;
        this.token = str;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        Log.e("PushTaskManager", "onErrorResponse when register device token");
        new Handler(Looper.getMainLooper()).postDelayed(new RegisterTokenRetryTask(this.context, this.token), 300000);
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        boolean success = false;
        int code = response.code();
        // An OkHttp body can be read only once, so the text is kept here for both logging and
        // parsing.
        String string = response.body().string();
        Log.i("PushTaskManager", "onResponse code = " + code);
        Log.i("PushTaskManager", "onResponse body = " + string);
        // A body that is not JSON is caught below without logging and schedules no retry.
        try {
            if (new JSONObject(string).optString("code").equals("A00000")) {
                success = true;
            }
            if (success) {
                Log.i("PushTaskManager", "register device token success!");
                if (PushTaskManager.registered) {
                    Context context2 = this.context;
                    // Divided by 1000 so the value is stored in seconds, e.g. 5999 ms is stored as
                    // 5.
                    long currentTimeMillis = System.currentTimeMillis() / 1000;
                    PushPrefs.getPrefs(context2).edit().putLong("lastUploadTokenDate", currentTimeMillis).commit();
                    return;
                }
                PushTaskManager.registered = true;
                return;
            }
            Log.e("PushTaskManager", "register device token return " + code);
            new Handler(Looper.getMainLooper()).postDelayed(new RegisterTokenRetryTask(this.context, this.token), 300000);
        } catch (Exception unused) {
        }
    }
}
