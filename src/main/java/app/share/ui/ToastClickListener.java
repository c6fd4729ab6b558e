/*
 * Click handler that shows a fixed default toast text over the share panel's activity and has no
 * other effect.
 */
package app.share.ui;

import android.view.View;

import org.velreren.basecore.widget.ToastUtils;

public final class ToastClickListener implements View.OnClickListener {

    public final SharePanel popWindow;


    public ToastClickListener(SharePanel sharePopWindow) {
        this.popWindow = sharePopWindow;
    }

    @Override
    public final void onClick(View v) {
        ToastUtils.defaultToast(popWindow.activity, "我是通用面板");
    }

}
