/*
 * Base holder for one page of loaded data: optional string extras, an untyped item list, an
 * optional error message and a page index that starts at 0. The two empty subclasses differ only
 * by type, so callers tell them apart with instanceof.
 */
package com.iqiyi.nadouai.base.page;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public abstract class PageDataBase {
    @Nullable
    public Map<String, String> extras;
    @Nullable
    public List items;
    @Nullable
    public String errorMessage;
    public int pageIndex;

    @StabilityInferred(parameters = 0)
    public static final class PageDataVariantA extends PageDataBase {}

    @StabilityInferred(parameters = 0)
    public static final class PageDataVariantB extends PageDataBase {}
}
