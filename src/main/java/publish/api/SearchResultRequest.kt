/*
 * Search request for publish materials; the response is parsed as MaterialSearchResponseData.
 */
package publish.api

import com.iqiyi.nadou.publish.base.BaseRequest
import com.iqiyi.evvolio.publish.util.PassportUtilKt.getUserId

class SearchResultRequest(
    private val keyword: String,
    private val createType: String,
    private val subRequestType: String,
    private val pageNum: Int
) : BaseRequest<MaterialSearchResponseData>(0) {
    override fun getUrl(): String {
        return "https://ai-api.example/publish/er/search/result"
    }

    override fun getExtraParams(): HashMap<String, String> {
        // Builds on the base class's parameters, and any key with the same name is overwritten by
        // the values below.
        var result = super.getExtraParams()
        result.put("keyword", keyword)
        result.put("create_type", createType)
        result.put("sub_request_type", subRequestType)
        // Falls back to an empty string when there is no user ID, so the key is always sent.
        result.put("uploader_id", getUserId() ?: "")
        result.put("page_num", pageNum.toString())
        return result
    }

    override fun getResponseClass(): Class<out MaterialSearchResponseData> {
        return MaterialSearchResponseData::class.java
    }
}
