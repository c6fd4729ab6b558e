package com.velreren.mixui.splitscreen;

import android.content.Intent;
import android.view.View;

import com.velreren.mixui.wrap.IMixWrappedActivity;
import com.velreren.mixui.wrap.MixWrappedActivityFragment;

/**
 * A place that shows wrapped activities beside or above a main page: the split screen, the
 * right panel, the pop window.
 */
public interface IMixWrappedContainer {

    View getContainerView();

    int getWrappedContainerWidth();

    boolean isSplitMode();

    boolean isFloatMode();

    /** The wrapped activity fragment on top of the container's stack. */
    MixWrappedActivityFragment getHeadWrappedFragment();

    void addRightView(Class<? extends IMixWrappedActivity> activityClass, Intent intent);

    void replaceRightView(Class<? extends IMixWrappedActivity> activityClass, Intent intent);

    boolean canRemoveRightView();

    void removeRightView(MixWrappedActivityFragment fragment);
}
