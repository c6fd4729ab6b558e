/*
 * Interface for a host that supplies the current Activity, which may be null, and a
 * JavaScriptExecutorFactory, and that toggles the element inspector.
 */
package com.facebook.react.devsupport;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.NativeDeltaClient;

public interface d0_2 {
	@Nullable Activity getCurrentActivity();

	JavaScriptExecutorFactory a();

	void b(DevSupportManagerImpl$n callback);

	void c(@Nullable NativeDeltaClient deltaClient);

	void toggleElementInspector();
}
