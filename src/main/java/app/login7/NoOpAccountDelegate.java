/*
 * Delegate where every lifecycle hook does nothing and both intent parsers return 0.
 */
package app.login7;

import android.content.Intent;

public final class NoOpAccountDelegate extends AccountActivityDelegate {
    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onCreate() {
    }

    /**
     * Returns 0 for any intent, including null, because the parameter is never read.
     */
    @Override
    public int parseIntentResult(Intent intent) {
        return 0;
    }

    @Override
    public int getIntentCode(Intent intent) {
        return 0;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onActivityResult(int resultCode, int requestCode) {
    }
}
