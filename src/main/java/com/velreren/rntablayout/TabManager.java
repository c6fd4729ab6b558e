/*
 * Registers the native Tab component: each Tab is a TabView whose name, colours and size come from
 * JavaScript props, plus at most one child that is passed on as its custom view.
 */
package com.velreren.rntablayout;

import android.view.View;
import android.widget.RadioGroup;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class TabManager extends ViewGroupManager<TabView> {
    public static final String REACT_CLASS = "Tab";
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "height")
    public void setHeight(TabView view, int height) {
        int px = (int) PixelUtil.toPixelFromDIP(height);
        // The tab's layout params must already be RadioGroup.LayoutParams for this cast. The dp
        // value is truncated, not rounded, so 10.6 px becomes 10.
        RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) view.getLayoutParams();
        params.height = px;
        view.setLayoutParams(params);
    }

    @ReactProp(name = "name")
    public void setName(TabView view, String name) {
        view.setName(name);
    }

    @ReactProp(name = "selectedTextColor")
    public void setSelectedTextColor(TabView view, int textColor) {
        view.setSelectedTextColor(textColor);
    }

    @ReactProp(name = "textColor")
    public void setTextColor(TabView view, int textColor) {
        view.setNormalTextColor(textColor);
    }

    @ReactProp(name = "width")
    public void setWidth(TabView view, int width) {
        // Width follows the same rule as height: truncated pixels, and RadioGroup layout params
        // required.
        int px = (int) PixelUtil.toPixelFromDIP(width);
        RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) view.getLayoutParams();
        params.width = px;
        view.setLayoutParams(params);
    }

    @Override
    public void addView(TabView parent, View child, int index) {
        // Only index 0 is accepted, so a Tab holds a single child, which goes to setCustomView.
        if (0 != index) {
            throw new JSApplicationIllegalArgumentException("The Tab can only have a single child view");
        }

        parent.setCustomView(child);
    }

    @Override
    public TabView createViewInstance(ThemedReactContext context) {
        return new TabView(context);
    }

    @Override
    public void setAccessibilityLabel(TabView view, String accessibilityLabel) {
        view.setAccessibilityLabel(accessibilityLabel);
    }

    /**
     * Same tabSelected to onTabSelected mapping as TabLayoutManager, which sends one of its events
     * using the selected view's id.
     */
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(
                "tabSelected", MapBuilder.of("registrationName", "onTabSelected")
        );
    }
}
