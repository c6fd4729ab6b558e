/*
 * A clickable span that forwards clicks to an optional listener and draws its text in a colour
 * read from the item, with no underline or shadow.
 */
package player.box;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import player.base.ExtraBox;

/**
 * 轻量级的可点击 Span，用于 {@link TextBox}。
 */
public final class LinkSpan extends ClickableSpan {

    public final View.OnClickListener listener;
    public final ExtraBox textInfo;

    /**
     * 构造函数
     *
     * @param listener 点击监听器
     * @param textInfo 用于 {@link TextPaint} 的配置信息
     */
    public LinkSpan(View.OnClickListener listener, ExtraBox textInfo) {
        this.listener = listener;
        this.textInfo = textInfo;
    }

    @Override
    public final void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        // The colour int is read from textInfo.maxLines, so textInfo must be non-null when the
        // span is drawn.
        ds.setColor(textInfo.maxLines);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
