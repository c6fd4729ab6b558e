/*
 * Clickable span holding one linked developer-info title and url. A tap opens them in
 * DeveloperInfoHelper's popup web view, using the view given at construction rather than the
 * clicked widget, and logs any failure.
 */
package app.text2;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.log.util.SspLog;

public final class DeveloperInfoSpan extends ClickableSpan {
    public final String title;
    public final String url;
    public final View view;

    public DeveloperInfoSpan(View view, String title, String url) {
        this.view = view;
        this.title = title;
        this.url = url;
    }

    @Override
    public final void onClick(@NonNull View widget) {
        try {
            DeveloperInfoHelper.showPopupWebView(this.view.getContext(), this.view, this.title, this.url);
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_sdk", "PopWindowWebview error", e);
        }
    }
}
