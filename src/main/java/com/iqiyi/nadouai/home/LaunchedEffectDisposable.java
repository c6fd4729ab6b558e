/*
 * DisposableEffect result whose only cleanup is a debug log entry, recorded each time the effect
 * leaves composition or restarts on new keys.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.DisposableEffectResult;

import debug.DebugLog;

public final class LaunchedEffectDisposable implements DisposableEffectResult {
                        @Override
                        public void dispose() {
                            DebugLog.debug("CMLifeView:MainHomePage", "MainHomePage#LaunchedEffect#DisposableEffect#onDispose");
                        }
                    }
