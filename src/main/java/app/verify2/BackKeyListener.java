/*
 * Dialog key listener that consumes the Back key (code 4) and lets every other key through.
 */
package app.verify2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener
    implements DialogInterface.OnKeyListener
{

    public BackKeyListener()
    {
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        return i == 4;
    }
}
