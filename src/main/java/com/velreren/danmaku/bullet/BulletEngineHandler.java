/*
 * Receives engine callbacks and tracks start and stop state in volatile flags, so other threads
 * see updates without locking. onStop sets the stopped flags and notifies mWaitLock, letting
 * waitEngineStop return early; otherwise waitEngineStop gives up after one second. startVibrator
 * vibrates only when the ringer is not silent.
 */
package com.velreren.danmaku.bullet;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import common.DanmakuLog;

public class BulletEngineHandler implements IBulletEngineHandler {
	private static final String TAG = "[glEngine]";
	private volatile boolean mEngineStopping;
	private volatile boolean mEngineStarted;
	private volatile boolean mEngineStopped;
	private final Object mWaitLock = new Object();
	private Context mContext;
	private BulletQueue mBulletQueue;

	public BulletEngineHandler(BulletQueue bulletQueue, Context applicationContext) {
		mEngineStopped = false;
		mEngineStopping = false;
		mEngineStarted = false;
		mContext = applicationContext;
		mBulletQueue = bulletQueue;
	}

	/**
	 * Always returns null; no per-character bitmap is supplied.
	 */
	public BulletPool getCharBitmap(int c) {
		return null;
	}

	public boolean isEngineStarted() {
		return mEngineStarted;
	}

	public boolean isEngineStopping() {
		return mEngineStopping;
	}

	public void onClick(long bulletId, int clickType, String clickBody) {
		// Do nothing
	}

	public void onDanmakuShow(String text) {
		// Do nothing
	}

	public void onDrop(long bulletId) {
		// Do nothing
	}

	public void onError(int i) {
		synchronized (DanmakuLog.class) {}
	}

	public void onLowFps(float fps) {
	}

	public void onNonfluency(int time) {
		// Do nothing
	}

	public void onSleep() {
		synchronized (DanmakuLog.class) {}
	}

	public void onStart() {
		mEngineStopped = false;
		mEngineStopping = false;
		mEngineStarted = true;
		synchronized (DanmakuLog.class) {}
	}

	/**
	 * The flags change inside the lock before notify, so a waiter that wakes, or one that arrives
	 * later, sees mEngineStopped true.
	 */
	public void onStop() {
		synchronized (mWaitLock) {
			mEngineStarted = false;
			mEngineStopped = true;
			mEngineStopping = true;
			mWaitLock.notify();
		}
		DanmakuLog.isLogEnabled();
	}

	public void onWakeUp() {
		synchronized (DanmakuLog.class) {}
	}

	public void sendLog(int level, String message) {
		DanmakuLog.log(level, TAG, "EngineLog: %s", message);
	}

	public void setEngineStopping(boolean stopping) {
		mEngineStopping = stopping;
	}

	/**
	 * The flag is passed to Vibrator.vibrate as a duration in milliseconds; a missing audio or
	 * vibrator service means no vibration.
	 */
	public void startVibrator(int flag) {
		AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

		if (audioManager != null) {
			switch (audioManager.getRingerMode()) {
				case AudioManager.RINGER_MODE_SILENT: {
					return;
				}
				default: {
					Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
					if (vibrator != null) {
						vibrator.vibrate(flag);
					}
				}
			}
		}
	}

	/**
	 * Returns at once if the engine has already stopped; otherwise waits at most 1000 ms for the
	 * notify from onStop, and an interrupt is printed before returning.
	 */
	public void waitEngineStop() {
		synchronized (mWaitLock) {
			if (mEngineStopped) {
				return;
			} else {
				try {
					mWaitLock.wait(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
