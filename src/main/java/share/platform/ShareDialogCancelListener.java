/*
 * Dialog button handler for cancelling a share: it dismisses the dialog, reports result code 3 and
 * closes the share panel of the held activity.
 */
package share.platform;

import android.app.Activity;
import android.content.DialogInterface;

import com.velreren.share.ShareHelper;
import com.velreren.share.helper.IdlLibVerifier;
import share.poster.ShareResultTransfer;

public final class ShareDialogCancelListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ShareDialogCancelListener(AbsSharePlatform platform,
                                     IdlLibVerifier idlLoadSuccess,
                                     Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Code 3 is sent whichever button index triggered the click.
        ShareResultTransfer.instance.sendResultCode(3);
        ShareHelper.finishSharePanel(activity);
    }
}
