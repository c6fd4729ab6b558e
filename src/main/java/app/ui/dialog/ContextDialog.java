/*
 * Dialog subclass that only forwards the context and theme resource to Dialog's constructor.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public final class ContextDialog extends Dialog {
	public ContextDialog(Context context, int theme) {
		super(context, theme);
	}
}
