/*
 * Supplies the global config from an in-memory copy first, then from a cached JSON string in
 * preferences while its fetch deadline is still ahead, and otherwise from a network request. A
 * successful fetch is stored in memory, and its JSON is written to preferences with a new deadline
 * of now plus nextInterval. updateSdkVersions keeps its own deadline, and its response also
 * replaces the shared config. Failures are logged, and the call then returns null or changes
 * nothing.
 */
package com.iqiyi.muses.manager

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.data.entity.GlobalConfig
import com.iqiyi.muses.data.local.MusesBasePreferences
import com.iqiyi.muses.data.remote.requester.MusesConfigRequester
import com.iqiyi.muses.utils.warn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Keep
object MusesConfigManager {

    private const val TAG = "MusesConfigManager"

    private val requester = MusesConfigRequester()

    /**
     * Shared by both methods. Once it is set, getGlobalConfig returns it without checking any
     * deadline for the rest of the process.
     */
    private var globalConfig: GlobalConfig? = null

    suspend fun getGlobalConfig(): GlobalConfig? = withContext(Dispatchers.IO) {
        if (globalConfig != null) {
            return@withContext globalConfig!!
        }

        val now = System.currentTimeMillis()
        val nextFetchTime = MusesBasePreferences.config_next_fetch_time
        // The cache is read only before the deadline. For example, with a deadline 60000 ms ahead
        // the cached JSON is used, and a blank string falls through to the network.
        if (now < nextFetchTime) {
            val config = MusesBasePreferences.global_config
            if (config.isNotBlank()) {
                val cached = Gson().fromJson<GlobalConfig>(
                    config,
                    object : TypeToken<GlobalConfig>() {}.type
                )
                globalConfig = cached
                return@withContext cached
            }
        }

        val result = runCatching {
            // A null data field is turned into a failure, so it takes the same logging and
            // null-return path as a thrown error.
            requester.getGlobalConfig().data ?: throw IllegalStateException("data is null")
        }
        result.onFailure {
            warn(TAG, "getGlobalConfig", it)
        }
        val config = result.getOrNull() ?: return@withContext null

        globalConfig = config

        // A null interval becomes 0, so the deadline is the fetch time itself. A process without
        // the in-memory copy then fetches again.
        val interval = config.nextInterval ?: 0L
        MusesBasePreferences.config_next_fetch_time = System.currentTimeMillis() + interval
        MusesBasePreferences.global_config = Gson().toJson(config)

        return@withContext config
    }

    suspend fun updateSdkVersions(ver: VersionParams) {
        withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            val nextFetchTime = MusesBasePreferences.version_next_fetch_time
            // Uses version_next_fetch_time, which is separate from the config deadline. Before
            // that time the report is skipped entirely.
            if (now < nextFetchTime) {
                return@withContext
            }

            val result = runCatching {
                requester.updateSdkVersions(
                    ver.nle,
                    ver.smileAr,
                    ver.videoAr,
                    null
                ).data ?: throw IllegalStateException("data is null")
            }
            result.onFailure {
                warn(TAG, "updateSdkVersions", it)
            }
            val config = result.getOrNull() ?: return@withContext

            globalConfig = config

            val interval = config.nextInterval ?: 0L
            MusesBasePreferences.version_next_fetch_time = System.currentTimeMillis() +
                    interval
            // The response replaces the cached config JSON, but config_next_fetch_time is left
            // unchanged.
            MusesBasePreferences.global_config = Gson().toJson(config)
        }
    }

    data class VersionParams(
        val nle: String?,
        val videoAr: String?,
        val smileAr: String?,
        val qyUpload: String? = null
    )
}
