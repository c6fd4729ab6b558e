/*
 * Loads the star entrance data of a group; buildParams adds the group id to the inherited
 * parameters, and the reply is read as CalbeTraResponse.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(
        parameters = 1
)
public final class StarEntranceRequest extends BaseGroupRequest<CalbeTraResponse> {
    @Nullable
    public final String groupId;

    public StarEntranceRequest(@Nullable String groupId) {
        this.groupId = groupId;
    }

    @Override
    @NotNull
    public String getUrl() {
        return "https://sns-chat.example/chat/api/v1/external/relation/star-entrance";
    }

    @Override
    @NotNull
    public HashMap<String, String> buildParams() {
        HashMap<String, String> map = super.buildParams();
        map.put("groupId", this.groupId);
        return map;
    }

    /**
     * CalbeTraResponse fixes the payload type to CalbeTraEntity, so changing that entity changes
     * what this request yields.
     */
    @Override
    @NotNull
    public Class<CalbeTraResponse> getResponseClass() {
        return CalbeTraResponse.class;
    }
}
