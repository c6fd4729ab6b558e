/*
 * Dialog button listener that only dismisses its dialog, skipping a null one; used by the message
 * dialogs.
 */
package app.webview.helper;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener{
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            if(dialog != null)
                dialog.dismiss();
        }

    }
