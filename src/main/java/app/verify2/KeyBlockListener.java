/*
 * Consumes every key event sent to the dialog, the back key included, by returning true.
 */
package app.verify2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class KeyBlockListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
