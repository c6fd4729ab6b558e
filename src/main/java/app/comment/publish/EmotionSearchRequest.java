package app.comment.publish;

import androidx.annotation.NonNull;

import app.request.ErrorAwareCallback;
import app.request2.ApiRequest;
import com.iqiyi.sns.publisher.api.data.response.EmotionResponseData;
import com.velreren.baselib.utils.StringUtils;

import java.util.LinkedHashMap;

/**
 * One page of the basic sticker list of the emotion panel (EmotionSearchView). The comment service's host is the first commit's
 * placeholder; the path is named from the caller.
 */
public final class EmotionSearchRequest extends ApiRequest<EmotionResponseData> {

    public String circleId;
    public int page;

    public EmotionSearchRequest(ErrorAwareCallback<EmotionResponseData> callback) {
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
        params.put("page", String.valueOf(page));
        return StringUtils.appendParams("https://sns-comment.example/v3/comment/emotionList.action", params);
    }
}
