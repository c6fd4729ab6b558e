/*
 * Hosts two panes: a left host fragment and a stack of right wrapped-activity fragments. Pane
 * widths are computed from the decor view's measured size at attach time, and the right pane's
 * width and animator are fixed when the view is created. Lifecycle callbacks from onStart to
 * onDestroy are forwarded directly to the host. addRightView and replaceRightView choose in-pane
 * or activity launch by the stored aspectRatio, while isSplitMode uses the root view's laid-out
 * size. Back always pops the top right page.
 */
package com.velreren.mixui.splitscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.velreren.mixui.animator.SplitAnimatorUtil1;
import com.velreren.mixui.api.R;
import com.velreren.mixui.transform.IMixRotateView;
import com.velreren.mixui.utils.MixDataUtils;
import com.velreren.mixui.utils.MixUIUtils;
import com.velreren.mixui.wrap.IMixWrappedActivity;
import com.velreren.mixui.wrap.MixWrappedActivityFragment;

import app.compat2.ThemeSupportFragment;

import app.display.ScreenUtils2;

import java.util.Stack;

public class MixSplitScreenFragment1 extends ThemeSupportFragment implements IMixRotateView, IMixWrappedContainer {

    /**
     * divideView's visibility tells addRightView whether the right pane needs to be animated in.
     */
    public View divideView, backgroundView;
    public View rootView;

    public RelativeLayout leftContainer, rightContainer;

    /**
     * 右侧容器的动画辅助类
     */
    public SplitAnimatorUtil1 animatorUtil;
    /**
     * 左右容器宽度
     */
    public int leftWidth, rightWidth;

    /**
     * 左右展示比例f
     */
    public float leftRatio = 0.5f;

    /**
     * 右容器Views
     */
    public final Stack<MixWrappedActivityFragment> rightViews = new Stack<>();

    public FragmentActivity activity;

    public Fragment hostFragment;

    /**
     * Within this class it is set only by onAspectRatioChange, which onStart calls only on
     * tablets. Until then it is 0, so add and replace take the activity-launch path.
     */
    public float aspectRatio;
    public Class<? extends IMixWrappedActivity> leftActivityClass;
    public Intent leftIntent;


    /**
     * 设置左右展示比例
     *
     * @param ratio :    左右展示比例f
     */
    public void setLeftRatio(float ratio) {
        // Out-of-range ratios fall back to 0.5. Widths are not recomputed here, so the value takes
        // effect at the next computeDefaultWidths, that is in onAttach or when leftWidth is 0.
        if (ratio <= 0f || ratio >= 1f){
            this.leftRatio =  0.5f;
        }else {
            this.leftRatio = ratio;
        }
    }


