package account.dialog;

import android.view.View;

import com.iqiyi.interact.wechat.chat.activity.JoinChatActivity;

import org.velreren.basecore.widget.ToastUtils;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // kind selects the target type: 0 SmsCodeDialog, anything else JoinChatActivity. A target
        // that does not match kind fails its cast.
        switch (kind) {
            case 0:
                ((SmsCodeDialog) target).dismiss();
                break;
            default:
                ToastUtils.defaultToast(((JoinChatActivity) target), "该群需要满足进群条件才可以入群哦");
                break;
        }
    }
}
