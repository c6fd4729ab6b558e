package app.comment.publish;

import androidx.annotation.NonNull;

import app.request.ErrorAwareCallback;
import app.request2.ApiRequest;
import com.iqiyi.sns.publisher.api.data.response.EmotionResponseData;
import com.velreren.baselib.utils.StringUtils;

import java.util.LinkedHashMap;

/**
 * One page of the stickers found for a keyword in the emotion panel (EmotionSearchView). The comment service's host is the first commit's
 * placeholder; the path is named from the caller.
 */
public final class EmotionSearchRequest2 extends ApiRequest<EmotionResponseData> {

    public String circleId;
    public String keyword;
    public int page;

    public EmotionSearchRequest2(ErrorAwareCallback<EmotionResponseData> callback) {
        super(callback);
    }

    @NonNull
    @Override
    public Class<EmotionResponseData> getResponseType() {
        return EmotionResponseData.class;
    }

    @Override
    public String getUrl() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("circleId", circleId == null ? "" : circleId);
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("page", String.valueOf(page));
        return StringUtils.appendParams("https://sns-comment.example/v3/comment/searchEmotion.action", params);
    }
}
