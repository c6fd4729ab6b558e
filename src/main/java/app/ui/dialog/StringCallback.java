/*
 * Single-method callback that receives one non-null string result, named type.
 */
package app.ui.dialog;

import org.jetbrains.annotations.NotNull;

public interface StringCallback {
	void onResult(@NotNull String type);
}
