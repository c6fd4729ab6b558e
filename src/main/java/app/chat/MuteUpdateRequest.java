/*
 * Sets the mute flag for a group through the update-mute endpoint; buildParams adds the group id
 * and the flag to the inherited parameters, and MuteUpdateResponse is the result type.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(
        parameters = 1
)
public final class MuteUpdateRequest extends BaseGroupRequest<MuteUpdateResponse> {
    @Nullable
    public final String groupId;
    public final boolean mute;

    public MuteUpdateRequest(@Nullable String groupId, boolean mute) {
        this.groupId = groupId;
        this.mute = mute;
    }

    @Override
    @NotNull
    public String getUrl() {
        return "https://sns-chat.example/chat/api/v1/external/members/update-mute";
    }

    @Override
    @NotNull
    public HashMap<String, String> buildParams() {
        HashMap<String, String> map = super.buildParams();
        map.put("groupId", this.groupId);
        // String.valueOf renders the boolean as "true" or "false", so the map holds those literal
        // words.
        map.put("mute", String.valueOf(this.mute));
        return map;
    }

    @Override
    @NotNull
    public Class<MuteUpdateResponse> getResponseClass() {
        return MuteUpdateResponse.class;
    }
}
