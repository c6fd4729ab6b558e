/*
 * Click handler that asks the passport config's action handler to open a web view on a fixed
 * install guide page, passing the action, a null title and the page address in a Bundle. The
 * config object is cast to PassportActionHandler, so it must implement that type.
 */
package app.login.lite;

import android.os.Bundle;
import android.view.View;

import app.passport.util.PassportManager;
import com.iqiyi.pui.lite.LiteOtherLoginView;
import passport.module.PassportActionHandler;

public final class InstallGuideClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = LiteOtherLoginView.DEFAULT_FLAG;
        Bundle args = new Bundle();
        args.putString("action", "webview");
        args.putString("title", null);
        args.putString("url", "https://cdnrefresh.ctdidcii.cn/w1/WHClient_H5/Install/InstallGuide.html");
        ((PassportActionHandler) PassportManager.getConfig()).handleAction(args);
    }
}
