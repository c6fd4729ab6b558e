/*
 * Reports every key as handled, so no key, back included, reaches the dialog's default handling.
 */
package account.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class KeyBlockListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
