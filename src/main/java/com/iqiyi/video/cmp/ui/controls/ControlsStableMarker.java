/*
 * An empty class marked @Stable, so Compose treats its instances as stable.
 */
package com.iqiyi.video.cmp.ui.controls;

import androidx.compose.runtime.Stable;

@Stable
public final class ControlsStableMarker {
    public ControlsStableMarker() {
    }
}
