/*
 * Applies page-supplied colors to a QYWebContainer activity by posting tasks to its main looper: a
 * title-bar theme, a body background and an origin text color. Each color must parse with
 * Color.parseColor to a non-zero value; a parse failure or zero skips only that part. No reply is
 * sent, and null args or other activity types do nothing.
 */
package app.webbridge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;

import app.webcontainer.BackgroundColorTask;
import app.webcontainer.ContainerThemeTask;
import app.webcontainer.HeadTextColorTask;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;

public final class ThemeColorCallback implements QYWebviewCoreBridgerAgent.Callback {
    public ThemeColorCallback() {
    }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel qyWebviewCorePanel, JSONObject args, QYWebviewCoreCallback qyWebviewCoreCallback) {
        int colorBlock1;
        if (args != null && (activity instanceof QYWebContainer)) {
            String startColor = args.optString("startColor", "");
            String endColor = args.optString("endColor", "");
            // When statusbarFontBlack is absent, -1 is passed on to the theme task.
            int statusbarFontBlack = args.optInt("statusbarFontBlack", -1);
            String textColor = args.optString("titleTextColor", "");
            String iconColor = args.optString("titleIconColor", "");
            String bgColor = args.optString("bodyBackgroundColor", "");
            String elemTextColor = args.optString("originTextColor", "");
            QYWebContainer webContainer = (QYWebContainer) activity;
            // The theme needs both navigationBar and outerLayout, but the background and text
            // colors below are applied either way.
            if (!(webContainer.navigationBar == null || webContainer.outerLayout == null)) {
                // Only apply the theme when all four colors parse to a non-zero value
                boolean colorsValid;
                try {
                    // An empty or malformed string throws and is caught below; "#00000000" parses
                    // to 0 and is rejected too, while "#FF0000" parses to 0xFFFF0000 and passes.
                    colorsValid = !(Color.parseColor(startColor) == 0 || Color.parseColor(endColor) == 0 || Color.parseColor(textColor) == 0 || Color.parseColor(iconColor) == 0);
                } catch (Exception ignored) {
                    colorsValid = false;
                }
                if (colorsValid) {
                    // The theme task runs 20 ms later; the other two tasks are posted without
                    // delay.
                    new Handler(webContainer.getMainLooper()).postDelayed(new ContainerThemeTask(webContainer, textColor, iconColor, statusbarFontBlack, startColor, endColor), 20);
                }
            }
            if (StringUtils.isNotEmpty(bgColor)) {
                int colorBlock3;
                try {
                    colorBlock3 = Color.parseColor(bgColor);
                } catch (Exception e) {
                    colorBlock3 = 0;
                }
                if (colorBlock3 != 0) {
                    new Handler(webContainer.getMainLooper()).post(new BackgroundColorTask(webContainer, colorBlock3));
                }
            }
            if (StringUtils.isNotEmpty(elemTextColor)) {
                try {
                    int colorBlock4 = Color.parseColor(elemTextColor);
                    colorBlock1 = colorBlock4;
                } catch (Exception e2) {
                    colorBlock1 = 0;
                }
                if (colorBlock1 != 0) {
                    new Handler(webContainer.getMainLooper()).post(new HeadTextColorTask(webContainer, colorBlock1));
                }
            }
        }
    }
}
