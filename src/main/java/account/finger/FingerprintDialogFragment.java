/*
 * Full-screen dialog that shows fingerprint state on API 23 while FingerprintPromptApi23 drives
 * the sensor. The adapter's target is that prompt, and every lifecycle hook reaches the prompt
 * through it. onResume starts authentication with the prompt's signal, manager and callback, while
 * onPause and onDismiss cancel the signal. The back key and the cancel button forward a cancel to
 * the listener held by the prompt's success handler. The prompt calls showStatus, which needs
 * onCreateView to have set statusView and colors first.
 */
package account.finger;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import passport.module.PassportUtil;

import app.passport.login.PassportUtils;
import app.common.Logger2;
import app.util.SecurityLayoutUtils;
import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

public class FingerprintDialogFragment extends DialogFragment {
    public FingerprintAuthAdapter adapter;
    public TextView statusView;
    /**
     * Color scheme captured in onCreateView; showStatus reads its color strings for every state.
     */
    public LightColorScheme colors;

    public FingerprintDialogFragment() {
    }

    /**
     * Overload used by FingerprintPromptApi23; the argument is not read.
     */
    public FingerprintDialogFragment(int ignored) {
    }

    /**
     * State 1 shows the text in the secondary color and leaves it. State 2 shows it in red and
     * clears it 300 ms later. State 3 shows it in red and closes the dialog, and state 4 does the
     * same in green. Any other value changes nothing. For example, a rejected finger arrives as 2,
     * so the line blanks after 300 ms and the dialog stays open for another try.
     */
    public final void showStatus(int i10, CharSequence charSequence) {
        if (i10 != 1) {
            if (i10 != 2) {
                if (i10 == 3) {
                    this.statusView.setTextColor(PassportUtils.parseColorOrDefault(0, this.colors.redAccent));
                    this.statusView.setText(charSequence);
                    dismiss();
                    return;
                } else if (i10 != 4) {
                    return;
                } else {
                    this.statusView.setTextColor(PassportUtils.parseColorOrDefault(0, this.colors.accentGreen));
                    this.statusView.setText(charSequence);
                    dismiss();
                    return;
                }
            }
            this.statusView.setTextColor(PassportUtils.parseColorOrDefault(0, this.colors.redAccent));
            this.statusView.setText(charSequence);
            this.statusView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed reset may fire after the fragment is removed, so it touches the
                    // view only while the fragment is still added.
                    if (FingerprintDialogFragment.this.isAdded()) {
                        FingerprintDialogFragment.this.statusView.setTextColor(PassportUtils.parseColorOrDefault(0, FingerprintDialogFragment.this.colors.textSecondary));
                        FingerprintDialogFragment.this.statusView.setText("");
                    }
                }
            }, 300L);
            return;
        }
        this.statusView.setTextColor(PassportUtils.parseColorOrDefault(0, this.colors.textSecondary));
        this.statusView.setText(charSequence);
    }

    @Override // android.app.DialogFragment
    public final void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 17 is Gravity.CENTER; with zero dim and MATCH_PARENT (-1) in both directions, the
            // window covers the screen without darkening it.
            attributes.gravity = 17;
            attributes.dimAmount = 0.0f;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.color.bg_biometric_prompt_dialog);
            window.setLayout(-1, -1);
        }
    }

    @Override // android.app.DialogFragment
    @NonNull
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        // 1 is Window.FEATURE_NO_TITLE, which has to be requested before the dialog's content is
        // added.
        onCreateDialog.requestWindowFeature(1);
        if (onCreateDialog.getWindow() != null) {
            onCreateDialog.getWindow().setBackgroundDrawableResource(R.color.bg_biometric_prompt_dialog);
        }
        // Touches outside do not close the dialog; the back key and the cancel button are handled
        // below instead.
        onCreateDialog.setCanceledOnTouchOutside(false);
        onCreateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override // android.content.DialogInterface.OnKeyListener
            public boolean onKey(DialogInterface dialogInterface, int i10, KeyEvent keyEvent) {
                // 4 is KeyEvent.KEYCODE_BACK; other keys return false and get default handling.
                if (i10 != 4) {
                    return false;
                }
                FingerprintAuthAdapter fingerprintAuthAdapter = FingerprintDialogFragment.this.adapter;
                if (fingerprintAuthAdapter != null) {
                    // The cancel is forwarded only if authenticate has already stored a success
                    // handler; the dialog closes either way, and returning true consumes the key.
                    FingerAuthSuccessHandler handler = ((FingerprintPromptApi23) fingerprintAuthAdapter.target).successHandler;
                    if (handler != null) {
                        Logger2.log("PsdkAcmeFingerDialog-->", "onCancel");
                        handler.dialog.listener.onCancel();
                    }
                }
                FingerprintDialogFragment.this.dismiss();
                return true;
            }
        });
        return onCreateDialog;
    }

    @Override // android.app.DialogFragment, android.app.Fragment
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.layout_biometric_prompt_dialog, viewGroup);
        ((RelativeLayout) inflate.findViewById(R.id.root_view)).setClickable(false);
        View findViewById = inflate.findViewById(R.id.ll_finger_content);
        GradientDrawable gradientDrawable = new GradientDrawable();
        ColorSchemeHolder colorSchemeHolder = ColorSchemeHolder.instance;
        // The content panel gets a rounded 10 dp background in the scheme's white color.
        gradientDrawable.setColor(PassportUtils.parseColorOrDefault(0, colorSchemeHolder.colorScheme.backgroundWhite));
        gradientDrawable.setCornerRadius(PassportUtils.dpToPx(10.0f));
        findViewById.setBackground(gradientDrawable);
        // The tip text embeds the fingerprint phone number, masked by formatPhoneMasked with
        // "****".
        String formatPhoneMasked = PassportUtils.formatPhoneMasked("", PassportUtil.getFingerPhone(), "****");
        ((TextView) inflate.findViewById(R.id.psdk_tips_tv)).setText(getString(R.string.psdk_set_finger_success, new Object[]{formatPhoneMasked}));
        this.statusView = (TextView) inflate.findViewById(R.id.state_tv);
        inflate.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Same path as the back key: notify the listener of a cancel when a handler
                // exists, then dismiss.
                FingerprintAuthAdapter fingerprintAuthAdapter = FingerprintDialogFragment.this.adapter;
                if (fingerprintAuthAdapter != null) {
                    FingerAuthSuccessHandler handler = ((FingerprintPromptApi23) fingerprintAuthAdapter.target).successHandler;
                    if (handler != null) {
                        Logger2.log("PsdkAcmeFingerDialog-->", "onCancel");
                        handler.dialog.listener.onCancel();
                    }
                }
                FingerprintDialogFragment.this.dismiss();
            }
        });
        // Set before the view is returned, so showStatus has colors as soon as the view exists.
        this.colors = colorSchemeHolder.colorScheme;
        return inflate;
    }

    @Override // android.app.DialogFragment, android.content.DialogInterface.OnDismissListener
    public final void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Closing the dialog cancels a still-active signal so the sensor stops listening; unlike
        // onPause, it keeps the signal object and leaves paused unchanged.
        FingerprintAuthAdapter fingerprintAuthAdapter = this.adapter;
        if (fingerprintAuthAdapter != null) {
            FingerprintPromptApi23 fingerprintPromptApi23 = (FingerprintPromptApi23) fingerprintAuthAdapter.target;
            if (fingerprintPromptApi23.cancelSignal != null && !fingerprintPromptApi23.cancelSignal.isCanceled()) {
                FingerprintPromptApi23 fingerprintPromptApi232 = (FingerprintPromptApi23) this.adapter.target;
                fingerprintPromptApi232.cancelSignal.cancel();
            }
        }
    }

    @Override // android.app.Fragment
    public final void onPause() {
        super.onPause();
        FingerprintAuthAdapter fingerprintAuthAdapter = this.adapter;
        if (fingerprintAuthAdapter != null) {
            FingerprintPromptApi23 fingerprintPromptApi23 = (FingerprintPromptApi23) fingerprintAuthAdapter.target;
            // The signal is cancelled, dropped and the prompt marked paused. The paused flag makes
            // the prompt's callback ignore the error that cancelling raises. The null signal lets
            // onResume create a fresh one.
            if (fingerprintPromptApi23.cancelSignal != null && !fingerprintPromptApi23.cancelSignal.isCanceled()) {
                FingerprintPromptApi23 fingerprintPromptApi232 = (FingerprintPromptApi23) this.adapter.target;
                fingerprintPromptApi232.cancelSignal.cancel();
                fingerprintPromptApi232.cancelSignal = null;
                fingerprintPromptApi232.paused = true;
            }
        }
    }

    @Override // android.app.Fragment
    public final void onResume() {
        super.onResume();
        // Authentication actually starts here, not in FingerprintPromptApi23.authenticate: showing
        // the fragment leads to onResume, and each return to the foreground starts a new scan.
        FingerprintAuthAdapter fingerprintAuthAdapter = this.adapter;
        if (fingerprintAuthAdapter != null) {
            FingerprintPromptApi23 fingerprintPromptApi23 = (FingerprintPromptApi23) fingerprintAuthAdapter.target;
            Activity activity = fingerprintPromptApi23.activity;
            fingerprintPromptApi23.paused = false;
            // Only a missing signal is replaced, so the signal passed to authenticate is used on
            // the first resume.
            if (fingerprintPromptApi23.cancelSignal == null) {
                fingerprintPromptApi23.cancelSignal = new CancellationSignal();
            }
            try {
                // The FingerprintManager is fetched once and kept on the prompt.
                if (fingerprintPromptApi23.manager == null) {
                    fingerprintPromptApi23.manager = activity.getSystemService(FingerprintManager.class);
                }
                SecurityLayoutUtils.authenticateFingerprint(fingerprintPromptApi23.manager, fingerprintPromptApi23.cancelSignal, fingerprintPromptApi23.authCallback);
            } catch (Throwable th2) {
                Logger2.log("BiometricPromptApi23", "authenticate failed : " + th2);
                // If starting the scan throws, a dedicated fingerprint login activity is closed;
                // other host activities stay open with the dialog shown.
                if (activity instanceof PassportFingerLoginActivity) {
                    activity.finish();
                }
            }
        }
    }
}
