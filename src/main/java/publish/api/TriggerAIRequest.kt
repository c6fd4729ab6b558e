/*
 * Request that triggers AI processing for a user video: it sends the Gson-serialized entity as the
 * body and parses the response as TriggerAIResponseData.
 */
package publish.api

import com.google.gson.Gson
import com.iqiyi.nadou.publish.base.BaseRequest
import com.iqiyi.evvolio.publish.http.entity.request.TriggerAIRequestEntity

class TriggerAIRequest(val requestEntity: TriggerAIRequestEntity): BaseRequest<TriggerAIResponseData>(0) {
    override fun getUrl(): String {
        return "https://ai-api.example/publish/ew/userVideo/triggerAI"
    }

    override fun getRequestBody(): String {
        return Gson().toJson(requestEntity)
    }

    /**
     * Together with isPost, this marks the request as POST only, while PublishRequest overrides
     * neither method.
     */
    override fun allowsGet(): Boolean {
        return false
    }

    override fun getResponseClass(): Class<out TriggerAIResponseData> {
        return TriggerAIResponseData::class.java
    }

    override fun isPost(): Boolean {
        return true
    }
}
