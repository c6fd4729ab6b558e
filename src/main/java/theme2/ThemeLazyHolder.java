package theme2;

import androidx.compose.runtime.internal.StabilityInferred;

import app.theme.font.FontScheme;
import com.velreren.video.qyui.theme.font.FontLevel;
import ui.style.MiscValueProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ThemeLazyHolder {

    /**
     * Kotlin's lazy runs each factory at most once, on first access, even across threads; nothing
     * is built when the class loads. Each holds the font scheme of one FontLevel (FontTypographyMapper
     * maps NORMAL to defaultColors ... ELDER to defaultDimens).
     */
    @NotNull
    public static final Lazy defaultColors = LazyKt.lazy(() -> new FontScheme(FontLevel.NORMAL));
    @NotNull
    public static final Lazy defaultTypography = LazyKt.lazy(() -> new FontScheme(FontLevel.LARGE));
    @NotNull
    public static final Lazy defaultShapes = LazyKt.lazy(() -> new FontScheme(FontLevel.EXTRA_LARGE));
    @NotNull
    public static final Lazy defaultIcons = LazyKt.lazy(() -> new FontScheme(FontLevel.EXTRA_EXTRA_LARGE));
    @NotNull
    public static final Lazy defaultDimens = LazyKt.lazy(new MiscValueProvider(3));
}
