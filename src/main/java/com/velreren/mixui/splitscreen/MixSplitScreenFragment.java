/*
 * Hosts two panes side by side: the left one shows a host fragment, and the right one shows a
 * stack of wrapped-activity fragments pushed by addRightView and replaceRightView. isSplitMode
 * decides whether a new right page goes into the pane or is launched as a separate activity, and
 * it is true when the split is fixed or the width/height ratio is above 1. onStart and onResume
 * pass the activity's aspect ratio to onAspectRatioChange, which recomputes widths through
 * updateContainerWidths, adjusts the left layout params and, in portrait, empties the right stack.
 * setHostFragment or setLeftActivity must be called before the view is created, because the left
 * pane is filled only on the first onCreateView.
 */
package com.velreren.mixui.splitscreen;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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

import com.velreren.mixui.animator.SplitAnimatorUtil;
import com.velreren.mixui.api.R;
import com.velreren.mixui.transform.IMixRotateView;
import com.velreren.mixui.transform.MixRotateNotifyHelper;
import com.velreren.mixui.utils.MixDataUtils;
import com.velreren.mixui.utils.MixUIUtils;
import com.velreren.mixui.wrap.IMixWrappedActivity;
import com.velreren.mixui.wrap.MixWrappedActivityFragment;

import debug.DebugLog;

import app.compat2.ThemeSupportFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * 双列容器
 */
public class MixSplitScreenFragment extends ThemeSupportFragment implements IMixRotateView, IMixWrappedContainer {

    /**
     * Set in onAttach by casting the context, so the host must be a FragmentActivity.
     */
    public FragmentActivity activity;
    /**
     * Inflated once and kept, so a later onCreateView returns the same tree without repeating
     * setup.
     */
    public View rootView;
    public RelativeLayout leftContainer, rightContainer;
    /**
     * Left pane content; several lifecycle callbacks are forwarded to it only while it is attached
     * to an activity.
     */
    public Fragment hostFragment;
    /**
     * divideView's visibility doubles as the marker addRightView uses to decide whether the right
     * pane must be animated in.
     */
    public View divideView, backgroundView;


    /**
     * 右侧容器的动画辅助类
     */
    public SplitAnimatorUtil animatorUtil;

    //宽高比
    public float aspectRatio;

    /**
     * 左右展示比例f
     */
    public float leftRatio = 0.5f;
    /**
     * 左右容器宽度
     */
    public int leftWidth, rightWidth;
    /**
     * 是否已固定分屏模式
     */
    public boolean splitFixed;

    /**
     * 是否可以删除右侧页面，默认可以
     */
    public boolean canRemoveRightView = true;

    /**
     * 右容器Views
     */
    public final Stack<MixWrappedActivityFragment> rightViews = new Stack<>();
    /**
     * Used only in onAttach, and only when no host fragment was set, to build a wrapped fragment
     * for the left pane.
     */
    public Class<? extends IMixWrappedActivity> leftActivityClass;
    public Intent leftIntent;

    /**
     * Ratios outside the open range (0, 1) fall back to 0.5, so 1.2 or 0 give 0.5. Widths are
     * recomputed at once, so rootView and activity are read at call time.
     */
    public void setLeftRatio(float ratio) {
        if (ratio <= 0f || ratio >= 1f){
            this.leftRatio =  0.5f;
        }else {
            this.leftRatio = ratio;
        }
        this.updateContainerWidths();
    }

