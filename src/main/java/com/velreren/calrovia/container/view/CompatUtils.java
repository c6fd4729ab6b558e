/*
 * Thin static wrappers: one returns the context's self-check result for the phone-state read
 * permission, and the other switches include-pad on for a StaticLayout builder and returns it.
 */
package com.velreren.calrovia.container.view;

import android.Manifest;
import android.content.Context;
import android.text.StaticLayout;

public final class CompatUtils {
	public static int checkReadPhoneStatePermission(Context context)
	{
		return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
	}

	public static StaticLayout.Builder withIncludePad(final StaticLayout.Builder builder)
	{
		StaticLayout.Builder result = builder.setIncludePad(true);
		return result;
	}
}
