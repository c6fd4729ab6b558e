/*
 * Queries the material kits search endpoint for library resources and decodes the reply as a
 * MusesResponse of NetworkLibResourceResult. Both requests send the same query fields to one path:
 * comma-joined resource codes, a fixed app version, the device SoC and Build.MODEL. search posts a
 * form body carrying file_info, while searchHighLevelModel uses GET with no body and asks only for
 * the high-level model code. Each call hands its path, method and body to appendCommonParams
 * before passing the same values to callSuspend.
 */
package com.iqiyi.muses.corefile.data.remote.requester

import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.corefile.data.entity.NetworkLibResourceResult
import android.os.Build
import com.iqiyi.muses.utils.getSoc
import com.iqiyi.muses.data.entity.MusesRequestBody
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesUgcRequester

class LibFileRequester : MusesUgcRequester() {

    override val releaseLogEnabled: Boolean
        get() = true

    suspend fun search(
        resourceTypes: Collection<String>,
        fileInfo: String
    ): MusesResponse<NetworkLibResourceResult> {
        // Codes are joined with commas, so ["SO_32", "SO_64"] is sent as "SO_32,SO_64", and an
        // empty collection gives an empty string.
        val params = paramsOf(
            "resource_codes" to resourceTypes.joinToString(","),
            "app_version" to "6.9.0.11",
            "soc" to getSoc(),
            "phone_model" to Build.MODEL,
        )

        val body = MusesRequestBody.createFormBody(
            paramsOf("file_info" to fileInfo)
        )

        appendCommonParams(
            params,
            "/material/kits/backend/sdk/search",
            "POST",
            body
        )

        // The anonymous TypeToken subclass keeps the full generic type, so Gson can build the
        // nested response.
        val type = object : TypeToken<MusesResponse<NetworkLibResourceResult>>() {}.type
        return callSuspend(
            type,
            "/material/kits/backend/sdk/search",
            "POST",
            params,
            body.body
        )
    }

    // 获取高阶算法 工程和模型信息
    suspend fun searchHighLevelModel(): MusesResponse<NetworkLibResourceResult> {
        val params = paramsOf(
            "resource_codes" to mutableListOf(HIGH_LEVEL_MODEL)
                .joinToString(","),
            "app_version" to "6.9.0.11",
            "soc" to getSoc(),
            "phone_model" to Build.MODEL,
        )

        appendCommonParams(
            params,
            "/material/kits/backend/sdk/search",
            "GET"
        )

        val type = object : TypeToken<MusesResponse<NetworkLibResourceResult>>() {}.type
        return callSuspend(
            type,
            "/material/kits/backend/sdk/search",
            "GET",
            params,
            null
        )
    }

    /**
     * These are the resource codes sent in resource_codes; the download use case also matches them
     * to pick a target folder.
     */
    companion object ResourceType {
        const val SO_32 = "SO_32"
        const val SO_64 = "SO_64"
        const val ANALYSIS_MODEL = "ANALYSIS_MODE"

        const val HIGH_LEVEL_MODEL = "high_level_model"
    }
}
