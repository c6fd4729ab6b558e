/*
 * Static helpers shared by card views. They pick a LayoutParams class that matches a given view's
 * type and show or hide views while keeping a Yoga flex node in step. They also detach a drawee
 * view from its parent and set a background color only when it would change what is drawn. The
 * methods share no mutable state and can be called in any order. hideView, showView, makeInvisible
 * and applyBackgroundColor return at once for a null view.
 */
package org.velreren.basecard.common.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.yoga.YogaDisplay;
import com.velreren.baselib.utils.FileLogUtils;

import java.util.concurrent.atomic.AtomicInteger;

import app.card.context.CardContext;
import yoga.YogaNodeHolder;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.basecore.widget.flowlayout.TagFlowLayout;

public final class ViewLayoutUtils {
    public static final int ZERO = 0;

    static {
        new AtomicInteger(1);
    }

    /**
     * Tests the view's type in the order written and the first match wins, so the repeated
     * RelativeLayout test further down is never reached. w and h are passed through unchanged: for
     * example, a RecyclerView with w = -1 and h = -2 gets RecyclerView.LayoutParams(MATCH_PARENT,
     * WRAP_CONTENT). A type that matches no branch gets plain ViewGroup.LayoutParams.
     */
    public static ViewGroup.LayoutParams createLayoutParams(View view, int w, int h) {
        if (view instanceof RecyclerView) {
            return new RecyclerView.LayoutParams(w, h);
        } else if (view instanceof AbsListView) {
            return new AbsListView.LayoutParams(w, h);
        } else if (view instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(w, h);
        } else if (view instanceof ConstraintLayout) {
            return new ConstraintLayout.LayoutParams(w, h);
        } else if (view instanceof LinearLayout) {
            return new LinearLayout.LayoutParams(w, h);
        } else if (view instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(w, h);
        } else if (view instanceof ViewPager) {
            // ViewPager.LayoutParams() fills both dimensions, so w and h are ignored for pagers.
            return new ViewPager.LayoutParams();
        } else if (view instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(w, h);
        } else if (view instanceof TagFlowLayout) {
            // Tag flow containers always get wrap-content, margin-capable params, whatever w and h
            // are.
            return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            ResourceIdCache cache = CardContext.config;
            return new ViewGroup.LayoutParams(w, h);
        }
    }

    /**
     * Sets GONE only when the view is not already GONE. For Yoga-backed views it also sets the
     * node's display to NONE, so the flex layout drops the view's space as well; otherwise the
     * node would still take up room.
     */
    public static void hideView(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
        if (view instanceof YogaNodeHolder) {
            ((YogaNodeHolder) view).getYogaNode().setDisplay(YogaDisplay.NONE);
        }
    }

    /**
     * The inverse of hideView: makes the view VISIBLE and, for Yoga-backed views, sets the node's
     * display back to FLEX so the flex layout measures it again.
     */
    public static void showView(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        if (view instanceof YogaNodeHolder) {
            ((YogaNodeHolder) view).getYogaNode().setDisplay(YogaDisplay.FLEX);
        }
    }

    /**
     * Only a VISIBLE view becomes INVISIBLE, so a GONE view stays GONE and does not get its space
     * back. The Yoga node is left alone, so the view keeps its place in flex layout.
     */
    public static void makeInvisible(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removes the view only when its parent is a ViewGroup. A null view or any exception thrown
     * while removing it is caught and logged under "card_player" instead of propagating.
     */
    public static void removeFromParent(QiyiDraweeView thisView) {
        try {
            ViewParent parent = thisView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(thisView);
            }
        } catch (Exception e) {
            ResourceIdCache cache = CardContext.config;
            FileLogUtils.i("card_player", e);
        }
    }

    /**
     * Applies backgroundColor unless doing so would not change what is drawn. If it equals a
     * ColorDrawable parent's color, the view's own background is cleared so the parent shows
     * through. If it equals a GradientDrawable parent's default color, or the view's own
     * ColorDrawable color, the view is left unchanged. A color of 0 (transparent) clears the
     * background.
     */
    public static void applyBackgroundColor(View layoutView, int backgroundColor) {
        if (layoutView == null) {
            return;
        }
        // Nothing to do when the view has no background and transparent is requested.
        if (layoutView.getBackground() == null && backgroundColor == 0) {
            return;
        }
        if (layoutView.getParent() instanceof View) {
            View parentView = (View) layoutView.getParent();
            Drawable parentBg = parentView.getBackground();
            if (parentBg instanceof ColorDrawable) {
                int bgC = ((ColorDrawable) parentBg).getColor();
                // Example: the parent's ColorDrawable is 0xFFFFFFFF and backgroundColor is
                // 0xFFFFFFFF, so the view's background is removed and the parent's white shows
                // through.
                if (bgC == backgroundColor) {
                    layoutView.setBackgroundDrawable(null);
                    return;
                }
            } else if (parentBg instanceof GradientDrawable) {
                ColorStateList bgColorList = null;
                // GradientDrawable.getColor() exists only from API 24. Below that the list stays
                // null, and the method falls through to the checks on the view's own background.
                if (Build.VERSION.SDK_INT >= 24) {
                    bgColorList = ((GradientDrawable) parentBg).getColor();
                }
                if (bgColorList != null && bgColorList.getDefaultColor() == backgroundColor) {
                    return;
                }
            }
        }
        if (layoutView.getBackground() instanceof ColorDrawable) {
            int viewBgC = ((ColorDrawable) layoutView.getBackground()).getColor();
            if (viewBgC == backgroundColor) {
                return;
            }
        }
        // 0 means transparent, so the drawable is removed instead of painting a transparent
        // ColorDrawable.
        if (backgroundColor == 0) {
            layoutView.setBackgroundDrawable(null);
        } else {
            layoutView.setBackgroundColor(backgroundColor);
        }
    }
}
