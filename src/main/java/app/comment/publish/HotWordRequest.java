package app.comment.publish;

import androidx.annotation.NonNull;

import app.request.ErrorAwareCallback;
import app.request2.ApiRequest;
import com.iqiyi.sns.publisher.api.data.response.HotWordResponseData;
import com.velreren.baselib.utils.StringUtils;

import java.util.LinkedHashMap;

/**
 * The hot search words shown by the emotion panel (EmotionSearchView, read by HotWordCallback). The comment service's host is the first commit's
 * placeholder; the path is named from the caller.
 */
public final class HotWordRequest extends ApiRequest<HotWordResponseData> {

    public int count;
    public String circleId;

    public HotWordRequest(ErrorAwareCallback<HotWordResponseData> callback) {
        super(callback);
    }

    @NonNull
    @Override
    public Class<HotWordResponseData> getResponseType() {
        return HotWordResponseData.class;
    }

    @Override
    public String getUrl() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("count", String.valueOf(count));
        params.put("circleId", circleId == null ? "" : circleId);
        return StringUtils.appendParams("https://sns-comment.example/v3/comment/emotionHotWords.action", params);
    }
}
