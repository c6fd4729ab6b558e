/*
 * Runnable whose kind picks the work: kind 0 restyles a MoreFunctionDialog's views from themed
 * resources, and any other kind runs the dynamic heartbeat of an HCPing. The holder is untyped and
 * cast in run, so it must match the kind.
 */
package app.message.ui;

import android.view.View;
import android.widget.TextView;

import app.theme4.ThemedResources;

import com.iqiyi.hcim.core.im.HCPing;
import com.iqiyi.evvolio.message.R;

public final class PopupStyleTask implements Runnable {
    public final int kind;

    public final Object holder;

    public PopupStyleTask(Object holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MoreFunctionDialog dialog = (MoreFunctionDialog) this.holder;
                // Every themed lookup takes the dialog's activity and msgId, so those and the
                // views must already be set when this runs. The delete button alone gets the red
                // colour, while the other two buttons share the level1 colour.
                dialog.contentView.setBackground(ThemedResources.getThemedDrawable(R.drawable.nd_message_dialog_more_option_bg, dialog.activity, dialog.msgId));
                dialog.blackButton.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, dialog.activity, dialog.msgId));
                dialog.deleteButton.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_red1_CLR, dialog.activity, dialog.msgId));
                dialog.cancelButton.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, dialog.activity, dialog.msgId));
                dialog.lineView.setBackgroundColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_line_CLR, dialog.activity, dialog.msgId));
                break;
            default:
                HCPing.runDynamicHeartbeatOf((HCPing) this.holder);
                return;
        }

    }
}
