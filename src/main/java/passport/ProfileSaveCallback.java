/*
 * Reports a profile save to a UserDataCallback through onSuccess only. A network failure sends
 * "fail", a null reply sends null, and any other reply sends its JSON text. Local user info is
 * updated only when the code is "A00000", using the six constructor strings in constructor order.
 */
package passport;

import org.json.JSONObject;

import app.auth.AccountUtils;
import app.auth.JsonUtil;
import device.ResultCallback;
import passport.module.UserDataCallback;

public final class ProfileSaveCallback implements ResultCallback {
	public final UserDataCallback listener;
    public final String nickname;
    public final String signature;
    public final String birthday;
    public final String city;
    public final String avatarUrl;
    public final String extra;

	public ProfileSaveCallback(UserDataCallback userDataCallback, String str, String str2, String str3, String str4, String str5, String str6) {
		this.listener = userDataCallback;
        this.nickname = str;
        this.signature = str2;
        this.birthday = str3;
        this.city = str4;
        this.avatarUrl = str5;
        this.extra = str6;
	}

	@Override
	public final void onFailed(Object receivedData) {
		this.listener.onSuccess("fail");
	}

	@Override
	public final void onSuccess(Object receivedData) {
		// A null reply is passed on as null, so the listener cannot tell it apart from a missing
		// result.
		if (receivedData == null) {
			this.listener.onSuccess(null);
			return;
		}
		JSONObject data = (JSONObject) receivedData;
		if ("A00000".equals(JsonUtil.optStringOr(data, "code", ""))) {
            AccountUtils.updateUserInfo(this.nickname, this.signature, this.birthday, this.city, this.avatarUrl, this.extra);
		}
		// The JSON text is delivered even for error codes, so the listener must check the code
		// itself.
		this.listener.onSuccess(data.toString());
	}
}
