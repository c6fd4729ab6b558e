package com.iqiyi.danmaku.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import app.danmaku.sendpanel.EditTextListener;

public class PortraitCommentEditText extends EditText {
    public OnImeBackListener imeBackListener = null;

    public PortraitCommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent ke) {
        // Releasing back while the IME is shown dismisses the listener's send panel. The listener must
        // be an EditTextListener. Returning true consumes the key.
        if ((ke.getKeyCode() == KeyEvent.KEYCODE_BACK) && (ke.getAction() == KeyEvent.ACTION_UP)
                && imeBackListener != null) {
            ((EditTextListener) imeBackListener).panel.dismiss();
            return true;
        }
        return super.onKeyPreIme(keyCode, ke);
    }

    public interface OnImeBackListener {
    }

    public void setOnEditTextImeBackListener(OnImeBackListener imeBackListener) {
        this.imeBackListener = imeBackListener;
    }

}
