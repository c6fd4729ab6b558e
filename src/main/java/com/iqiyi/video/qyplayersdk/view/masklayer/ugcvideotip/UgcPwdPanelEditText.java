/*
 * Password field that shows a clear icon at its right end and empties the text when that icon is
 * tapped. On focus gain the icon is shown only if there is text; on focus loss it is hidden. On
 * each text change the icon is updated. If a listener is set, the panel's submit view is made
 * clickable with dark text when there is text, and unclickable with grey text when empty. Both
 * before and after text-change callbacks are empty, so all work happens in onTextChanged.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer.ugcvideotip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.video.ui.playermasklayer.R;

import debug.DebugLog;

public class UgcPwdPanelEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * Set through setmListener. onTextChanged casts it to UgcPwdPanelListener, so any other
     * implementation throws ClassCastException.
     */
    public TextChangeListener listener;

    /**
     * Declares no methods; implementations are reached through the cast in onTextChanged.
     */
    public interface TextChangeListener {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public UgcPwdPanelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus the icon appears only for non-empty text; on losing focus it is always
        // hidden.
        if (hasFocus) {
            setClearIconVisable(getText().length() > 0);
            if (DebugLog.enabled) {
                DebugLog.infoObject("Text length = " + getText().length(), "UgcPwdPanelEditText");
                return;
            }
            return;
        }
        setClearIconVisable(false);
    }

    /**
     * Replaces only the right drawable, at index 2, and keeps the left, top and bottom ones at
     * indices 0, 1 and 3.
     */
    private void setClearIconVisable(boolean isVisable) {
        Drawable right;
        if (isVisable) {
            right = getResources().getDrawable(R.drawable.ugc_pwd_clear);
            // setCompoundDrawables uses the drawable's own bounds, so without this the icon would
            // have empty bounds and not show.
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        } else {
            right = null;
        }
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisable(s.length() > 0);
        if (this.listener != null) {
            boolean hasText = s.length() > 0;
            UgcPwdPanelListener listener2 = (UgcPwdPanelListener) this.listener;
            DebugLog.infoArgs("ugc_pass_word", "has Text = ", hasText);
            UgcPwdPanel panel = listener2.panel;
            // The submit view can be clicked only while there is text.
            panel.submitView.setClickable(hasText);
            if (hasText) {
                panel.submitView.setTextColor(0xFF333333);
            } else {
                panel.submitView.setTextColor(0xFFC8C8C8);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Action 1 is ACTION_UP, so text is cleared on release, and only while the clear icon is
        // shown.
        if (event.getAction() == 1 && getCompoundDrawables()[2] != null) {
            // The hit zone lies between the start of the total right padding and the inner padding
            // edge. For example, width 300, total right padding 60 and padding 10 accept x values
            // between 240 and 290.
            boolean touchable = event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight();
            if (touchable) {
                setText("");
            }
        }
        // The event is always passed on, so cursor placement and focus still work after clearing.
        return super.onTouchEvent(event);
    }

    public void setmListener(TextChangeListener listener2) {
        this.listener = listener2;
    }
}
