package androidx.compose.foundation.text.selection;

import androidx.compose.material3.MaterialThemeKt;

import com.iqiyi.muses.corefile.config.So;
import com.iqiyi.muses.corefile.config.SoConfigKt;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import ui.style.UISize;
import app.theme.colors.ColorSchemeProvider;

/**
 * Factory keyed by kind. Kinds 2 to 5 build a new object on every call, so those results are never
 * shared.
 */
public final class DefaultConfigSupplier implements Function0 {
    public final int kind;

    public DefaultConfigSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SelectionContainerKt.b();
            case 1:
                return MaterialThemeKt.c();
            case 2:
                {
                    Lazy allSoList = SoConfigKt.allSoList;
                    // A fixed list of seven entries, returned in this order.
                    return CollectionsKt.listOf(new So[]{So.VIDEO_AR_RENDER, So.RENDER_TEXT, So.EDIT_ENGINE, So.FFMPEG,
                            So.CHANGE_VOICE, So.HUMAN_ANALYSIS, So.RENDER_ALGORITHM});
                }
            case 3:
                return new ColorSchemeProvider();
            case 4:
                // The last argument here is the integer 24, unlike the other sizes, which use
                // strings throughout.
                return new UISize("24px", "24px", "24px");
            // Any kind above 4 or below 0 produces this size.
            default:
                return new UISize("44px", "48px", "48px", "62px", "56px");
        }
    }
}
