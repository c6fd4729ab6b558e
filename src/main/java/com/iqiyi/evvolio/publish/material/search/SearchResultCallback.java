package com.iqiyi.evvolio.publish.material.search;

import com.iqiyi.evvolio.publish.http.entity.response.MaterialSearchResponseEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Receives the outcome of a material search. A result may be null, but the keyword never is.
 */
public interface SearchResultCallback {
    /** Called before each search with the word and the create type the page filters by. */
    void setSearchParams(@NotNull String keyword, @NotNull String createType);

    void onSearchResult(@Nullable MaterialSearchResponseEntity result, @NotNull String keyword);
}
