/*
 * Refreshes high level models on a throttled schedule, using the use case's isFetching flag to
 * avoid overlapping runs. Once the stored next fetch time has passed, it asks up to three times
 * whether a new version exists. On a new version it downloads, verifies and records the models. On
 * failure it clears the stored info and the next fetch time so the next call retries at once.
 * Without a new version it only checks the local models and postpones the next fetch.
 */
package com.iqiyi.muses.corefile.domain

import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.data.local.MusesBasePreferences
import com.iqiyi.muses.utils.debug
import com.iqiyi.muses.utils.warn
import kotlinx.coroutines.runBlocking

private const val TAG = "LoadHighLevelModelUseCase"

internal class LoadHighLevelModelTask(
    private val useCase: LoadHighLevelModelUseCase
) : () -> Unit {

    override fun invoke() {
        // A run already in progress makes this call return without doing anything.
        if (useCase.isFetching) {
            return
        }
        useCase.isFetching = true

        val context = MusesContext.appContext
        if (context == null) {
            warn(TAG, "context is null")
            return
        }

        if (System.currentTimeMillis() >= MusesBasePreferences.high_level_model_next_fetch_time) {
            // Up to three attempts until the version check gives an answer
            var newVersion: Boolean? = null
            var count = 0
            // A null result means no answer, so another attempt is made. With null then true, the
            // loop stops after the second call and a download follows.
            while (newVersion == null && count < 3) {
                debug(TAG, "fetchInfo, try...$count")
                newVersion = runBlocking { useCase.fetchNewVersion() }
                count += 1
            }
            if (newVersion == true) {
                debug(TAG, "loadHighLevelModel, New version found, start download")
                // The next fetch time moves forward only if every step succeeds. Any throw skips
                // the remaining steps and lands in onFailure.
                val result = runCatching {
                    LoadHighLevelModelUseCase.downloadModels(context, useCase.pendingDownloads)
                    useCase.clearPendingDownloads(context)
                    debug(TAG, "Download high level model success")

                    LoadHighLevelModelUseCase.checkModelsReady(context)
                    debug(TAG, "Check high level model success")

                    LoadHighLevelModelUseCase.updateModelPaths(context)

                    MusesBasePreferences.high_level_model_next_fetch_time =
                        useCase.nextFetchInterval + System.currentTimeMillis()
                }
                result.onFailure { e ->
                    MusesBasePreferences.high_level_model_info = ""
                    MusesBasePreferences.high_level_model_next_fetch_time = 0L
                    warn(TAG, "high level model download failed, cleared next fetch time for immediate retry: ${e.message}")
                }
                // Pending downloads are dropped whether or not the download succeeded.
                useCase.pendingDownloads.clear()

                useCase.isFetching = false
                debug(TAG, "Load high level model finish")
                return
            } else {
                // Missing local models clear the stored info, but the next fetch is still pushed
                // back by nextFetchInterval.
                runCatching {
                    LoadHighLevelModelUseCase.checkModelsReady(context)
                }.onFailure {
                    MusesBasePreferences.high_level_model_info = ""
                    debug(TAG, "No local models")
                }
                debug(TAG, "No new version")
                MusesBasePreferences.high_level_model_next_fetch_time =
                    useCase.nextFetchInterval + System.currentTimeMillis()
            }
        } else {
            debug(TAG, "loadHighLevelModel, interval limited")
        }
        useCase.isFetching = false
    }
}
