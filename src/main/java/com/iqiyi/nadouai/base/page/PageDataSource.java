/*
 * Paged data source whose requestPage, given an extra string and optional data, may return null.
 */
package com.iqiyi.nadouai.base.page;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PageDataSource {
    @Nullable
    PageDataBase.PageDataVariantB requestPage(@NotNull String extra, @Nullable PageDataBase.PageDataVariantA data);

    void refresh();
}
