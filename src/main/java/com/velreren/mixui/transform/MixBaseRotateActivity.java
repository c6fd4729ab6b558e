/*
 * Base activity that sends every startActivity variant either down a split-screen path on tablets
 * or to the normal launch elsewhere, and passes aspect-ratio changes on to its fragments. On
 * tablets, startActivityWithSplit tries several places in turn: the activity's own split
 * container, a visible right panel, a wrapped container found among the fragments, a right panel
 * attached on demand, and finally a pop-up wrapped launch. It falls back to normalStartActivity
 * when none of these takes the launch. The rotate, drag, split-all-time and width-ratio settings
 * live in fields and are forwarded to the right panel when it exists, so values set earlier are
 * applied when the panel is attached. Permission and activity results are forwarded to the head
 * wrapped fragment of the current container.
 */
package com.velreren.mixui.transform;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.zaldaza.LooperTask;

import com.velreren.mixui.splitscreen.IMixWrappedContainer;
import com.velreren.mixui.splitscreen.MixRightPanel;
import com.velreren.mixui.utils.MixUIUtils;
import com.velreren.mixui.wrap.MixWrappedActivityFragment;
import com.velreren.mixui.wrap.MixWrappedActivityWithQimo;

import java.util.List;

import app.display.OrientationCompat;

public abstract class MixBaseRotateActivity extends MixWrappedActivityWithQimo implements IMixRotateView {

    public boolean dragEnabled = false;
    public boolean rotateEnabled = false;
    /**
     * Fraction of the width given to the right panel; it is pushed to a newly attached panel only
     * when positive.
     */
    public float panelWidthRatio = 0.3375f;
    /**
     * Last ratio accepted by onAspectRatioChange; it starts at 0f, so the first nonzero ratio
     * always counts as a change.
     */
    public float aspectRatio2;
    public View decorView;

