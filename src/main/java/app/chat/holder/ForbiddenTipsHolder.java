/*
 * Shows a system tip inside a private chat. The message text is converted with emotion markup into
 * a span, and the ranges listed in the message's jump entries get a span tied to the view and a
 * brand-color tint. The message is stored as the view's tag and read back before rendering. An
 * exposure pingback is sent at the end of every bind, whether or not text was set.
 */
package app.chat.holder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.debug.EvvolioLog;
import app.pingback4.ImPingbackEvent;
import app.support.DefaultHolder;
import im.ui.message.ForbiddenTipsSpan;
import app.ui.util.AppUtils;
import app.util.PlayerHelper;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.entity.RichTxtMsgJump;
import com.iqiyi.im.ui.view.message.ForbiddenTipsView;
import com.iqiyi.qyim.R;
import com.velreren.sns.emotionsdk.emotion.utils.EmotionEditUtils;

import org.velreren.context.font.FontUtils;

public final class ForbiddenTipsHolder extends MessageViewHolder {

    public ForbiddenTipsView tipsView;

    public ForbiddenTipsHolder(View itemView) {
        super(itemView);
    }

    @Override public final void bindViews(@NonNull View itemView) {
        tipsView = itemView.findViewById(R.id.rich_text_forbidden_tips);
    }

    @Override public final void bindContent(@NonNull MessageEntity msg, String dateDescription, boolean isFirstMsg) {
        tipsView.setTag(msg);

        ForbiddenTipsView view = tipsView;
        MessageEntity message = (MessageEntity) view.getTag();
        if (message != null) {
            DefaultHolder.getInstance();
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDpFontSizeByKey("BASE_FONT_SIZE_1-2"));
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.color_gray_4));

            String msgText = message.getMessage();
            // Expressions are sized from the view's current text size, which is why the font size
            // is applied before this call.
            SpannableStringBuilder span = EmotionEditUtils.getExpressionText(
                    view.getContext(),
                    msgText,
                    (int) view.getTextSize()
            );

            EvvolioLog.info("ForbiddenTipsView", "processRichTxt");
            if (span != null) {
                if (!AppUtils.isEmpty(message.getJumpArray())) {
                    for (RichTxtMsgJump jump : message.getJumpArray()) {
                        int start = jump.getLocation();
                        // Each jump covers location to location + length, clamped to the built
                        // text. For example, location 3 with length 10 on an 8-character text
                        // gives 3..8, while location 10 gives start 10 > end 8 and that jump is
                        // skipped.
                        int end = jump.getLocation() + jump.getLength();
                        if (end > span.length()) {
                            end = span.length();
                        }

                        if (start <= end) {
                            // Two spans share the range: one built from the view and the jump
                            // entry, and one that only colors the text.
                            span.setSpan(new ForbiddenTipsSpan(view, jump), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                                    ContextCompat.getColor(view.getContext(), R.color.color_brand_1));
                            span.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    tipsView.setText(span);
                    // LinkMovementMethod routes touches on the text to clickable spans. It is set
                    // only when jump entries exist.
                    tipsView.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    // Without jumps the plain converted text is set. When span is null, no text is
                    // set in this bind.
                    tipsView.setText(span);
                }
            }
        }

        // Fires on every bind, including rebinds during scrolling, with the current user id as pu.
        ImPingbackEvent event = new ImPingbackEvent();
        event.type = "36";
        event.rpage = "privatechat_data";
        event.block = "notice_tips";
        event.pu = "" + PlayerHelper.getUserId();
        event.send3();
    }
}
