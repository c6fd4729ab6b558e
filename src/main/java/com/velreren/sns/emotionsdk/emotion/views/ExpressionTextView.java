/*
 * Text view that turns incoming text into a spannable in which expression codes become image
 * spans, using the expression list from Expressions. If the list arrives synchronously, the
 * spannable is the only text set. Otherwise the plain text is set first and is replaced when the
 * callback runs.
 */
package com.velreren.sns.emotionsdk.emotion.views;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velreren.sns.emotionsdk.emotion.entity.ExpressionEntity;
import com.velreren.sns.emotionsdk.emotion.utils.EmotionEditUtils;

import java.util.ArrayList;

public class ExpressionTextView extends AppCompatTextView {

    public int width;

    public ExpressionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setText(final CharSequence text, final BufferType type) {
        final CharSequence textCopy = text == null ? "" : text;
        // 表情有可能是异步加载出来
        final boolean[] callbackDone = {false};
        Expressions.getInstance().getData(new Expressions.Callback() {
            @Override
            public void onCallback(Object object) {
                if (null != object) {
                    ExpressionEntity[] data = new ExpressionEntity[]{};
                    if (object instanceof ExpressionEntity[]) {
                        data = (ExpressionEntity[]) object;
                    } else if (object instanceof ArrayList) {
                        // toArray with an empty typed array returns a new ExpressionEntity[] sized
                        // to the list.
                        data = (ExpressionEntity[]) ((ArrayList) object).toArray(data);
                    }
                    Spannable spannable = EmotionEditUtils.getExpressionTextSplit(data, getContext(), textCopy.toString(), (int) ExpressionTextView.this.getTextSize(),width);
                    callbackDone[0] = true;
                    ExpressionTextView.super.setText(spannable, type);
                }
            }
        });
        if (!callbackDone[0]) {
            super.setText(textCopy, type);
        }
    }

    /**
     * There is no super call, so the value only feeds getExpressionTextSplit and does not set the
     * view's layout width.
     */
    @Override
    public void setWidth(int width) {
        this.width = width;
    }
}
