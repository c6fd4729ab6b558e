/*
 * Posted work that adds the end-continuation holder's publish fragment into the publish container,
 * but only while the fragment manager has not saved its state; after state is saved, run() adds
 * nothing and the work is not retried.
 */
package com.iqiyi.nadouai.video.holder;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.nadouai.R;

public final class AddFragmentRunnable implements Runnable {
    public final EndContinuationHolder holder;
    public final FragmentManager fragmentManager;

    public AddFragmentRunnable(EndContinuationHolder holder, FragmentManager manager) {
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
