/*
 * Runnable, posted by UserInfoStore.saveUserInfo through the job manager, that writes the user as
 * one JSON string to two stores.
 */
package app.passport.logout;

import app.zaldaza.SharedPrefsHelper;
import app.common.Logger2;
import app.passport.util.PassportManager;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.HashMap;

import org.json.JSONObject;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.context.QyContext;

public final class UserInfoSaveTask implements Runnable {
	public final UserInfo userInfo;
	public final long time;

	public UserInfoSaveTask(UserInfo userInfo, long time) {
		this.userInfo = userInfo;
		this.time = time;
	}

	@Override
	public void run() {
		HashMap<String, String> map = AppVersion.toMap(userInfo);
		Logger2.info("PBUserCache-->", "save sp now and time is " + time);
		// The same JSON goes to the big-string file under key_user_info and to shared preferences
		// under key_user_info_new. getCachedUserInfo reads the preference entry first and falls
		// back to the file.
		String str = String.valueOf(new JSONObject(map));
		Logger2.info("PBUserSpStore--->", "saveUserInfo is : " + str);
		SPBigStringFileFactory.getInstance(PassportManager.getAppContext()).addKeySync("key_user_info", str);
		SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "key_user_info_new", str, "com.iqiyi.userinfo.sharepreference", true);
	}
}
