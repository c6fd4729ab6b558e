/*
 * Turns a profile update reply into a result for a StringCallbackWrapper, and on success updates
 * the locally held user info with the six strings given to the constructor.
 */
package passport;

import org.json.JSONObject;

import app.auth.AccountUtils;
import app.auth.JsonUtil;
import device.ResultCallback;
import passport.module.StringCallbackWrapper;

public final class NicknameUpdateCallback implements ResultCallback {
	public final StringCallbackWrapper listener;
	public final String nickname;
	public final String gender;
	public final String avatarUrl;
	public final String family;
	public final String city;
	public final String signature;

	/**
	 * The six strings are stored and later passed on in this same order: nickname, gender,
	 * avatarUrl, family, city, signature.
	 */
	public NicknameUpdateCallback(StringCallbackWrapper stringCallbackWrapper, String str, String str2, String str3, String str4, String str5, String str6) {
		this.listener = stringCallbackWrapper;
		this.nickname = str;
		this.gender = str2;
		this.avatarUrl = str3;
		this.family = str4;
		this.city = str5;
		this.signature = str6;
	}

	@Override
	public final void onFailed(Object receivedData) {
		this.listener.onFailed(receivedData);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onSuccess(Object receivedData) {
		JSONObject data = (JSONObject) receivedData;
		String code = JsonUtil.optStringOr(data, "code", "");
		StringCallbackWrapper wrapper = this.listener;
		// "A00000" means success, and "A00006" gives a fixed message saying the nickname or
		// signature is not allowed. Any other code gives the server msg, or null when the reply
		// has no msg key.
		if (!code.equals("A00000")) {
			if (!code.equals("A00006")) {
				if (data.has("msg")) {
					wrapper.onFailed(JsonUtil.optStringOr(data, "msg", ""));
					return;
				}
				wrapper.onFailed(null);
				return;
			}
			wrapper.onFailed("输入的昵称或个性签名不合法");
			return;
		}
		// The listener is notified before AccountUtils.updateUserInfo runs.
		wrapper.onSuccess("success");
		AccountUtils.updateUserInfo(this.nickname, this.gender, this.avatarUrl, this.family, this.city, this.signature);
	}
}
