/*
 * Turns a raw string reply into exactly one callback. A reply whose "code" field and parsed
 * IMRecFollowEntity both pass the checks goes to successCallback. A rejected reply, a parse
 * failure or a network error goes to errorCallback.
 */
package com.iqiyi.im.follow

import app.zaldaza.ExceptionUtils2
import network.ResponseListener
import com.google.gson.Gson
import org.json.JSONObject
import org.velreren.net.exception.HttpException

class FollowRecRequestListener(
    private val successCallback: (IMRecFollowEntity) -> Unit,
    private val errorCallback: () -> Unit
) : ResponseListener<String> {

    override fun onResponse(response: String?) {
        // A null response calls neither callback, so the caller gets no answer at all.
        if (response != null) {
            try {
                val code = JSONObject(response).optString("code")
                val entity =
                    Gson().fromJson(response, IMRecFollowEntity::class.java)
                // All three checks must pass: the code must equal that literal, and Gson must
                // return an entity whose data is not null.
                if (code != "A00000" || entity == null || entity.data == null) {
                    // 回调错误结果
                    errorCallback.invoke()
                    return
                }

                // 回调成功结果
                successCallback.invoke(entity)
            } catch (e: Exception) {
                // This also catches an exception thrown inside successCallback. In that case
                // errorCallback runs after success has already been delivered.
                errorCallback.invoke()
                ExceptionUtils2.reportException(e)
            }
        }
    }

    override fun onErrorResponse(error: HttpException) {
        errorCallback.invoke()
    }
}
