/*
 * Requests a page of a group's history messages around an anchor timestamp. The constructor
 * captures the three inputs, buildParams turns them into string parameters on top of the inherited
 * ones, and HistoryMessagesResponse is the result type.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(
        parameters = 1
)
public final class FetchHistoryRequest extends BaseGroupRequest<HistoryMessagesResponse> {
    @Nullable
    public final String groupId;
    @Nullable
    public final String anchorTs;
    public final int mode;

    public FetchHistoryRequest(String groupId, String anchorTs, int mode) {
        this.groupId = groupId;
        this.anchorTs = anchorTs;
        this.mode = mode;
    }

    @Override
    @NotNull
    public String getUrl() {
        return "https://sns-chat.example/chat/api/v1/external/message/fetch-history-messages";
    }

    @Override
    @NotNull
    public HashMap<String, String> buildParams() {
        HashMap<String, String> map = super.buildParams();
        map.put("gid", this.groupId);
        map.put("anchorTs", this.anchorTs);
        map.put("mode", String.valueOf(this.mode));
        // The page size is fixed at 50 and stored as the string "50"; mode is converted the same
        // way, so mode 2 becomes "2".
        map.put("pageSize", String.valueOf(50));
        return map;
    }

    @Override
    @NotNull
    public Class<HistoryMessagesResponse> getResponseClass() {
        return HistoryMessagesResponse.class;
    }
}
