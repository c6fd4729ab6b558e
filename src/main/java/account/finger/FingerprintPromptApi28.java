/*
 * Fingerprint prompt for API 28 and later, using the system BiometricPrompt. The constructor
 * builds the prompt once with a title, the texts from the description and subtitle helpers, and a
 * cancel button. authenticate stores the success handler and signal and starts the scan on the
 * activity's main executor. Results come back through FingerprintAuthCallbackApi28. Success goes
 * to the handler's onSucceeded. A user cancel or the cancel button goes to the listener's
 * onCancel, and other errors go to its onAuthFailed. The signal is cancelled after each of these
 * outcomes.
 */
package account.finger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.common.Logger2;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

@RequiresApi(28)
public final class FingerprintPromptApi28 implements FingerprintAuthenticator {

    public final Activity activity;
    public final BiometricPrompt prompt;
    public CancellationSignal cancelSignal;
    public FingerAuthSuccessHandler successHandler;

    @RequiresApi(28)
    public FingerprintPromptApi28(Activity activity) {
        this.activity = activity;
        prompt = PromptSubtitleHelper.withSubtitle(
                PromptDescriptionHelper.withDescription(
                        new BiometricPrompt.Builder(activity)
                                .setTitle(activity.getString(R.string.psdk_login_by_finger))
                )
        )
                .setNegativeButton(
                        activity.getString(R.string.psdk_phone_my_account_cancel),
                        activity.getMainExecutor(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Clicking cancel notifies the listener only when authenticate has
                                // stored a handler; the current signal is cancelled in both cases.
                                FingerAuthSuccessHandler handler = successHandler;
                                if (handler != null) {
                                    Logger2.log("PsdkAcmeFingerDialog-->", "onClickCancel");
                                    handler.dialog.listener.onCancel();
                                }
                                cancelSignal.cancel();
                            }
                        }
                )
                .build();
    }

    /**
     * Any exception while starting the prompt is logged; a dedicated fingerprint login activity is
     * then finished rather than left without a prompt.
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(28)
    @Override
    public final void authenticate(@Nullable CancellationSignal cancellationSignal,
                                   @NonNull FingerAuthSuccessHandler fingerAuthSuccessHandler) {
        Activity useActivity = activity;
        this.successHandler = fingerAuthSuccessHandler;
        this.cancelSignal = cancellationSignal;
        try {
            prompt.authenticate(cancellationSignal, useActivity.getMainExecutor(),
                    new FingerprintAuthCallbackApi28()
            );
        } catch (Throwable e) {
            Logger2.log("BiometricPromptApi28---->", "authenticate failed : " + e);
            if (useActivity instanceof PassportFingerLoginActivity) {
                useActivity.finish();
            }
        }
    }

    @RequiresApi(28)
    public final class FingerprintAuthCallbackApi28 extends BiometricPrompt.AuthenticationCallback {

        @Override
        public final void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            Logger2.log("BiometricPromptApi28---->", "onAuthenticationError : errorCode is " + errorCode);
            // The signal is cancelled first for every error code, before the listener is told.
            FingerprintPromptApi28.this.cancelSignal.cancel();

            // 10 is BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, reported as a cancel; every
            // other code is reported as a failure, and its text is only logged.
            if (errorCode == 10) {
                FingerAuthSuccessHandler handler = FingerprintPromptApi28.this.successHandler;
                if (handler != null) {
                    Logger2.log("PsdkAcmeFingerDialog-->", "onCancel");
                    handler.dialog.listener.onCancel();
                    return;
                }
                return;
            }
            FingerAuthSuccessHandler handler = FingerprintPromptApi28.this.successHandler;
            if (handler != null) {
                Logger2.log("PsdkAcmeFingerDialog-->", "onError \uFF1A reason : " + errString);
                handler.dialog.listener.onAuthFailed();
            }
        }

        @Override
        public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            // The handler may be absent, in which case only the cancel below runs; cancelling
            // after success ends the scan for this authenticate call.
            if (FingerprintPromptApi28.this.successHandler != null) {
                FingerprintPromptApi28.this.successHandler.onSucceeded();
            }
            FingerprintPromptApi28.this.cancelSignal.cancel();
        }
    }
}
