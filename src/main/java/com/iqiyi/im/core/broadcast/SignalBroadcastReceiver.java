/*
 * Logs each broadcast's action and its "business" extra, and does that work only on the main
 * thread.
 */
package com.iqiyi.im.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.debug.EvvolioLog;
import app.handler.MainHandler;

public class SignalBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		// A call off the main thread is posted to the main handler, wrapped with this receiver,
		// context and intent, and returns here without logging.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
			return;
		}
		// A null intent or action is skipped without logging.
		if (intent != null && intent.getAction() != null) {
			EvvolioLog.debugVarargs("SignalBroadcastReceiver", "Broadcast action = ", intent.getAction());
			EvvolioLog.debugVarargs("SignalBroadcastReceiver", "business: " , intent.getStringExtra("business"));
		}
	}
}
