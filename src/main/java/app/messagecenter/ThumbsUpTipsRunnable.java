/*
 * Chooses the thumbs-up tip text by fit: an ellipsized first line switches to the short string,
 * otherwise the full string is set. No layout yet means no change, and any exception is logged
 * rather than thrown.
 */
package app.messagecenter;

import android.text.Layout;

import com.iqiyi.qyim.R;

import app.debug.EvvolioLog;

/**
 * 点赞提示文本更新
 */
public final class ThumbsUpTipsRunnable implements Runnable {
    public final MessageCenterFragment fragment;
    
    public ThumbsUpTipsRunnable(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        MessageCenterFragment f = fragment;
        try {
            Layout layout = f.thumbsUpText.getLayout();

            if (layout == null) return;

            int count = layout.getEllipsisCount(0);
            if (count > 0) {
                f.thumbsUpText.setText(R.string.thumbs_up_short_tips);
            } else {
                f.thumbsUpText.setText(R.string.thumbs_up_tips);
            }
            
        } catch (Exception e) {
            EvvolioLog.errorVarargs("IMMessageCenterFragment", e);
        }
    }
}
