/*
 * Registers the native TabLayout component for React Native: it creates TabLayout2 strips, maps
 * JavaScript props onto them and manages their TabView children. Sizes given in dp are converted
 * to pixels before they reach the strip. Each child is kept both in the strip's tab container and
 * in its tabs list at the same index, and add and remove update both. On selection, the listener
 * recolours every tab and sends tabSelected events through the dispatcher captured in
 * addEventEmitters.
 */
package com.velreren.rntablayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.ArrayList;
import java.util.Map;

public class TabLayoutManager extends ViewGroupManager<TabLayout2> {
    public static final String REACT_CLASS = "TabLayout";
    /**
     * Assigned in addEventEmitters and read by TabSelectedListener, so addEventEmitters must have
     * run before any tab is selected.
     */
    private EventDispatcher mEventDispatcher;

    /**
     * Maps the native tabSelected event to the onTabSelected prop on the JavaScript side.
     */
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(
                "tabSelected", MapBuilder.of("registrationName", "onTabSelected")
        );
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Returning true tells React Native that this manager lays out its own children, so the strip
     * positions the tabs itself.
     */
    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @ReactProp(name = "height")
    public void setHeight(TabLayout2 parent, int height) {
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        // Example: 44 dp at a density of 3 becomes 132 px. If the strip has no layout params yet,
        // the value is dropped, and an unchanged height skips setLayoutParams.
        int actualHeight = Math.round(PixelUtil.toPixelFromDIP(height));
        if (layoutParams != null) {
            if (layoutParams.height == actualHeight) {
                return;
            }
            layoutParams.height = actualHeight;
            parent.setLayoutParams(layoutParams);
        }
    }

    @ReactProp(name = "indicatorBottom")
    public void setIndicatorBottom(TabLayout2 parent, int indicatorBottom) {
        // The indicator's offset from the bottom is converted from dp and rounded, the same way as
        // the height and width props.
        parent.setmIndicatorBottom(Math.round(PixelUtil.toPixelFromDIP(indicatorBottom)));
    }

    @ReactProp(name = "indicatorColor")
    public void setIndicatorColor(TabLayout2 parent, int indicatorColor) {
        parent.setIndicatorColor(indicatorColor);
    }

    @ReactProp(name = "indicatorGradientStartColor")
    public void setIndicatorGradientStartColor(TabLayout2 parent, int indicatorGradientStartColor) {
        parent.setIndicatorGradientStartColor(indicatorGradientStartColor);
    }

    @ReactProp(name = "indicatorGradientStopColor")
    public void setIndicatorGradientStopColor(TabLayout2 parent, int indicatorGradientStopColor) {
        parent.setIndicatorGradientStopColor(indicatorGradientStopColor);
    }

    @ReactProp(name = "indicatorHeight")
    public void setIndicatorHeight(TabLayout2 parent, int indicatorHeight) {
        parent.setIndicatorHeight(Math.round(PixelUtil.toPixelFromDIP(indicatorHeight)));
    }

    @ReactProp(name = "indicatorWidth")
    public void setIndicatorWidth(TabLayout2 parent, int indicatorWidth) {
        parent.setIndicatorWidth(Math.round(PixelUtil.toPixelFromDIP(indicatorWidth)));
    }

    @ReactProp(name = "scrollToCenter")
    public void setScrollToCenter(TabLayout2 parent, boolean scrollToCenter) {
        parent.setSelectTabToCenter(scrollToCenter);
    }

    /**
     * When the prop is removed, selection falls back to the first tab.
     */
    @ReactProp(name = "selectedTab", defaultInt = 0)
    public void setSelectedTab(TabLayout2 parent, int selectedTab) {
        parent.setCurrentPosition(selectedTab);
    }

    @ReactProp(name = "selectedTitleTextColor")
    public void setSelectedTitleTextColor(TabLayout2 parent, int selectedTitleTextColor) {
        parent.setSelectedTitleTextColor(selectedTitleTextColor);
    }

    @ReactProp(name = "shouldBold")
    public void setShouldBold(TabLayout2 parent, boolean shouldBold) {
        parent.setShouldBold(shouldBold);
    }

    @ReactProp(name = "shouldExpand")
    public void setShouldExpand(TabLayout2 parent, boolean shouldExpand) {
        parent.setShouldExpand(shouldExpand);
    }

    @ReactProp(name = "selectedTitleTextGradientStartColor")
    public void setTabSelectedGradientStartColor(TabLayout2 parent, int selectedTitleTextGradientStartColor) {
        parent.setTabSelectedGradientStartColor(selectedTitleTextGradientStartColor);
    }

    @ReactProp(name = "selectedTitleTextGradientStopColor")
    public void setTabSelectedGradientStopColor(TabLayout2 parent, int selectedTitleTextGradientStopColor) {
        parent.setTabSelectedGradientStopColor(selectedTitleTextGradientStopColor);
    }

