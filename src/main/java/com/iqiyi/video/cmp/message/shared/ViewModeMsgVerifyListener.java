/*
 * Receives cancellation, a non-null error text, each loading change, and a nullable result.
 */
package com.iqiyi.video.cmp.message.shared;

import app.scan.AppointmentStore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ViewModeMsgVerifyListener {
    void onCancel();

    void onError(@NotNull String error);

    void onLoadingChanged(boolean isLoading);

    void onResult(@Nullable AppointmentStore result);
}
