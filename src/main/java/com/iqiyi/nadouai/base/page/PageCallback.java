/*
 * Paged-load callback: reports whether more pages remain and receives each page's result.
 */
package com.iqiyi.nadouai.base.page;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PageCallback {
    boolean hasMore();
    @Nullable
    void onPageResult(@NotNull String extra, @Nullable PageDataBase.PageDataVariantA data);
}
