/*
 * Updates a group's video relation for a given qipuId; buildParams adds both ids and a fixed
 * operateType to the inherited parameters, and VideoUpdateResponse is the result type.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(
        parameters = 1
)
public final class VideoUpdateRequest extends BaseGroupRequest<VideoUpdateResponse> {
    @Nullable
    public final String groupId;
    @Nullable
    public final String qipuId;

    public VideoUpdateRequest(@Nullable String groupId, @Nullable String qipuId) {
        this.groupId = groupId;
        this.qipuId = qipuId;
    }

    @Override
    @NotNull
    public String getUrl() {
        return "https://sns-chat.example/chat/api/v1/external/relation/video-update";
    }

    @Override
    @NotNull
    public HashMap<String, String> buildParams() {
        HashMap<String, String> map = super.buildParams();
        map.put("groupId", this.groupId);
        map.put("qipuId", this.qipuId);
        // operateType is always the string "1" here because the constructor takes no operation
        // value; StarUpdateRequest lets the caller choose instead.
        map.put("operateType", String.valueOf(1));
        return map;
    }

    @Override
    @NotNull
    public Class<VideoUpdateResponse> getResponseClass() {
        return VideoUpdateResponse.class;
    }
}
