/*
 * Dialog button listener that dismisses the dialog for whichever button it is attached to,
 * ignoring the index.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
