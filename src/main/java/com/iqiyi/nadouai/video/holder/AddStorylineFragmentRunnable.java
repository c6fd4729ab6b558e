/*
 * Runnable that adds the storyline holder's publish fragment to the publish container in a new
 * transaction; the add happens only when the fragment manager has not yet saved state, and
 * otherwise this call does nothing.
 */
package com.iqiyi.nadouai.video.holder;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.nadouai.R;

public final class AddStorylineFragmentRunnable implements Runnable {
    public final VideoPlayerStorylineHolder holder;
    public final FragmentManager fragmentManager;

    public AddStorylineFragmentRunnable(VideoPlayerStorylineHolder holder, FragmentManager manager) {
        this.holder = holder;
        this.fragmentManager = manager;
    }

    @Override
    public void run() {
        if (!fragmentManager.isStateSaved()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.nd_publish_fragment_container, holder.publishFragment);
            transaction.commitAllowingStateLoss();
        }
    }
}
