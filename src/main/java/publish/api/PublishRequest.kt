/*
 * Request that publishes a user video: Gson serializes the entity into the JSON body, and the
 * response is parsed as PublishDataResponseData.
 */
package publish.api

import com.google.gson.Gson
import com.iqiyi.nadou.publish.base.BaseRequest
import com.iqiyi.evvolio.publish.http.entity.request.PublishRequestEntity

class PublishRequest(private val publishEntity: PublishRequestEntity) : BaseRequest<PublishDataResponseData>(0) {
    override fun getUrl(): String {
        return "https://ai-api.example/publish/ew/userVideo/publish"
    }

    override fun getRequestBody(): String {
        return Gson().toJson(publishEntity)
    }

    override fun getResponseClass(): Class<out PublishDataResponseData> {
        return PublishDataResponseData::class.java
    }
}
