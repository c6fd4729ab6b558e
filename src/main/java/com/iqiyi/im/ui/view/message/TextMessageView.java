/*
 * Shows a plain chat message and forwards long presses to a listener. bind fixes the size at 14dp.
 * Type 4 gets the raw text, and every other type gets emoticon-expanded text. onLongClick and
 * onTouchEvent share longPressed, so the ACTION_UP that ends a long press is consumed and does not
 * act as a tap.
 */
package com.iqiyi.im.ui.view.message;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.debug.EvvolioLog;
import app.imchat.ImChatBaseActivity;
import prefs.PreferenceStore;
import app.prefs2.ImPreferenceKeys;
import app.ui.util.ScreenUtils2;
import app.ui.util.ServerClock;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.velreren.sns.emotionsdk.emotion.utils.EmotionEditUtils;


import org.velreren.video.module.icommunication.ModuleManager;

public class TextMessageView extends AppCompatTextView implements View.OnLongClickListener {

    public OnTextLongClickListener listener;
    /**
     * Set by onLongClick and cleared by the next ACTION_DOWN.
     */
    public boolean longPressed = false;

    public TextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(this);
    }

    public final void bind(int type, MessageEntity messageEntity) {
        // The size is set first because the emoticon branch reads it back through getTextSize, in
        // pixels. At density 3 the emoticons are therefore 42 px.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        String body = messageEntity.getMessage();
        // type 4 shows the raw text, limited to the screen width minus 20dp
        if (type == 4) {
            // An empty body skips setText, so a reused view keeps whatever text it already had.
            if (!TextUtils.isEmpty(body)) {
                setMaxWidth(app.display.ScreenUtils2.getScreenWidth(getContext()) - ScreenUtils2.dpToPx(20.0F));
                setText(body);
            }
        } else {
            SpannableStringBuilder richText =
                    EmotionEditUtils.getExpressionText(getContext(), body, (int) getTextSize());
            // A null expression result also leaves the previous text in place.
            if (richText != null) {
                setText(richText);
            }
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        EvvolioLog.debugWithTag("TextMessageView", "onLongClick called");
        longPressed = true;
        // The listener runs only inside an ImChatBaseActivity, and only while the server time is
        // not before the time stored under the passport-derived key. A stored value of 0 means
        // nothing is blocked.
        if (v.getContext() != null && v.getContext() instanceof ImChatBaseActivity) {
            ImChatBaseActivity activity = (ImChatBaseActivity) v.getContext();
            if (activity != null){
                long serverTime = ServerClock.getServerTime(activity);
                PreferenceStore preferenceStore = ImPreferenceKeys.SingletonHolder.instance;
                String shutupKey = com.velreren.baselib.utils.StringUtils.maskNull((String) ModuleManager.getInstance()
                        .getPassportModule().getDataFromModule(PassportExBean.obtain(103))) + "_im_ShutupTime_private";
                long shutupTime = preferenceStore.getPreferences(activity).getLong(shutupKey, 0L);
                boolean isShutup = serverTime < shutupTime;
                if (!isShutup && listener != null){
                    listener.onTextLongClick((TextMessageView) v);
                }else{
                    return false;
                }
            }
        }
        // Every path returns false. Blocking the following tap relies on longPressed, not on this
        // return value.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        EvvolioLog.debugWithTag("TextMessageView", "called onTouchEvent");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                break;
            case MotionEvent.ACTION_UP:
                // After a long press, ACTION_UP is consumed without reaching the superclass, so no
                // click follows.
                if (longPressed) {
                    return true;
                }
        }
        return super.onTouchEvent(event);
    }

    public interface OnTextLongClickListener {
        void onTextLongClick(TextMessageView view);
    }
}
