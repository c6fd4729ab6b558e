/*
 * Fingerprint prompt for API 23, built on FingerprintManager and a FingerprintDialogFragment.
 * authenticate only stores the success handler and signal and shows the dialog. The dialog's
 * onResume then starts the scan with this object's signal, manager and authCallback, and its
 * onPause sets paused. The callback reports each sensor event to the dialog through showStatus and
 * to the listener reached via successHandler.dialog.listener. The activity field has to be set
 * before authenticate runs.
 */
package account.finger;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.passport.login.PassportUtils;
import app.common.Logger2;

import org.velreren.android.video.ui.account.R;

@RequiresApi(23)
public final class FingerprintPromptApi23 implements FingerprintAuthenticator {
    public Activity activity;
    public CancellationSignal cancelSignal;
    public FingerprintDialogFragment dialog;
    public FingerprintAuthCallbackApi23 authCallback = new FingerprintAuthCallbackApi23();
    /**
     * Set while the dialog is paused, so errors caused by its own cancellation are not reported as
     * failures.
     */
    public boolean paused = false;
    public FingerAuthSuccessHandler successHandler;
    public FingerprintManager manager;

    public final class FingerprintAuthCallbackApi23 extends FingerprintManager.AuthenticationCallback {
        /**
         * Help text kept for the next failed attempt; empty when none applies.
         */
        public String message;

        @Override
        public final void onAuthenticationError(int i10, CharSequence charSequence) {
            super.onAuthenticationError(i10, charSequence);
            if (FingerprintPromptApi23.this.paused) {
                return;
            }
            // State 3 shows the failure text and closes the dialog before the listener gets
            // onAuthFailed; the system's reason is only logged.
            FingerprintPromptApi23.this.dialog.showStatus(3, FingerprintPromptApi23.this.activity.getString(R.string.psdk_auth_finger_failed));
            FingerAuthSuccessHandler handler = FingerprintPromptApi23.this.successHandler;
            String reason = String.valueOf(charSequence);
            Logger2.log("PsdkAcmeFingerDialog-->", "onError \uff1a reason : ".concat(reason));
            handler.dialog.listener.onAuthFailed();
        }

        @Override
        public final void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            // After a help event with code 5, that system text is shown once; otherwise the
            // generic retry string is used.
            if (PassportUtils.isInvalidString(this.message)) {
                this.message = FingerprintPromptApi23.this.activity.getString(R.string.psdk_finger_auth_failed_once_again);
            }
            FingerprintPromptApi23.this.dialog.showStatus(2, this.message);
            // Cleared so a stale hint is not repeated on the next failure.
            this.message = "";
        }

        @Override
        public final void onAuthenticationHelp(int i10, CharSequence charSequence) {
            super.onAuthenticationHelp(i10, charSequence);
            // Each help event resets the hint, so only the latest one counts, and only code 5
            // keeps its text.
            this.message = "";
            if (i10 == 5) {
                this.message = String.valueOf(charSequence);
            }
        }

        @Override
        public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
            super.onAuthenticationSucceeded(authenticationResult);
            FingerprintPromptApi23.this.dialog.showStatus(4, FingerprintPromptApi23.this.activity.getString(R.string.psdk_finger_auth_success));
            FingerprintPromptApi23.this.successHandler.onSucceeded();
        }
    }

    @Override
    public final void authenticate(@Nullable CancellationSignal cancellationSignal, @NonNull FingerAuthSuccessHandler fingerAuthSuccessHandler) {
        this.successHandler = fingerAuthSuccessHandler;
        FingerprintDialogFragment fingerprintDialogFragment = new FingerprintDialogFragment(0);
        this.dialog = fingerprintDialogFragment;
        fingerprintDialogFragment.adapter = new FingerprintAuthAdapter(this);
        fingerprintDialogFragment.show(this.activity.getFragmentManager(), "BiometricPromptApi23");
        this.cancelSignal = cancellationSignal;
    }
}
