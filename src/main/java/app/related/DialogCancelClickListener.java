/*
 * Dismisses the dialog on any button click, whichever button was pressed.
 */
package app.related;

import android.content.DialogInterface;

/**
 * 关闭对话框的点击监听器
 */
public final class DialogCancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
