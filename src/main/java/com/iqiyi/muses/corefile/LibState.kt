package com.iqiyi.muses.corefile

/** The state of a muses library load that LoadCallback reports. */
enum class LibState {
    LOADING,
    SUCCESS,
    FAILURE
}
