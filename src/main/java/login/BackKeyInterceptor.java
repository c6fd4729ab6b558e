package login;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * BackKeyInterceptor is an interceptor instance of the back key.
 * <p>
 * <p>
 * Purpose: Intercepts the back key of device.
 */

public final class BackKeyInterceptor implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes only back key events, both down and up; all other keys reach the dialog.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