    @ReactProp(name = "titleTextColor")
    public void setTitleTextColor(TabLayout2 parent, int titleTextColor) {
        parent.setTitleTextColor(titleTextColor);
    }

    @ReactProp(name = "titleTexts")
    public void setTitleTexts(TabLayout2 parent, ReadableArray titleTexts) {
        // The JavaScript array is copied into a new list on every call. setTabTitleTexts therefore
        // always sees a different instance and rebuilds the tabs each time this prop is set.
        ArrayList<String> targets = new ArrayList<>(titleTexts.size());
        for (int i = 0; i < titleTexts.size(); ++i)
        {
            targets.add(i, titleTexts.getString(i));
        }

        parent.setTabTitleTexts(targets);
    }

    @Override
    public TabLayout2 createViewInstance(ThemedReactContext reactContext) {
        TabLayout2 parent = new TabLayout2(reactContext);
        // The listener keeps this strip so that it can recolour this strip's tabs on selection.
        parent.setOnTabSelectedListener(new TabSelectedListener(parent));
        return parent;
    }

    @Override
    public void addEventEmitters(final ThemedReactContext reactContext, TabLayout2 view) {
        this.mEventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
    }

    @Override
    public void addView(TabLayout2 parent, View child, int index) {
        // Only TabView children are accepted, so later casts of tabs entries to TabView hold.
        if (!(child instanceof TabView))
            throw new JSApplicationIllegalArgumentException("The TabLayout can only have Tab children");

        TabView tab = (TabView)child;
        // A tab inserted at the current position starts out selected.
        if (parent.getCurrentPosition() == index) {
            tab.selected = true;
            tab.updateTextColor();
        }

        // When no custom view is set yet, the default layout is inflated and its tabText view
        // found. The tab's stored name and colours are then applied to that label.
        if (null == tab.customView) {
            tab.customView = LayoutInflater.from(tab.getContext()).inflate(R.layout.custom_tab_view, null);
            tab.label = tab.customView.findViewById(R.ViewIds.tabText);

            if (null != tab.name && null != tab.label) {
                tab.label.setText(tab.name);
            }

            // Each non-zero colour triggers a colour update; with both colours set,
            // updateTextColor runs twice.
            if (0 != tab.normalTextColor) {
                tab.updateTextColor();
            }

            if (0 != tab.selectedTextColor) {
                tab.updateTextColor();
            }

            tab.addView(tab.customView);
        }

        // Container and list get the same index, so positions in onTabSelected line up with the
        // views.
        parent.addTab(index, child);
        parent.tabs.add(index, tab);
    }

    @Override
    public View getChildAt(TabLayout2 parent, int index) {
        return parent.getTabsContainer().getChildAt(index);
    }

    @Override
    public int getChildCount(TabLayout2 parent) {
        return parent.getTabsContainer().getChildCount();
    }

    @Override
    public void removeAllViews(TabLayout2 parent) {
        // The strip's own direct children are cleared too, not only the tab container.
        parent.getTabsContainer().removeAllViews();
        parent.removeAllViews();
        parent.tabs.clear();
    }

    @Override
    public void removeView(TabLayout2 parent, View view) {
        if (null != parent.tabsContainer) {
            parent.tabsContainer.removeView(view);
        }

        // The argument is a View, so the Object overload of remove is used and the tab is dropped
        // wherever it sits in the list.
        parent.tabs.remove(view);
    }

    @Override
    public void removeViewAt(TabLayout2 parent, int index) {
        parent.getTabsContainer().removeViewAt(index);
        // Here the int overload removes by position, so the container and the list must still
        // agree on indexes.
        parent.tabs.remove(index);
    }

    /**
     * An inner class, so it can reach the manager's event dispatcher.
     */
    public final class TabSelectedListener implements PagerSlidingTabStrip.OnTabSelectedListener {
        public final TabLayout2 tabLayout;

        public TabSelectedListener(TabLayout2 tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public final void onTabSelected(int index, View view) {
            // A null view skips both the recolouring and the events.
            if (null == view) return;

            TabLayout2 tabLayout = this.tabLayout;
            ArrayList mTabs = tabLayout.tabs;
            for (int idx = 0; idx < mTabs.size(); ++ idx) {
                TabView tab = (TabView) mTabs.get(idx);
                // Exactly the tab at the selected index is marked selected; all others are
                // cleared.
                tab.selected = index == idx;
                tab.updateTextColor();
            }

            // Two events carry the same index. One targets the selected view's id and one the
            // strip's id, so the handler can fire on the Tab and on the TabLayout.
            TabLayoutManager.this.mEventDispatcher.dispatchEvent(new TabSelectedEvent(view.getId(), index));
            TabLayoutManager.this.mEventDispatcher.dispatchEvent(new TabSelectedEvent(tabLayout.getId(), index));
        }
    }
}
