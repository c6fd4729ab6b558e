/*
 * Activity base that puts a MixSplitScreenFragment into layout_root and gives it the host fragment
 * a subclass builds in createHostFragment. It forwards each container operation to that fragment:
 * adding, replacing and removing right-side pages, plus the split-mode and aspect-ratio calls.
 * Those calls therefore need onCreate to have run first.
 */
package com.velreren.mixui.splitscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velreren.mixui.api.R;
import com.velreren.mixui.transform.MixBaseRotateActivity;
import com.velreren.mixui.wrap.IMixWrappedActivity;
import com.velreren.mixui.wrap.MixWrappedActivityFragment;

import java.util.concurrent.Executor;

public abstract class MixSplitScreenActivity extends MixBaseRotateActivity implements IMixWrappedContainer {

    public MixSplitScreenFragment splitScreenFragment;

    @Override
    public void addRightView(Class<? extends IMixWrappedActivity> activityClass, Intent intent) {
        splitScreenFragment.addRightView(activityClass, intent);
    }

    @Override
    public boolean canRemoveRightView() {
        return true;
    }

    public abstract Fragment createHostFragment();

    @Override
    public View getContainerView() {
        return splitScreenFragment.getContainerView();
    }

    @Override
    public Executor getMainExecutor() {
        return super.getMainExecutor();
    }

    @Override
    public boolean isFloatMode() {
        // Returns false, the opposite of MixRightPanel, which reports float mode.
        return false;
    }

    @Override
    public boolean isSplitMode() {
        return splitScreenFragment.isSplitMode();
    }

    @Override
    public void onAspectRatioChange(float aspectRatio) {
        splitScreenFragment.onAspectRatioChange(aspectRatio);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        // Fragments can be attached during super.onCreate, such as when state is restored, before
        // splitScreenFragment is assigned, which is why this null check is needed.
        if (splitScreenFragment != null) {
            splitScreenFragment.onAttachFragment(fragment);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_split_activity);
        splitScreenFragment = new MixSplitScreenFragment();
        splitScreenFragment.setHostFragment(createHostFragment());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace clears whatever occupied layout_root, including a restored split fragment,
        // leaving the new instance as the only one there.
        transaction.replace(R.id.layout_root, splitScreenFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void removeRightView(MixWrappedActivityFragment fragment) {
        splitScreenFragment.removeRightView(fragment);
    }

    @Override
    public void replaceRightView(Class<? extends IMixWrappedActivity> activityClass, Intent intent) {
        splitScreenFragment.replaceRightView(activityClass, intent);
    }
}
