/*
 * Sends a group id to the update-read-time endpoint; the request carries no timestamp field, only
 * the inherited parameters plus the group id, and it expects ReadTimeUpdateResponse.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(
        parameters = 1
)
public final class ReadTimeUpdateRequest extends BaseGroupRequest<ReadTimeUpdateResponse> {
    @Nullable
    public final String groupId;

    public ReadTimeUpdateRequest(@Nullable String groupId) {
        // The explicit super() picks the base class's no-argument constructor, the same one the
        // other single-id requests reach implicitly.
        super();
        this.groupId = groupId;
    }

    @Override
    @NotNull
    public String getUrl() {
        return "https://sns-chat.example/chat/api/v1/external/members/update-read-time";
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
    public Class<ReadTimeUpdateResponse> getResponseClass() {
        return ReadTimeUpdateResponse.class;
    }
}
