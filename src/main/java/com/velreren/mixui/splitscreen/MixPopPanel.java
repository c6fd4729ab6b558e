/*
 * Shows wrapped-activity fragments in a rounded bubble inside the activity's content view, on top
 * of the MixRightPanel behaviour. The inherited fragmentStack tracks them. Adding pauses the
 * current top and pushes the new one, while replacing clears the stack and leaves only the new
 * one. Removing either resumes the new top or dismisses the panel when the stack is empty, and
 * hide removes all of them and dismisses on the main thread. In pop style the width is fixed to
 * popWidth and any aspect-ratio change closes the panel. attachRightPanel reuses an existing panel
 * before creating one.
 */
package com.velreren.mixui.splitscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.login.lite.ModalClickDispatcher;

import com.velreren.mixui.api.R;
import com.velreren.mixui.utils.MixDataUtils;
import com.velreren.mixui.widget.MixBubbleRelativeLayout;
import com.velreren.mixui.wrap.IMixWrappedActivity;
import com.velreren.mixui.wrap.MixWrappedActivityFragment;

import app.panel.PanelShowRunnable;
import app.panel.PanelDismissRunnable;

import java.util.Stack;

import app.display.ScreenUtils2;
import app.display.DensityUtils;

public class MixPopPanel extends MixRightPanel {

    ////////////////////////////////////////////////////
    //// static field
    ////////////////////////////////////////////////////
    public int popWidth;
    public static final String MIX_TAG_ANCHOR_X = "MIX_TAG_ANCHOR_X";
    public static final String MIX_TAG_ANCHOR_Y = "MIX_TAG_ANCHOR_Y";
    public static final String MIX_TAG_BG_COLOR = "MIX_TAG_BG_COLOR";
    ////////////////////////////////////////////////////
    //// 成员变量
    ////////////////////////////////////////////////////
    public MixBubbleRelativeLayout bubbleContainer;
    public RelativeLayout contentContainer; //可根据旋转变化的区域
    public RelativeLayout.LayoutParams containerParams; //布局参数
    /**
     * Set only by switchToPopStyle. It forces split mode, selects popWidth and makes rotation
     * close the panel.
     */
    public boolean popStyle = false;
    /**
     * Corner radius in pixels, shared by the bubble drawing and the content clip outline.
     */
    public int cornerRadius;

    ////////////////////////////////////////////////////
    //// static util
    ////////////////////////////////////////////////////
    public MixPopPanel(Context context) {
        super(context);
    }

    /**
     * Searches children from the last one, the topmost, down to the first. An existing panel is
     * returned unchanged, and defaultWidth is not applied to it.
     */
    public static MixPopPanel attachRightPanel(Activity activity, int defaultWidth) {
        ViewGroup contentViewGroup = activity.findViewById(android.R.id.content);
        for (int i = contentViewGroup.getChildCount() - 1; i >= 0; i--) {
            View childView = contentViewGroup.getChildAt(i);
            if (childView instanceof MixPopPanel) {
                return (MixPopPanel) childView;
            }
        }
        MixPopPanel mixPopPanel = new MixPopPanel(activity);
        int elevation = DensityUtils.dpToPxWithContext(activity, 20.0F);
        // 20 dp elevation keeps the panel drawn above its sibling views.
        mixPopPanel.setElevation(elevation);
        mixPopPanel.setParentView(contentViewGroup);
        mixPopPanel.switchToPopStyle(defaultWidth);
        return mixPopPanel;
    }

    ////////////////////////////////////////////////////
    //// implements
    ////////////////////////////////////////////////////

    @Override
    public final void init(Context context) {
        cornerRadius = DensityUtils.dpToPxWithContext(this.context, 6.0F);
        this.context = context;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
        // Inflates into this view, so the ids below are found among its own children.
        View.inflate(context, R.layout.layout_split_pop_panel, this);
        bubbleContainer = findViewById(R.Id.mix_layout_pop_container);
        bubbleContainer.setPaintColor(0xB8333333);
        bubbleContainer.setStrokeColor(0x51FFFFFF);
        bubbleContainer.setCornerRadius(cornerRadius);

        contentContainer = findViewById(R.Id.mix_pop_content_container);
        contentContainer.setBackground(null);
        // Clips content to the same rounded rectangle as the bubble; the clip only takes effect
        // once setClipToOutline is on.
        contentContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        contentContainer.setClipToOutline(true);

        findViewById(R.Id.mix_layout__mask).setOnClickListener(new ModalClickDispatcher(this, 1));

        // The panel starts hidden.
        setVisibility(View.GONE);
        // Only derives a width when none was set. For example, a 2400 px long side with a ratio of
        // 0.4 gives 960.
        if (panelWidth <= 0) {
            panelWidth = (int) (Math.max(ScreenUtils2.getScreenWidth(context), ScreenUtils2.getScreenHeight(context)) * panelWidthRatio);
        }
        // containerParams is first assigned here, so switchToPopStyle only works after init has
        // run.
        containerParams = (RelativeLayout.LayoutParams) bubbleContainer.getLayoutParams();
        containerParams.width = panelWidth;
        MixDataUtils.setSignedContainerWidth(this, panelWidth);
    }

