/*
 * Returned where a DisposableEffect must yield a result; leaving composition triggers no action.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.DisposableEffectResult;

public final class EmptyDisposable implements DisposableEffectResult {
                @Override
                public void dispose() {
                    // 没有需要清理的资源
                }
            }
