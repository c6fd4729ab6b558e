package com.iqiyi.pexui.editinfo;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import psdk.v.PTV;

/**
 * Popup with two radio options, its cancel and confirm buttons and the hide switch. These fields
 * stay null until assigned by whoever builds the popup.
 */
public final class SelectionPopupWindow extends PopupWindow {
    public RadioButton firstRadio;
    public RadioButton secondRadio;
    public TextView cancelView;
    public TextView confirmView;
    public PTV careerSwitch;
    public View layoutView;

    public SelectionPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