    @Override
    public boolean isSplitMode() {
        // Adopts the actual parent lazily when none was set.
        if (parentView == null && getParent() instanceof View) {
            parentView = (ViewGroup) getParent();
        }
        // Split mode needs a parent, plus one of pop style, splitAllTime or a parent wider than it
        // is tall.
        return parentView != null && (popStyle || splitAllTime || parentView.getWidth() > parentView.getHeight());
    }

    @Override
    public int getWrappedContainerWidth() {
        return popStyle ? popWidth : panelWidth;
    }

    @Override
    public View getContainerView() {
        return contentContainer;
    }

    @Override
    public void addRightView(Class<? extends IMixWrappedActivity> mixWrappedActivity, Intent intent) {
        // The new fragment is added over the existing ones in the same container. The previous top
        // gets a direct onPause call rather than a lifecycle change.
        MixWrappedActivityFragment fragment = new MixWrappedActivityFragment(activity, mixWrappedActivity);
        fragment.setMixSplitContainer(this);
        fragment.setIntent(intent);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(contentContainer.getId(), fragment);
        fragmentTransaction.commitAllowingStateLoss();
        // runOnUiThread runs this at once when already on the UI thread, and posts it otherwise.
        activity.runOnUiThread(new PanelShowRunnable(this, intent));
        Stack<MixWrappedActivityFragment> fragmentStack = this.fragmentStack;
        if(!fragmentStack.isEmpty() && fragmentStack.peek() != null) {
            fragmentStack.peek().onPause();
        }
        fragmentStack.push(fragment);
    }

    @Override
    public void replaceRightView(Class<? extends IMixWrappedActivity> mixWrappedActivity, Intent intent) {
        MixWrappedActivityFragment fragment = new MixWrappedActivityFragment(activity, mixWrappedActivity);
        fragment.setMixSplitContainer(this);
        fragment.setIntent(intent);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace removes every fragment in the container, matching the cleared stack below.
        fragmentTransaction.replace(contentContainer.getId(), fragment);
        fragmentTransaction.commitAllowingStateLoss();
        activity.runOnUiThread(new PanelShowRunnable(this, intent));
        Stack<MixWrappedActivityFragment> fragmentStack = this.fragmentStack;
        fragmentStack.clear();
        fragmentStack.push(fragment);
    }

    @Override
    public void hide() {
        // Removes each stacked fragment in its own transaction.
        for (Fragment fragment : fragmentStack) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
        fragmentStack.clear();
        // View removal and dismissal must run on the main thread, so other threads post the work.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            contentContainer.removeAllViews();
            dismiss();
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    contentContainer.removeAllViews();
                    dismiss();
                }
            });
        }
    }

    @Override
    public void removeRightView(MixWrappedActivityFragment fragment) {
        Stack<MixWrappedActivityFragment> fragmentStack = this.fragmentStack;
        // A null fragment skips the removal but still triggers the resume or dismiss check below.
        if(fragment != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
            fragmentStack.remove(fragment);
        }
        // An empty stack dismisses the panel; otherwise the new top gets a direct onResume call.
        if (fragmentStack.isEmpty()) {
            activity.runOnUiThread(new PanelDismissRunnable(this));
        } else if(fragmentStack.peek() != null){
            fragmentStack.peek().onResume();
        }
    }

    @Override
    public void onAspectRatioChange(float aspectRatio) {
        // A pop-style bubble is anchored to one layout, so any ratio change closes it.
        if (popStyle) {
            //直接关闭弹层
            hide();
        } else if (rotateEnable) {
            // Resizes only when a top mask height is set. Landscape gives the panel width at full
            // height. Portrait gives full width at the screen height minus the mask and status
            // bar, so 2400 - 600 - 80 = 1720.
            if (topMaskHeight > 0) {
                if (aspectRatio > 1.0F) {
                    contentContainer.getLayoutParams().width = panelWidth;
                    contentContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    MixDataUtils.setSignedContainerWidth(this, panelWidth);
                } else {
                    contentContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    contentContainer.getLayoutParams().height = ScreenUtils2.getScreenHeight(context) - topMaskHeight
                            - ScreenUtils2.getStatusBarHeight((Activity) getContext());
                    MixDataUtils.setSignedContainerWidth(this, ScreenUtils2.getScreenWidth(context));
                }
                contentContainer.requestLayout();
            }
        } else {
            //直接关闭弹层
            hide();
        }
    }


    ////////////////////////////////////////////////////
    //// 方法
    ////////////////////////////////////////////////////
    public void switchToPopStyle(int width) {
        // Removes the mask background, sets the bubble width and records it through MixDataUtils.
        popStyle = true;
        popWidth = width;
        findViewById(R.Id.mix_layout__mask).setBackground(null);
        containerParams.width = width;
        MixDataUtils.setSignedContainerWidth(this, width);
    }
}
