/*
 * Extends React Native's view pager manager so that decor views such as a TabLayout2 strip can sit
 * inside the pager beside its pages. Decor children are added straight to the ViewPager with top
 * or bottom gravity, and their React indexes are recorded per pager id. Page children go to the
 * base adapter at their index minus the number of decor indexes below it. Child counts and lookups
 * combine both groups, and commands 1 and 2 also move a linked strip's position.
 */
package com.velreren.rntablayout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.views.viewpager.ReactViewPager;
import com.facebook.react.views.viewpager.ReactViewPagerManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TabViewPagerManager extends ReactViewPagerManager {

    protected static final String REACT_CLASS = "TabViewPager";

    /**
     * Keyed by the pager's view id; holds the React child indexes at which decor views were added
     * to that pager.
     */
    private Map<Integer, Set<Integer>> lastDecorViewIndexesMap = new HashMap<>();
    /**
     * Set once any pager of this manager receives a TabLayout2; nothing here resets it.
     */
    private boolean hasTabLayout = false;

    private Set<Integer> getLastDecorViewIndexes(ReactViewPager parent) {
        int id = parent.getId();
        Set<Integer> indexes = lastDecorViewIndexesMap.get(id);
        if (null == indexes) {
            indexes = new HashSet<>();
            lastDecorViewIndexesMap.put(id, indexes);
        }

        return indexes;
    }

    public static boolean isDecorView(@NonNull View view) {
        // A view counts as decor only if its class carries the ViewPager.DecorView annotation, as
        // TabLayout2 does.
        return (null != view.getClass().getAnnotation(ViewPager.DecorView.class));
    }

    public int getAdapterViewCount(ReactViewPager parent) {
        return super.getChildCount(parent);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public void addView(ReactViewPager parent, View child, int index) {
        Set<Integer> indexes = this.getLastDecorViewIndexes(parent);
        if (isDecorView(child)) {
            indexes.add(index);

            ViewGroup.LayoutParams clp = child.getLayoutParams();
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            // A missing or non-positive height, such as MATCH_PARENT (-1) or 0, falls back to
            // WRAP_CONTENT.
            if (null == clp || clp.height <= 0)
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            else
                params.height = clp.height;

            // Index 0 is pinned to the top; a decor view at any other index goes to the bottom.
            if (0 == index)
                params.gravity = Gravity.TOP;
            else
                params.gravity = Gravity.BOTTOM;

            parent.addView(child, index, params);
            // Adding a strip also links it to this pager.
            if (child instanceof TabLayout2) {
                ((TabLayout2) child).setViewPager(parent);
                this.hasTabLayout = true;
            }

            return;
        }

        // Pages are shifted down past the decor views before them. Example: with decor at index 0,
        // a page at React index 3 goes to adapter index 2.
        int count = 0;
        for (Integer idx : indexes) {
            if (idx < index) {
                ++ count;
            }
        }

        super.addView(parent, child, index - count);
    }

    @Override
    public View getChildAt(ReactViewPager parent, int index) {
        // Indexes below the adapter count are pages; higher ones are read from the ViewPager's own
        // children.
        if (index < this.getAdapterViewCount(parent))
            return super.getChildAt(parent, index);

        return parent.getChildAt(index);
    }

    @Override
    public int getChildCount(ReactViewPager parent) {
        Set<Integer> indexes = this.getLastDecorViewIndexes(parent);
        // React sees pages plus one slot for each recorded decor index.
        return this.getAdapterViewCount(parent) + indexes.size();
    }

    @Override
    public void receiveCommand(ReactViewPager root, int commandId, @Nullable ReadableArray args) {
        super.receiveCommand(root, commandId, args);

        // After the base class handles the command, for commands 1 and 2 the first argument is set
        // as the position of the first TabLayout2 child, which then re-lays itself out.
        if (this.hasTabLayout && (1 == commandId || 2 == commandId)) {
            final int childCount = root.getChildCount();
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                View child = root.getChildAt(childIndex);
                if (child instanceof TabLayout2) {
                    TabLayout2 tabLayout = (TabLayout2)child;
                    tabLayout.setCurrentPosition(args.getInt(0));
                    child.requestLayout();

                    break;
                }
            }
        }
    }

    @Override
    public void removeViewAt(ReactViewPager parent, int index) {
        Set<Integer> indexes = this.getLastDecorViewIndexes(parent);
        int count = 0;
        for (Integer idx : indexes) {
            if (idx < index) {
                ++ count;
            }
        }

        // The React index is converted the same way as in addView before the child is looked up.
        int indexInAdapter = index - count;
        View child = getChildAt(parent, indexInAdapter);
        if (isDecorView(child)) {
            // A decor child is removed from the ViewPager by reference and its computed index is
            // dropped from the set; a page goes through the base removal at the adapter index.
            int indexInDecorView = index - getAdapterViewCount(parent);
            parent.removeView(child);
            indexes.remove(indexInDecorView);
        } else
            super.removeViewAt(parent, indexInAdapter);
    }
}
