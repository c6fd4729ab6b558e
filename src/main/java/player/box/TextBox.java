/*
 * Shows one text, optionally with a clickable range, and derives a display time when the item has
 * none. setupAnchor must run first, because onScreenModeChanged and canBind use textView directly.
 * Items with empty text are refused.
 */
package player.box;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.TrafficClickListener;
import player.base.ExtraBox;
import video.piecemeal.PiecemealItem;
import player.vip.text.VipTextSpans;

public final class TextBox extends AbstractBox {

    public TextView textView;

    public TextBox(Activity activity, View container, View videoView) {
        super(activity, container, videoView);
    }

    @Override
    public final void onScreenModeChanged(boolean isFullScreen) {
        super.onScreenModeChanged(isFullScreen);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public final void setupAnchor(@NonNull View anchor) {
        textView = anchor.findViewById(R.id.tv_normal_box_text);
    }

    @Override
    public final boolean canBind(@NonNull final PiecemealItem item) {
        ExtraBox textInfo = (ExtraBox) item;
        int count = 0;

        String text = textInfo.text;
        // A null or empty text refuses the item and leaves the view unchanged.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        VipTextSpans.SpanRange range = textInfo.iconConfig;
        TrafficClickListener listener = textInfo.spanConfig;
        // The span covers start up to end, and the range must lie inside the text or setSpan
        // throws. LinkMovementMethod is needed for clicks on the span to reach it.
        if (range != null) {
            Spannable ss = new SpannableString(text);
            ClickableSpan span = new LinkSpan(listener, textInfo);
            ss.setSpan(span, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(text);
        }
        // Example: "Tap here" is 8 units; with a listener the count is 1, so 8 / 5 + 2 = 3.6,
        // which rounds to 4, giving 4000 ms.
        if (textInfo.durationMs <= 0) {
            //自己计算一下box展示时长
            textInfo.durationMs = calcTextWidth(count + (listener == null ? 0 : 1), text);
        }
        return true;
    }
}
