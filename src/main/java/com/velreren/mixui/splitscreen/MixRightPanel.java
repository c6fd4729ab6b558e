/*
 * Builds and manages a right-side overlay panel inside an activity's content view that hosts a
 * stack of MixWrappedActivityFragment pages in its container view. attachRightPanel reuses or
 * creates the panel and adds it to the parent. addRightView, replaceRightView, removeRightView and
 * onBackPressed commit fragment transactions against containerView and keep fragmentStack in step,
 * with the top entry treated as the active page. The panel width comes from a persisted drag width
 * or from a ratio of the longer screen side. onAspectRatioChange switches the container between a
 * side column and a full-width sheet below topMaskHeight, or hides everything when rotation is
 * disabled.
 */
package com.velreren.mixui.splitscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.login.lite.PanelClickDispatcher;

import app.panel.ImeInsetsListener;
import app.panel.PanelSlideOutRunnable;
import app.panel.StartupWorkRunnable;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.mixui.api.R;
import com.velreren.mixui.transform.IMixRotateView;
import com.velreren.mixui.transform.MixRotateNotifyHelper;
import com.velreren.mixui.utils.MixDataUtils;
import com.velreren.mixui.utils.MixLowEndUtils;
import com.velreren.mixui.widget.MixDragBlock;
import com.velreren.mixui.wrap.IMixWrappedActivity;
import com.velreren.mixui.wrap.MixWrappedActivityFragment;

import java.util.Stack;

import app.display.ScreenUtils2;

public class MixRightPanel extends RelativeLayout implements IMixWrappedContainer, IMixRotateView {

    public static final int INIT_VALUE = 0;
    public ViewGroup parentView;
    /**
     * Mirrors the fragments added to containerView in push order, and its top is the page that
     * gets onResume and onPause calls from this class, so every transaction method here updates it
     * alongside the FragmentManager.
     */
    public final Stack<MixWrappedActivityFragment> fragmentStack = new Stack<>();
    public FragmentActivity activity;
    public RelativeLayout containerView;
    public Context context;
    public int topMaskHeight;
    public DismissListener dismissListener;
    /**
     * Width of the side container in pixels; -1 means not yet chosen, and init treats any value at
     * or below zero as unset.
     */
    public int panelWidth = -1;
    public MixDragBlock dragBlock;
    public boolean dragEnable = false;
    public boolean rotateEnable = false;
    public boolean splitAllTime = false;
    public QYWebviewCorePanel webViewCore;

    /**
     * Fraction of the longer screen side used for the default width, for example 2400 px × 0.3375
     * = 810 px.
     */
    public float panelWidthRatio = 0.3375f;

    public MixRightPanel(Context context) {
        super(context);
        init(context);
    }

    // Recomputes the panel width from the drag block position and persists it
    public static void updatePanelWidth(MixRightPanel panel) {
        // Width is the space right of the drag handle: a display of 2400, handle x of 1560 and
        // handle width of 30 give 2400 − 1560 − 30 = 810 px.
        panel.panelWidth = (int) (ScreenUtils2.getDisplayWidth(panel.getContext()) - panel.dragBlock.getX() - panel.dragBlock.getWidth());
        // Persisted only when storage exists; init reads it back under the same key when dragging
        // is enabled.
        if (MixLowEndUtils.getMixStorage() != null) {
            MixLowEndUtils.getMixStorage().putInt("MIX_SP_KEY_DRAG_WIDTH_PANEL", panel.panelWidth);
        }
        // Re-applies the layout so the container takes the new width at once.
        panel.onAspectRatioChange(panel.getCurrentAspectRatio());
    }

    /**
     * Returns one panel per content view, reusing an existing one so repeated calls do not stack
     * panels.
     */
    public static MixRightPanel attachRightPanel(Activity activity) {
        ViewGroup parentView = activity.findViewById(android.R.id.content);
        int count = parentView.getChildCount();
        boolean findExist = false;
        MixRightPanel ret = null;
        // Scans from the last child so the topmost panel wins, and MixPopPanel instances are
        // excluded from reuse.
        for (int i = count - 1; i >= 0; --i) {
            View v = parentView.getChildAt(i);
            if (v instanceof MixRightPanel && !(v instanceof MixPopPanel)) {
                ret = (MixRightPanel) v;
                findExist = true;
                break;
            }
        }
        if (!findExist) {
            ret = new MixRightPanel(activity);
            // High elevation draws the panel above sibling views that have lower elevation.
            ret.setElevation(100f);
            ret.setParentView(parentView);
        }
        return ret;
    }

