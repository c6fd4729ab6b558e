/*
 * When the asynchronous call succeeds, the owning fragment's activity shows an alert that asks the
 * user to bind a phone. The negative button only dismisses the dialog. The positive button
 * dismisses it and then opens the inspect-safe page. Touching outside the dialog does not cancel
 * it.
 */
package devicemanage;

import android.app.Activity;
import android.view.View;

import account.dialog.DismissAndRunPositiveListener;
import account.dialog.DismissOnlyListener;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.dialog.GeneralAlertDialog;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.video.module.icommunication.Callback;

public final class BindPhoneSuccessCallback extends Callback<Boolean>
{
    /**
     * This fragment supplies the activity that hosts the dialog, and the bind button calls back
     * into it.
     */
    public final PhoneUnderLoginFragment owner;
    
    public BindPhoneSuccessCallback(final PhoneUnderLoginFragment owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onSuccess(final Boolean b) {
        final Activity activity = this.owner.activity;
        // The bind button opens the inspect-safe page, as the bind-phone row does after the same check.
        final View.OnClickListener likeConfirmAction = v -> this.owner.openInspectSafePage(false);
        // The dialog is shown only while the activity exists and is not finishing, because adding
        // a window to a finishing activity can fail. Otherwise the result is dropped without any
        // feedback.
        if (activity != null && !activity.isFinishing()) {
            ((GeneralAlertDialog.AbstractBuilder)((GeneralAlertDialog.AbstractBuilder)((GeneralAlertDialog.AbstractBuilder)((GeneralAlertDialog.AbstractBuilder)((GeneralAlertDialog.AbstractBuilder)new AlertDialog2.Builder(activity).setTitle(R.string.psdk_inspect_bind_phone)).setMessage(R.string.psdk_device_manager_bind_phone_tips)).setNegativeButton(R.string.psdk_log_off_alert_cancel, new DismissOnlyListener())).setPositiveButton(R.string.psdk_phone_my_account_bind, new DismissAndRunPositiveListener(likeConfirmAction))).setCanceledOnTouchOutside(false)).show();
        }
    }
}
