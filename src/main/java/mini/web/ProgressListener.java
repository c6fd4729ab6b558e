/*
 * Reacts to the end of the progress bar's animation by hiding the bar and rewinding it to zero,
 * ready for the next page load. Start and cancel events are ignored.
 */
package mini.web;

import com.iqiyi.webcontainer.mini.MiniModeWebActivity;
import com.iqiyi.webview.widget.WebProgressBar;

public final class ProgressListener implements WebProgressBar.ProgressCallback {
    public final MiniModeWebActivity activity;

    public ProgressListener(MiniModeWebActivity miniModeWebActivity) {
        this.activity = miniModeWebActivity;
    }

    @Override // com.iqiyi.webview.widget.WebProgressBar.ProgressCallback
    public final void onAnimationStart() {
    }

    @Override // com.iqiyi.webview.widget.WebProgressBar.ProgressCallback
    public final void onAnimationFinish() {
        MiniModeWebActivity miniModeWebActivity = this.activity;
        // INVISIBLE (4) rather than GONE keeps the bar eligible for the reset in
        // MiniWebViewClient.onPageStarted, which skips bars that are GONE.
        miniModeWebActivity.progressBar.setVisibility(4);
        miniModeWebActivity.progressBar.setProgress(0.0f);
    }

    @Override // com.iqiyi.webview.widget.WebProgressBar.ProgressCallback
    public final void onAnimationCancel() {
    }
}
