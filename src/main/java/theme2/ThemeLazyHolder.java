package theme2;

import androidx.compose.material3.f_2;
import androidx.compose.material3.jn_2;
import androidx.compose.material3.rt_2;
import androidx.compose.runtime.internal.StabilityInferred;

import ui.style.MiscValueProvider;
import ui.style.UiValueFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ThemeLazyHolder {

    /**
     * Kotlin's lazy runs each factory at most once, on first access, even across threads; nothing
     * is built when the class loads.
     */
    @NotNull
    public static final Lazy defaultColors = LazyKt.lazy(new jn_2(5));
    @NotNull
    public static final Lazy defaultTypography = LazyKt.lazy(new f_2(3));
    @NotNull
    public static final Lazy defaultShapes = LazyKt.lazy(new rt_2(3));
    @NotNull
    public static final Lazy defaultIcons = LazyKt.lazy(new UiValueFactory(3));
    @NotNull
    public static final Lazy defaultDimens = LazyKt.lazy(new MiscValueProvider(3));
}
