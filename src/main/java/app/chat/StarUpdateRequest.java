/*
 * Updates a group's star relation, identified by a qipuId, with a caller-chosen operateType;
 * buildParams adds all three to the inherited parameters, and StarUpdateResponse is the result
 * type.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(
        parameters = 1
)
public final class StarUpdateRequest extends BaseGroupRequest<StarUpdateResponse> {
    @Nullable
    public final String groupId;
    @Nullable
    public final String qipuId;
    public final int operateType;

    public StarUpdateRequest(@Nullable String groupId, @Nullable String qipuId, int operateType) {
        this.groupId = groupId;
        this.qipuId = qipuId;
        this.operateType = operateType;
    }

    @Override
    @NotNull
    public String getUrl() {
        return "https://sns-chat.example/chat/api/v1/external/relation/star-update";
    }

    @Override
    @NotNull
    public HashMap<String, String> buildParams() {
        HashMap<String, String> map = super.buildParams();
        map.put("groupId", this.groupId);
        map.put("qipuId", this.qipuId);
        // Unlike VideoUpdateRequest, which always puts "1", this request passes the caller's value
        // through String.valueOf, so 2 becomes "2".
        map.put("operateType", String.valueOf(this.operateType));
        return map;
    }

    @Override
    @NotNull
    public Class<StarUpdateResponse> getResponseClass() {
        return StarUpdateResponse.class;
    }
}
