/*
 * Process-wide holder for the license dialog, created lazily through Companion.getInstance. The
 * accept and exit actions set its dialog field to null after they dismiss the dialog.
 */
package com.iqiyi.nadouai.license;

import android.app.Dialog;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class LicenseDialogHolder {
    /**
     * volatile, so a thread that reads this field outside the lock sees a fully built instance.
     */
    @Nullable
    public static volatile LicenseDialogHolder instance;
    @NotNull
    public static final Companion Companion = new Companion();
    @Nullable
    public Dialog dialog;

    public static final class Companion {
        @NotNull
        public final LicenseDialogHolder getInstance() {
            LicenseDialogHolder holder;
            LicenseDialogHolder licenseDialogHolder = LicenseDialogHolder.instance;
            if (licenseDialogHolder != null) {
                return licenseDialogHolder;
            }
            // Double-checked: the second read inside the lock stops two threads that both saw null
            // from creating two holders.
            synchronized (this) {
                LicenseDialogHolder it = LicenseDialogHolder.instance;
                if (it == null) {
                    holder = new LicenseDialogHolder();
                    LicenseDialogHolder.instance = holder;
                } else {
                    holder = it;
                }
            }
            return holder;
        }
    }
}
