/*
 * Background job that inserts one UserInfo as a new row of the user_tbl provider table.
 * UserInfoStore.saveUserInfo queues it either directly or through UserInfoSaveDispatcher.
 */
package app.passport.logout;

import vip.AppVersion;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.passport.util.PassportManager;

import async.task.AsyncTask2;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.HashMap;

import org.velreren.basecore.db.QiyiContentProvider;

public final class UserInfoTableSaveJob extends AsyncTask2 {
	public final UserInfoStore store;
	public final UserInfo userInfo;
	public final long time;

	public UserInfoTableSaveJob(UserInfoStore store, UserInfo userInfo, long time) {
		super(null);
		this.store = store;
		this.userInfo = userInfo;
		this.time = time;
	}

	@Override
	public void execute() {
		// hasAnotherCache is read when the job runs, not when it was queued.
		boolean hasAnotherCache = store.hasAnotherCache;
		if (userInfo == null) {
			Logger2.info("PBUserTable--->", "saveOrUpdate mUserInfo is null");
			return;
		}
		Logger2.info("PBUserTable--->", "saveOrUpdate, hasAnotherCache is : " + hasAnotherCache + " , time is " + time);
		HashMap<String, String> map = AppVersion.toMap(userInfo);
		ContentValues values = new ContentValues();
		// Each map entry becomes one column value, and an empty map gives empty values.
		if (map.size() > 0) {
			for (String string : map.keySet()) {
				values.put(string, map.get(string));
			}
		}
		try {
			long _id = -1;
			// When another account is cached, nothing is inserted and -1 is logged as the result.
			if (!hasAnotherCache) {
				Uri uri = PassportManager.getAppContext().getContentResolver()
						.insert(QiyiContentProvider.createUri("user_tbl"), values);
				// parseId takes the trailing id of the returned row URI, and a null URI throws
				// NullPointerException, which is caught below.
				_id = ContentUris.parseId(uri);
			}
			Logger2.info("PBUserTable--->", "saveOrUpdate result is : " + _id);
		} catch (NullPointerException e) {
			ExceptionUtils2.reportNamedException("PBUserTable--->", e);
			Logger2.info("PBUserTable--->", e.getMessage());
		} catch (IllegalArgumentException e) {
			ExceptionUtils2.reportNamedException("PBUserTable--->", e);
			Logger2.info("PBUserTable--->", e.getMessage());
		} catch (SecurityException e) {
			ExceptionUtils2.reportNamedException("PBUserTable--->", e);
			Logger2.info("PBUserTable--->", e.getMessage());
		}
	}
}
