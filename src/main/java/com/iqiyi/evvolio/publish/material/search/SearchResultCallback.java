package com.iqiyi.evvolio.publish.material.search;

import com.iqiyi.evvolio.publish.http.entity.response.MaterialSearchResponseEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Receives the outcome of a material search. A result may be null, but the keyword never is.
 */
public interface SearchResultCallback {
    void onSearchError(@NotNull String errorButtonStr, @NotNull String errorTip);

    void onSearchResult(@Nullable MaterialSearchResponseEntity result, @NotNull String keyword);
}
