package com.iqiyi.nadouai.profile.scroll;

import androidx.compose.foundation.text.a0_2;

import com.iqiyi.nadouai.home.PagerCallbackAdapter;

import org.jetbrains.annotations.Nullable;

public interface ProfileScrollListener {

    /**
     * Per the annotations, both this method and bindLayout accept null.
     */
    void bindHeader(@Nullable PagerCallbackAdapter header);

    void bindLayout(@Nullable a0_2 layout);

    boolean canScrollDown(float distance);

    boolean canScrollUp(float distance);
}
