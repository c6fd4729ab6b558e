/*
 * Handles the network reply for the in-app push list. On a successful ApiResult with non-empty
 * data, it parses the data string as JSON through InAppPushListParser.parseResponse and passes the
 * result to InAppPushListManager.saveListData, which merges it and notifies listeners. Every
 * failure, whether an unsuccessful result, empty data, a parse failure or an HTTP error, is only
 * logged and leaves the cached list unchanged.
 */
package app.push.list

import app.jsonresponse.ApiResult
import network.ResponseListener
import logging.Logger
import org.json.JSONObject
import org.velreren.net.exception.HttpException

/**
 * 站内推送列表请求监听器
 * 处理获取站内推送列表的响应
 */
class InAppPushListRequest : ResponseListener<Any?> {
    
    companion object {
        private const val EVVOLIO_PUSH = "EVVOLIO_PUSH"
        private const val TAG = "InAppPushListRequest"
    }
    
    override fun onResponse(response: Any?) {
        // The cast sits outside the try, so a response that is not a non-null ApiResult throws
        // from onResponse instead of reaching the catch below.
        val apiResult = response as ApiResult
        try {
            if (apiResult.isSuccess) {
                val dataString = apiResult.data
                if (!dataString.isNullOrEmpty()) {
                    // JSONObject throws on malformed text, and the catch below logs it.
                    val dataJson = JSONObject(dataString)
                    val parser = InAppPushListParser()
                    val responseObj = InAppPushListParser.parseResponse(dataJson)
                    
                    if (responseObj != null) {
                        Logger.debug(EVVOLIO_PUSH, TAG, "getInAppPushList success, list size=${responseObj.list.size}")
                        // 使用 InAppPushListManager 处理数据
                        InAppPushListManager.saveListData(responseObj)
                    } else {
                        Logger.debug(EVVOLIO_PUSH, TAG, "getInAppPushList parse data failed")
                    }
                } else {
                    Logger.debug(EVVOLIO_PUSH, TAG, "getInAppPushList failed, data is empty")
                }
            } else {
                Logger.debug(EVVOLIO_PUSH, TAG, "getInAppPushList failed, code=${apiResult.code}, msg=${apiResult.msg}")
            }
        } catch (e: Exception) {
            Logger.error(EVVOLIO_PUSH, TAG, "getInAppPushList parse exception: ${e.message}", e)
        }
    }
    
    /**
     * The error is logged only; cachedList and controlRule keep their previous values.
     */
    override fun onErrorResponse(error: HttpException) {
        Logger.error(EVVOLIO_PUSH, TAG, "getInAppPushList request error: ${error.message ?: "请求失败"}", error)
    }
}
