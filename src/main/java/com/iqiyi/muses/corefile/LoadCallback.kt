package com.iqiyi.muses.corefile

/** Told of each state change of a muses library load. */
interface LoadCallback {
    fun onStateChanged(state: LibState, data: LoadData)
}
