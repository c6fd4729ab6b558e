/*
 * Declares an empty BaseViewModel subclass; all of its behaviour is inherited.
 */
package com.iqiyi.nadouai.profile.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.nadouai.base.mvi.BaseViewModel;

@StabilityInferred(parameters = 0)
public final class ProfilePageEvent extends BaseViewModel {
}
