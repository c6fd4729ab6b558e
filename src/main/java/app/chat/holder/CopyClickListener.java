/*
 * Copies the text of a rich text message view to the clipboard when a menu entry is tapped and
 * shows a long toast afterwards. It reads the text at click time, so later edits to the view are
 * picked up.
 */
package app.chat.holder;

import android.view.View;
import android.widget.Toast;

import com.iqiyi.im.ui.view.message.RichTextMessageView;

import app.executor.SdkUtils;
import toast.ToastUtils2;

/**
 * copy listener for rich text.
 *
 */
public final class CopyClickListener implements View.OnClickListener {

    public final RichTextMessageView richTextMessageView;

    public CopyClickListener(RichTextMessageView richTextMessageView) {
        super();
        this.richTextMessageView = richTextMessageView;
    }

    @Override
    public final void onClick(View v) {
        String text = richTextMessageView.getText().toString();
        // The copy happens only when the clicked view has id 0; any other view reads the text and
        // does nothing with it.
        if (v.getId() == 0) {
            SdkUtils.copyToClipboard(v.getContext(), text);
            ToastUtils2.makeToast(v.getContext(), "已复制", Toast.LENGTH_LONG);
        }
    }
}
