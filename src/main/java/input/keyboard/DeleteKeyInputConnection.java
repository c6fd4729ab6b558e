/*
 * Input connection wrapper whose sendKeyEvent forwards every key event, including delete key
 * events, to the wrapped connection through the superclass.
 */
package input.keyboard;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public final class DeleteKeyInputConnection extends InputConnectionWrapper {

    public DeleteKeyInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            event.getAction();
        }
        return super.sendKeyEvent(event);
    }
}
