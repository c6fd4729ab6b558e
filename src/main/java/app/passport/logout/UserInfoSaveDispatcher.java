/*
 * Runnable that UserInfoStore.saveUserInfo posts to the main handler when the saving thread has no
 * Looper; when run, it enqueues a UserInfoTableSaveJob with the same store, user and timestamp.
 */
package app.passport.logout;

import async.task.AsyncTaskQueue;

import com.iqiyi.passportsdk.model.UserInfo;

public final class UserInfoSaveDispatcher implements Runnable {
	public final UserInfoStore store;
	public final UserInfo userInfo;
	public final long time;

	public UserInfoSaveDispatcher(UserInfoStore store, UserInfo userInfo, long time) {
		this.store = store;
		this.userInfo = userInfo;
		this.time = time;
	}

	@Override
	public void run() {
		AsyncTaskQueue.enqueue(new UserInfoTableSaveJob(store, userInfo, time));
	}
}
