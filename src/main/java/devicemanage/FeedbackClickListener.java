package devicemanage;

import android.os.Bundle;
import android.view.View;

import app.passport.util.PassportManager;
import com.iqiyi.pexui.mdevice.DevicePageType;
import passport.module.PassportActionHandler;

/**
 * The device manager page's feedback entry: opens the configured help url (psdk_device_check_help_url)
 * as a webview action with no title, as PhoneUnderLoginFragment.openWebPage does.
 * The page, page type and kind its one caller passes are not used by the click.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final String url;

    public FeedbackClickListener(PhoneMainDeviceManagerPageV2 page, String url, DevicePageType pageType, int type) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "webview");
        bundle.putString("title", null);
        bundle.putString("url", url);
        ((PassportActionHandler) PassportManager.getConfig()).handleAction(bundle);
    }
}
