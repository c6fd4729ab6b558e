/*
 * Fixed-size dialog that shows a web page, switching to an empty view on load errors and back on
 * retry. It registers with the event bus in onCreate and unregisters in dismiss; a separate
 * callback fills in the error display.
 */
package app.webdialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import app.display.DensityUtils;
import app.events2.EventBusHelper;
import com.iqiyi.qyim.R;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.velreren.basecore.widget.CustomDialog;
import org.velreren.basecore.widget.EmptyView;

public final class WebDialog extends CustomDialog implements View.OnClickListener {

    /**
     * The url, empty view and web view are assigned outside this class and must be set before
     * clicks arrive.
     */
    public String url;
    public EmptyView emptyView;
    public QYWebviewCorePanel webView;

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the register2 call in onCreate so a dismissed dialog stops getting events.
        EventBusHelper.getInstance().unregister2(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dismiss) {
            // Destroys the web view before closing; unlike the retry branch there is no null
            // check, so webView must be set here.
            webView.destroy();
            dismiss();
        } else if (id == R.id.empty_view) {
            // Retry: hide the empty view and reload the page.
            if (webView != null) {
                emptyView.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getInstance().register2(this);
    }

    @Override
    public void show() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Converts 270 by 400 dp to pixels on each show, before the window appears.
        attributes.width = DensityUtils.dpToPx(270.0F);
        attributes.height = DensityUtils.dpToPx(400.0F);
        getWindow().setAttributes(attributes);
        // A color of 0 is fully transparent, so only the dialog's own content is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        super.show();
    }

    public WebDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }
}
