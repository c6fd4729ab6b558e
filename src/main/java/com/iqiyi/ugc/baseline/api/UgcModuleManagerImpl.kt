/*
 * Starts a Muses core library load and returns its outcome as a Boolean, logging every state
 * change and the final result. Inside the launcher block, the load callback resumes the latch once
 * the load settles.
 */
package com.iqiyi.ugc.baseline.api

import com.iqiyi.muses.corefile.LibState
import com.iqiyi.muses.corefile.LoadCallback
import com.iqiyi.muses.corefile.LoadData
import com.iqiyi.muses.corefile.MusesCoreFileManager
import com.iqiyi.muses.utils.AsyncLauncher
import logging.Logger

object UgcModuleManagerImpl {

    private const val TAG = "UgcModuleManagerImpl"

    @JvmStatic
    fun downloadMusesFiles(): Boolean {
        Logger.log(TAG, "downloadMusesFiles")
        // A null data value from the launcher is treated as failure, so the method then returns
        // false.
        val result = AsyncLauncher.launch { latch: AsyncLauncher.AsyncLatch<Boolean> ->
            MusesCoreFileManager.loadMusesLib(object : LoadCallback {
                override fun onStateChanged(state: LibState, data: LoadData) {
                    Logger.log(TAG, "downloadMusesFiles, onStateChanged: $state")
                    // SUCCESS resumes with true and FAILURE with false; every other state is only
                    // logged and leaves the latch unresumed.
                    when (state) {
                        LibState.SUCCESS -> {
                            latch.resume(true)
                        }
                        LibState.FAILURE -> {
                            latch.resume(false)
                        }
                        else -> {}
                    }
                }
            })
        }.data ?: false
        Logger.log(TAG, "downloadMusesFiles -> $result")
        return result
    }
}
