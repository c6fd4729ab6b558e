/*
 * Shows a full-screen topic search by placing a TopicCallback fragment in its layout and passing
 * it the launch intent's extras plus an IS_FULL_SCREEN flag. While resumed, it listens on the
 * event bus and closes when a TopicHolder with the cancel id arrives. An intent flag decides
 * whether closing slides the screen down.
 */
package com.iqiyi.comment.topic;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.events2.EventBusHelper;
import topic.page.TopicCallback;
import app.topic.model.TopicHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicSearchActivity extends FragmentActivity {

    /**
     * Read from the "key_anim_exit_to_bottom" extra in onCreate; false keeps the default close
     * transition.
     */
    public boolean exitToBottom = false;

    @Override
    public final void finish() {
        super.finish();
        if (exitToBottom) {
            // Runs right after super.finish() so it replaces the exit animation for this close.
            overridePendingTransition(R.anim.anim_out_fixed, R.anim.anim_out_to_bottom);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTopicSelectedMessage(TopicHolder holder) {
        // A null holder is skipped before the id check, and any other topic id is ignored here.
        if (holder != null && "TOPIC_PAGE_CANCEL".equals(holder.topicId)) {
            finish();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_topic_search_activity_layout);
        Intent intent = getIntent();
        exitToBottom = intent.getBooleanExtra("key_anim_exit_to_bottom", false);
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Written after the caller's extras are taken, so it overrides any IS_FULL_SCREEN value
        // the caller passed.
        bundle.putBoolean("IS_FULL_SCREEN", true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = new TopicCallback();
        fragment.setArguments(bundle);
        transaction.replace(R.id.comment_topic_search_container, fragment);
        // Allowing state loss keeps the commit from throwing if the activity state was already
        // saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void onPause() {
        super.onPause();
        EventBusHelper.getInstance().unregister2(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so cancel events are handled only while this
        // screen is in the foreground.
        EventBusHelper.getInstance().register2(this);
    }

}
