/*
 * Key listener that consumes every key event, back included, by always returning true, so keys
 * never reach the dialog's default handling.
 */
package app.scan;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.velreren.scan.ErrorDialogActivity;

public final class IgnoreKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        int defaultScreenType = ErrorDialogActivity.DEFAULT_SCREEN_TYPE;
        return true;
    }
}
