/*
 * DisposableEffect result that only writes a debug log line under the SearchEntranceView tag when
 * its effect is disposed.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.DisposableEffectResult;

import debug.DebugLog;

public final class SearchEntranceDisposable implements DisposableEffectResult {
                @Override
                public void dispose() {
                    DebugLog.debug("SearchEntranceView", "SearchEntranceView#onDispose");
                }
            }
