/*
 * Runnable that wipes the stored fingerprint preferences, then deletes the fingerprint keys.
 */
package account.finger;

import fingerprint.FingerprintPrefs;

public final class FingerprintCleanupTask implements Runnable {

    @Override
    public final void run() {
        FingerprintPrefs.clearPrefs();
        FingerprintPrefs.deleteKeys();
    }
}
