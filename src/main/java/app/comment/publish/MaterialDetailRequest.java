package app.comment.publish;

import androidx.annotation.NonNull;

import app.request.ErrorAwareCallback;
import app.request2.ApiRequest;
import com.iqiyi.sns.publisher.api.data.response.MaterialLibResponseData;
import com.velreren.baselib.utils.StringUtils;

import java.util.LinkedHashMap;

/**
 * The material library (inspiration selector) of the video being commented on, asked by
 * CommentPublisherView when its panel opens (answer read by MaterialLibLoadCallback). The comment
 * service's host is the first commit's placeholder; the path and parameter names are named from
 * the caller.
 */
public final class MaterialDetailRequest extends ApiRequest<MaterialLibResponseData> {

    public final String tvId;
    public final String albumId;
    public final String channelId;
    public final String pt;

    public MaterialDetailRequest(String tvId, String albumId, String channelId, String pt,
            ErrorAwareCallback<MaterialLibResponseData> callback) {
        super(callback);
        this.tvId = tvId;
        this.albumId = albumId;
        this.channelId = channelId;
        this.pt = pt;
    }

    @NonNull
    @Override
    public Class<MaterialLibResponseData> getResponseType() {
        return MaterialLibResponseData.class;
    }

    @Override
    public String getUrl() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("tvId", tvId == null ? "" : tvId);
        params.put("albumId", albumId == null ? "" : albumId);
        params.put("channelId", channelId == null ? "" : channelId);
        params.put("pt", pt == null ? "" : pt);
        return StringUtils.appendParams("https://sns-comment.example/v3/comment/materialLib.action", params);
    }
}
