/*
 * Inserts the tapped expression into the controller's edit text as its name text covered by an
 * image span, replacing the current selection. A delete tap passes a backspace to the edit text.
 * Both handlers read controller.editText, which attachLayout must already have set.
 */
package com.iqiyi.sns.publisher.impl.view.emotion;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;

import app.zaldaza.ExceptionUtils2;
import com.velreren.sns.emotionsdk.emotion.entity.ExpressionEntity;
import com.velreren.sns.emotionsdk.emotion.views.CenteredImageSpan;
import com.velreren.sns.emotionsdk.emotion.views.ExpressionsLayoutBase;

import app.display.DensityUtils;

/**
 * Handles input events from the expression layout.
 * It shows image besides text in edit view.
 *
 */
public final class ExpressionInputListener implements ExpressionsLayoutBase.ExpressionLayoutListener {
    public final EmotionPanelController controller;

    public ExpressionInputListener(EmotionPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void onExpressionClicked(ExpressionEntity expressionEntity) {
        int start = this.controller.editText.getSelectionStart();
        int end = this.controller.editText.getSelectionEnd();
        // The selection ends are ordered because they can come reversed; a start of 7 and an end
        // of 3 give the range 3 to 7.
        final int selectStart = Math.min(start, end);
        final int selectEnd = Math.max(start, end);

        // When the edit text reports that it handled the selected range itself, no expression is
        // inserted.
        if (controller.editText.handleRangeSelection(selectStart, selectEnd)) {
            return;
        }

        float size = controller.editText.getTextSize();
        // The image is sized 4dp larger than the text; at 40px text and density 2 it is requested
        // at 48px, and a null drawable inserts nothing.
        size += DensityUtils.dpToPxWithContext(controller.editText.getContext(), 4.0f);
        Drawable drawable = expressionEntity.getDrawable((int) size);
        if (drawable != null) {
            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
            SpannableString spannableString = new SpannableString(expressionEntity.getExpressionName());
            // The span covers the whole name, so the image is drawn in place of the text.
            // Exclusive bounds keep characters typed at either edge outside the span.
            spannableString.setSpan(imageSpan, 0, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            Editable text = this.controller.editText.getEditableText();
            if (text != null) {
                try {
                    // Replacing from 3 to 7 with a five-character name places the cursor at 8,
                    // just after the inserted name; any failure here is reported rather than
                    // thrown.
                    text.replace(selectStart, selectEnd, spannableString, 0,
                            spannableString.length());
                    this.controller.editText.setSelection(selectStart + spannableString.length());
                } catch (Exception ex) {
                    ExceptionUtils2.reportException(ex);
                }
            }
        }
    }

    @Override
    public void onDeleteImageClicked() {
        // An empty field ignores the tap; otherwise handleBackspace may delete first, and a DEL
        // key-down is sent only if it did not.
        if (this.controller.editText.getText().length() != 0) {
            // A DEL key press is simulated only when handleBackspace returns false.
            if (!controller.editText.handleBackspace(controller.editText)) {
                controller.editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        }
    }
}
