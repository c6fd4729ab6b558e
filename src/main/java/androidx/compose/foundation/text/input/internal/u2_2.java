/*
 * Function0 whose body is chosen by the id a. Id 1 returns the bottom sheet's current offset. Id 3
 * clears a bottom navigation item effect by setting its UI state to null. Any other id fetches the
 * pingback manager service from a panel's player model.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material3.BottomSheetScaffoldState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.iqiyi.nadouai.nav.bottom.BottomNavController;
import debug.DebugLog;
import player.control.PlayerState;
import player.callback2.PlayerInfoProvider;
import ui2.BasePortraitViewPanel;

// Shared Function0; the body to run is selected by a.
public final class u2_2 implements Function0 {
    public final int a;
    public final Object b;

    public u2_2(Object target, int id) {
        this.a = id;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 1:
                // requireOffset throws when the sheet's offset has not been set yet, so this case
                // is only valid after the sheet is laid out.
                return ((BottomSheetScaffoldState) this.b).getBottomSheetState().requireOffset();
            case 3: {
                BottomNavController bottomNavController = (BottomNavController) this.b;
                DebugLog.debug("CMLifeView:BottomNav", "Clear item effect");
                // The log line is written before the state is cleared; null in the UI state stands
                // for no item effect.
                bottomNavController.getUiState().setValue(null);
                return Unit.INSTANCE;
            }
            default: {
                PlayerState panelHost = ((BasePortraitViewPanel) this.b).panelHost;
                // A panel with no host yields null; otherwise the service stored under
                // "MAIN_VIDEO_PINGBACK_MANAGER" is cast to PlayerInfoProvider, which throws if it
                // has another type.
                return panelHost != null ? (PlayerInfoProvider) panelHost.playerModel.getService("MAIN_VIDEO_PINGBACK_MANAGER") : null;
            }
        }
    }
}
