/*
 * Clickable span that copies the page's SMS service number to the clipboard when tapped, and does
 * nothing while that number is invalid. The copy runs on the main thread: directly when the click
 * arrives there, otherwise posted through the page's activity.
 */
package login;

import android.os.Looper;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.page.PageActivity;
import app.passport.login.PassportUtils;

public final class CopyTextSpan extends ClickableSpan {

    public final LoginVipSecondVerifyPage page;

    public CopyTextSpan(LoginVipSecondVerifyPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(@NonNull View widget) {
        if (!PassportUtils.isInvalidString(page.serviceNumber)) {
            // Read into locals at click time, so the posted lambda copies the values as they were
            // when tapped.
            final PageActivity activity = page.activity;
            final String serviceNumber = page.serviceNumber;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                page.copyToClipboard(activity, serviceNumber);
            } else {
                page.activity.runOnUiThread(() -> page.copyToClipboard(activity, serviceNumber));
            }
        }
    }
}
