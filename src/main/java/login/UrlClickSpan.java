package login;

import android.content.Context;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.passport.login.PassportUtils;

/**
 * Clickable text that opens the page's service number. It does nothing when the number is invalid.
 */
public final class UrlClickSpan extends ClickableSpan {
    public final SecondVerifyPage page;

    public UrlClickSpan(SecondVerifyPage host) {
        page = host;
    }

    @Override
    public final void onClick(@NonNull View widget) {
        SecondVerifyPage host = page;
        if (!PassportUtils.isInvalidString(host.serviceNumber)) {
            Context context = host.activity;
            String number = host.serviceNumber;
            // copyToClipboard always runs on the main thread. From other threads it is posted
            // with the context and number captured now.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                host.copyToClipboard(context, number);
                return;
            }
            host.activity.runOnUiThread(() -> host.copyToClipboard(context, number));
        }
    }
}
