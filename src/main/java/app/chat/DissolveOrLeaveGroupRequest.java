/*
 * Builds a request that either dissolves a group or leaves it, chosen by the dissolve flag set at
 * construction. Both choices send the same parameters and read the reply as
 * DissolveOrLeaveGroupResponse; only the endpoint differs.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// 解散或退出分组 操作
@StabilityInferred(parameters = 1)
public final class DissolveOrLeaveGroupRequest extends BaseGroupRequest<DissolveOrLeaveGroupResponse> {

    @Nullable
    public final String groupId;
    public final boolean dissolve;

    public DissolveOrLeaveGroupRequest(@Nullable String groupId,
                                       boolean dissolve) {
        this.groupId = groupId;
        this.dissolve = dissolve;
    }

    @NotNull
    @Override
    public String getUrl() {
        // When dissolve is true this picks the group-dissolve endpoint, and when it is false the
        // member-leave endpoint. The flag is final, so one instance always targets the same
        // endpoint.
        return dissolve
                ? "https://chat-api.example/chat/api/v1/external/groups/dissolve"
                : "https://chat-api.example/chat/api/v1/external/members/leave";
    }

    @NotNull
    @Override
    public HashMap<String, String> buildParams() {
        HashMap<String, String> map = super.buildParams();
        map.put("groupId", groupId);
        return map;
    }

    @NotNull
    @Override
    public Class<DissolveOrLeaveGroupResponse> getResponseClass() {
        return DissolveOrLeaveGroupResponse.class;
    }
}