    /**
     * Depth-first pre-order search returning the first QYWebviewCorePanel found, or null when
     * there is none or when v is null.
     */
    public static View findWebViewCore(View v) {
        if (v == null) {
            return null;
        } else if (v instanceof QYWebviewCorePanel) {
            return v;
        } else if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v1 = findWebViewCore(group.getChildAt(i));
                if (v1 != null) {
                    return v1;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Uses the dp dimensions of the current configuration, for example 800 / 360 ≈ 2.22 in
     * landscape; values above 1 select the side-column layout in onAspectRatioChange.
     */
    private float getCurrentAspectRatio() {
        Configuration configuration = context.getResources().getConfiguration();
        return ((float) configuration.screenWidthDp) / configuration.screenHeightDp;
    }

    @Override
    public void addRightView(Class<? extends IMixWrappedActivity> activityClass, Intent intent) {
        MixWrappedActivityFragment fragment = new MixWrappedActivityFragment(activity, activityClass);
        fragment.setMixSplitContainer(this);
        fragment.setIntent(intent);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add keeps earlier pages in the container beneath the new one, and
        // commitAllowingStateLoss lets this run after state is saved, at the cost of the change
        // not being restored.
        transaction.add(containerView.getId(), fragment);
        transaction.commitAllowingStateLoss();
        // The panel starts GONE from init, so adding a page while it is hidden queues
        // StartupWorkRunnable on the UI thread.
        if (getVisibility() != VISIBLE) {
            activity.runOnUiThread(new StartupWorkRunnable(this, 0));
        }

        // The previous top page is paused by hand before the new one is pushed, pairing with the
        // onResume that removeRightView calls when it becomes the top again.
        if (fragmentStack.size() > 0 && fragmentStack.peek() != null) {
            fragmentStack.peek().onPause();
        }
        fragmentStack.push(fragment);
    }

    public final void dismiss() {
        // Hides the panel without removing fragments; hide is the path that also clears the stack.
        setVisibility(GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void init(Context context1) {
        context = context1;
        // Fragment operations need activity, so the panel must be built from a FragmentActivity
        // context.
        if (context1 instanceof FragmentActivity) {
            activity = (FragmentActivity) context1;
        }
        inflate(context1, R.layout.layout_split_right_panel, this);
        containerView = findViewById(R.id.mix_layout_right_container);
        ViewCompat.setOnApplyWindowInsetsListener(containerView, new ImeInsetsListener(this));
        findViewById(R.id.mix_layout_left_mask).setOnClickListener(new PanelClickDispatcher(this, 1));
        // Starts hidden; addRightView and replaceRightView check this visibility to decide whether
        // to queue StartupWorkRunnable.
        setVisibility(GONE);
        // A stored drag width takes precedence over the ratio only when dragging is enabled at
        // this point.
        if (MixLowEndUtils.getMixStorage() != null && dragEnable) {
            panelWidth = MixLowEndUtils.getMixStorage().getInt("MIX_SP_KEY_DRAG_WIDTH_PANEL", -1);
        }
        // Fallback width, for example a 1080×2400 screen gives 2400 × 0.3375 = 810 px in either
        // orientation because the longer side is taken.
        if (panelWidth <= 0) {
            float maxSize = Math.max(ScreenUtils2.getScreenWidth(context1), ScreenUtils2.getScreenHeight(context1));
            panelWidth = (int) (maxSize * panelWidthRatio);
        }
        containerView.getLayoutParams().width = panelWidth;
        MixDataUtils.setSignedContainerWidth(this, containerView.getLayoutParams().width);
        if (dragEnable) {
            dragBlock = findViewById(R.id.view_drag);
            dragBlock.setVisibility(VISIBLE);
            dragBlock.setOnXChanged(new MixDragBlock.DragListener() {
                @Override
                public void onXChanged(float x) {
                    // Each drag step recomputes and persists the width, so the container follows
                    // the handle live.
                    updatePanelWidth(MixRightPanel.this);
                }
                @Override
                public void onDragEnd() {
                    // Rotate listeners are notified once per drag, with the container's own
                    // width-to-height ratio rather than the screen ratio.
                    float aspectRatio = containerView.getWidth() * 1f / containerView.getHeight();
                    MixRotateNotifyHelper.notifyMixRotateView(MixRightPanel.this, aspectRatio);
                }
            });
            ((LayoutParams) dragBlock.getLayoutParams()).rightMargin = panelWidth;
        }
    }

    @Override
    public boolean canRemoveRightView() {
        return true;
    }

    @Override
    public View getContainerView() {
        return containerView;
    }

    @Override
    public MixWrappedActivityFragment getHeadWrappedFragment() {
        // Null when no page is open, otherwise the top page.
        if (fragmentStack.isEmpty()) {
            return null;
        } else {
            return fragmentStack.peek();
        }
    }

    @Override
    public int getWrappedContainerWidth() {
        return panelWidth;
    }

    public void hide() {
        // Uses one remove transaction per page and clears the stack only afterwards, so the
        // iteration is not disturbed.
        for (Fragment fragment : fragmentStack) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
        fragmentStack.clear();
        // View removal and dismiss touch the view tree, so they run directly on the main thread or
        // are posted to it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            containerView.removeAllViews();
            dismiss();
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    containerView.removeAllViews();
                    dismiss();
                }
            });
        }
    }

