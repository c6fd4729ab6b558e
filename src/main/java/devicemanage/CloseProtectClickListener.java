/*
 * Turns a tap into a request to close device protection. It shows a blocking loading message on
 * the page's activity, then hands the page to DeviceProtectCloseCallback, which receives the API
 * result.
 */
package devicemanage;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.psdk.exui.R;

import app.page.PageActivity;

public final class CloseProtectClickListener implements View.OnClickListener {
    public final PrimaryDeviceFragment page;

    @Override
    public void onClick(final View view) {
        final PrimaryDeviceFragment page = this.page;
        final PageActivity activity = page.activity;
        activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
        MdeviceApiNew.closeDeviceProtect(new DeviceProtectCloseCallback(page));
    }

    public CloseProtectClickListener(final PrimaryDeviceFragment page) {
        this.page = page;
    }
}
