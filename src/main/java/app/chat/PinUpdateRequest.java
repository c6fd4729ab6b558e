/*
 * Sets the pin flag for a group through the update-pin endpoint; buildParams adds the group id and
 * the flag to the inherited parameters, and PinUpdateResponse is the result type.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(
        parameters = 1
)
public final class PinUpdateRequest extends BaseGroupRequest<PinUpdateResponse> {
    @Nullable
    public final String groupId;
    public final boolean pin;

    public PinUpdateRequest(@Nullable String groupId, boolean pin) {
        this.groupId = groupId;
        this.pin = pin;
    }

    @Override
    @NotNull
    public String getUrl() {
        return "https://sns-chat.example/chat/api/v1/external/members/update-pin";
    }

    @Override
    @NotNull
    public HashMap<String, String> buildParams() {
        HashMap<String, String> map = super.buildParams();
        map.put("groupId", this.groupId);
        // String.valueOf renders the boolean as "true" or "false", so the map holds those literal
        // words.
        map.put("pin", String.valueOf(this.pin));
        return map;
    }

    @Override
    @NotNull
    public Class<PinUpdateResponse> getResponseClass() {
        return PinUpdateResponse.class;
    }
}
