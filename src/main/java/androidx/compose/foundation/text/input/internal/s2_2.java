/*
 * Function0 whose body is chosen by the id a. Id 2 returns the maximum volume index of stream type
 * 3, which is AudioManager.STREAM_MUSIC, using the popup's activity. Any other id returns the
 * controller registered for the panel's videoPageHashCode.
 */
package androidx.compose.foundation.text.input.internal;

import android.media.AudioManager;

import androidx.compose.material3.NavigationBarKt;
import androidx.compose.runtime.State;

import app.chatbase.ControllerRegistry;
import app.player.widget.LazyAnchorPopup;

import kotlin.jvm.functions.Function0;

import ui2.BasePortraitViewPanel;

// Shared Function0; the body to run is selected by a.
public final class s2_2 implements Function0 {
    public final int a;
    public final Object b;

    public s2_2(Object target, int id) {
        this.a = id;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 2:
                // "audio" is the AUDIO_SERVICE name, and the int result is returned boxed.
                return ((AudioManager) ((LazyAnchorPopup) b).getActivity().getSystemService("audio")).getStreamMaxVolume(3);
            default:
                // The lookup key is the panel's videoPageHashCode, so panels on the same video
                // page get the same controller.
                return ControllerRegistry.getController(((BasePortraitViewPanel) b).videoPageHashCode);
        }
    }
}
