/*
 * Joins a member to a group. Unlike the other requests here, it forwards a user id, mobile number
 * and account id to the BaseGroupRequest constructor; buildParams then adds only the group id.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(
        parameters = 1
)
public final class MemberJoinRequest extends BaseGroupRequest<MemberJoinResponse> {
    @Nullable
    public final String groupId;

    public MemberJoinRequest(@Nullable String groupId, @Nullable String userId, @Nullable String mobileNumber, @Nullable String accountId) {
        // The three identity values are handed to the base class and not kept here; only groupId
        // is stored in this class.
        super(userId, mobileNumber, accountId);
        this.groupId = groupId;
    }

    @Override
    @NotNull
    public String getUrl() {
        return "https://sns-chat.example/chat/api/v1/external/members/join";
    }

    @Override
    @NotNull
    public HashMap<String, String> buildParams() {
        HashMap<String, String> map = super.buildParams();
        map.put("groupId", this.groupId);
        return map;
    }

    @Override
    @NotNull
    public Class<MemberJoinResponse> getResponseClass() {
        return MemberJoinResponse.class;
    }
}
