/*
 * Forwards each dialog cancel event to a PicturePanelCancelHandler, so that handler can be
 * registered anywhere Android expects a DialogInterface.OnCancelListener.
 */
package app.publisher.ui;

import android.content.DialogInterface;

import com.iqiyi.sns.publisher.impl.view.picture.PicturePanelCancelHandler;

public final class CancelListenerAdapter implements DialogInterface.OnCancelListener {

    public final PicturePanelCancelHandler cancelHandler;

    public CancelListenerAdapter(PicturePanelCancelHandler cancelHandler) {
        this.cancelHandler = cancelHandler;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.cancelHandler.onCancel(dialog);
    }
}
