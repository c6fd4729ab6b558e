/*
 * Builds a router JSON from a work-detail response and starts that route from the captured
 * activity. The storyRewrite param is parsed as JSON and its playerParams object is used as
 * request_params. Any parse failure or missing value falls back to an empty object.
 */
package com.iqiyi.evvolio.publish.manager

import app.publish.ui.BasePublishActivity
import app.publish.ui.CallbackHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import publish.api.WorkDetailResponseData
import java.net.URLEncoder
import org.json.JSONObject
import org.velreren.video.router.router.ActivityRouter

internal class LaunchPublisherRouteAction(
    outputHolder: CallbackHolder<WorkDetailResponseData>?,
    private val `$this_requestSuggestWithModifySuggestion`: BasePublishActivity
) : Function2<String?, WorkDetailResponseData, Unit> {
    override fun invoke(p1: String?, p2: WorkDetailResponseData) {
        var requestParams: JsonObject = JsonObject()

        try {
            val storyRewrite = p2.data?.storyRewrite
            val jsonStr = storyRewrite?.param

            // A null string yields null, which the elvis operator replaces. Malformed JSON, or a
            // playerParams that is not an object, throws and is swallowed, which leaves the empty
            // object.
            val jsonObj = Gson().fromJson(jsonStr, JsonObject::class.java)
            requestParams = jsonObj?.getAsJsonObject("playerParams") ?: JsonObject()
        } catch (e: Throwable) {
        }

        val push = JSONObject().apply {
            put("biz_id", "2000")
        }
        push.put("biz_plugin", "com.iqiyi.nadouai")
        val engine = JSONObject().apply {
            put("biz_sub_id", "1")
        }
        val storyRewrite = p2.data?.storyRewrite

        // Only the story text is URL-encoded, so "a b" becomes "a+b"; requestParams is appended as
        // raw JSON text, for example {} when parsing failed.
        engine.put(
            "biz_params",
            "auto_launch_publisher=1&publish_data=${URLEncoder.encode(storyRewrite?.storyText ?: "")}&request_params=${requestParams}"
        )
        // biz_params holds the nested JSON object, not a string.
        push.put("biz_params", engine)

        ActivityRouter.getInstance().start(
            `$this_requestSuggestWithModifySuggestion`,
            push.toString(),
        )
    }
}
