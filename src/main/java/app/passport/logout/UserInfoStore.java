/*
 * Loads and saves the current user's UserInfo. getCachedUserInfo reads a JSON copy from shared
 * preferences, falls back to a big-string file, and queries the newest row of the user_tbl
 * provider table only if neither yields a user. It then returns either the stored user with its
 * auth set or a logged-out copy that keeps only account, icon, area code, phone and email.
 * saveUserInfo writes the other way: UserInfoSaveTask stores the JSON copies and
 * UserInfoTableSaveJob inserts the table row. When hasAnotherCache is true, both the table query
 * and the table insert are skipped.
 */
package app.passport.logout;

import vip.AppVersion;
import android.database.Cursor;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.zaldaza.SharedPrefsHelper;
import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import app.passport.util.PassportManager;
import app.auth.JsonUtil;
import async.task.AsyncTaskQueue;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.share.helper.IdlLibVerifier;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.db.QiyiContentProvider;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

/**
 * 保存和持久化UserInfo信息
 */
public final class UserInfoStore {

	/**
	 * 标志当前是否有其它账号
	 */
	public boolean hasAnotherCache;

	/**
	 * 1.从缓存获取当前活跃用户
	 * 2.如果sp中没有，则去数据库查找获取
	 *
	 * @return userInfo
	 */
	@NonNull
	public UserInfo getCachedUserInfo() {
		// 最开始从sp里面读取
		LoginStatistics.sendLoginBegin("psdk_db", "photlogin");
		// The flag is read once at entry, so a change made while this lookup runs does not affect
		// it.
		boolean hasAnotherCache = this.hasAnotherCache;
		String tVVer = SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "key_user_info_new", "", "com.iqiyi.userinfo.sharepreference");
		boolean tSK = false;
		// The preference entry counts only if it parses as JSON and carries a non-empty uid;
		// otherwise the big-string file entry replaces it.
		if (!StringUtils.isEmpty(tVVer)) {
			try {
				JSONObject jSONObject = new JSONObject(tVVer);
				if (!StringUtils.isEmpty(JsonUtil.optStringOr(jSONObject, "uid", ""))) {
					tSK = true;
				}
			} catch (Exception ignored) {
			}
		}
		if (!tSK) {
			tVVer = SPBigStringFileFactory.getInstance(PassportManager.getAppContext()).getKeySync("key_user_info", "");
		}
		Logger2.info("PBUserSpStore--->", "getCacheUserInfo is : " + tVVer);
		JSONObject jSONObject2 = null;
		if (!PassportUtils.isInvalidString(tVVer)) {
			try {
				jSONObject2 = new JSONObject(tVVer);
			} catch (JSONException e) {
				Logger2.info("PBUserSpStore--->", "getCacheUserInfo failed");
				ExceptionUtils2.handleException(e);
			}
		}

		// A null result sends the lookup to the provider table below.
		UserInfo latestActiveUser = AppVersion.fromJson(jSONObject2);
		if (latestActiveUser != null)
			Logger2.info("PBUserTable--->", "getLatestActiveUser from sp success");
		else {
			//如果 sp里面没有 ，则从数据库获取
			latestActiveUser = new UserInfo();
			String tvMobilePackage = PackageUtils.tvMobilePackage;
			boolean launchForPlayer = ScrollBridgeUtil.getBooleanConfig("launcher_for_player_v1480", "launch_sharePreference", false);
			Logger2.info("PBUserTable--->", "isLaunchForPlayer : " + launchForPlayer);
			Cursor cursor = null;
			try {
				// The table is queried only when hasAnotherCache is false and the
				// launcher_for_player config is off, and not when the last login way is invalid
				// while the account_only config is on.
				boolean isNeedFindUserTbl = !hasAnotherCache && !launchForPlayer;
				if (isNeedFindUserTbl) {
					String lastLoginWay = IdlLibVerifier.getLastLoginWay();
					boolean isAccountOnly = PassportUtils.isInvalidString(lastLoginWay) && ScrollBridgeUtil.getBooleanConfig("account_only_sp_v1485", "launch_sharePreference", false);
					isNeedFindUserTbl = !isAccountOnly;
				}
				if (isNeedFindUserTbl) {
					// Sorting on column 9 descending with limit 1 returns at most the single
					// newest row.
					cursor = PassportManager.getAppContext().getContentResolver().query(
							QiyiContentProvider.createUri("user_tbl"),
							AppVersion.columns,
							null,
							null,
							AppVersion.columns[9] + " desc limit 1");
				}
				Logger2.info("PBUserTable--->", "getLatestActiveUser  cursor success");
			} catch (RuntimeException re) {
				// A failing query is reported and leaves cursor null, which takes the same path as
				// a skipped query.
				ExceptionUtils2.handleException(re);
				Logger2.info("PBUserTable--->", "getLatestActiveUser : " + re.getMessage());
			}
			// A cursor with no rows leaves latestActiveUser as the empty UserInfo created above,
			// and the cursor is closed on every path.
			if (cursor != null) {
				try {
					if (cursor.moveToNext()) {
						Logger2.info("PBUserTable--->", "cursor.moveToNext()");
						latestActiveUser = AppVersion.fromCursor(cursor);
					}
				} catch (Throwable th) {
					ExceptionUtils2.reportThrowable(th);
					Logger2.info("PBUserTable--->", th.getMessage());
				} finally {
					cursor.close();
				}
			} else {
				// A skipped or failed query gives an empty user with an empty LoginResponse.
				UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
				latestActiveUser.setLoginResponse(loginResponse);
			}
			Logger2.info("PBUserTable--->", "getLatestActiveUser is : " + latestActiveUser);
		}

