package login;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * KeyConsumeAllListener
 *
 *
 * Purpose: Consumes every key event of the dialog.
 */

public final class KeyConsumeAllListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true swallows every key, including back, so keys never close the dialog.
        return true;
    }
}
