/*
 * Builds the NavigationState for an avatar dialog from the current user's login response and an
 * optional user-info JSON object, then posts it as a type-0 ResultTask. Without a user or a login
 * response it posts a LogoutFailTask instead. The chosen image goes in name, gender decides
 * active, the avatars array fills entries, and the pendant location in the avatar info fills
 * position.
 */
package passport.callback;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.pexui.editinfo.AvatarDialogCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.auth.JsonUtil;
import app.check.NavigationState;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;

/**
 * 头像加载帮助类。
 */
public final class UserAvatarHelper {

    public static void loadAvatar(
            AvatarDialogCallback callback, JSONObject jsonObject) {
        // 当前用户已退出时，以 logout 通知失败。
        UserInfo user = PassportManager.getCurrentUser();

        if (user == null) {
            PassportUtils.postToMainThread(
                    new LogoutFailTask(callback));
            return;
        }

        UserInfo.LoginResponse loginResponse =
                user.getLoginResponse();

        // 没有登录信息时，同样以 logout 通知失败。
        if (loginResponse == null) {
            PassportUtils.postToMainThread(
                    new LogoutFailTask(callback));
            return;
        }

        NavigationState navigationState = new NavigationState();

        // active is true for every gender value except "0", including a null gender.
        navigationState.active =
                !"0".equals(loginResponse.gender);

        // Without user-info JSON only name is set, taken from the login icon.
        if (jsonObject == null) {
            navigationState.name = loginResponse.icon;

            PassportUtils.postToMainThread(
                    new ResultTask(callback,
                            navigationState));
            return;
        }

        String origImg = JsonUtil.optStringOr(jsonObject,
                "origImg", "");

        // Name choice, in order: the login icon if there is no avatar info but there is an icon;
        // else origImg if it is present; else a gender-based default if avatar info exists; else
        // the login icon. For example, with avatar info present, origImg empty and gender "0",
        // name becomes the female default image.
        if (PassportUtils.isInvalidString(loginResponse.avatarInfoJson)
                 && !PassportUtils.isInvalidString(loginResponse.icon)) {
            navigationState.name = loginResponse.icon;
        } else if (!PassportUtils.isInvalidString(origImg)) {
            navigationState.name = origImg;
        }
        // 有头像信息但没有 origImg 时，按性别使用默认头像
        else if (PassportUtils.isInvalidString(origImg)
            && !PassportUtils.isInvalidString(loginResponse.avatarInfoJson)) {
            navigationState.name = "0".equals(loginResponse.gender)?
                    "https://images.example/common/fix/headicons/female-130.png"
                    : "https://images.example/common/fix/headicons/male-130.png";
        } else {
            navigationState.name = loginResponse.icon;
        }

        JSONArray jsonArray = JsonUtil.optJsonArray("avatars", jsonObject);

        if (jsonArray != null && jsonArray.length() > 0) {
            ArrayList<NavigationState.NavigationEntry> avatarUrlList =
                    new ArrayList<>();

            for (int idx = 0; idx < jsonArray.length(); idx += 1) {
                // Null elements are skipped rather than added as empty entries.
                JSONObject obj = JsonUtil.getJsonObjectAt(jsonArray, idx);

                if (obj != null) {
                    NavigationState.NavigationEntry entry =
                            new NavigationState.NavigationEntry();

                    entry.key = JsonUtil.optStringOr(obj, "static_img", "");
                    entry.value = JsonUtil.optStringOr(obj, "dynamic_img", "");
                    entry.detail = JsonUtil.optStringOr(obj, "transparent_img", "");

                    avatarUrlList.add(entry);
                }
            }

            // entries is set only when at least one object was read, so an array of nulls leaves
            // it untouched.
            if (avatarUrlList.size() > 0) {
                navigationState.entries = avatarUrlList;
            }
        }

        if (!PassportUtils.isInvalidString(loginResponse.avatarInfoJson)) {
            try {
                JSONObject avatarInfo = new JSONObject(loginResponse.avatarInfoJson);

                String pendantInfoJsonString = JsonUtil.optStringOr(avatarInfo, "pendant", "");

                // pendant is stored as a JSON string nested inside the avatar info, so it is
                // parsed a second time.
                JSONObject pendantInfo = new JSONObject(pendantInfoJsonString);
                int pendantInfoLocation = JsonUtil.optIntOr(pendantInfo, "location", 0);

                // A location that is zero, negative or missing leaves position as it was.
                if (pendantInfoLocation > 0) {
                    navigationState.position = pendantInfoLocation;
                }
            }
            catch (JSONException e) {
                // 忽略
            }
        }

        PassportUtils.postToMainThread(
                new ResultTask(callback, navigationState));
    }
}
