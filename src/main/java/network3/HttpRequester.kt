/*
 * Sends a form-encoded POST to an http or https URL and returns the status and text as a
 * NetworkResponse. create checks the URL, opens the connection through ConnectionHelper, writes
 * the body with sendPostBody and then reads the reply. Any failure along that path becomes the
 * single -1 "Network Failed!" response, and the connection is disconnected every time.
 */
package network3

import network.NetworkResponse
import network.ResponseFactory
import java.io.DataOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.MalformedURLException
import java.net.Proxy
import java.net.URL

class HttpRequester : ResponseFactory {
    override fun create(url: String, body: String): NetworkResponse {
        val result: NetworkResponse?
        var connection: HttpURLConnection? = null
        val targetUrl = url.trim().takeIf { it.isNotBlank() && (it.startsWith("http://") || it.startsWith("https://")) }
            ?: return networkFailed()
        return try {
            connection = ConnectionHelper.openConnection(targetUrl)
            // The body has to be written before the response is read. If sendPostBody reports
            // false, the read is skipped and the null result falls through to the failure
            // response.
            result = if (sendPostBody(connection, body)) ConnectionHelper.readResponse(connection) else null
            result ?: networkFailed()
        } catch (e: Exception) {
            networkFailed()
        } finally {
            // Runs on success and on failure, so the connection is released whichever path
            // produced the result.
            connection?.disconnect()
        }
    }

    private fun networkFailed() = NetworkResponse(-1, "Network Failed!")

    object ConnectionHelper {
        fun readResponse(connection: HttpURLConnection?): NetworkResponse? {
            val conn = connection ?: return null
            // A failed connect is ignored here; reading the response below reports it
            try { conn.connect() } catch (e: IOException) { }
            return try {
                val code = conn.responseCode
                // getInputStream throws IOException for 4xx and 5xx statuses. Those replies
                // therefore come back as null and end up as -1, not as their real code.
                val payload = conn.inputStream.bufferedReader().use { it.lineSequence().joinToString("\n") }
                // For a temporary redirect the target location is returned instead of the body
                if (code == HttpURLConnection.HTTP_MOVED_TEMP) {
                    NetworkResponse(code, conn.getHeaderField("Location"))
                } else {
                    NetworkResponse(code, payload)
                }
            } catch (e: IOException) {
                null
            }
        }

        fun openConnection(url: String): HttpURLConnection? {
            if (url.isEmpty()) return null
            val targetUrl = try { URL(url) } catch (e: MalformedURLException) {
                return null
            }
            val conn = try {
                val host = System.getProperty("http.proxyHost").orEmpty()
                // A missing or non-numeric port becomes -1. For example, a host that is set with a
                // blank port falls back to a direct connection.
                val port = try { System.getProperty("http.proxyPort").orEmpty().toInt() } catch (e: NumberFormatException) { -1 }
                val proxy = if (host.isNotEmpty() && port > 0) Proxy(Proxy.Type.HTTP, InetSocketAddress(host, port)) else null
                (if (proxy != null) targetUrl.openConnection(proxy) else targetUrl.openConnection()) as HttpURLConnection
            } catch (e: Exception) {
                // Any failure here, including a connection that fails the HttpURLConnection cast,
                // yields null.
                null
            }
            return conn?.apply {
                readTimeout = 15000
                connectTimeout = 15000
                useCaches = false
                // Redirects are not followed, which lets readResponse see a 302 and return its
                // Location header.
                instanceFollowRedirects = false
                setRequestProperty("Cache-Control", "no-cache")
            }
        }
    }

    companion object {
        fun sendPostBody(connection: HttpURLConnection?, body: String): Boolean {
            val conn = connection ?: return false
            val os = try {
                // The method and doOutput must be set before conn.outputStream is obtained,
                // because that call starts the request.
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                conn.requestMethod = "POST"
                conn.doOutput = true
                DataOutputStream(conn.outputStream)
            } catch (e: IOException) {
                return false
            }
            var success = false
            try {
                os.writeBytes(body)
                os.flush()
                success = true
            } catch (e: IOException) {
                // write failures are reported through the return value
            } finally {
                // a failing close does not change the result
                try { os.close() } catch (e: IOException) { }
            }
            return success
        }
    }
}
