/*
 * Converts a NetworkRequest into an HttpRequest2. It copies the URL and maps the method name to an
 * HttpMethod without regard to case. Headers with several values are joined by commas. A request
 * body is read fully into memory through readByteArray before it is attached.
 */
package coil3.network.knet.internal

import coil3.network.NetworkRequest
import coil3.network.NetworkRequestBody
import com.velreren.knet.HttpMethod
import com.velreren.knet.HttpRequest2
import com.velreren.knet.RequestBody2
import java.util.Locale
import okio.Buffer

internal suspend fun toHttpRequestBuilder(request: NetworkRequest): HttpRequest2 {
    val httpRequest = HttpRequest2()
    httpRequest.url = request.url

    //方法转换
    httpRequest.method =
        when(request.method.uppercase(Locale.ROOT)){
            "GET" ->  HttpMethod.GET
            "PUT" ->  HttpMethod.PUT
            "POST" -> HttpMethod.POST
            "PATCH" -> HttpMethod.PATCH
            "DELETE" -> HttpMethod.DELETE
            else ->
                throw IllegalArgumentException("不支持的HTTP方法: ${request.method}")
        }
    //requestHeaders
    val requestHeaders = hashMapOf<String,String>()
    request.headers.asMap().forEach {
        // Example: Accept with values a and b becomes the single value "a,b".
        requestHeaders[it.key] = it.value.joinToString(",")
    }
    httpRequest.headers = requestHeaders

    // Without a request body, httpRequest.body is not assigned here.
    request.body?.let {
        val readed = it.readByteArray()
        if(readed==null){
            httpRequest.body = null
        }else{
            httpRequest.body = RequestBody2.Bytes(bytes = readed)
        }
    }
    return httpRequest
}


internal suspend fun NetworkRequestBody.readByteArray():ByteArray?{
    val buffer = Buffer()
    writeTo(buffer)
    // Returns every byte just written, so an empty body gives an empty array.
    return buffer.readByteArray(buffer.size)
}
