package com.velreren.mixui.transform;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.List;

/** Hands a new aspect ratio to every IMixRotateView below a view or among fragments. */
public final class MixRotateNotifyHelper {

    private MixRotateNotifyHelper() {
    }

    /** The view itself and all views below it that are IMixRotateViews get the ratio. */
    public static void notifyMixRotateView(View view, float aspectRatio) {
        if (view == null) {
            return;
        }
        if (view instanceof IMixRotateView) {
            ((IMixRotateView) view).onAspectRatioChange(aspectRatio);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                notifyMixRotateView(group.getChildAt(i), aspectRatio);
            }
        }
    }

    /** Each added fragment that is an IMixRotateView gets the ratio. */
    public static void notifyMixRotateFragment(List<Fragment> fragments, float aspectRatio) {
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof IMixRotateView && fragment.isAdded()) {
                ((IMixRotateView) fragment).onAspectRatioChange(aspectRatio);
            }
        }
    }
}
