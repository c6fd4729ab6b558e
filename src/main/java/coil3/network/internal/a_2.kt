/*
 * Implements b_2 over cached and network responses. Method a wraps a cached response unchanged.
 * Method b passes the network response through unless it is a 304 and a cached response exists. In
 * that case it builds a new response that keeps the 304's code, timing and delegate, and takes its
 * headers from both responses.
 */
package coil3.network.internal

import coil3.network.NetworkHeaders
import coil3.network.NetworkResponse
import coil3.network.b_2

class a_2 : b_2 {
    override fun a(cachedResponse: NetworkResponse): b_2.a_2? {
        return b_2.a_2(cachedResponse)
    }

    override fun b(
        cachedResponse: NetworkResponse?,
        networkResponse: NetworkResponse
    ): b_2.b_3? {
        // Example: a 200 response, or a 304 with no cached copy, is returned exactly as received.
        if (networkResponse.code != 304 || cachedResponse == null) {
            return b_2.b_3(networkResponse)
        }
        // Cached headers first, then the 304 response's headers (lower-cased) replace them.
        val merged = cachedResponse.headers.asMap().mapValues { it.value.toMutableList() }.toMutableMap()
        networkResponse.headers.asMap().forEach {
            merged[it.key.lowercase()] = it.value.toMutableList()
        }
        // The merged response has no body.
        return b_2.b_3(
            NetworkResponse(
                networkResponse.code,
                networkResponse.requestMillis,
                networkResponse.responseMillis,
                NetworkHeaders.Builder().apply { merged.forEach { (name, values) -> set(name, values) } }.build(),
                null,
                networkResponse.delegate
            )
        )
    }
}
