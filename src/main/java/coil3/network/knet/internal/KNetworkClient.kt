/*
 * Sends a NetworkRequest through an HttpClient2 on the Default dispatcher. toHttpRequestBuilder
 * converts the request, which is then sent as GET or POST. The raw reply becomes a NetworkResponse
 * with copied headers and an in-memory body, and is handed to block.
 */
package coil3.network.knet.internal

import coil3.network.NetworkClient
import coil3.network.NetworkHeaders
import coil3.network.NetworkRequest
import coil3.network.NetworkResponse
import com.velreren.knet.HttpClient2
import com.velreren.knet.HttpMethod
import com.velreren.knet.NetLazyHolder
import com.velreren.knet.RequestBody2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@JvmInline
value class KNetworkClient(private val httpClient: HttpClient2)
    :NetworkClient{
    override suspend fun <T> executeRequest(request: NetworkRequest, block: suspend (NetworkResponse) -> T): T {
        return withContext(Dispatchers.Default) {
            val httpRequest = toHttpRequestBuilder(request)
            val lazyInstance = NetLazyHolder.lazyInstance
            // Only GET and POST are sent. PUT, PATCH and DELETE are accepted by
            // toHttpRequestBuilder but reach the else branch and throw.
            val rawResponse = when (httpRequest.method) {
                HttpMethod.GET -> {
                    // 在这里处理GET请求的逻辑
                    httpClient.get(httpRequest.url, httpRequest)
                }

                // A POST without a body sends an empty byte array.
                HttpMethod.POST -> {
                    // 在这里处理POST请求的逻辑
                    httpClient.post(httpRequest.url, httpRequest.body?:RequestBody2.Bytes(ByteArray(0)), httpRequest)
                }

                else -> throw NotImplementedError("Method \${builder.method} not implemented")
            }

            //构建response
            val headerAccumulator = NetworkHeaders.Builder()
            // add is used rather than set, so a repeated header name keeps all its values.
            for ((name, value) in rawResponse.headers()) {
                headerAccumulator.add(name, value)
            }
            val headers = headerAccumulator.build()
            // If the raw response has no body, the NetworkResponse body stays null.
            val body = rawResponse.body()?.let { KNetNetworkResponseBody(it) }
            //todo  创建response   结果缺少 sentRequestAtMillis   receivedResponseAtMillis  code
            val response = NetworkResponse(
                code = 200,
                headers = headers,
                body = body,
                delegate = rawResponse
            )
            // block runs inside withContext, so it also runs on the Default dispatcher, and its
            // result becomes executeRequest's return value.
            block(response)
        }
    }
}
