package app.common.task;

import androidx.compose.foundation.OverscrollFactory;

import kotlin.jvm.functions.Function0;

/**
 * Default of ComposeOverscrollLocals.LocalOverscrollFactory: the local must be provided (the
 * waterfall and license screens provide the outer factory), so reading it unprovided throws, as
 * the other composition locals' defaults do.
 */
public final class OverscrollFactoryImpl implements Function0<OverscrollFactory> {
    public final int kind;

    public OverscrollFactoryImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public final OverscrollFactory invoke() {
        throw new IllegalStateException("CompositionLocal LocalOverscrollFactory not present");
    }
}
