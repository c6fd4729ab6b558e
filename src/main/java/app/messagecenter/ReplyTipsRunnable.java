/*
 * Picks the reply tip text by measured fit: if the first line of the laid-out text is ellipsized,
 * the short string replaces it, otherwise the full one is set. A missing layout, as before the
 * view is measured, leaves the text unchanged, and any exception is logged.
 */
package app.messagecenter;

import android.text.Layout;

import com.iqiyi.qyim.R;

import app.debug.EvvolioLog;

/**
 * 回复提示文本更新
 */
public final class ReplyTipsRunnable implements Runnable {
    public final MessageCenterFragment fragment;
    
    public ReplyTipsRunnable(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        MessageCenterFragment f = fragment;
        try {
            Layout layout = f.replyText.getLayout();

            if (layout == null) return;

            int count = layout.getEllipsisCount(0);
            if (count > 0) {
                f.replyText.setText(R.string.reply_short_tips);
            } else {
                f.replyText.setText(R.string.reply_tips);
            }
            
        } catch (Exception e) {
            EvvolioLog.errorVarargs("IMMessageCenterFragment", e);
        }
    }
}
