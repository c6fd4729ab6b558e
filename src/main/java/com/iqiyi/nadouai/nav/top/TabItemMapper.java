package com.iqiyi.nadouai.nav.top;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TabItemMapper implements Function1 {
    public final List $tabStyles;

    public TabItemMapper(List styles) {
        this.$tabStyles = styles;
    }

    @Override
    public final Object invoke(Object obj) {
        // The index must lie within tabStyles, or get throws; each element must be a TabStyle.
        int i = ((Number) obj).intValue();
        // The content type is the tab's style type, so tabs of one style reuse each other's slots.
        return ((TabStyle)$tabStyles.get(i)).getStyleType();
    }

}