		UserInfo copyInfo = null;
		// A logged-in user is returned as is, with its auth copied from the login response's
		// cookie_qencry when a response exists.
		if (UserInfo.USER_STATUS.LOGIN == latestActiveUser.getUserStatus()) {
			Logger2.info("PBUserCache-->", "user is login");
			copyInfo = latestActiveUser;
			if (copyInfo.getLoginResponse() != null) {
				copyInfo.setAuth(copyInfo.getLoginResponse().cookie_qencry);
			}
		} else {
			Logger2.info("PBUserCache-->", "user is logout");
			// For any other status, a fresh object keeps only the fields that identify the last
			// account and gets an empty LoginResponse, so the caller sees a logged-out user.
			copyInfo = new UserInfo();
			copyInfo.setUserAccount(latestActiveUser.getUserAccount());
			copyInfo.setLastIcon(latestActiveUser.getLastIcon());
			copyInfo.setAreaCode(latestActiveUser.getAreaCode());
			copyInfo.setUserPhoneNum(latestActiveUser.getUserPhoneNum());
			copyInfo.setUserEmail(latestActiveUser.getUserEmail());
			copyInfo.setLoginResponse(new UserInfo.LoginResponse());

			// The KEY_PSDK_LOGIN_SIGN flag makes the "last login, now logout" result fire once: it
			// is recorded and the flag is set back to false.
			boolean shouldStatistics = ScrollBridgeUtil.getBooleanConfig("KEY_PSDK_LOGIN_SIGN", "com.iqiyi.passportsdk.SharedPreferences", false);
			if (shouldStatistics) {
				LoginStatState loginStatState = LoginStatState.INSTANCE;
				loginStatState.recordResult("DB_ERROR", "lastLogin_nowLogout", "psdk_db");
				if ("photlogin".equals(loginStatState.btype)) {
					loginStatState.putExtra("login_type", "HotLogin");
				}
				ScrollBridgeUtil.putBooleanConfig("KEY_PSDK_LOGIN_SIGN", "com.iqiyi.passportsdk.SharedPreferences", false);
			}
		}
		return copyInfo;
	}

	/**
	 * save the {@link UserInfo} to sharedpreferences and database
	 */
	public void saveUserInfo(UserInfo userInfo) {
		// The same timestamp is passed to both save paths and appears in their log lines.
		long time = System.currentTimeMillis();
		Logger2.info("PBUserCache-->", "save start time is " + time);
		// put the sp save in queue
		if (null != userInfo) {
			// Only a non-null user gets the preference save, but a null one still reaches the
			// table job, which returns early.
			JobManagerUtils.postRunnable(new UserInfoSaveTask(userInfo, time), 10000, 0L, "", "Passport");
		}

		// A thread without a Looper hands off to the main handler, where UserInfoSaveDispatcher
		// enqueues the table job; a thread with a Looper enqueues it directly.
		if (Looper.myLooper() == null) {
			PassportUtils.mainHandler.post(new UserInfoSaveDispatcher(this, userInfo, time));
		} else AsyncTaskQueue.enqueue(new UserInfoTableSaveJob(this, userInfo, time));
	}
}
