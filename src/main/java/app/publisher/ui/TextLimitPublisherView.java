/*
 * Publisher variant that shows a title, drops the "@" pattern, and displays how many characters
 * remain against getMaxCharNumber. Each text change recounts the visible length and shows the
 * remainder. Text that is too long is trimmed to the longest prefix that fits. The counter is then
 * colored by whether the limit was reached.
 */
package app.publisher.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.view.View;

import app.zaldaza.ExceptionUtils2;
import app.theme4.ThemedResources;
import com.iqiyi.sns.publisher.impl.R;
import beltera.DeviceIdProvider;

public final class TextLimitPublisherView extends CommentPublisherView {

    public TextLimitPublisherView(Context context) {
        super(context);
    }

    @Override
    public void onSetup() {
        super.onSetup();
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        editText.patterns.remove("@");
        limitTextView.setText(String.valueOf(getMaxCharNumber()));
    }

    @Override
    public void onTextChanged(Editable editable) {
        try {
            // The limit applies to DeviceIdProvider.getVisibleTextLength, not to
            // editable.length().
            int visibleLength = DeviceIdProvider.getVisibleTextLength(editable);
            limitTextView.setText(String.valueOf(getMaxCharNumber() - visibleLength));
            if (visibleLength > getMaxCharNumber()) {
                int total = editable.length();
                // Shortens the text one character at a time from the end. With a limit of 10 and
                // 12 characters that each count 1, the 12- and 11-character prefixes fail and the
                // 10-character prefix is kept.
                while (total >= getMaxCharNumber() && total > 0) {
                    Spanned currentCharSequence = (Spanned) editable.subSequence(0, total);
                    if (DeviceIdProvider.getVisibleTextLength(currentCharSequence) <= getMaxCharNumber()) {
                        editText.setText(currentCharSequence);
                        editText.setSelection(currentCharSequence.length());
                        break;
                    }
                    total--;
                }
                // 剩余可输入字数显示为0
                limitTextView.setText("0");
            }
            // Uses the length measured before trimming, so trimmed text still gets the limit
            // color.
            if (visibleLength >= getMaxCharNumber()) {
                limitTextView.setTextColor(ThemedResources.getThemedColor(R.color.txt_length_limit,
                        activity, getTheme()));
            } else {
                limitTextView.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level3_CLR,
                        activity, getTheme()));
            }
        } catch (Exception ex) {
            // Any exception is reported here instead of reaching the caller.
            ExceptionUtils2.reportException(ex);
        }
    }
}
