/*
 * Validates the typed nickname, hides the soft keyboard, calls the editor fragment's onDismiss2
 * and sends the name to the server, with the fragment's SaveCallback receiving the reply. A name
 * that fails the width check only produces a toast, and nothing is sent.
 */
package lite.editinfo;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.iqiyi.psdk.exui.R;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import app.auth.AccountUtils;
import app.auth.TipHelper;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

import passport.PassportRequests;

public final class ConfirmClickListener implements View.OnClickListener {
    public final LiteTransparentUserInfoFragment editor;

    public ConfirmClickListener(LiteTransparentUserInfoFragment liteTransparentUserInfoFragment) {
        this.editor = liteTransparentUserInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        Editable editable;
        PingbackUtils.sendPassportPingbackAsync("click_confirm", "lggd-zlws");
        LiteTransparentUserInfoFragment liteTransparentUserInfoFragment = this.editor;
        View view2 = null;
        if (liteTransparentUserInfoFragment.nameInputHelper != null && liteTransparentUserInfoFragment.nameInputHelper.nicknameEdit != null) {
            editable = liteTransparentUserInfoFragment.nameInputHelper.nicknameEdit.getText();
        } else {
            editable = null;
        }
        // The trimmed text is both what is measured and what is sent, so surrounding spaces never
        // count toward the width.
        String trimSafe = PassportUtils.trimSafe(String.valueOf(editable));
        int textWidth = AccountUtils.getTextWidth(trimSafe);
        // Accepted widths are 4 to 32 inclusive: a width of 3 or 33 returns here after the toast,
        // while 4 or 32 continue.
        if (textWidth < 4 || textWidth > 32) {
            LanviRioActivity lanviRioActivity = liteTransparentUserInfoFragment.activity;
            TipHelper.showToastRes(R.string.psdk_half_info_nickname_must_be_legal, lanviRioActivity);
            return;
        }
        Context context = liteTransparentUserInfoFragment.activity;
        LiteTransparentUserInfoFragment liteTransparentUserInfoFragment2 = this.editor;
        if (liteTransparentUserInfoFragment2.nameInputHelper != null) {
            view2 = liteTransparentUserInfoFragment2.nameInputHelper.nicknameEdit;
        }
        if (context != null && view2 != null) {
            // The string is the value of Context.INPUT_METHOD_SERVICE; the keyboard is closed
            // before onDismiss2 is called.
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view2.getWindowToken(), 0);
            }
        }
        liteTransparentUserInfoFragment.onDismiss2();
        PingbackUtils.sendPassportPingback("lggd-zlws-save", "lggd-zlws");
        // SaveCallback is given the same trimmed name that is sent, so the value it handles
        // matches the request.
        PassportRequests.updateUserInfoField(trimSafe, "", new LiteTransparentUserInfoFragment.SaveCallback(liteTransparentUserInfoFragment, trimSafe));
    }
}
