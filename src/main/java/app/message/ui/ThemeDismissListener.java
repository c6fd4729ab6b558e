/*
 * When its dialog is dismissed, passes the owning MoreFunctionDialog to
 * ThemeUtils.ungisterListener; nothing else happens on dismissal.
 */
package app.message.ui;

import android.content.DialogInterface;

import org.velreren.context.theme.ThemeUtils;

public final class ThemeDismissListener implements DialogInterface.OnDismissListener {
    public final MoreFunctionDialog dialog;

    public ThemeDismissListener(MoreFunctionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ThemeUtils.ungisterListener(this.dialog);
    }
}
