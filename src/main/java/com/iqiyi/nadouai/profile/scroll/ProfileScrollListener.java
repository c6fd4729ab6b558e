/*
 * Scroll contract: bind a nullable header adapter and a Boolean layout callback, then query
 * whether scrolling up or down by a given distance is allowed.
 */
package com.iqiyi.nadouai.profile.scroll;


import com.iqiyi.nadouai.home.PagerCallbackAdapter;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public interface ProfileScrollListener {

    void bindHeader(@Nullable PagerCallbackAdapter header);

    void bindLayout(@Nullable Function0<Boolean> layout);

    boolean canScrollDown(float distance);

    boolean canScrollUp(float distance);
}
