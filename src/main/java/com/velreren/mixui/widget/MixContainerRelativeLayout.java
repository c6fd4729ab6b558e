/*
 * Hosts a stack of wrapped-activity fragments inside this layout, which reports itself as a
 * floating container rather than a split one. Adding or replacing first makes the layout visible
 * and notifies the listener, then commits a fragment transaction aimed at this view's id and
 * mirrors the change in fragmentStack. Removing takes the fragment out of both the fragment
 * manager and the stack; once the stack is empty the layout hides itself and reports the
 * dismissal. The stack head is the foreground fragment: it is paused when another is added over it
 * and resumed when it becomes head again.
 */
package com.velreren.mixui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velreren.mixui.api.R;
import com.velreren.mixui.splitscreen.IMixWrappedContainer;
import com.velreren.mixui.wrap.IMixWrappedActivity;
import com.velreren.mixui.wrap.MixWrappedActivityFragment;

import java.util.Stack;

public class MixContainerRelativeLayout extends RelativeLayout implements IMixWrappedContainer
{
    /**
     * Runs after the superclass constructor, so getContext() is already set; inflating this view
     * with a context that is not a FragmentActivity throws ClassCastException at construction.
     */
    public final FragmentActivity activity = (FragmentActivity) getContext();

    /**
     * Mirrors the fragments in this container, top being the visible one, and is kept apart from
     * the FragmentManager back stack.
     */
    public final Stack<MixWrappedActivityFragment> fragmentStack = new Stack<>();

    /**
     * When true, add, replace and remove transactions all slide in from and out to the right.
     */
    public boolean needAnimation = false;

    public MixContainerRelativeLayout(Context context)
    {
        super(context);
    }

    public MixContainerRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MixContainerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public MixContainerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void showContainer()
    {
        this.setVisibility(VISIBLE);
        if (visibleListener != null) {
            visibleListener.onShow();
        }
    }

    @Override
    public void addRightView(Class<? extends IMixWrappedActivity> clazz, Intent intent) {
        showContainer();
        final MixWrappedActivityFragment mixWrappedActivityFragment = new MixWrappedActivityFragment(activity, clazz);
        mixWrappedActivityFragment.setMixSplitContainer(this);
        mixWrappedActivityFragment.setIntent(intent);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (needAnimation) {
            transaction.setCustomAnimations(R.anim.anim_in_from_right, R.anim.anim_out_to_right);
        }
        // Added without a back-stack entry, so earlier fragments stay attached underneath.
        // commitAllowingStateLoss lets this run after the activity state is saved, but the change
        // can then be lost on restore.
        transaction.add(this.getId(), mixWrappedActivityFragment);
        transaction.commitAllowingStateLoss();

        //fragment栈操作
        if (!fragmentStack.isEmpty() && fragmentStack.peek() != null) {
            MixWrappedActivityFragment head = fragmentStack.peek();
            // The previous head gets onPause called directly, because it stays attached and is
            // only covered by the new fragment.
            head.onPause();
        }
        fragmentStack.push(mixWrappedActivityFragment);
    }

    @Override
    public void replaceRightView(Class<? extends IMixWrappedActivity> clazz, Intent intent) {
        showContainer();
        final MixWrappedActivityFragment mixWrappedActivityFragment = new MixWrappedActivityFragment(activity, clazz);
        mixWrappedActivityFragment.setMixSplitContainer(this);
        mixWrappedActivityFragment.setIntent(intent);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (needAnimation) {
            transaction.setCustomAnimations(R.anim.anim_in_from_right, R.anim.anim_out_to_right);
        }
        // Replace detaches every fragment in this container, so the stack is reset to hold only
        // the new one. The back-stack entry lets this transaction be reversed.
        transaction.replace(this.getId(), mixWrappedActivityFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

        fragmentStack.clear();
        fragmentStack.push(mixWrappedActivityFragment);
    }

    @Override
    public void removeRightView(MixWrappedActivityFragment fragment) {
        if (fragment != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (needAnimation) {
                transaction.setCustomAnimations(R.anim.anim_in_from_right, R.anim.anim_out_to_right);
            }
            transaction.remove(fragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            // Stack.remove(Object) drops the first matching element wherever it sits, so removing
            // a fragment below the head leaves the head unchanged.
            fragmentStack.remove(fragment);
        }
        // Runs even when fragment is null, so a null call just re-applies the hidden or resumed
        // state.
        if (fragmentStack.isEmpty()) {
            this.setVisibility(GONE);
            if (visibleListener != null) {
                visibleListener.onDismiss();
            }
        } else {
            if (fragmentStack.peek() != null) {
                MixWrappedActivityFragment head = fragmentStack.peek();
                // Balances the onPause this fragment received when it was covered.
                head.onResume();
            }
        }
    }

    @Override
    public boolean canRemoveRightView() {
        return false;
    }

    @Override
    public boolean isFloatMode()
    {
        return true;
    }

    @Override
    public boolean isSplitMode()
    {
        return false;
    }

    @Override
    public View getContainerView() {
        return this;
    }

    @Override
    public int getWrappedContainerWidth() {
        return this.getWidth();
    }

    @Override
    public MixWrappedActivityFragment getHeadWrappedFragment() {
        if (fragmentStack.isEmpty()) {
            return null;
        }
        return fragmentStack.peek();
    }

    @Override
    public int getId() {
        // The transactions target this view by id, and a view built in code has NO_ID. So a fixed
        // resource id is assigned on the first call.
        if (super.getId() == View.NO_ID) {
            this.setId(R.id.mix_id_custom_pop_container_2);
        }
        return super.getId();
    }

    public void setNeedAnimation(boolean needAnimation) {
        this.needAnimation = needAnimation;
    }

    public VisibleListener visibleListener;

    public void setVisibleListener(VisibleListener listener) {
        this.visibleListener = listener;
    }

    public interface VisibleListener {
        void onShow();
        void onDismiss();
    }
}