    public MixRightPanel rightPanel;
    public boolean splitAllTime = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On tablets an unspecified orientation becomes BEHIND, following the activity below; on
        // other devices BEHIND is replaced by PORTRAIT. Any other requested orientation is left as
        // it is.
        if (MixUIUtils.isTabletDevice(this)) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                OrientationCompat.setRequestedOrientationCompat(ActivityInfo.SCREEN_ORIENTATION_BEHIND, this);
            }
        } else {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
                OrientationCompat.setRequestedOrientationCompat(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, this);
            }
        }
    }

    /**
     * Each setter stores its value so that a panel attached later in startActivityWithSplit
     * receives it, and forwards the value at once if a panel is already attached.
     */
    public void setRotateEnable(boolean enable) {
        this.rotateEnabled = enable;
        if (rightPanel != null) {
            rightPanel.setRotateEnable(enable);
        }
    }

    public void setDragEnable(boolean enable) {
        this.dragEnabled = enable;
        if (rightPanel != null) {
            rightPanel.setDragEnable(enable);
        }
    }

    public void setSplitAllTime(boolean splitAllTime) {
        this.splitAllTime = splitAllTime;
        if (rightPanel != null) {
            rightPanel.setSplitAllTime(splitAllTime);
        }
    }

    public void setPanelWidthRadio(float ratio) {
        if (panelWidthRatio > 0) {
            this.panelWidthRatio = ratio;
            if (rightPanel != null) {
                rightPanel.setPanelWidthRadio(ratio);
            }
        }
    }

    /**
     * All four start overloads share this shape; a requestCode of -1 marks a plain start with no
     * result expected.
     */
    @Override
    public void startActivity(Intent intent) {
        if (MixUIUtils.isTabletDevice(this)) {
            startActivityWithSplit(intent, -1, null);
            return;
        }
        normalStartActivity(intent, -1, null);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (MixUIUtils.isTabletDevice(this)) {
            startActivityWithSplit(intent, requestCode, null);
            return;
        }
        normalStartActivity(intent, requestCode, null);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        if (MixUIUtils.isTabletDevice(this)) {
            startActivityWithSplit(intent, -1, options);
            return;
        }
        normalStartActivity(intent, -1, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        if (MixUIUtils.isTabletDevice(this)) {
            startActivityWithSplit(intent, requestCode, options);
            return;
        }
        normalStartActivity(intent, requestCode, options);
    }

    /**
     * Each MixUIUtils.startSplitActivity call returns true when it handled the launch, which ends
     * the method. Only the container found through getMixWrappedContainer is passed with true as
     * the first argument.
     */
    public final void startActivityWithSplit(Intent intent, int requestCode, Bundle options) {
        // When this activity is itself wrapped, only its own split container is tried before the
        // normal launch.
        if (isWrapped()) {
            if (MixUIUtils.startSplitActivity(false, splitContainer, intent, options)) return;
        } else {
            // A right panel that is already showing gets the launch before any container in the
            // fragment tree.
            if (rightPanel != null && rightPanel.getVisibility() == View.VISIBLE) {
                if (MixUIUtils.startSplitActivity(false, rightPanel, intent, options)) return;
            }
            if (MixUIUtils.startSplitActivity(true, getMixWrappedContainer(), intent, options)) return;
            // The panel is attached only when a subclass makes enableRightPanel return true; it
            // then receives the stored settings, so setters called before attachment still take
            // effect.
            if (enableRightPanel()) {
                if (rightPanel == null) {
                    rightPanel = MixRightPanel.attachRightPanel(this);
                    rightPanel.setRotateEnable(rotateEnabled);
                    rightPanel.setDragEnable(dragEnabled);
                    rightPanel.setSplitAllTime(splitAllTime);

                    if (panelWidthRatio > 0) {
                        rightPanel.setPanelWidthRadio(panelWidthRatio);
                    }
                }
                if (MixUIUtils.startSplitActivity(false, rightPanel, intent, options)) return;
            }
            // Only the pop-up path and the normal launch receive requestCode; the split launches
            // above do not.
            if (MixUIUtils.startPopWrappedActivity(this, intent, requestCode, options)) return;
        }
        normalStartActivity(intent, requestCode, options);
    }

    /**
     * The default is false, so no right panel is ever attached unless a subclass overrides this
     * method.
     */
    public boolean enableRightPanel() {
        return false;
    }

    public float getCurrentAspectRatio() {
        return aspectRatio2;
    }

    @Override
    public void onAspectRatioChange(float aspectRatio) {
        // The comparison uses exact float equality, so repeated reports of the same ratio do
        // nothing.
        if (aspectRatio == aspectRatio2) {
            return;
        }
        aspectRatio2 = aspectRatio;
        if (decorView == null) {
            decorView = getWindow().getDecorView();
        }
        // The task is posted to run later on the UI thread, while the fragments are notified
        // synchronously, so the fragment notification happens before the posted task runs.
        decorView.post(new LooperTask(this, 1));
        MixRotateNotifyHelper.notifyMixRotateFragment(getSupportFragmentManager().getFragments(), aspectRatio2);
    }

    @Override
    public void onBackPressed() {
        // Back first closes or pops the right panel when the panel consumes the press; otherwise
        // normal back handling follows.
        if (rightPanel != null && rightPanel.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded after super, and only to the head wrapped fragment of the
        // current container.
        IMixWrappedContainer container = getMixWrappedContainer();
        if (container != null) {
            MixWrappedActivityFragment headFragment = container.getHeadWrappedFragment();
            if (headFragment != null && headFragment.getWrappedActivity() != null) {
                headFragment.getWrappedActivity().requestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Declared final, so subclasses cannot override it; they see results through the wrapped
     * activity's activityResult instead.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IMixWrappedContainer container = getMixWrappedContainer();
        if (container != null) {
            MixWrappedActivityFragment headFragment = container.getHeadWrappedFragment();
            if (headFragment != null && headFragment.getWrappedActivity() != null) {
                headFragment.getWrappedActivity().activityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * A visible right panel wins over the fragment tree, and a hidden panel is ignored.
     */
    public IMixWrappedContainer getMixWrappedContainer() {
        if (rightPanel != null && rightPanel.getVisibility() == View.VISIBLE) {
            return rightPanel;
        }
        return findContainerInFragments(getSupportFragmentManager().getFragments());
    }

    /**
     * 递归查找
     */
    public static IMixWrappedContainer findContainerInFragments(List<Fragment> childs) {
        if (childs == null || childs.isEmpty()) {
            return null;
        }
        // The loop runs from last to first, so the most recently added fragments are searched
        // first. The search is depth-first, so a fragment's children are searched before its
        // earlier siblings. Example: for [A, B], where B is not a container but has a container
        // child C, C is returned before A is checked. A fragment that is not added is never
        // returned, but its children are still searched.
        for (int i = childs.size() - 1; i >= 0; i--) {
            Fragment subFragment = childs.get(i);
            if (subFragment.isAdded() && subFragment instanceof IMixWrappedContainer) {
                return (IMixWrappedContainer) subFragment;
            }
            IMixWrappedContainer container = findContainerInFragments(subFragment.getChildFragmentManager().getFragments());
            if (container != null) return container;
        }
        return null;
    }

    /**
     * Returns true only when a panel exists and consumed the back action.
     */
    public boolean hideRightPanel() {
        return rightPanel != null && rightPanel.onBackPressed();
    }

}
