/*
 * Builds a request to withdraw a message from a group. The full constructor sets the message, the
 * user, a numeric withdraw type and a kick flag, and the two-argument constructor fills in fixed
 * defaults. The reply is read as WithdrawMessageResponse.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// 撤回消息
@StabilityInferred(parameters = 1)
public final class WithdrawMessageRequest extends BaseGroupRequest<WithdrawMessageResponse> {

    @Nullable
    public final String groupId;
    @Nullable
    public final String messageId;
    public final int withdrawType;
    @Nullable
    public final String withdrawUserId;
    public final boolean kickFlag;

    /**
     * The argument order differs from the field order: withdrawUserId comes before withdrawType,
     * so callers must pass the user id third and the type fourth.
     */
    public WithdrawMessageRequest(
            @Nullable String groupId,
            @Nullable String messageId,
            @Nullable String withdrawUserId,
            int withdrawType,
            boolean kickFlag) {
        this.groupId = groupId;
        this.withdrawType = withdrawType;
        this.messageId = messageId;
        this.withdrawUserId = withdrawUserId;
        this.kickFlag = kickFlag;
    }

    public WithdrawMessageRequest(String groupId, String messageId) {
        // The defaults are an empty withdrawUserId, withdrawType 1 and kickFlag false.
        this(groupId, messageId, "", 1, false);
    }

    @NotNull
    @Override
    public String getUrl() {
        return "https://chat-api.example/chat/api/v1/external/message/withdraw-message";
    }

    @NotNull
    @Override
    public HashMap<String, String> buildParams() {
        HashMap<String, String> map = super.buildParams();
        map.put("gid", groupId);
        map.put("withdrawType", String.valueOf(withdrawType));
        map.put("withdrawMessageId", messageId);
        map.put("withdrawUserId", withdrawUserId);
        // kickFlag is sent as "true" or "false", and withdrawType as its decimal text, so 1
        // becomes "1".
        map.put("withdrawUserIdKick", String.valueOf(kickFlag));
        return map;
    }

    @NotNull
    @Override
    public Class<WithdrawMessageResponse> getResponseClass() {
        return WithdrawMessageResponse.class;
    }
}
