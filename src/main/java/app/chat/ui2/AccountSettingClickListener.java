/*
 * Opens the FeigeAccountSetting screen with the chat activity's selfActivity as the context,
 * passing that activity's sessionId under the "EXTRA_SESSION_ID" extra and starting it through the
 * chat activity.
 */
package app.chat.ui2;

import android.content.Intent;
import android.view.View;

import com.iqiyi.im.ui.activity.FeigeAccountSetting;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

/**
 * 账号设置点击监听器
 * 启动账号设置Activity
 */
public final class AccountSettingClickListener implements View.OnClickListener {

    public final IMFeiGeChatActivity activity;

    public AccountSettingClickListener(IMFeiGeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.selfActivity, FeigeAccountSetting.class);
        intent.putExtra("EXTRA_SESSION_ID", this.activity.sessionId);
        this.activity.startActivity(intent);
    }
}
