/*
 * Loads the video entrance data of a group; buildParams adds the group id to the inherited
 * parameters, and the reply is read as RelatedEpisodeResponse.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(
        parameters = 1
)
public final class VideoEntranceRequest extends BaseGroupRequest<RelatedEpisodeResponse> {
    @Nullable
    public final String groupId;

    public VideoEntranceRequest(@Nullable String groupId) {
        this.groupId = groupId;
    }

    @Override
    @NotNull
    public String getUrl() {
        return "https://sns-chat.example/chat/api/v1/external/relation/video-entrance";
    }

    @Override
    @NotNull
    public HashMap<String, String> buildParams() {
        HashMap<String, String> map = super.buildParams();
        map.put("groupId", this.groupId);
        return map;
    }

    /**
     * The response class is named after related episodes rather than the endpoint, and its payload
     * is a RelatedEpisodeEntity.
     */
    @Override
    @NotNull
    public Class<RelatedEpisodeResponse> getResponseClass() {
        return RelatedEpisodeResponse.class;
    }
}