    /**
     * The flag is set even before the view exists, which makes isSplitMode true whatever the
     * ratio; the layout changes below apply only once rootView exists.
     */
    public void fixSplitScreen() {
        this.splitFixed = true;
        if (rootView == null) {
            return;
        }
        if (animatorUtil != null){
            this.animatorUtil.fixRightView();
        }
        // Uses leftWidth from the last updateContainerWidths call; it is not recomputed here.
        final RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftContainer.getLayoutParams();
        leftParams.width = leftWidth;
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftContainer.requestLayout();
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
        // createWrappedFragment reads canRemoveRightView now, so the host's back setting is fixed
        // at attach time.
        if (hostFragment == null && leftActivityClass != null) {
            hostFragment = createWrappedFragment(leftActivityClass, leftIntent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Guarding on rootView means the host fragment transaction runs only on the first view
        // creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_split_fragment, null);

            leftContainer = rootView.findViewById(R.id.left_container);
            rightContainer = rootView.findViewById(R.id.right_container);
            divideView = rootView.findViewById(R.id.divide);
            backgroundView = rootView.findViewById(R.id.view_bg);
            animatorUtil = new SplitAnimatorUtil(leftContainer, divideView, rightContainer);

            if (hostFragment != null) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(leftContainer.getId(), hostFragment);
                // commitAllowingStateLoss lets the commit go through even after the host's state
                // has been saved.
                ft.commitAllowingStateLoss();
            }
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tablets only, with the raw ratio. onResume then passes the ratio rounded to two
        // decimals; for 1000x700 that is 1.428571… here and 1.43 there, so the exact-equality
        // check in onAspectRatioChange lets both calls through.
        if (MixUIUtils.isTabletDevice(activity)) {
            onAspectRatioChange(MixDataUtils.getActivityWidth(activity) * 1.0f / MixDataUtils.getActivityHeight(activity));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Math.round(r * 100) / 100 keeps two decimals, so 1.6667 becomes 1.67.
        onAspectRatioChange(Math.round(MixDataUtils.getActivityWidth(activity) * 1.0f / MixDataUtils.getActivityHeight(activity) * 100) / 100.0f);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != hostFragment && null != hostFragment.getActivity()) {
            hostFragment.onDestroy();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Widths are computed only once the view exists, because updateContainerWidths measures
        // rootView.
        updateContainerWidths();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An exception from any child is logged and swallowed, so the container keeps running, but
        // children after the failing one are skipped.
        try {
            if (null != hostFragment) {
                hostFragment.onConfigurationChanged(newConfig);
            }
            for (Fragment fragment : rightViews) {
                if (fragment != null) {
                    fragment.onConfigurationChanged(newConfig);
                }
            }
        } catch (Exception e) {
            DebugLog.debug("MixSplitScreenFragment", "onConfigurationChanged: " + e);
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
        // aspectRatio is 0 until the first onAspectRatioChange, so before that only a fixed split
        // counts as split mode.
        return splitFixed || aspectRatio > 1.0f;
    }

    /**
     * 新增一列，右侧展示新增列
     *
     * @param target IMixWrappedActivity
     * @param data   页面数据
     */
    @Override
    public void addRightView(Class<? extends IMixWrappedActivity> target, Intent data) {
        if (isSplitMode()) {
            // A hidden divider means the right pane is collapsed, so the show animation runs only
            // then.
            if (divideView.getVisibility() == View.GONE) {
                animatorUtil.showRightView();
            }
            final MixWrappedActivityFragment fragment = createWrappedFragment(target, data);
            final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(rightContainer.getId(), fragment);
            ft.commitAllowingStateLoss();
            // The previous top page stays in the container underneath, because the new page is
            // added rather than replaced, and it is paused by hand.
            if (rightViews.size() > 0 && rightViews.peek() != null) {
                rightViews.peek().onPause();
            }
            rightViews.push(fragment);
        } else {
            // Portrait path: only the extras of data are copied into the new Intent, so its
            // action, data URI and flags are not carried over.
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
        if (isSplitMode()) {
            // Unlike addRightView, the show animation runs every time.
            animatorUtil.showRightView();
            //清除右侧
            removeAllRightViews();
            //添加页面
            final MixWrappedActivityFragment fragment = createWrappedFragment(target, data);
            final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // replace also drops any fragment still attached to the right container after
            // removeAllRightViews.
            ft.replace(rightContainer.getId(), fragment);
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

    @Override
    public boolean canRemoveRightView() {
        // && binds tighter than ||, so this reads as canRemoveRightView || (stack not null && more
        // than one page).
        return canRemoveRightView || rightViews != null && rightViews.size() > 1;
    }

    /**
     * 关闭并移除指定的右侧界面
     */
    @Override
    public void removeRightView(MixWrappedActivityFragment removeWrappedActivity) {
        // Returns without doing anything when the stack is empty, or when removal is disabled and
        // only one page is left; that keeps the last page pinned.
        if (rightViews == null || rightViews.size() <= 0 || !canRemoveRightView && rightViews.size() == 1) {
            return;
        }
        if (removeWrappedActivity != null) {
            // Stack.remove(Object) removes the page wherever it sits in the stack, not only at the
            // top.
            rightViews.remove(removeWrappedActivity);
            if (isAdded()) {
                try {
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    ft.remove(removeWrappedActivity);
                    ft.commitAllowingStateLoss();
                } catch (Exception e) {

                }
            }
            // An emptied stack collapses the pane. Otherwise the new top is resumed, mirroring the
            // onPause in addRightView.
            if (rightViews.size() == 0) {
                animatorUtil.hideRightView();
            } else {
                if (rightViews.peek() != null) {
                    rightViews.peek().onResume();
                }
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

    /**
     * 按照当前宽高比控制分列还是并列
     *
     * @param aspectRatio 宽高比
     */
    @Override
    public void onAspectRatioChange(float aspectRatio) {
        // Exact float comparison; repeated calls with an identical ratio do nothing.
        if (this.aspectRatio == aspectRatio) {
            return;
        }
        final RelativeLayout.LayoutParams rightLayout = (RelativeLayout.LayoutParams) rightContainer.getLayoutParams();
        rightLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rightContainer.requestLayout();
        this.aspectRatio = aspectRatio;
        // Fixed split: always two columns with the left pane uncentered, whatever the ratio.
        if (splitFixed) {
            updateContainerWidths();
            final RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftContainer.getLayoutParams();
            leftParams.width = leftWidth;
            leftParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            leftContainer.requestLayout();
            MixDataUtils.setSignedContainerWidth(leftContainer, leftWidth);
            MixDataUtils.setSignedContainerWidth(rightContainer, rightWidth);
        } else {
            if (aspectRatio > 1f) {
                //分列模式
                updateContainerWidths();
                // Removable right pages: if the right pane is already visible this returns early,
                // which also skips the rotate notifications at the end.
                if (canRemoveRightView) {
                    //一列
                    if (rightContainer.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    final RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftContainer.getLayoutParams();
                    leftParams.width = leftWidth;
                    // While the right pane is hidden, the left pane keeps leftWidth and is
                    // centered.
                    leftParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    leftContainer.requestLayout();
                    MixDataUtils.setSignedContainerWidth(leftContainer, leftWidth);
                    MixDataUtils.setSignedContainerWidth(rightContainer, rightWidth);
                } else {
                    //两列
                    final RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftContainer.getLayoutParams();
                    leftParams.width = leftWidth;
                    leftParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                    leftContainer.requestLayout();
                    MixDataUtils.setSignedContainerWidth(leftContainer, leftWidth);
                    MixDataUtils.setSignedContainerWidth(rightContainer, rightWidth);
                }
            } else {
                //并列模式
                //清除右侧
                MixDataUtils.setSignedContainerWidth(leftContainer, MixDataUtils.getActivityWidth(activity));
                // Portrait: addRule(verb, 0) clears centering, the left pane fills the parent, and
                // every right page is removed and the pane and divider hidden.
                final RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftContainer.getLayoutParams();
                leftParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                leftParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                leftContainer.requestLayout();
                removeAllRightViews();
                rightContainer.removeAllViews();
                rightContainer.setVisibility(View.GONE);
                divideView.setVisibility(View.GONE);
            }
        }

        //设置mixScreen以适应旋转
        MixRotateNotifyHelper.notifyMixRotateView(rootView, aspectRatio);
        // The right stack is copied into a plain list for the rotate notification.
        Iterator<MixWrappedActivityFragment> iterator = rightViews.iterator();
        ArrayList<Fragment> list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        MixRotateNotifyHelper.notifyMixRotateFragment(list, aspectRatio);
    }

    public final MixWrappedActivityFragment createWrappedFragment(Class<? extends IMixWrappedActivity> target, Intent data) {
        final MixWrappedActivityFragment fragment = new MixWrappedActivityFragment(activity, target);
        fragment.setMixSplitContainer(this);
        fragment.setIntent(data);
        // The back setting is captured when the page is created; a later setCanRemoveRightView
        // does not update existing pages.
        fragment.setDisableBack(!canRemoveRightView);
        return fragment;
    }

    /**
     * 设置是否可以删除右侧页面
     *
     * @param canRemoveRightView 为false时始终保留右侧页面
     */
    public void setCanRemoveRightView(boolean canRemoveRightView) {
        // Touches both containers, so the view must already exist. Passing false uncenters and
        // untranslates the left pane and forces the right pane visible.
        this.canRemoveRightView = canRemoveRightView;
        if (!canRemoveRightView) {
            final RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftContainer.getLayoutParams();
            leftParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            leftContainer.requestLayout();
            leftContainer.setTranslationX(0f);
            rightContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 计算左右容器宽度
     */
    public final void updateContainerWidths() {
        // A fixed split divides the container width. Otherwise the longer of width and height is
        // divided, so the widths match in both orientations. For example, width 1200, height 1920
        // and ratio 0.5 give 960/960 unfixed and 600/600 fixed, and width 1001 fixed gives
        // 500/501, because the truncation remainder goes right.
        final int width = MixDataUtils.getSignedContainerWidth(rootView);
        final int height = MixDataUtils.getActivityHeight(activity);

        if (splitFixed) {
            leftWidth = (int) (width * leftRatio);
            rightWidth = width - leftWidth;
        } else {
            leftWidth = (int) (Math.max(width, height) * leftRatio);
            rightWidth = Math.max(width, height) - leftWidth;
        }
    }

    /**
     * 判断是否存在右侧View
     */
    public boolean hasRightView() {
        return rightViews != null && rightViews.size() > 0;
    }

    /**
     * 获取最上层的页面
     */
    @Override
    public MixWrappedActivityFragment getHeadWrappedFragment() {
        // Stack.peek would throw EmptyStackException on an empty stack, so null is returned
        // instead.
        if (rightViews.isEmpty()) {
            return null;
        }
        return rightViews.peek();
    }

    public final void removeAllRightViews() {
        for (Fragment fragment : rightViews) {
            // One transaction per page; the stack is cleared only after all of them are committed.
            final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
        rightViews.clear();
    }

    public boolean onBackPressed() {
        // With no right pages the press is left to the caller.
        if (rightViews == null || rightViews.size() == 0) {
            return false;
        }
        if (rightViews.size() == 1) {
            //只有一个右列页面，由该页面处理
            MixWrappedActivityFragment fragment = rightViews.peek();
            // A single page handles back itself and is not removed here, even if it returns false.
            return fragment.onBackPressed();
        } else {
            MixWrappedActivityFragment fragment = rightViews.peek();
            //有多个右列，由容器控制
            if (fragment.onBackPressed()) {
                //已处理
                return true;
            } else {
                // With several pages the top one gets first chance; if it declines, the container
                // pops it and reports the press as handled.
                removeRightView(fragment);
                return true;
            }
        }
    }
}
