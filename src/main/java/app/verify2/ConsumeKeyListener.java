/*
 * Dialog key listener that consumes every key event, so Back and all other keys skip the dialog's
 * default handling.
 */
package app.verify2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ConsumeKeyListener implements DialogInterface.OnKeyListener
{

    public ConsumeKeyListener()
    {
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        return true;
    }
}
