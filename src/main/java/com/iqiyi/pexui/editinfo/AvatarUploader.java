/*
 * Builds an avatar upload request and parses the picture URL out of its JSON reply. uploadAvatar
 * puts the image file, the auth cookie, URL-encoded agent type and ptid, and a JSON result type
 * into the request's header map. It then hands the request to the storage's HTTP proxy with the
 * caller's callback. The handler field starts null and is what UploadHandlerCallback posts to, so
 * it must be assigned first.
 */
package com.iqiyi.pexui.editinfo;

import android.os.Handler;

import androidx.annotation.Nullable;

import app.account.PassportHttpProxy;
import app.auth.JsonUtil;
import app.common.Logger2;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;
import app.login4.LoginManager;

import device.HttpRequest2;
import device.ResultCallback;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AvatarUploader {
    public Handler handler = null;

    public AvatarUploader() {
    }

    /**
     * Returns data.picurl only when the reply parses with code "A00000" and a data object holding
     * picurl. For example, {"code":"A00000","data":{"picurl":"u"}} gives "u". Another code, a
     * missing data or picurl, an invalid input string or malformed JSON gives null.
     */
    @Nullable
    public static String parsePicUrl(String str) {
        if (!PassportUtils.isInvalidString(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                if ("A00000".equals(JsonUtil.optStringOr(jSONObject, "code", "")) && jSONObject.has("data")) {
                    JSONObject optJSONObject = jSONObject.optJSONObject("data");
                    if (optJSONObject != null && optJSONObject.has("picurl")) {
                        return optJSONObject.optString("picurl");
                    }
                }
            } catch (JSONException e) {
                // Parse errors are logged and turned into null instead of being thrown to the
                // caller.
                Logger2.d("parsePic:%s", e.getMessage());
                return null;
            }
        }
        return null;
    }

    public static void uploadAvatar(String str, String str2, ResultCallback<JSONObject> resultCallback) {
        // A capacity of 8 holds the six entries below without a resize at the default load factor.
        HashMap hashMap = new HashMap(8);
        // The icon entry is a File object built from the local path, not a string; the path is not
        // checked here.
        hashMap.put("icon", new File(str));
        hashMap.put("authcookie", str2);
        LoginManager.getInstance().getClass();
        hashMap.put("agenttype", PassportUtils.urlEncode("<AGENT_TYPE>"));
        LoginManager.getInstance().getClass();
        hashMap.put("ptid", PassportUtils.urlEncode("<PTID>"));
        hashMap.put("resultType", "json");
        HttpRequest2 httpRequest2 = new HttpRequest2();
        httpRequest2.method = 1;
        httpRequest2.url = "https://avatar-upload.example/passport_headpic_upload";
        httpRequest2.headers = hashMap;
        // The caller's callback receives the JSON result of this request.
        httpRequest2.callback = resultCallback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(httpRequest2);
    }
}
