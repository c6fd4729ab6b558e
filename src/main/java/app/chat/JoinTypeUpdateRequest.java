/*
 * Sends a group's new join type and extra join data to the update-join-type endpoint. The three
 * constructor values are added to the inherited parameters, and the reply is read as
 * JoinTypeUpdateResponse.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(
        parameters = 1
)
public final class JoinTypeUpdateRequest extends BaseGroupRequest<JoinTypeUpdateResponse> {
    @Nullable
    public final String groupId;
    @Nullable
    public final String joinType;
    @Nullable
    public final String joinExt;

    public JoinTypeUpdateRequest(@Nullable String groupId, @Nullable String joinType, @Nullable String joinExt) {
        this.groupId = groupId;
        this.joinType = joinType;
        this.joinExt = joinExt;
    }

    @Override
    @NotNull
    public String getUrl() {
        return "https://sns-chat.example/chat/api/v1/external/groups/update-join-type";
    }

    @Override
    @NotNull
    public HashMap<String, String> buildParams() {
        HashMap<String, String> map = super.buildParams();
        // Null inputs are stored as null values under their keys, which HashMap allows, so all
        // three keys are always present in the map.
        map.put("groupId", this.groupId);
        map.put("joinType", this.joinType);
        map.put("joinExt", this.joinExt);
        return map;
    }

    @Override
    @NotNull
    public Class<JoinTypeUpdateResponse> getResponseClass() {
        return JoinTypeUpdateResponse.class;
    }

    /**
     * This is the only request shown that overrides allowsGet, and it answers false.
     */
    @Override
    public boolean allowsGet() {
        return false;
    }
}
