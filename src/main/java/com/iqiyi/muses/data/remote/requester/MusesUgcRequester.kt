/*
 * Signs UGC API requests. appendCommonParams fills a sorted parameter map with app, device and
 * request defaults and ends with an MD5 signature over them. Fields of a FormBody request body are
 * signed but not added to the map. The host and muses_env are read from the global config each
 * time they are used.
 */
package com.iqiyi.muses.data.remote.requester

import android.os.Build
import com.iqiyi.muses.base.MusesBaseConfig
import com.iqiyi.muses.data.entity.MusesRequestBody
import com.iqiyi.muses.utils.getSoc
import com.iqiyi.muses.utils.md5
import java.util.SortedMap
import java.util.UUID
import okhttp3.FormBody
import org.velreren.context.QyContext

open class MusesUgcRequester: MusesRequester() {

	private val domain: Domain
		get() = (if (MusesBaseConfig.isProdEnv) Domain.PROD else null)
				?: Domain.TEST
	private val serviceEnv: ServiceEnv
		get() = if (MusesBaseConfig.isAppDebug) ServiceEnv.DEBUG else ServiceEnv.RELEASE

	// MD5 over the sorted params (plus uri and sign-only params) as "key=value&", suffixed with the sign key
	private fun sign(
			sortedParams: SortedMap<String, String>,
			signKey: String,
			uri: String,
			signOnlyParams: Map<String, String>?
	): String {
		// Works on a copy, so uri and the sign-only params enter the signature but not the
		// request; params {a=1}, uri "x" and key K give the input "a=1&uri=/x&K".
		val sortedMap = sortedParams.toSortedMap()
		sortedMap["uri"] = uri.takeIf { it.startsWith("/") } ?: "/$uri"
		if (signOnlyParams != null) sortedMap += signOnlyParams
		return sortedMap.toList()
				.joinToString("", postfix = signKey) { pair ->
					"${pair.first}=${pair.second}&"
				}
				.md5()
	}

	override fun SortedMap<String, String>.appendCommonParams(
			path: String,
			method: String,
			requestBody: MusesRequestBody?
	) {
		val realRequestBody = requestBody?.body
		val formParams = mutableMapOf<String, String>()
		// Only FormBody fields are collected; any other body, or none, passes null, so only the
		// params and uri are signed.
		if (realRequestBody is FormBody) {
			for (i in 0 until realRequestBody.size) {
				formParams[realRequestBody.name(i)] = realRequestBody.value(i)
			}
		}
		appendCommonParams(this, path, method, formParams.ifEmpty { null })
	}

	override val host: String
		get() = domain.host

	internal fun appendCommonParams(
			params: SortedMap<String, String>,
			path: String,
			method: String,
			signOnlyParams: Map<String, String>?
	) {
		val src = MusesBaseConfig.source
		val k = MusesBaseConfig.signKey
		// Either being blank throws IllegalArgumentException; the message shows only whether the
		// key is blank.
		require(src.isNotBlank() && k.isNotBlank()) { "source or signKey is blank, src: $src, k blank: ${k.isBlank()}" }

		params.putWhenAbsent("method", method)
		params.putWhenAbsent("business_code", "Muses_SDK")
		params.putWhenAbsent("agent", "1")
		params.putWhenAbsent("agent_version", MusesBaseConfig.appVersion)
		params.putWhenAbsent("muses_env", serviceEnv.value.toString())
		params.putWhenAbsent("source", src)
		params.putWhenAbsent("sdk_version", "6.9.0.11")
		// timestamp and req_id are new on each call unless preset, so each request gets its own
		// signature.
		params.putWhenAbsent("timestamp", System.currentTimeMillis().toString())
		params.putWhenAbsent("phone_model", Build.MODEL)
		params.putWhenAbsent("cpu", getSoc())
		params.putWhenAbsent("os_version", Build.VERSION.SDK_INT.toString())
		params.putWhenAbsent("qyid", QyContext.getQiyiId(QyContext.getAppContext()))
		params.putWhenAbsent("req_id", UUID.randomUUID().toString().replace("-", ""))
		// This must stay last so the signature covers every default above; a preset sign is kept
		// unchanged.
		params.putWhenAbsent("sign", sign(params, k, path, signOnlyParams))
	}

	enum class Domain(val host: String) {
		TEST("staging-api.example"),
		PROD("prod-api.example"),
	}

	enum class ServiceEnv(val value: Int) {
		DEBUG(1),
		RELEASE(2),
	}
}
