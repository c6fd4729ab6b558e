/*
 * One click listener class serves two screens. The kind fixed at construction picks the branch,
 * and target holds the object that branch acts on. Each branch casts target without checking, so a
 * caller must pair each kind with the matching target type.
 */
package wechat.debug;

import android.view.View;

import account.dialog.ToastHelper;
import com.iqiyi.interact.wechat.BaseWeChatActivity;
import devicemanage.DeviceDetailFragment;

import org.velreren.basecore.widget.SpinLoadingView;

public final class ViewClickListener
implements View.OnClickListener {
    // 0: retry loading on the WeChat page, otherwise: show the sync delay hint on the device page
    public final int kind;
    /**
     * Typed as Object because its real class depends on kind: a BaseWeChatActivity for 0, and a
     * DeviceDetailFragment for any other value.
     */
    public final Object target;

    public ViewClickListener(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int n = this.kind;
        Object object = this.target;
        switch (n) {
            case 0: {
                BaseWeChatActivity activity = (BaseWeChatActivity) object;
                // The reload starts first. The spinner is then shown and the error view hidden,
                // each only if the activity holds a non-null reference to it.
                activity.loadData(true);
                SpinLoadingView loadingView = activity.loadingView;
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                View errorView = activity.errorView;
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                // Every kind other than 0 lands here. A target that is not a DeviceDetailFragment
                // therefore throws ClassCastException at this cast.
                ToastHelper.showToast(((DeviceDetailFragment) object).activity,
                        "\u64ad\u653e\u72b6\u6001\u7684\u540c\u6b65\u5b58\u5728\u5ef6\u8fdf\uff0c\u5982\u9047\u5ef6\u8fdf\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002",
                        null);
                return;
            }
        }
    }
}
