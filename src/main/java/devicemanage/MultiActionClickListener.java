/*
 * Click listener shared by two unrelated screens; kind selects the branch, and the three Object
 * fields are cast to match it. Kind 0 opens a help web page from the device manager page and sends
 * a pingback named by page type. Any other kind deletes a message-center entry from a bubble
 * popup: chat groups are removed at once, and other modules ask for confirmation first.
 */
package devicemanage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.chat.list.ClearHistoryListener;
import app.chat.list.EmptyClickListener;
import app.chat.list.MessageModuleAdapter;
import app.dialog2.EvvolioAlertDialog;
import app.im.model.MsgCenterHelper;
import app.im.model.NotifyHelper;
import bubble.BubblePopup;
import com.iqiyi.im.core.utils.ChatTaskRunnable;
import com.iqiyi.pexui.mdevice.DevicePageType;
import com.iqiyi.qyim.R;
import com.iqiyi.qyimsdk.bean.MessageModule;

import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.basecore.jobquequ.JobManagerUtils;

import app.passport.login.PingbackUtils;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * owner, data and extra have no fixed types, so the casts in onClick must match kind or a
     * ClassCastException is thrown.
     */
    public final Object owner;
    public final Object data;
    public final Comparable extra;
    public final int kind;

    public MultiActionClickListener(Object owner, Object data, Comparable extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 expects a PhoneMainDeviceManagerPageV2 owner, a URL string as data and a
        // DevicePageType as extra.
        if (kind == 0) {
            PhoneMainDeviceManagerPageV2 page = (PhoneMainDeviceManagerPageV2) owner;
            String url = (String) data;
            DevicePageType pageType = (DevicePageType) extra;

            PWebViewActivity.start(page.activity, 4, url, "");
            // PAGE_TYPE_4 and PAGE_TYPE_5 report the same rseat. PAGE_TYPE_0 or null send no
            // pingback, though the web page still opens.
            if (pageType == DevicePageType.PAGE_TYPE_1) {
                PingbackUtils.sendPassportPingbackWithRseat("help_device", "help_device", "none_master_single");
            } else if (pageType == DevicePageType.PAGE_TYPE_2) {
                PingbackUtils.sendPassportPingbackWithRseat("help_device", "help_device", "none_master_more");
            } else if (pageType == DevicePageType.PAGE_TYPE_3) {
                PingbackUtils.sendPassportPingbackWithRseat("help_device", "help_device", "master_own");
            } else if (pageType == DevicePageType.PAGE_TYPE_4) {
                PingbackUtils.sendPassportPingbackWithRseat("help_device", "help_device", "master_other");
            } else if (pageType == DevicePageType.PAGE_TYPE_5) {
                PingbackUtils.sendPassportPingbackWithRseat("help_device", "help_device", "master_other");
            }
        } else {
            // Every nonzero kind expects a MessageModuleAdapter, a BubblePopup and a
            // MessageModule.
            MessageModuleAdapter adapter = (MessageModuleAdapter) owner;
            BubblePopup popup = (BubblePopup) data;
            MessageModule module = (MessageModule) extra;

            popup.dismiss();
            adapter.reportEvent(module, "20", "msg_delete");
            // For a chat group, the session is dropped, history clearing is posted as a job, and
            // the adapter deletes the row, all without confirmation.
            if (module.type == MessageModule.ModuleType.CHAT_GROUP) {
                MsgCenterHelper.getInstance().removeChatGroupSession(module.groupId);
                JobManagerUtils.postRunnable(new ChatTaskRunnable(module, 0),
                        1, 0L, "", "clear_chat_group_history");

                // The push message is sent only when the removed group had unread messages.
                if (module.unreadCount > 0) {
                    NotifyHelper.sendPushMsg(false, false);
                }
                adapter.onSessionItemDelete(module, module.sessionId, module.chatType);
            } else {
                // Other modules get a confirmation dialog whose delete button is handled by
                // ClearHistoryListener.
                Context context = adapter.context;
                EvvolioAlertDialog dialog = new EvvolioAlertDialog(context);
                String message = context.getString(R.string.im_center_pop_delete_all_query_tips);
                TextView messageView = dialog.messageView;
                if (messageView != null) {
                    messageView.setText(message);
                }
                int left = R.string.im_dialog_cancel;
                EmptyClickListener clickListener = new EmptyClickListener();
                dialog.setLeftButton(left, clickListener);

                int right = R.string.im_dialog_delete;
                ClearHistoryListener listener = new ClearHistoryListener(adapter, module);
                if (right != 0) {
                    dialog.setRightButton(dialog.getContext().getString(right), listener);
                }

                // The button style is set before updateRightButtonStyle, so the right button is
                // restyled before the dialog is shown.
                dialog.buttonStyle = 1;
                dialog.updateRightButtonStyle();
                dialog.show();
            }
        }
    }
}
