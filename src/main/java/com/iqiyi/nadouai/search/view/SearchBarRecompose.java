package com.iqiyi.nadouai.search.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchBarRecompose implements Function2 {
    public final String query;
    public final MutableState queryState;
    public final Function1 onQueryChange;
    public final Function0 onSearch;
    public final Function0 onCancel;
    public final Function0 onBack;
    public final Function1 onItemClick;
    public final int changedFlags;

    public SearchBarRecompose(String query, MutableState queryState, Function1 onQueryChange, Function0 onSearch, Function0 onCancel, Function0 onBack, Function1 onItemClick, int changedFlags) {
        this.query = query;
        this.queryState = queryState;
        this.onQueryChange = onQueryChange;
        this.onSearch = onSearch;
        this.onCancel = onCancel;
        this.onBack = onBack;
        this.onItemClick = onItemClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer)o;
        ((Integer)o1).getClass();
        // ORing in 1 means (flags & 3) can never equal 2, so a shouldExecute check like the one in
        // SettingPageContent cannot choose to skip; for example, 0 becomes 1 and 2 becomes 3.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        SearchBarStyles.SearchTopBar(this.query, this.queryState, this.onQueryChange, this.onSearch, this.onCancel, this.onBack, this.onItemClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
