/*
 * Composable body that moves the current overscroll factory under
 * ComposeOverscrollLocals.LocalOverscrollFactory, clears the standard LocalOverscrollFactory, and
 * composes WaterfallScreenContent2 inside that scope. The screen's builder, grid state, host view,
 * view model, event handler, view state, swipe-refresh state, column count and load state are
 * captured at construction and passed straight through to the grid content. The body is skipped
 * when the changed flags allow it.
 */
package com.iqiyi.nadouai.base.page;

import android.view.View;

import androidx.compose.foundation.OverscrollFactory;
import androidx.compose.foundation.OverscrollKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.overscroll.ComposeOverscrollLocals;

import com.iqiyi.nadouai.base.card.DebouncedEventHandler;
import com.velreren.video.qyui.widget.swiperefresh.QYSwipeRefreshState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OverscrollProvider implements Function2 {
    /**
     * Only getBuilder() is read from this state, once on each composition of the inner content.
     */
    public final PageState screenState;
    public final LazyStaggeredGridState gridState;
    public final View view;
    public final AbsPageViewModel pageViewModel;
    /**
     * Passed through to WaterfallScreenContent2 unchanged.
     */
    public final DebouncedEventHandler pelvaVex;
    public final AbsPageViewModel.ViewState viewState;
    public final QYSwipeRefreshState swipeRefreshState;
    public final MutableIntState columnCount;
    /**
     * Cast to State<Boolean> when handed to the content, so the value it holds must be a Boolean.
     */
    public final State loadState;

    public OverscrollProvider(PageState screenState, LazyStaggeredGridState lazyStaggeredGridState, View view, AbsPageViewModel absPageViewModel,
            DebouncedEventHandler debouncedEventHandler, AbsPageViewModel.ViewState viewState, QYSwipeRefreshState qYSwipeRefreshState,
            MutableIntState columnCount, State loadState) {
        this.screenState = screenState;
        this.gridState = lazyStaggeredGridState;
        this.view = view;
        this.pageViewModel = absPageViewModel;
        this.pelvaVex = debouncedEventHandler;
        this.viewState = viewState;
        this.swipeRefreshState = qYSwipeRefreshState;
        this.columnCount = columnCount;
        this.loadState = loadState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(354666882, changed, -1, "com.iqiyi.nadouai.base.page.ComposeWaterfallScreen.<anonymous>.<anonymous> (ComposeWaterfallScreen.kt:767)");
            }
            // Keeps the original overscroll factory available and disables the default one for the content.
            OverscrollFactory localFactory = composer.consume(OverscrollKt.getLocalOverscrollFactory());
            // The factory is read before the null value is provided, so it comes from the
            // enclosing scope; reading it inside the new scope would give null. Content inside
            // therefore reaches overscroll only through the custom local.
            CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[]{ComposeOverscrollLocals.LocalOverscrollFactory.provides(localFactory),
                    OverscrollKt.getLocalOverscrollFactory().provides(null)},
                    (Function2) ComposableLambdaKt.rememberComposableLambda(922295490, true,
                    new Function2<Composer, Integer, Unit>() {
                        // Inner content lambda, run with the composer of the provider scope; it
                        // reads the builder from screenState every time it runs.
                        @Override
                        public Unit invoke(Composer content, Integer contentChanged) {
                            // The grid itself, built from the page's builder and the captured state.
                            WaterfallScreenContent2Kt.WaterfallScreenContent2(screenState.getBuilder(), gridState, view,
                                    pageViewModel, pelvaVex, viewState, swipeRefreshState, columnCount,
                                    (State<Boolean>) loadState, content, 0);
                            return Unit.INSTANCE;
                        }
                    }, composer, 54),
                    composer, ProvidedValue.$stable | 0x30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Reached when the inputs are unchanged and skipping is allowed, so the earlier
            // composition of this group is kept.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
