package app.compose.overscroll;

import androidx.compose.foundation.OverscrollFactory;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.common.task.OverscrollFactoryImpl;

import org.jetbrains.annotations.NotNull;

/**
 * Compose 相关的 CompositionLocal。
 */
public final class ComposeOverscrollLocals {

    /** 全局提供的 OverscrollFactory，用于配置边界回弹效果 */
    @NotNull
    public static final ProvidableCompositionLocal<OverscrollFactory> LocalOverscrollFactory =
            CompositionLocalKt.staticCompositionLocalOf(new OverscrollFactoryImpl(1));
}
