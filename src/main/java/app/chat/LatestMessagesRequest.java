/*
 * Asks for the latest messages of one group; buildParams adds the group id to the inherited
 * parameters, and the reply is read as LatestMessagesResponse.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(
        parameters = 1
)
public final class LatestMessagesRequest extends BaseGroupRequest<LatestMessagesResponse> {
    @Nullable
    public final String groupId;

    public LatestMessagesRequest(@Nullable String groupId) {
        this.groupId = groupId;
    }

    @Override
    @NotNull
    public String getUrl() {
        return "https://sns-chat.example/chat/api/v1/external/message/get-latest-messages";
    }

    @Override
    @NotNull
    public HashMap<String, String> buildParams() {
        HashMap<String, String> map = super.buildParams();
        // The id goes under the key "gid", as in FetchHistoryRequest, while the member and
        // relation requests use "groupId".
        map.put("gid", this.groupId);
        return map;
    }

    @Override
    @NotNull
    public Class<LatestMessagesResponse> getResponseClass() {
        return LatestMessagesResponse.class;
    }
}
