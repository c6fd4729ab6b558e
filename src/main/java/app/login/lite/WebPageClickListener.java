/*
 * Opens a fixed web page on click by handing an action bundle to the passport config.
 */
package app.login.lite;

import android.os.Bundle;
import android.view.View;

import app.passport.util.PassportManager;
import passport.module.PassportActionHandler;

public final class WebPageClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        // The bundle carries action "webview" and the page address under "url". The config must be
        // a PassportActionHandler, or the cast throws.
        final Bundle bundle = new Bundle();
        bundle.putString("action", "webview");
        bundle.putString("url", "https://pages.app.example/m/up/63x0bflq.html?qyc-pr=1");
        ((PassportActionHandler)PassportManager.getConfig()).handleAction(bundle);
    }
}
