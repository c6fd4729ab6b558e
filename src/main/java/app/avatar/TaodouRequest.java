package app.avatar;

import androidx.annotation.NonNull;

import com.iqiyi.pexui.editinfo.AvatarDialogCallback;

import java.io.IOException;

import app.passport.util.PBUtil;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import passport.callback.UserInfoCallback;

/**
 * Loads the signed-in user's taodou (3D) avatars for the profile page's avatar picker; it is sent
 * as soon as it is built. The JSON reply goes to UserInfoCallback, which reads "code" ("0" is
 * success) and "data" (origImg, avatars with static_img / dynamic_img / transparent_img) and
 * opens the picker through the given callback; a failed request opens it with the user's icon
 * only.
 */
public final class TaodouRequest {
    // The path is named from the callers (the taodou avatar list) on the passport's host.
    static final String URL = "https://passport.example/apis/ext/taodou/avatar_list.action";
    static final OkHttpClient client = new OkHttpClient();

    public TaodouRequest(AvatarDialogCallback callback) {
        UserInfoCallback resultCallback = new UserInfoCallback(callback);
        HttpUrl url = HttpUrl.get(URL).newBuilder()
                .addQueryParameter("authcookie", PBUtil.getCookieQencry())
                .build();
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                resultCallback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    resultCallback.onSuccess(body == null ? "" : body.string());
                }
            }
        });
    }
}
