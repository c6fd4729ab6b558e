/*
 * Activity that dispatches on the page id from its launching intent at each resume and then
 * finishes itself. Id 1 opens the scan page through a LoginTipView and id 2 opens the welcome
 * page. Any other id, or a missing intent, just finishes. Orientation is fixed once in onCreate.
 */
package com.iqiyi.webcontainer.view;

import android.content.Intent;
import android.os.Bundle;

import app.compat2.OreoActivityFixer;
import app.display.OrientationCompat;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public final class WebContainerActivity extends OreoActivityFixer {

    /**
     * Created lazily on the first page-1 resume and reused afterwards, with this activity as its
     * host.
     */
    public LoginTipView upSmsUi;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrientationCompat.setRequestedOrientationCompat(1, this);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onResume() {
        super.onResume();

        Intent intent = getIntent();
        if (intent != null) {
            int pageId = intent.getIntExtra("PAGE_ID", 0);
            String title = intent.getStringExtra("title");
            boolean startForResult = intent.getBooleanExtra("START_FOR_RESULT", false);
            switch (pageId) {
                case 1:
                    if(upSmsUi == null) {
                        upSmsUi = new LoginTipView(this);
                    }

                    // START_FOR_RESULT true maps to request code 1. False maps to -1, which starts
                    // the scan page without the result flag.
                    if (startForResult) {
                        upSmsUi.startScanForResult(1);
                    } else {
                        upSmsUi.startScanForResult(-1);
                    }

                    break;
                case 2:
                    QYIntent welcomeQyIntent = new QYIntent("iqiyi://router/welcome");
                    ActivityRouter.getInstance().start(this, welcomeQyIntent);
                    break;
            }
        }

        // Runs after every branch, including unmatched ids, so the activity closes after each
        // resume whether or not a page was started.
        finish();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
