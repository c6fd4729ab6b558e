/*
 * Click listener that dispatches on kind over three unrelated targets. Kind 0 toggles the mobile
 * login fragment's protocol checkbox, kind 1 brings up the keyboard for a CommentInputView, and
 * any other kind reloads a LikeView. The target is cast according to kind, so the pairing passed
 * to the constructor decides which cast runs.
 */
package app.login.lite;

import android.view.View;

import com.iqiyi.evvolio.message.like.LikeView;

import app.publisher.ui.CommentInputView;
import app.publisher.ui.KeyboardHideTask;
import psdk.view.PCheckBox;

public final class CheckOrLikeClick implements View.OnClickListener {
    public final int kind;
    public final View.OnClickListener target;

    public CheckOrLikeClick(int kind, View.OnClickListener target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                LiteMobileLoginFragment fragment = (LiteMobileLoginFragment) target;
                PCheckBox checkBox = fragment.protocolCheckBox;
                // A null checkbox makes the click do nothing.
                if (checkBox != null) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
                break;
            case 1:
                CommentInputView view1 = (CommentInputView) target;
                // Acts only while the keyboard is not yet visible; once it is, further taps change
                // nothing.
                if (!view1.keyboardVisible) {
                    view1.adjustBottomSpace(true);
                    KeyboardHideTask keyboardHideTask = view1.getShowKeyboardTask();
                    if (view1.editText != null) {
                        // Removing any queued copy of the task before posting it keeps at most one
                        // pending run; the task fires 50 ms after focus is requested.
                        view1.editText.removeCallbacks(keyboardHideTask);
                        view1.editText.requestFocus();
                        view1.editText.postDelayed(keyboardHideTask, 50);
                    }
                }
                break;
            default:
                LikeView likeView = (LikeView) target;
                likeView.loadData("0", true);
                break;
        }
    }
}
