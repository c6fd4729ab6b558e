/*
 * Composable content that draws the shared waterfall screen for one search query from the stored
 * page state, handler, slot and query. When Compose reports nothing to redo, it skips the group.
 * Otherwise it makes one ComposeCommonWaterfallScreen call, wrapped in trace start and end events
 * only while a trace is running.
 */
package com.iqiyi.nadouai.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.iqiyi.nadouai.base.action.CommonEventHandler;
import com.iqiyi.nadouai.base.page.ComposeCommonWaterfallScreenKt;
import com.iqiyi.nadouai.base.page.PageSlot;
import com.iqiyi.nadouai.base.page.PageState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchResultWaterfallContent implements Function2 {
    public final PageState pageModel;
    public final CommonEventHandler actions;
    public final PageSlot pageConfig;
    public final String query;

    public SearchResultWaterfallContent(final PageState pageModel, final CommonEventHandler actions, final PageSlot pageConfig, final String query) {
        this.pageModel = pageModel;
        this.actions = actions;
        this.pageConfig = pageConfig;
        this.query = query;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        final int intValue = ((Integer)o2).intValue();
        // Runs unless the low two bits of the changed value equal 2; for example, 6 & 3 = 2 lets
        // the composer skip, while 5 & 3 = 1 forces a run. Bit 0 is passed on as the second hint.
        if (composer.shouldExecute((intValue & 0x3) != 0x2, intValue & 0x1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1607238544, intValue, -1, "com.iqiyi.nadouai.search.SearchResultContent.<anonymous>.<anonymous>.<anonymous> (SearchPage.kt:391)");
            }
            // The query's hashCode is passed as an int, so equal query strings always yield the
            // same value, and changing the text changes it.
            ComposeCommonWaterfallScreenKt.ComposeCommonWaterfallScreen(this.pageModel, this.actions, null, this.pageConfig, this.query.hashCode(), false, composer, 0, 36);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        else {
            // Nothing is emitted on this pass; the composer keeps the group produced last time.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
