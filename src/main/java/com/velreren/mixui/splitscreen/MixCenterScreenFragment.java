/*
 * Hosts a content fragment inside a centred container. Its width is fixedWidth, or, when that is
 * -1, the smaller of the activity's width and height. The width is recomputed when the view is
 * created, on every onStart and on every aspect-ratio change. Those changes are also forwarded to
 * the content fragment when it implements IMixRotateView. The root view is built once and reused,
 * so the child commit and the stored background colour apply only on first creation. A colour
 * resource set before the view exists is kept in backgroundColor until inflation.
 */
package com.velreren.mixui.splitscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velreren.mixui.api.R;
import com.velreren.mixui.transform.IMixRotateView;
import com.velreren.mixui.utils.MixDataUtils;

import app.compat2.ThemeSupportFragment;

public class MixCenterScreenFragment extends ThemeSupportFragment implements IMixRotateView {
    ///////////////////////////////////////////////////////
    //// 成员变量
    ///////////////////////////////////////////////////////
    public View rootView;
    public Fragment contentFragment;
    public RelativeLayout centerContainer;
    public boolean showBgMask;
    /**
     * A value of -1 means derive the width from the activity; any other value is used directly as
     * the container width in layout pixels.
     */
    public final int fixedWidth;
    public FragmentActivity activity;
    /**
     * Colour resource waiting to be applied at inflation; 0 means none.
     */
    public @ColorRes
    int backgroundColor;

    ///////////////////////////////////////////////////////
    //// core
    ///////////////////////////////////////////////////////

    public Fragment getContentFragment() {
        return contentFragment;
    }

    public void setContentFragment(Fragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    @Override
    public void onAspectRatioChange(float aspectRatio) {
        // With an activity of 2400x1080, the result is 1080 in both orientations, so the centred
        // column keeps its width across rotation.
        int newWidth = fixedWidth == -1 ? Math.min(MixDataUtils.getActivityWidth(getContext()), MixDataUtils.getActivityHeight(getContext()))
                : fixedWidth;
        // The width is recorded through MixDataUtils as well as in the layout params below.
        MixDataUtils.setSignedContainerWidth(centerContainer, newWidth);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerContainer.getLayoutParams();
        params.width = newWidth;
        centerContainer.requestLayout();

        // Forwards the change so the hosted content can adapt too.
        if (contentFragment instanceof IMixRotateView) {
            ((IMixRotateView) contentFragment).onAspectRatioChange(aspectRatio);
        }
    }

    ///////////////////////////////////////////////////////
    //// interface
    ///////////////////////////////////////////////////////
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, or this cast throws.
        activity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the cached view is returned as is, and the content fragment is not
        // committed again.
        if (rootView == null) {
            // Inflated without a parent, so it gets no parent-derived layout params; they are set
            // below on every call.
            rootView = inflater.inflate(R.layout.layout_center_fragment, null);
            centerContainer = rootView.findViewById(R.Id.center_container);
            // Sizes the container before the child fragment is attached. The 0f ratio only reaches
            // the content fragment.
            onAspectRatioChange(0f);
            if (showBgMask) {
                rootView.findViewById(R.Id.bg).setVisibility(View.VISIBLE);
            }
            if (contentFragment != null) {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Uses the child fragment manager, so the content's lifecycle follows this
                // fragment; the commit tolerates a saved state.
                ft.replace(centerContainer.getId(), contentFragment);
                ft.commitAllowingStateLoss();
            }
            // Applies a colour requested through setBackgroundColor before the view existed.
            if (backgroundColor != 0) {
                rootView.setBackgroundColor(activity.getResources().getColor(backgroundColor));
            }
        }
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        onAspectRatioChange(0f);
    }

    /**
     * Takes a raw colour int. It does nothing before the view exists and, unlike
     * setBackgroundColor, stores nothing.
     */
    public void setBgColor(int color) {
        if (rootView != null) {
            rootView.setBackgroundColor(color);
        }
    }

    public void setBackgroundResource(@DrawableRes int color) {
        if (rootView != null) {
            rootView.setBackgroundResource(color);
        }
    }

    /**
     * Before both the view and the activity exist, the resource id is stored and applied in
     * onCreateView.
     */
    public void setBackgroundColor(@ColorRes int color) {
        if (rootView != null && activity != null) {
            rootView.setBackgroundColor(activity.getResources().getColor(color));
        } else {
            this.backgroundColor = color;
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (rootView != null) {
            rootView.setBackground(drawable);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Passes the visibility hint on, since the content fragment is nested.
        if (contentFragment != null) {
            contentFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Leaves contentFragment null, so no child is committed unless setContentFragment is called
     * before the view is created.
     */
    public MixCenterScreenFragment() {
        fixedWidth = -1;
    }

    public MixCenterScreenFragment(Fragment contentFragment) {
        fixedWidth = -1;
        this.contentFragment = contentFragment;
        showBgMask = false;
    }

    /**
     * Only this constructor sets a fixed width; the others use -1.
     */
    public MixCenterScreenFragment(Fragment contentFragment, int fixWidth) {
        this.contentFragment = contentFragment;
        showBgMask = false;
        this.fixedWidth = fixWidth;
    }

    public MixCenterScreenFragment(Fragment contentFragment, boolean showBg) {
        fixedWidth = -1;
        this.contentFragment = contentFragment;
        showBgMask = showBg;
    }
}
