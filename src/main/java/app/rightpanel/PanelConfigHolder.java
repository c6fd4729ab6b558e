/*
 * Mutable holder for a single player status config, annotated as non-null.
 */
package app.rightpanel;

import androidx.annotation.NonNull;

import app.player3.PlayerStatusHolder;

public final class PanelConfigHolder {
    @NonNull
    public PlayerStatusHolder config;

}
