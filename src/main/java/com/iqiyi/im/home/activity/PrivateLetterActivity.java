/*
 * Shows the private-letter screen: a title bar with a fixed title and hidden right view above a
 * PrivateSessionListFragment. The fragment is added to fragment_container when the layout has that
 * container. The bar's root view and left view both use this activity as click listener, and only
 * the left container finishes it. The status bar skin uses the name "PrivateChatActivity" in
 * onCreate and onDestroy, and the log tags use that name too.
 */
package com.iqiyi.im.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.iqiyi.qyim.R;

import app.debug.EvvolioLog;
import app.imchat.ImRootActivity;
import app.messagecenter.PrivateSessionListFragment;

import com.iqiyi.im.ui.view.IMCommonTitleBar;

import org.velreren.video.router.annotation.RouterMap;

/**
 * 私信Activity
 */
@RouterMap(value = "iqiyi://router/im/private_letter_page", registry = "114_4")
public class PrivateLetterActivity extends ImRootActivity implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EvvolioLog.info("PrivateChatActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_private_chat_activity);
        IMCommonTitleBar titleBar = findViewById(R.id.im_private_title_bar);
        //标题栏自身也拦截点击
        titleBar.getRoot().setOnClickListener(this);
        titleBar.getLeftView().setOnClickListener(this);
        titleBar.getCenterView().setText("私信");
        titleBar.getRightView().setVisibility(View.GONE);
        // When the container is missing, no session list is added and the screen shows just the
        // bar.
        FrameLayout container = findViewById(R.id.fragment_container);
        if (container != null) {
            EvvolioLog.debugWithTag("PrivateChatActivity", "add SessionFragment");
            PrivateSessionListFragment privateSessionListFragment = new PrivateSessionListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, privateSessionListFragment).commit();
        }
        // removeStatusBarSkin in onDestroy must pass this same string.
        applyStatusBarSkin("PrivateChatActivity");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        removeStatusBarSkin("PrivateChatActivity");
    }


    @Override
    public void onClick(View v) {
        // Every other click, including one on the bar's root view, is taken without any action.
        if (v.getId() == R.id.title_bar_left_container) {
            finish();
        }
    }
}
