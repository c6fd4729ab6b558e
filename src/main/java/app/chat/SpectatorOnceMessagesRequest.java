/*
 * Builds a request for the spectator messages of one group. It adds the group id to the base
 * parameters and reads the reply as SpectatorMsgResponse.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 按 groupId 请求观众消息
 */
@StabilityInferred(parameters = 1)
public final class SpectatorOnceMessagesRequest extends BaseGroupRequest<SpectatorMsgResponse> {

    @Nullable
    public final String groupId;

    public SpectatorOnceMessagesRequest(@Nullable String groupId) {
        this.groupId = groupId;
    }

    @NotNull
    @Override
    public String getUrl() {
        return "https://chat-api.example/chat/api/v1/external/message/get-spectator-once-messages";
    }

    @NotNull
    @Override
    public HashMap<String, String> buildParams() {
        HashMap<String, String> map = super.buildParams();
        // The id is sent under the key "gid", not "groupId" as in the member requests. A null id
        // is stored as a null value.
        map.put("gid", groupId);
        return map;
    }

    @NotNull
    @Override
    public Class<SpectatorMsgResponse> getResponseClass() {
        return SpectatorMsgResponse.class;
    }
}
