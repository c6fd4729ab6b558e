/*
 * Asks whether to keep downloading on a non-Wi-Fi connection, and is shown only while the shared
 * OptionalModuleUtils install status is 0. Each button writes its choice back to that status, 1
 * for cancel and 2 for continue, so later showIfNeeded calls skip the dialog unless the status is
 * 0 again. Continuing shows a toast chosen by network type, then hands ResumeUnfinishedTask to the
 * job manager to act on unfinished downloads.
 */
package app.download.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util4.OptionalModuleUtils;
import debug.DebugLog;

import com.iqiyi.video.download.ui.R;
import com.velreren.baselib.net.NetworkStatus;

import network2.NetworkTypeUtils;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.widget.ToastUtils;

public final class PriorityDownloadDialog extends Dialog {
    public static final int defaultMode;
    /**
     * This is the context used for inflation, strings and toasts. It must be assigned before show,
     * because the constructor leaves it null.
     */
    public Activity activity;

    static {
        defaultMode = 0;
    }

    public PriorityDownloadDialog(Context context) {
        super(context);
    }

    public static void showIfNeeded(Activity activity) {
        int installStatus;
        synchronized (OptionalModuleUtils.class) {
            installStatus = OptionalModuleUtils.installStatus;
        }
        // Status 0 means no choice has been recorded yet; the buttons below write 1 or 2.
        if (installStatus == 0) {
            PriorityDownloadDialog priorityDownloadDialog = new PriorityDownloadDialog(activity);
            priorityDownloadDialog.activity = activity;
            priorityDownloadDialog.show();
        }
    }

    @Override // android.app.Dialog
    public final void show() {
        // Inflates with the stored activity rather than the dialog's own context, so activity has
        // to be set by this point.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.phone_download_priority_dialog, (ViewGroup) null);
        setContentView(inflate);
        TextView textView = (TextView) inflate.findViewById(R.IdRes2.tv_dl_title);
        TextView textView2 = (TextView) inflate.findViewById(R.IdRes2.tv_dl_left);
        TextView textView3 = (TextView) inflate.findViewById(R.IdRes2.tv_dl_right);
        textView.setText(R.string.phone_download_not_wifi_download_tips);
        textView2.setText(R.string.phone_download_common_cancel);
        textView3.setText(R.string.phone_download_continue_download1);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                OptionalModuleUtils.setInstallStatus(1);
                PriorityDownloadDialog.this.dismiss();
            }
        });
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                OptionalModuleUtils.setInstallStatus(2);
                DebugLog.debug("ContinueDialog", "蜂窝网络下，点击继续缓存");
                PriorityDownloadDialog priorityDownloadDialog = PriorityDownloadDialog.this;
                Context context = priorityDownloadDialog.activity;
                // Every network status except MOBILE_5G ends with this default text, including OFF
                // and WIFI; only 5G gets its own string.
                int mobileTipRes = R.string.phone_download_downloading_in_mobile;
                String toastText = context.getString(mobileTipRes);
                NetworkStatus networkStatus = NetworkTypeUtils.getNetworkStatus(context);
                if (networkStatus == NetworkStatus.MOBILE_2G) {
                    toastText = context.getString(mobileTipRes);
                } else if (networkStatus == NetworkStatus.MOBILE_3G) {
                    toastText = context.getString(mobileTipRes);
                } else if (networkStatus != NetworkStatus.OFF && networkStatus != NetworkStatus.WIFI) {
                    if (networkStatus == NetworkStatus.MOBILE_4G) {
                        toastText = context.getString(mobileTipRes);
                    } else if (networkStatus == NetworkStatus.MOBILE_5G) {
                        toastText = context.getString(R.string.phone_download_downloading_in_5G);
                    }
                }
                ToastUtils.defaultToast(context, toastText);
                // The resume work goes to the job manager instead of running inline in the click
                // handler.
                JobManagerUtils.postRunnable(new ResumeUnfinishedTask(), 1, 0L, "", "ContinueDialog");
                priorityDownloadDialog.dismiss();
            }
        });
        // Sets a 1.2 line-spacing multiplier with no extra offset before super.show, so the title
        // is laid out with it when first drawn.
        textView.setLineSpacing(0.0f, 1.2f);
        super.show();
    }
}
