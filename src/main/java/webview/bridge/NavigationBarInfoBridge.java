/*
 * Replies to JS with the title-bar height in dp and px, plus the screen density, all based on the
 * pritetor_action_bar_common_height dimension. A JSONException is printed and no reply is sent.
 */
package webview.bridge;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;

import com.iqiyi.minapp.virtual.VirtualAppWebviewBaseContainer;
import com.iqiyi.pritetor.kits.R;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.display.ScreenUtils2;
import app.zaldaza.ExceptionUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class NavigationBarInfoBridge implements QYWebviewCoreBridgerAgent.Callback {

    public final VirtualAppWebviewBaseContainer container;

    public NavigationBarInfoBridge(VirtualAppWebviewBaseContainer container) {
        this.container = container;
    }

    @Override
    public final void invoke(Activity act, QYWebviewCorePanel panel, JSONObject jsonObj, QYWebviewCoreCallback cbHoder) {
        VirtualAppWebviewBaseContainer webContainer = this.container;
        try {
            JSONObject json = new JSONObject();
            int heightRes = R.dimen.pritetor_action_bar_common_height;
            // dp 值取自资源的原始数值，px 值取自 getDimensionPixelSize
            TypedValue value = new TypedValue();
            webContainer.getResources().getValue(heightRes, value, true);
            // complexToFloat unpacks the stored number without converting units, so a 48dp
            // dimension yields 48; the int cast drops any fraction.
            json.put("navigationBarHeightDp", (int) TypedValue.complexToFloat(value.data));
            int height;
            try {
                // Converts the dimension to pixels for this device, so 48dp at density 3.0 gives
                // 144. A NotFoundException here is logged and reported as 0 instead of ending the
                // reply.
                height = webContainer.getResources().getDimensionPixelSize(heightRes);
            } catch (Resources.NotFoundException e) {
                ExceptionUtils2.printStackTrace(e);
                height = 0;
            }
            json.put("navigationBarHeightPx", height);
            // Density comes from ScreenUtils2, not from the container's resources.
            json.put("density", ScreenUtils2.getDensity());
            cbHoder.invoke(json, true);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }
}
