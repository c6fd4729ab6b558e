/*
 * Publisher variant for emotion input. It labels the publish button "确定", drops the "@" pattern
 * from its edit text, and handles three kinds of click itself before passing the rest to the base
 * view. Both confirm and a tap on the background call onRetry. The emotion button opens panel 2
 * and sends a click_bq pingback.
 */
package app.publisher.ui;

import android.content.Context;
import android.view.View;

import com.iqiyi.sns.publisher.impl.R;
import com.iqiyi.sns.publisher.api.utils.PingbackUtils;

import org.velreren.basecore.widget.ToastUtils;

public final class EmotionPublisherView extends CommentPublisherView {

    public EmotionPublisherView(Context context) {
        super(context);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        publishButton.setText("确定");
        editText.patterns.remove("@");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_publish) {
            // Empty text shows a toast and returns, so onRetry is never reached.
            if (editText.isEmptyText(false)) {
                ToastUtils.defaultToast(activity, R.string.empty_tips_vote_publisher);
                return;
            }
            onRetry();
        } else if (v.getId() == R.id.btn_expression) {
            switchPanel(2);
            PingbackUtils.sendPingback("20", publisherControl.rpage, "plqy", "click_bq", getPingbackParams());
        } else if (v.getId() == R.id.layout_bg) {
            onRetry();
        } else {
            super.onClick(v);
        }
    }
}
