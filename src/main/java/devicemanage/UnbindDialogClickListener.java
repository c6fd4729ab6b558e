/*
 * Dialog button that calls checkDeviceBeforeSwitch on the page held by the given PageInfo, then
 * dismisses the dialog.
 */
package devicemanage;

import android.content.DialogInterface;

public final class UnbindDialogClickListener implements DialogInterface.OnClickListener {
    public final PageInfo page;

    public UnbindDialogClickListener(final PageInfo page) {
        this.page = page;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        page.page.checkDeviceBeforeSwitch();
        dialogInterface.dismiss();
    }
}
