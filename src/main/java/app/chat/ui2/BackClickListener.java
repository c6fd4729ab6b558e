/*
 * Handles the chat screen's back button by finishing the chat activity and then, depending on its
 * sessionId, sending a type "20" ImPingbackEvent with rseat "inform_back". A special official
 * account reports page "inform" with block "500200", and session 100000000 reports page
 * "sysinform" with block "800101".
 */
package app.chat.ui2;

import android.view.View;

import app.pingback4.ImPingbackEvent;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

/**
 * 返回按钮点击监听器
 * 关闭页面，并按会话类型发送返回pingback
 */
public final class BackClickListener implements View.OnClickListener {

    public final IMFeiGeChatActivity activity;

    public BackClickListener(IMFeiGeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IMFeiGeChatActivity chatActivity = this.activity;
        // finish() only asks Android to close the activity, so the pingback code below still runs
        // in this call.
        chatActivity.finish();

        if (OfficialAccountUtils.isSpecialAccount(chatActivity.sessionId)) {
            ImPingbackEvent tulip = new ImPingbackEvent();
            tulip.type = "20";
            tulip.rpage = "inform";
            tulip.block = "500200";
            tulip.rseat = "inform_back";
            tulip.send3();
        } else if (chatActivity.sessionId == 100000000L) {
            ImPingbackEvent tulip = new ImPingbackEvent();
            tulip.type = "20";
            tulip.rpage = "sysinform";
            tulip.block = "800101";
            tulip.rseat = "inform_back";
            tulip.send3();
        }
    }
}
