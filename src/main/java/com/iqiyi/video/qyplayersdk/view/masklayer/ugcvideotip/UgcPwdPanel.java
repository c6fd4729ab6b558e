/*
 * Popup panel for password entry. Its fields hold the submit view, the anchor, a callback binding
 * and the password edit text.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer.ugcvideotip;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import player.ugctip.UgcVideoTipLayer;

public final class UgcPwdPanel extends PopupWindow {
    public TextView submitView;
    public View anchorView;
    public UgcVideoTipLayer.PanelBinding callback;
    public UgcPwdPanelEditText editText;
}
