/*
 * Renders a chat message as text with emoticons and tappable ranges, and forwards long presses to
 * a listener. bind turns the message into a spannable, marks each jump range with a RichTextSpan
 * and a color span, then installs LinkMovementMethod. onLongClick and onTouchEvent share the
 * longPressed flag. A long press sets it, the next ACTION_DOWN clears it, and while it is set the
 * closing ACTION_UP is swallowed so the press does not also count as a tap.
 */
package com.iqiyi.im.ui.view.message;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.entity.RichTxtMsgJump;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.qyim.R;
import com.velreren.sns.emotionsdk.emotion.utils.EmotionEditUtils;

import app.debug.EvvolioLog;
import app.imchat.ImChatBaseActivity;
import prefs.PreferenceStore;
import app.prefs2.ImPreferenceKeys;
import im.ui.message.RichTextSpan;
import app.ui.util.AppUtils;
import app.ui.util.ServerClock;

import java.util.List;

import org.velreren.context.font.FontUtils;
import org.velreren.video.module.icommunication.ModuleManager;

public class RichTextMessageView extends AppCompatTextView implements View.OnLongClickListener {
    public MessageEntity messageEntity;
    public OnRichTextLongClickListener listener;
    /**
     * Set only by onLongClick and cleared on ACTION_DOWN. While it is true, onTouchEvent consumes
     * ACTION_UP.
     */
    public boolean longPressed = false;

    public RichTextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view listens to its own long clicks, so onLongClick runs for presses on any part of
        // the text.
        setOnLongClickListener(this);
    }

    public final void bind(int type, MessageEntity messageEntity) {
        this.messageEntity = messageEntity;
        String body = messageEntity.getMessage();
        float size = FontUtils.getDpFontSizeByKey("base_font_size_4-2");
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        EvvolioLog.info("RichTextMessageView", "RICH_TXT_TYPE");
        // getTextSize returns pixels, so the emoticons are sized to the font size set just above.
        // Setting the size after this call would leave them at the old size.
        SpannableStringBuilder richText =
                EmotionEditUtils.getExpressionText(getContext(), body, (int) getTextSize());
        List<RichTxtMsgJump> jumps = messageEntity.getJumpArray();
        EvvolioLog.info("RichTextMessageView", "processRichTxt ");
        // A null result returns before setText, so a reused view keeps its previous text.
        if (richText == null){
            return;
        }
        if (AppUtils.isEmpty(jumps)) {
            setText(richText);
            return;
        }
        for (int i = 0; i < jumps.size(); i++) {
            int start = jumps.get(i).getLocation();
            int end = jumps.get(i).getLocation() + jumps.get(i).getLength();
            // The end is clamped to the text length. For example, location 5 and length 10 on a
            // 12-character text give end 15, cut to 12, so the spans cover 5 to 12. A location of
            // 20 gives start 20 and end 12, so that jump is skipped.
            end = end > richText.length() ? richText.length() : end;
            if (start <= end) {
                richText.setSpan(new RichTextSpan(this, messageEntity, jumps.get(i)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                richText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.evvolio_color_ff00b84d)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(richText);
        // LinkMovementMethod routes taps on the text to clickable spans. It is only installed when
        // at least one jump was processed.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final boolean onLongClick(View v) {
        EvvolioLog.debugWithTag("RichTextMessageView", "onLongClick called");
        longPressed = true;
        // The listener is reached only when the view sits inside an ImChatBaseActivity. In any
        // other context the press is just recorded in longPressed.
        if (v.getContext() != null && v.getContext() instanceof ImChatBaseActivity) {
            ImChatBaseActivity activity = (ImChatBaseActivity) v.getContext();
            if (activity != null){
                long serverTime = ServerClock.getServerTime(activity);
                PreferenceStore preferenceStore = ImPreferenceKeys.SingletonHolder.instance;
                // The preference key is a passport module value, with null masked, followed by a
                // fixed suffix. The stored time defaults to 0 when absent, which never blocks.
                String shutupKey = com.velreren.baselib.utils.StringUtils.maskNull((String) ModuleManager.getInstance()
                        .getPassportModule().getDataFromModule(PassportExBean.obtain(103))) + "_im_ShutupTime_private";
                long shutupTime = preferenceStore.getPreferences(activity).getLong(shutupKey, 0L);
                // The listener is skipped while the server time is still before the stored time.
                // For example, a server time of 1000 with a stored time of 2000 blocks it.
                boolean isShutup = serverTime < shutupTime;
                if (!isShutup && listener != null){
                    listener.onRichTextLongClick((RichTextMessageView) v);
                }else{
                    return false;
                }
            }
        }
        // Every path returns false, so suppressing the later tap relies on longPressed rather than
        // on this return value.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        EvvolioLog.debugWithTag("RichTextMessageView", "onTouchEvent called");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                break;
            case MotionEvent.ACTION_UP:
                // The event is returned as handled without reaching the superclass, so neither the
                // span click nor the text view's own up handling fires after a long press.
                if (longPressed) {
                    return true;
                }
        }
        return super.onTouchEvent(event);
    }

    public interface OnRichTextLongClickListener {
        void onRichTextLongClick(RichTextMessageView view);
    }
}