    /**
     * 设置背景色
     *
     * @param color 颜色
     */
    public void setBgColor(int color) {
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(color);
        }
    }

    /**
     * 设置左侧默认显示的fragment
     *
     * @param hostFragment 左侧显示的Fragment
     */
    public void setHostFragment(Fragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    /**
     * 设置左侧默认显示的Activity
     *
     * @param leftActivityClass 左侧显示的Activity
     */
    public void setLeftActivity(Class<? extends IMixWrappedActivity> leftActivityClass, Intent intent) {
        this.leftActivityClass = leftActivityClass;
        this.leftIntent = intent;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (null != hostFragment && null != hostFragment.getActivity()) {
            hostFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = (FragmentActivity) context;

        // The decor view may not be measured yet; onAspectRatioChange recomputes the widths when
        // leftWidth is still 0.
        computeDefaultWidths();
        if (hostFragment == null && leftActivityClass != null) {
            // The left wrapped fragment is built without a back-disable setting.
            final MixWrappedActivityFragment fragment = new MixWrappedActivityFragment(activity, leftActivityClass);
            fragment.setMixSplitContainer(this);
            fragment.setIntent(leftIntent);
            hostFragment = fragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_split_fragment_1, null);
            leftContainer = rootView.findViewById(R.id.left_container);
            rightContainer = rootView.findViewById(R.id.right_container);
            final ViewGroup.LayoutParams rightLp = rightContainer.getLayoutParams();
            // The right pane's width is set once from the attach-time rightWidth and is not
            // updated later in this class.
            rightLp.width = rightWidth;
            rightContainer.requestLayout();
            divideView = rootView.findViewById(R.id.divide);
            backgroundView = rootView.findViewById(R.id.view_bg);
            // The animator receives the rightWidth value as it is at this moment.
            animatorUtil = new SplitAnimatorUtil1(rightWidth, divideView, rightContainer);

            if (hostFragment != null) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(leftContainer.getId(), hostFragment);
                ft.commitAllowingStateLoss();
            }

        }
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();

        if (MixUIUtils.isTabletDevice(activity)) {
            // Uses screen size rather than activity size, with no rounding.
            onAspectRatioChange(ScreenUtils2.getScreenWidth(activity) * 1.0f / ScreenUtils2.getScreenHeight(activity));
        }
        // The host receives each lifecycle call directly, but only while it is attached to an
        // activity.
        if (null != hostFragment && null != hostFragment.getActivity()) {
            hostFragment.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != hostFragment && null != hostFragment.getActivity()) {
            hostFragment.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != hostFragment && null != hostFragment.getActivity()) {
            hostFragment.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != hostFragment && null != hostFragment.getActivity()) {
            hostFragment.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != hostFragment && null != hostFragment.getActivity()) {
            hostFragment.onDestroy();
        }
    }

    /**
     * 是否为悬浮窗模式，此处始终为false
     */
    @Override
    public boolean isFloatMode() {
        return false;
    }

    @Override
    public boolean isSplitMode() {
        // Depends on layout: before the first layout both sizes are 0, so this is false. It
        // ignores aspectRatio, which add and replace use instead.
        return rootView != null && rootView.getWidth() > rootView.getHeight();
    }

    /**
     * 新增一列，右侧展示新增列
     *
     * @param target IMixWrappedActivity
     * @param data   页面数据
     */
    @Override
    public void addRightView(Class<? extends IMixWrappedActivity> target, Intent data) {
        // The mode is taken from aspectRatio, and the previous top page is not paused before the
        // new one is pushed.
        if (aspectRatio > 1f) {
            if (divideView.getVisibility() == View.GONE) {
                animatorUtil.showRightView();
            }
            final MixWrappedActivityFragment fragment = new MixWrappedActivityFragment(activity, target);
            fragment.setMixSplitContainer(this);
            fragment.setIntent(data);
            final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // add keeps earlier pages in the container beneath the new one.
            ft.add(rightContainer.getId(), fragment);
            ft.commitAllowingStateLoss();
            rightViews.push(fragment);
        } else {
            final Bundle bundle = data.getExtras();
            final Intent intent = new Intent(activity, target);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            rightViews.clear();
            rightContainer.removeAllViews();
        }
    }

    /**
     * 仅保留最新一列
     *
     * @param target 新页面Class
     * @param data   新页面数据
     */
    @Override
    public void replaceRightView(Class<? extends IMixWrappedActivity> target, Intent data) {
        if (aspectRatio > 1f) {
            // The show animation runs every time, then the stack is emptied before the single new
            // page is pushed.
            animatorUtil.showRightView();
            //清除右侧
            removeAllRightViews();
            //添加页面
            final MixWrappedActivityFragment fragment = new MixWrappedActivityFragment(activity, target);
            fragment.setMixSplitContainer(this);
            fragment.setIntent(data);
            final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(rightContainer.getId(), fragment);
            ft.commitAllowingStateLoss();
            rightViews.push(fragment);
        } else {
            // Portrait path: only the extras of data are copied, so its action, data URI and flags
            // are dropped.
            final Bundle bundle = data.getExtras();
            final Intent intent = new Intent(activity, target);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            rightViews.clear();
            rightContainer.removeAllViews();
        }
    }

    @Override
    public boolean canRemoveRightView() {
        // Always false; removeRightView does not consult it.
        return false;
    }

    /**
     * 关闭并移除指定的右侧界面
     */
    @Override
    public void removeRightView(MixWrappedActivityFragment removeWrappedActivity) {
        // No pinning guard: the last remaining page can be removed too.
        if (rightViews == null || rightViews.size() == 0) {
            return;
        }
        if (removeWrappedActivity != null) {
            // Stack.remove(Object) removes the page at any depth.
            rightViews.remove(removeWrappedActivity);
            if (isAdded()) {
                try {
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    ft.remove(removeWrappedActivity);
                    ft.commitAllowingStateLoss();
                } catch (Exception e) {

                }
            }
            // The pane collapses when the stack empties; the new top is not resumed here.
            if (rightViews.size() == 0) {
                animatorUtil.hideRightView();
            }
        }
    }

    /**
     * 获取容器视图，用于添加Window显示在右侧
     */
    @Override
    public View getContainerView() {
        return rightContainer;
    }

    /**
     * 获取最上层的页面
     */
    @Override
    public MixWrappedActivityFragment getHeadWrappedFragment() {
        if (rightViews.isEmpty()) {
            return null;
        }
        return rightViews.peek();
    }

    /**
     * 获取宽度，用于获取右侧Window展示的位置
     */
    @Override
    public int getWrappedContainerWidth() {
        return rightWidth;
    }

    /**
     * 生命周期
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != hostFragment && null != hostFragment.getActivity()) {
            hostFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onAspectRatioChange(float aspectRatio) {
        // Stored without an equality check, so every call goes through.
        this.aspectRatio = aspectRatio;
        if (aspectRatio > 1f) {
            //分列模式
            //两列
            if (leftWidth == 0) {
                // A zero leftWidth means the attach-time measurement returned nothing, so the
                // widths are measured again.
                computeDefaultWidths();
            }
            // With the right pane already visible, the widths are not reapplied.
            if (rightContainer.getVisibility() == View.VISIBLE) {
                return;
            }
            MixDataUtils.setSignedContainerWidth(leftContainer, leftWidth);
            MixDataUtils.setSignedContainerWidth(rightContainer, rightWidth);
        } else {
            //并列模式
            //清除右侧
            MixDataUtils.setSignedContainerWidth(leftContainer, ScreenUtils2.getWindowWidth(activity));
            removeAllRightViews();
            rightContainer.removeAllViews();
            rightContainer.setVisibility(View.GONE);
            divideView.setVisibility(View.GONE);
        }
    }

    public final void removeAllRightViews() {
        // One transaction per page, then the stack is cleared.
        for (Fragment fragment : rightViews) {
            final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
        rightViews.clear();
    }

    /**
     * 按DecorView的测量尺寸计算左右容器宽度
     */
    public final void computeDefaultWidths() {
        final int width = activity.getWindow().getDecorView().getMeasuredWidth();
        final int height = activity.getWindow().getDecorView().getMeasuredHeight();
        // The longer side of the decor view is divided. For example, 1600x2560 with ratio 0.3
        // gives (int)768.0 = 768 left and 1792 right.
        leftWidth = (int) (Math.max(width, height) * leftRatio);
        rightWidth = Math.max(width, height) - leftWidth;
    }

    public boolean onBackPressed() {
        if (rightViews.size() == 0) {
            return false;
        } else {
            // The top page is removed without being asked first, and the press always counts as
            // handled.
            MixWrappedActivityFragment removeWrappedActivity = rightViews.peek();
            removeRightView(removeWrappedActivity);
            return true;
        }
    }
}
