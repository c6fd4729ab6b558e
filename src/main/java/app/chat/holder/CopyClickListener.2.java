package app.chat.holder;

import android.view.View;

import com.iqiyi.im.ui.view.message.RichTextMessageView;

import app.executor.SdkUtils;
import toast.ToastUtils2;

/**
 * Copies the whole current text of the given message view.
 */
public final class CopyClickListener implements View.OnClickListener {

    public final RichTextMessageView messageView;

    public CopyClickListener(RichTextMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public final void onClick(View v) {

        String message = messageView.getText().toString();

        // Only a clicked view with id 0 copies the text and shows the toast; any other id does
        // nothing.
        switch (v.getId()) {
            case 0:
                SdkUtils.copyToClipboard(v.getContext(), message);
                ToastUtils2.makeToast(v.getContext(), "已复制", 1);
                break;
            default:
                break;
        }
    }
}
