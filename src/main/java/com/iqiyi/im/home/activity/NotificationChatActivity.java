/*
 * Shows a notification chat page made of a title bar over a NotificationMsgFragment. The fragment
 * is added to fragment_container when the layout has that container. The bar gets a fixed title,
 * its right view is hidden, and only its left view reacts, by finishing the activity. A status bar
 * skin is applied at the end of onCreate and removed under the same name in onDestroy.
 */
package com.iqiyi.im.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.iqiyi.qyim.R;

import app.debug.EvvolioLog;
import app.imchat.ImRootActivity;
import app.messagecenter.NotificationMsgFragment;

import com.iqiyi.im.ui.view.IMCommonTitleBar;

import org.velreren.video.router.annotation.RouterMap;

/**
 * 通知的聊天页
 */
@RouterMap(value = "iqiyi://router/im/notification_chat_page", registry = "114_3")
public class NotificationChatActivity extends ImRootActivity implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EvvolioLog.info("NotificationChatActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_private_chat_activity);
        IMCommonTitleBar titleBar = findViewById(R.id.im_private_title_bar);
        //标题栏自身也拦截点击
        titleBar.setOnClickListener(this);
        titleBar.getLeftView().setOnClickListener(this);
        titleBar.getCenterView().setText("活动助手");
        titleBar.getRightView().setVisibility(View.GONE);
        FrameLayout container = findViewById(R.id.fragment_container);
        // The fragment is added only when the layout actually has the container. Otherwise only
        // the title bar is shown.
        if (container != null) {
            EvvolioLog.debugWithTag("NotificationChatActivity", "add SessionFragment");
            NotificationMsgFragment notificationMsgFragment = new NotificationMsgFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, notificationMsgFragment).commit();
        }
        // Uses the same name as removeStatusBarSkin in onDestroy, so the two must match.
        applyStatusBarSkin("NotificationChatActivity");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        removeStatusBarSkin("NotificationChatActivity");
    }

    @Override
    public void onClick(View v) {
        // Only the left container finishes the activity. Clicks on the rest of the bar are taken
        // and ignored.
        if (v.getId() == R.id.title_bar_left_container) {
            finish();
        }
    }
}
