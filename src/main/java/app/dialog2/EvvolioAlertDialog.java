/*
 * Builds a two-button alert dialog. The constructor inflates the layout and sets a transparent
 * window 270 dp wide that wraps its height. It then finds the title, message and button views and
 * styles the right button. Both button setters wrap the caller's listener so each tap dismisses
 * the dialog before that listener runs. setTitleText shows or hides the title and adjusts the
 * message's bottom margin to match.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.ui.util.ScreenUtils2;

import com.iqiyi.qyim.R;

public final class EvvolioAlertDialog extends Dialog {

    public final TextView titleView;

    public final TextView messageView;

    public final TextView leftButton;
    public final TextView rightButton;

    /**
     * Read only by updateRightButtonStyle, so changing it after construction takes effect only
     * after another call to that method.
     */
    public int buttonStyle = 0;

    public EvvolioAlertDialog(@NonNull Context context) {
        super(context, R.style.Theme_AppCompat_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_evvolio_alert);
        // Taps outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // getWindow can return null; in that case the default background and size stay.
        if(window != null) {
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = window.getAttributes();
            getContext();
            lp.width = ScreenUtils2.dpToPx(270);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }


        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_message);

        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);

        updateRightButtonStyle();
    }

    /**
     * Style 1 uses one colour resource with normal weight; any other value, including the default
     * 0, uses another colour in bold.
     */
    public final void updateRightButtonStyle() {
        if(rightButton == null) {
            return;
        }

        if(buttonStyle == 1) {
            rightButton.setTextColor(getContext().getResources().getColor(R.color.evvolio_color_fff65175));
            rightButton.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            return;
        }

        rightButton.setTextColor(getContext().getResources().getColor(R.color.evvolio_color_f2ffffff));
        rightButton.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * The message's bottom margin is 20 dp when a title is shown and 24 dp without one.
     */
    public final void adjustMessageMargin(boolean hasTitle) {
        if(messageView == null) {
            return;
        }

        ViewGroup.MarginLayoutParams messageLp = (ViewGroup.MarginLayoutParams) messageView.getLayoutParams();
        getContext();
        int bottomPadding = hasTitle ? ScreenUtils2.dpToPx(20) : ScreenUtils2.dpToPx(24);
        messageLp.bottomMargin = bottomPadding;

        messageView.setLayoutParams(messageLp);
    }


    public final void setLeftButton(@StringRes int text, View.OnClickListener listener) {
        // A resource id of 0 means no text, so the button is left untouched and gets no listener.
        if(text == 0) {
            return;
        }

        String text1 = getContext().getString(text);
        if(leftButton != null) {
            leftButton.setText(text1);
            // The wrapper dismisses the dialog first and then calls the given listener, which may
            // be null.
            LeftButtonClickListener listener1 = new LeftButtonClickListener(this, listener);
            leftButton.setOnClickListener(listener1);
        }
    }

    /**
     * Unlike setLeftButton, this takes a plain string with no empty check; a null string reaches
     * setText, which TextView shows as empty.
     */
    public final void setRightButton(String text, View.OnClickListener listener) {
        if(rightButton != null) {
            rightButton.setText(text);
            RightButtonClickListener listener1 = new RightButtonClickListener(this, listener);
            rightButton.setOnClickListener(listener1);
        }
    }

    public final void setTitleText(String text) {
        if(titleView == null) {
            return;
        }

        // Null or empty text hides the title: "" takes the GONE branch and the 24 dp margin.
        if(text != null && text.length() != 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            adjustMessageMargin(true);
            return;
        }

        titleView.setVisibility(View.GONE);
        adjustMessageMargin(false);
    }
}
