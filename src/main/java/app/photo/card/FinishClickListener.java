/*
 * Click handler that finishes the image browser activity given at construction, whichever view
 * fired the click.
 */
package app.photo.card;

import android.view.View;

import com.iqiyi.sns.photo.browser.ui.ImageBrowserActivity;

public final class FinishClickListener implements View.OnClickListener {

    public final ImageBrowserActivity activity;

    public FinishClickListener(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
