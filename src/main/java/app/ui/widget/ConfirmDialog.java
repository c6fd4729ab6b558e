/*
 * Builds a dialog from a fixed layout with an optional bold title, an optional message and at most
 * a confirm button. Builder collects texts, a highlight pattern and a listener in public fields.
 * create inflates the layout, hides the neutral and cancel buttons, and wires confirm to call the
 * listener and dismiss. It also colours each regex match in the message and sets margins by which
 * of title and message are present. A posted MessageShrinker then steps down multi-line messages
 * after layout.
 */
package app.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.graphics.ColorUtils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.velreren.widget.R;

public final class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Fields are assigned directly before create; each create call inflates a new contentView and
     * returns a new dialog.
     */
    public static final class Builder {

        public String confirmText;

        public final int cancelColor;

        public final int confirmColor;

        public final int neutralColor;

        public String title;

        public final Activity activity;

        public String message;

        public View contentView;

        public String highlightRegex;

        public String highlightColor;

        public DialogInterface.OnClickListener confirmListener;
        public static final int defaultTextColor = Color.parseColor("#222222");

        public Builder(Activity activity) {
            this.activity = activity;
            // The three button colours are final and all start at the default, so the colour
            // checks in create leave each button's layout text colour in place.
            int i = defaultTextColor;
            this.confirmColor = i;
            this.cancelColor = i;
            this.neutralColor = i;
        }

        /**
         * Rounds to the nearest pixel: at density 2.0, 12.4dp gives 24.8 + 0.5 = 25.3, truncated
         * to 25.
         */
        public static int dpToPx(Context context, float dp) {
            return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5);
        }

        public final ConfirmDialog create() {
            final ConfirmDialog confirmDialog = new ConfirmDialog(activity, R.style.custom_dialog_style);
            this.contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.iqiyi.webview.container.R.layout.web_customdialog, null);
            // Dims whatever lies behind the dialog to half strength.
            confirmDialog.getWindow().setDimAmount(0.5f);
            TextView title = this.contentView.findViewById(com.iqiyi.webview.container.R.id.title);
            final Button confirm_btn = this.contentView.findViewById(com.iqiyi.webview.container.R.id.confirm_btn);
            Button cancel_btn = this.contentView.findViewById(com.iqiyi.webview.container.R.id.cancel_btn);
            Button neutral_btn = this.contentView.findViewById(com.iqiyi.webview.container.R.id.neutral_btn);
            LinearLayout content = this.contentView.findViewById(com.iqiyi.webview.container.R.id.ll_content);
            LinearLayout layout = this.contentView.findViewById(com.iqiyi.webview.container.R.id.layout);
            LinearLayout.LayoutParams title_lp = (LinearLayout.LayoutParams) title.getLayoutParams();
            LinearLayout.LayoutParams content_lp = (LinearLayout.LayoutParams) content.getLayoutParams();
            if (!TextUtils.isEmpty(this.title)) {
                title.setText(this.title);
                title.getPaint().setFakeBoldText(true);
            } else {
                // Without a title, the content area takes weight 1 and fills the freed space.
                title.setVisibility(View.GONE);
                content_lp.weight = 1.0f;
            }
            if (this.confirmColor != defaultTextColor) {
                confirm_btn.setTextColor(this.confirmColor);
            }
            if (this.cancelColor != defaultTextColor) {
                cancel_btn.setTextColor(this.cancelColor);
            }
            if (this.neutralColor != defaultTextColor) {
                neutral_btn.setTextColor(this.neutralColor);
            }

            // Touches outside the dialog do not dismiss it.
            confirmDialog.setCanceledOnTouchOutside(false);
            neutral_btn.setVisibility(View.GONE);
            this.contentView.findViewById(com.iqiyi.webview.container.R.id.single_line).setVisibility(View.GONE);
            // When confirmText is non-null the button shows it. A click always dismisses the
            // dialog, first calling confirmListener with -1 (the value of
            // DialogInterface.BUTTON_POSITIVE) when a listener is set.
            if (confirmText != null) {
                confirm_btn.setText(confirmText);
                if (confirmListener != null) {
                    confirm_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            confirmListener.onClick(confirmDialog, -1);
                            confirmDialog.dismiss();
                        }
                    });
                } else {
                    confirm_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });
                }
            } else {
                // Without confirm text, the confirm button and its divider are hidden; with cancel
                // and neutral also hidden, no button remains.
                confirm_btn.setVisibility(View.GONE);
                this.contentView.findViewById(com.iqiyi.webview.container.R.id.second_line).setVisibility(View.GONE);
                cancel_btn.setBackgroundResource(org.velreren.basecore.widget.dialog.R.drawable.single_btn_select);
            }
            // The cancel button is hidden on every path, which is why the confirm button gets the
            // single-button background.
            cancel_btn.setVisibility(View.GONE);
            this.contentView.findViewById(com.iqiyi.webview.container.R.id.second_line).setVisibility(View.GONE);
            confirm_btn.setBackgroundResource(org.velreren.basecore.widget.dialog.R.drawable.single_btn_select);
            TextView messageView = this.contentView.findViewById(com.iqiyi.webview.container.R.id.message);
            if (!TextUtils.isEmpty(this.message)) {
                messageView.setText(this.message);
                // The shrinker runs after the message is laid out, when its line count is known.
                // State 1 makes it start with the text-size step.
                MessageShrinker messageShrinker = new MessageShrinker();
                messageShrinker.textView = messageView;
                messageShrinker.state = 1;
                messageView.post(messageShrinker);
                String messageText = this.message;
                String regex = this.highlightRegex;
                String highlightColor = this.highlightColor;
                SpannableString spannableString = new SpannableString(messageText);
                // Each match of highlightRegex gets a foreground colour from
                // ColorUtils2.parseColorOrDefault(0, highlightColor). The highlighted text then
                // replaces the plain message set above.
                Matcher matcher = Pattern.compile(regex).matcher(messageText);
                while (matcher.find()) {
                    spannableString.setSpan(new ForegroundColorSpan(ColorUtils2.parseColorOrDefault(0, highlightColor)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                messageView.setText(spannableString);
                // Lets a message taller than its view scroll inside it.
                messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
                // In landscape the message view is capped at 200dp, and anything longer scrolls.
                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    messageView.setMaxHeight(dpToPx(this.activity, 200.0f));
                }
            } else {
                // Without a message, the content area is hidden and the title fills the space,
                // with its bottom margin matched to its top.
                content.setVisibility(View.GONE);
                title_lp.weight = 1.0f;
                title_lp.bottomMargin = title_lp.topMargin;
            }

            String titleText = this.title;
            // Margins depend on which texts are present. Under a title, the message sits 12.4dp
            // below it. On its own, it gets 23dp above, 20dp below and an 18sp text size.
            if (!TextUtils.isEmpty(this.message)) {
                if (!TextUtils.isEmpty(titleText)) {
                    LinearLayout.LayoutParams contentLl = (LinearLayout.LayoutParams) content.getLayoutParams();
                    DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
                    contentLl.topMargin = dpToPx(this.activity, 12.4f);
                    content.setLayoutParams(contentLl);
                } else {
                    LinearLayout.LayoutParams contentLl = (LinearLayout.LayoutParams) content.getLayoutParams();
                    this.activity.getResources().getDisplayMetrics();
                    contentLl.topMargin = dpToPx(this.activity, 23.0f);
                    contentLl.bottomMargin = dpToPx(this.activity, 20.0f);
                    content.setLayoutParams(contentLl);
                    messageView.setTextSize(18.0F);
                }
            }
            confirmDialog.setContentView(this.contentView);
            return confirmDialog;
        }

        /**
         * Posted runnable that shrinks a message spanning more than one line in steps, one per
         * layout pass. State 1 sets 15sp text and reposts itself so the new line count is
         * measured. State 2 applies a 1.2 line-spacing multiplier and sets state 0, after which it
         * does nothing. A message that fits on one line stops it at any step.
         */
        public static final class MessageShrinker implements Runnable {
            public TextView textView;
            public int state;

            @Override
            public final void run() {
                TextView textView2 = this.textView;
                if (textView2.getLineCount() > 1) {
                    int i = this.state;
                    if (i == 1) {
                        // Unit 1 is TypedValue.COMPLEX_UNIT_SP.
                        textView2.setTextSize(1, 15.0f);
                        this.state = 2;
                        textView2.post(this);
                    } else if (i == 2) {
                        textView2.setLineSpacing(0.0f, 1.2f);
                        this.state = 0;
                    }
                }
            }
        }
    }
}
