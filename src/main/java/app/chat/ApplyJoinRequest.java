/*
 * Builds a request to join a group. It passes the three session values to the base constructor and
 * names the join endpoint. It adds the group id to the map the base class builds, and
 * getResponseClass tells the caller to read the reply as ApplyJoinResponse.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class ApplyJoinRequest extends BaseGroupRequest<ApplyJoinResponse> {

    public final @Nullable String groupId;

    public ApplyJoinRequest(@Nullable String groupId,
                            @Nullable String qyjChat,
                            @Nullable String qyjSessionId,
                            @Nullable String qyjHttpToken) {
        super(qyjChat, qyjSessionId, qyjHttpToken);
        this.groupId = groupId;
    }


    @Override
    public @NotNull String getUrl() {
        return "https://chat-api.example/chat/api/v1/external/members/apply-join";
    }

    @Override
    public @NotNull HashMap<String, String> buildParams() {
        HashMap<String, String> map = super.buildParams();
        // Added on top of the base map. A null groupId is stored as a null value because HashMap
        // allows null values, and a base entry with the same key would be replaced.
        map.put("groupId", groupId);
        return map;
    }

    @Override
    public @NotNull Class<ApplyJoinResponse> getResponseClass() {
        return ApplyJoinResponse.class;
    }
}
