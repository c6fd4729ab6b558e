/*
 * Fetches video information for one qipuId. It adds that value to the base parameters and parses
 * the reply as VideoInfoResponseData.
 */
package publish.api;

import com.iqiyi.nadou.publish.base.BaseRequest;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 获取视频信息
 */
public final class VideoInfoRequest extends BaseRequest<VideoInfoResponseData> {
    @Nullable
    public final String qipuId;

    public VideoInfoRequest(@Nullable String qipuId) {
        // The request type is fixed at 0.
        super(0);
        this.qipuId = qipuId;
    }

    @NotNull
    @Override
    public final String getUrl() {
        return "https://api.example/publish/er/userVideo/videoInfo";
    }

    @NotNull
    @Override
    public final HashMap<String, String> getExtraParams() {
        HashMap<String, String> map = super.getExtraParams();

        // A null qipuId is put into the map as a null value.
        map.put("qipuId", qipuId);
        return map;
    }

    @NotNull
    @Override
    public final Class<VideoInfoResponseData> getResponseClass() {
        return VideoInfoResponseData.class;
    }
}
