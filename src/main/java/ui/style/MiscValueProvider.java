/*
 * Returns an unrelated value per variant: a two-value UIColor, a five-entry UISize, a FontScheme
 * at FontLevel.ELDER, or, for variant 2, a debug log write.
 */
package ui.style;

import com.velreren.video.qyui.theme.font.FontLevel;

import app.theme.font.FontScheme;
import debug.DebugLog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MiscValueProvider implements Function0 {
    public final int variant;

    public MiscValueProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new UIColor(-13222579, (Integer) (-12236723));
            case 1:
                return new UISize("38px", "42px", "42px", "46px", "50px");
            case 2:
                // This log call runs on every invoke with variant 2. Unit is returned only to
                // satisfy the Function0 return type.
                DebugLog.debug("MainActivity", "Login success, hiding NoLoginView");
                return Unit.INSTANCE;
            default:
                return new FontScheme(FontLevel.ELDER);
        }
    }
}
