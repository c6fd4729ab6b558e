/*
 * Wraps a given ViewModelStore so it serves as a ViewModelStoreOwner.
 */
package com.iqiyi.nadouai.base.page

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreHolder(override val viewModelStore: ViewModelStore) : ViewModelStoreOwner
