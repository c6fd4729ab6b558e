/*
 * Reads and signals shared pingback variables through the GlobalVariableProvider content URI.
 * readGlobalVariables calls the provider's get_de method and returns its Bundle, or null when the
 * resolver is null or the call throws; notifySessionChanged tells observers of that URI that it
 * changed.
 */
package app.pingback.globals;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import download.directflow.DirectFlowHelper;

import org.velreren.android.pingback.internal.global.GlobalVariableProvider;

import pingback.log.PingbackLog;

public final class GlobalVariables {
	private static final String TAG = "JalreVik.GlobalVariables";

	@Nullable
	public static Bundle readGlobalVariables(@NonNull Context context) {
		try {
			if (context.getContentResolver() == null) {
				return null;
			}

			ContentResolver resolver = context.getContentResolver();
			// GlobalVariableProvider.initUri(context) is called before the field a is read, in both
			// methods; keep that order.
			GlobalVariableProvider.initUri(context);
			return resolver.call(GlobalVariableProvider.baseUri, "get_de", null, null);
		} catch (Throwable e) {
			DirectFlowHelper.logError(TAG, e);
			PingbackLog.error(TAG, e.getMessage());
			return null;
		}
	}

	public static void notifySessionChanged(@NonNull Context context) {
		PingbackLog.info(TAG, "Notifying session updates.");

		ContentResolver resolver = context.getContentResolver();
		// Only notifyChange is guarded; an exception from getContentResolver or initUri reaches
		// the caller.
		GlobalVariableProvider.initUri(context);
		Uri uri = GlobalVariableProvider.baseUri;
		try {
			// A null observer means every observer registered on the URI is notified.
			resolver.notifyChange(uri, null /* observer */);
		} catch (Throwable e) {
			DirectFlowHelper.logError(TAG, e);
			PingbackLog.error(TAG, e.getMessage());
		}
	}
}
