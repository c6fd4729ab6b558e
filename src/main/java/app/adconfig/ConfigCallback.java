/*
 * Receives either a parsed AdSlot or an error code and message.
 */
package app.adconfig;

import androidx.annotation.NonNull;

import ad.tracking.AdSlot;

public interface ConfigCallback {

    void onSuccess(@NonNull AdSlot slot);

    void onFailure(int errorCode, String errorMessage);
}
