/*
 * Dialog dismiss listener used after a failed phone bind. It finishes the activity only when it is
 * a PhoneUpSmsDirectActivity and leaves any other activity open once the dialog closes.
 */
package passport.verify;

import android.content.DialogInterface;

import app.page.PassportBaseActivity;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

// 绑定失败
public final class DismissPhoneActivityListener implements DialogInterface.OnDismissListener
{
    public final PassportBaseActivity activity;

    public DismissPhoneActivityListener(PassportBaseActivity passportBaseActivity)
    {
        activity = passportBaseActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if (activity instanceof PhoneUpSmsDirectActivity)
        {
            activity.finish();
        }
    }
}
