/*
 * Lets a paste from the context menu turn expression codes in the clipboard text into expression
 * spans. Only the first clipboard item's text is read. If it holds expressions, the rendered text
 * goes in at the cursor, or at the end when there is no usable cursor, and the paste is consumed.
 * Every other menu action, and pastes without expressions, go to the default handling.
 */
package com.iqiyi.im.ui.view.input;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.velreren.sns.emotionsdk.emotion.utils.EmotionEditUtils;

/**
 * 支持从剪贴板中粘贴表情
 */
public class PPInputEditText extends AppCompatEditText {
    public PPInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            String pasteData = "";
            if (clipboard != null) {
                final ClipData clip = clipboard.getPrimaryClip();
                if (clip != null) {
                    // Only the first clip item is read; any further items in a multi-item clip are
                    // ignored.
                    final ClipData.Item item = clip.getItemAt(0);
                    if (item != null && item.getText() != null) {
                        pasteData = item.getText().toString();
                    }
                }
            }
            //解析是否存在表情
            boolean isContainsEmoji = EmotionEditUtils.isContainsExpressions(pasteData);
            if (isContainsEmoji) {
                //处理完后包含的情况放到输入框中
                SpannableStringBuilder expressionText = EmotionEditUtils.getExpressionText(getContext(), pasteData, (int) getTextSize());
                int curPosition = getSelectionStart();
                Editable editable = getEditableText();
                // A negative selection (no cursor) or one at or past the end appends; for example,
                // a cursor at 5 in a 10-character text inserts at 5, while a cursor at 10 appends.
                if (curPosition < 0 || curPosition >= editable.length()) {
                    editable.append(expressionText);
                } else {
                    editable.insert(curPosition, expressionText);
                }
                // Returning true stops the default paste from inserting the raw text a second
                // time.
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
