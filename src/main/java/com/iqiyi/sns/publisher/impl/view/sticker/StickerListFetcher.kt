/*
 * Builds a signed GET request for the sticker list and turns its reply into one of two callbacks.
 * requestStickerList merges the caller's outParams with account, device and timestamp fields,
 * sorts them into a query string, signs that string and sends it. StickerListCallback then parses
 * the reply and calls either onSuccess with the data block or onError. The query and the signing
 * call use the same timestamp, so the two must stay paired.
 */
package com.iqiyi.sns.publisher.impl.view.sticker

import android.text.TextUtils
import app.zaldaza.ExceptionUtils2
import app.common2.NativeApiUtils
import app.common2.PassportUtils
import app.device.DeviceInfoProvider
import network.ResponseListener
import com.google.gson.Gson
import com.velreren.mixui.utils.MixUIUtils
import org.json.JSONObject
import org.velreren.context.ProtectWrapper
import org.velreren.context.QyContext
import org.velreren.net.exception.HttpException
import java.util.HashMap
import java.util.TreeMap

class StickerListFetcher(val outParams: HashMap<String, String?>) {

    fun requestStickerList(onError: () -> Unit, onSuccess: (StickerShopEntity.Data) -> Unit) {
        val builder = org.velreren.net.Request.RequestBuilder<String>()
        // TreeMap sorts the keys in natural string order, which fixes the order of the signed
        // string. The puts below overwrite any key of the same name from outParams, and outParams
        // itself is not changed.
        val params: MutableMap<String, String?> = TreeMap(outParams)
        val timestamp: Long = System.currentTimeMillis()
        params["authcookie"] = DeviceInfoProvider.getPassportApi()?.authcookie
        params["uid"] = PassportUtils.getUserId2()
        params["agentType"] = if (MixUIUtils.isTabletDevice()) "11" else "10"
        params["agentVersion"] = QyContext.getClientVersion(QyContext.getAppContext())
        params["qyid"] = QyContext.getQiyiId(QyContext.getAppContext())
        params["timestamp"] = timestamp.toString()
        params["dfp"] = NativeApiUtils.getFingerPrint()
        // Sorted "key=value&..." query string, also the input of the signature
        val stringBuilder = StringBuilder()
        // Null or empty values are written as "key=" so every key still appears; for example {a=1,
        // b=null} gives "a=1&b=&".
        for (key in params.keys) {
            var value = params[key]
            stringBuilder.append(key).append("=")
            value = if (TextUtils.isEmpty(value)) {
                ""
            } else {
                value
            }
            stringBuilder.append(value).append("&")
        }
        // Drops the trailing "&", so "a=1&b=&" becomes "a=1&b=". The fixed keys above are always
        // present, so the builder is never empty at this point.
        stringBuilder.deleteCharAt(stringBuilder.length - 1)
        val qdSign = ProtectWrapper.getQdSf(
            QyContext.getAppContext(),
            0,
            stringBuilder.toString() + "SIGN_SALT_PLACEHOLDER",
            timestamp
        )
        // The sign is appended only after signing, so it is not part of its own input.
        stringBuilder.append("&sign=").append(qdSign)
        builder.url("https://sns-comment.example/assets/api/v1/external/sticker/list?$stringBuilder")
        builder.method = org.velreren.net.Request.Method.GET
        builder.cacheMode(org.velreren.net.Request.CACHE_MODE.ONLY_NET, null, 0)
        builder.timeOut(10000, 10000, 1000)
        builder.retry(1)
        // The common params are already in the signed query above.
        builder.disableAutoAddParams()
        builder.build(String::class.java).sendRequest(
            StickerListCallback(
                onError, onSuccess
            )
        )
    }

    private class StickerListCallback(
        val onError: () -> Unit,
        val onSuccess: (StickerShopEntity.Data) -> Unit
    ) : ResponseListener<String> {

        override fun onErrorResponse(error: HttpException) {
            onError.invoke()
        }

        /**
         * Success needs the code field to equal "A00000" and a non-null data block. Any other
         * code, a missing data block or a parse exception leads to onError, and an exception is
         * also reported.
         */
        override fun onResponse(t: String?) {
            if (t != null) {
                try {
                    // The code is read from a plain JSONObject, while Gson builds the typed entity
                    // from the same text.
                    val jsonObject = JSONObject(t)
                    val responseCode = jsonObject.optString("code")
                    val gson = Gson()
                    val entity: StickerShopEntity? = gson.fromJson(t, StickerShopEntity::class.java)
                    if ("A00000" == responseCode
                            && entity != null
                            && entity.data != null
                    ) {
                        onSuccess.invoke(entity.data!!)
                    } else {
                        onError.invoke()
                    }
                } catch (e: Exception) {
                    onError.invoke()
                    ExceptionUtils2.reportException(e)
                }
            }
        }
    }
}
