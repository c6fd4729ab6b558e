/*
 * Shows the storage-full prompt in the same layout PriorityDownloadDialog uses, with "later" and
 * "switch" buttons. Each button only shows a literal toast naming itself and closes the dialog; no
 * storage change happens in this class.
 */
package app.download.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.video.download.ui.R;

import org.velreren.basecore.widget.ToastUtils;

public final class SwitchSdDialog extends Dialog {
    /**
     * Must be assigned before show, because inflation and both toasts use it and the constructor
     * leaves it null.
     */
    public Activity activity;

    public SwitchSdDialog(Context context) {
        super(context);
    }

    @Override // android.app.Dialog
    public final void show() {
        // Views are inflated again on every show call, so each call replaces the content view and
        // binds fresh listeners.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.phone_download_priority_dialog, (ViewGroup) null);
        setContentView(inflate);
        TextView textView = (TextView) inflate.findViewById(R.IdRes2.tv_dl_title);
        TextView textView2 = (TextView) inflate.findViewById(R.IdRes2.tv_dl_left);
        TextView textView3 = (TextView) inflate.findViewById(R.IdRes2.tv_dl_right);
        textView.setText(R.string.phone_storage_full_switch_sd_15M);
        textView2.setText(R.string.phone_download_later);
        textView3.setText(R.string.phone_download_switch);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SwitchSdDialog switchSdDialog = SwitchSdDialog.this;
                // The toast text is a literal label, not a string resource.
                ToastUtils.defaultToast(switchSdDialog.activity, "onSwitchSDDialogClickLeft");
                switchSdDialog.dismiss();
            }
        });
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SwitchSdDialog switchSdDialog = SwitchSdDialog.this;
                ToastUtils.defaultToast(switchSdDialog.activity, "onSwitchSDDialogClickRight");
                switchSdDialog.dismiss();
            }
        });
        textView.setLineSpacing(0.0f, 1.2f);
        super.show();
    }
}
