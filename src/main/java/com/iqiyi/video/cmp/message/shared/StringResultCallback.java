/*
 * Declares two outcomes, each of which may carry a null string.
 */
package com.iqiyi.video.cmp.message.shared;

import org.jetbrains.annotations.Nullable;

public interface StringResultCallback {
    void onFail(@Nullable String error);

    void onSuccess(@Nullable String result);
}
