/*
 * Runnable that initialises the keystore first, then syncs fingerprint state.
 */
package fingerprint;

public final class KeystoreInitTask implements Runnable {

    @Override
    public final void run() {
        FingerprintPrefs.initKeyStore();
        FingerprintPrefs.syncFingerState();
    }
}
