/*
 * Keeps a title, a three-argument content lambda, an item list and flags. On each invocation it
 * calls SearchDefaultContent with them and the received Composer.
 */
package com.iqiyi.nadouai.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SearchSectionComposable implements Function2 {
    public final String title;
    public final Function3 content;
    public final List items;
    public final int flags;

    public SearchSectionComposable(final String title, final Function3 content, final List items, final int flags) {
        this.title = title;
        this.content = content;
        this.items = items;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Integer)o2).intValue();
        // Bit 0 is ORed into the stored flags before updateChangedFlags, for example 2 becomes 3;
        // the Integer argument is read and ignored.
        SearchPageKt.SearchDefaultContent(title, content, items, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
        return Unit.INSTANCE;
    }
}
