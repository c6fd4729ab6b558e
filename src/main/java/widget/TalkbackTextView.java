/*
 * A text view that processes hover events only while the system TalkBack setting is on. In that
 * state, it also copies each new text to a parent implementing ICombinedTextView as that parent's
 * content description. The shorter constructors chain to the full one with a null attribute set
 * and style 0.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.velreren.context.QyContext;

import app.widget2.EllipsizeTextView;

/**
 * 系统开启 talkback 时才处理悬停事件，并把文本同步为父控件的内容描述
 */
@Deprecated
public final class TalkbackTextView extends EllipsizeTextView {

    public TalkbackTextView(Context context) {
        this(context, null);
    }


    public TalkbackTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TalkbackTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // Returning false while TalkBack is off reports the hover as unhandled, without passing it
        // to the TextView handling.
        if (QyContext.isSysTalkbackOpen(getContext())) {
            return super.onHoverEvent(event);
        }
        return false;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The text is always set first; the parent's description only changes while TalkBack is
        // on, so turning TalkBack on later leaves it out of date until the next setText.
        super.setText(text, type);
        if (QyContext.isSysTalkbackOpen(getContext())) {
            final ViewParent p = this.getParent();
            // The cast below relies on the parent also being a View.
            if (p instanceof org.velreren.basecard.common.widget.textview.ICombinedTextView) {
                ((View) p).setContentDescription(text);
            }
        }
    }
}
