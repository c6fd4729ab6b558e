/*
 * Text watcher for the publish screen's input that keeps a remaining-character counter in
 * lengthText. While the text is within activity.maxLength it shows the remaining count in
 * semi-transparent white; once over, it replaces the text with its first 300 characters, moves the
 * cursor to the end and shows maxLength in a highlight colour. Exceptions thrown while updating
 * the views are reported rather than propagated.
 */
package ui.publish;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.evvolio.message.publish.PMPublishActivity;

import kotlin.text.StringsKt;

import app.zaldaza.ExceptionUtils2;
import app.graphics.ColorUtils2;

/**
 * 发表界面文本监听
 * 处理字数上限逻辑
 */
public final class TextLimitWatcher implements TextWatcher {

    public final PMPublishActivity activity;

    public TextLimitWatcher(PMPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        PMPublishActivity activity = this.activity;
        // Read once per change so both branches use the same limit.
        int maxLength = activity.maxLength;
        // A null Editable skips every update.
        if (editable != null) {
            try {
                int length = editable.length();
                // For example, with maxLength 300 and 250 characters the counter shows 50; at
                // exactly 300 it shows 0 and no truncation happens.
                if (length > maxLength) {
                    // 超出上限时截断为前 300 个字符
                    CharSequence inputText = StringsKt.take(editable, 300);
                    EditText contentEdit = activity.contentEdit;
                    if (contentEdit != null) {
                        // setText calls this watcher again with the shortened text before the
                        // lines below run.
                        contentEdit.setText(inputText);
                    }
                    EditText selectionEdit = activity.contentEdit;
                    if (selectionEdit != null) {
                        // Set after setText so the cursor lands at the end of the replaced text.
                        selectionEdit.setSelection(inputText.length());
                    }
                    TextView lengthText = activity.lengthText;
                    if (lengthText != null) {
                        lengthText.setText(String.valueOf(maxLength));
                    }
                    TextView colorText = activity.lengthText;
                    if (colorText != null) {
                        colorText.setTextColor(ColorUtils2.parseColorOrDefault(0, "#F65074"));
                    }
                } else {
                    TextView lengthText = activity.lengthText;
                    if (lengthText != null) {
                        lengthText.setText(String.valueOf(maxLength - length));
                    }
                    TextView colorText = activity.lengthText;
                    if (colorText != null) {
                        colorText.setTextColor(ColorUtils2.parseColorOrDefault(0, "#66FFFFFF"));
                    }
                }
            } catch (Exception e) {
                // Any exception from the views or colour parsing is handed to ExceptionUtils2, and
                // the edit is otherwise left as it is.
                ExceptionUtils2.reportException(e);
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
