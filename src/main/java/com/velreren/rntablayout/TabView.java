/*
 * A view group for one tab that holds a text label, an optional custom child and a selection flag,
 * and picks the label color from that flag. Setters store the value first and then refresh the
 * label, so values set while label is null take effect only when setName or updateTextColor runs
 * after a label is assigned. Measuring takes the exact size given by the parent and lays every
 * child over that full area.
 */
package com.velreren.rntablayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.react.uimanager.MeasureSpecAssertions;

public final class TabView extends ViewGroup {
    public String name;
    public TextView label;
    public boolean selected = false;
    public int selectedTextColor;
    public int normalTextColor;
    public View customView;

    public TabView(Context context) {
        super(context);
        // Starts with wrap-content RadioGroup params, but onMeasure still takes the tab's size
        // from the exact spec the parent passes.
        this.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setName(String name) {
        this.name = name;
        if (label == null) return;
        label.setText(this.name);
    }

    public void updateTextColor() {
        if (label == null) return;
        // A selected color of 0 counts as unset, so a selected tab with no selected color falls
        // back to the normal color.
        if (selected && selectedTextColor != 0) {
            label.setTextColor(selectedTextColor);
        } else {
            label.setTextColor(normalTextColor);
        }
    }

    public void setAccessibilityLabel(String label) {
        this.setContentDescription(label);
    }

    public void setSelectedTextColor(int textColor) {
        this.selectedTextColor = textColor;
        updateTextColor();
    }

    public void setNormalTextColor(int textColor) {
        this.normalTextColor = textColor;
        updateTextColor();
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only exact measure specs are accepted, and the size below comes straight from them. For
        // example, an exact 120x48 spec gives a 120x48 tab whatever the children measure.
        MeasureSpecAssertions.assertExplicitMeasureSpec(widthMeasureSpec, heightMeasureSpec);
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setCustomView(View customView) {
        this.customView = customView;
        // Each call adds another child, while the field keeps only the latest one.
        this.addView(customView);
    }
}