    @Override
    public boolean isFloatMode() {
        return true;
    }

    @Override
    public boolean isSplitMode() {
        // The parent is picked up lazily for panels added without setParentView.
        if (parentView == null && getParent() instanceof View) {
            parentView = (ViewGroup) getParent();
        }
        // Split when forced or when the parent is wider than tall; before layout, a 0×0 parent
        // yields false unless splitAllTime is set.
        return parentView != null && (splitAllTime || parentView.getWidth() > parentView.getHeight());
    }

    @Override
    public void onAspectRatioChange(float aspectRatio) {
        // With rotation disabled, any aspect change closes the panel and all of its pages.
        if (rotateEnable) {
            // No resizing happens until a positive top mask height is set.
            if (topMaskHeight > 0) {
                if (aspectRatio > 1f) {
                    containerView.getLayoutParams().width = panelWidth;
                    containerView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                    MixDataUtils.setSignedContainerWidth(this, panelWidth);
                } else {
                    containerView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                    // The portrait sheet fills the width and the height below the mask and status
                    // bar, for example 2400 − 600 − 80 = 1720 px.
                    containerView.getLayoutParams().height = ScreenUtils2.getScreenHeight(context) - topMaskHeight - ScreenUtils2.getStatusBarHeight((Activity) getContext());
                    MixDataUtils.setSignedContainerWidth(this, ScreenUtils2.getScreenWidth(context));
                }
                containerView.requestLayout();
            }
        } else {
            hide();
        }
    }

    public boolean onBackPressed() {
        // False tells the caller the back press was not consumed.
        if (fragmentStack.size() == 0) {
            return false;
        }

        MixWrappedActivityFragment fragment = fragmentStack.peek();
        removeRightView(fragment);

        return true;
    }

    @Override
    public void removeRightView(MixWrappedActivityFragment fragment) {
        // A null fragment skips the transaction but still runs the empty or resume check below.
        if (fragment != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            // Stack.remove drops the first matching entry, so a page that is not on top can also
            // be removed.
            fragmentStack.remove(fragment);
        }
        if (fragmentStack.size() == 0) {
            // Once the last page is gone, the panel is passed to PanelSlideOutRunnable on the UI
            // thread.
            activity.runOnUiThread(new PanelSlideOutRunnable(this));
        } else {
            if (fragmentStack.peek() != null) {
                // The page now on top gets onResume, pairing with the onPause from addRightView.
                fragmentStack.peek().onResume();
            }
        }
    }

    @Override
    public void replaceRightView(Class<? extends IMixWrappedActivity> activityClass, Intent intent) {
        MixWrappedActivityFragment fragment = new MixWrappedActivityFragment(activity, activityClass);
        fragment.setMixSplitContainer(this);
        fragment.setIntent(intent);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes every fragment in the container, so the stack is reset to just the new
        // page; the old pages get no onPause from this class.
        transaction.replace(containerView.getId(), fragment);
        transaction.commitAllowingStateLoss();
        if (getVisibility() != VISIBLE) {
            activity.runOnUiThread(new StartupWorkRunnable(this, 0));
        }

        fragmentStack.clear();
        fragmentStack.push(fragment);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setDragEnable(boolean enable) {
        dragEnable = enable;
    }

    /**
     * Recomputes the width from the ratio alone and ignores any persisted drag width, for example
     * a ratio of 0.5 on a 2400 px long side gives 1200 px.
     */
    public void setPanelWidthRadio(float panelWidthRatio) {
        this.panelWidthRatio = panelWidthRatio;
        float maxSize = Math.max(ScreenUtils2.getScreenWidth(getContext()), ScreenUtils2.getScreenHeight(getContext()));
        panelWidth = (int) (maxSize * this.panelWidthRatio);
        containerView.getLayoutParams().width = panelWidth;
        containerView.requestLayout();
        MixDataUtils.setSignedContainerWidth(this, panelWidth);
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
        // addView must run on the main thread, so from other threads the add is posted to the
        // parent's queue and the panel is attached later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.parentView.addView(this);
        } else {
            this.parentView.post(new Runnable() {
                @Override
                public void run() {
                    MixRightPanel.this.parentView.addView(MixRightPanel.this);
                }
            });
        }

    }

    public void setRotateEnable(boolean enable) {
        this.rotateEnable = enable;
    }

    public void setSplitAllTime(boolean splitAllTime) {
        this.splitAllTime = splitAllTime;
    }

    public void setTopMaskHeight(int height) {
        topMaskHeight = height;
        // Applies the new mask height at once using the current configuration ratio.
        onAspectRatioChange(getCurrentAspectRatio());
    }

    public interface DismissListener {
        void onDismiss();
    }
}
