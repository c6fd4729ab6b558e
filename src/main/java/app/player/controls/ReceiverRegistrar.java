/*
 * Runnable that lazily creates the presenter's VideoReceiverManager and registers its broadcast
 * receivers. The phone-state receiver is registered only when LicenseChecker reports a license;
 * the user-present receiver is registered unconditionally.
 */
package app.player.controls;

import app.license.LicenseChecker;

import video.receiver.VideoReceiverManager;

public final class ReceiverRegistrar implements Runnable {

    public final VideoPlayerFragmentPresenter owner;

    public ReceiverRegistrar(VideoPlayerFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        VideoPlayerFragmentPresenter presenter = owner;
        // The manager is created once and stored on the presenter, so later runs reuse it instead
        // of building a new one.
        if (presenter.screenStateReceiver == null) {
            presenter.screenStateReceiver = new VideoReceiverManager(presenter.activity, presenter.playerDataProvider, new PhoneStateListener(this));
        }

        VideoReceiverManager receiverManager = presenter.screenStateReceiver;
        if (LicenseChecker.isLicensed()) {
            receiverManager.registerBroadcast(receiverManager.callStateReceiver, "android.intent.action.PHONE_STATE");
        }

        VideoReceiverManager receiverManager2 = presenter.screenStateReceiver;
        if (LicenseChecker.isLicensed()) {
            receiverManager2.registerBroadcast(receiverManager2.callStateReceiver, "android.intent.action.PHONE_STATE");
        }

        // Registered regardless of the license result, unlike the phone-state receiver above.
        receiverManager2.registerBroadcast(receiverManager2.userPresentReceiver, "android.intent.action.USER_PRESENT");
    }

    /**
     * Holds only a back-reference to the registrar; the manager receives an instance as a
     * constructor argument.
     */
    public static final class PhoneStateListener {
        public final ReceiverRegistrar outer;

        public PhoneStateListener(ReceiverRegistrar registrar) {
            this.outer = registrar;
        }
    }
}
