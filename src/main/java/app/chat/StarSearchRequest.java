/*
 * Searches a group's star relations page by page. The constructor fixes the group id, search text
 * and page number, buildParams turns them into strings on top of the inherited parameters, and
 * results arrive as CalbeTraSearchResponse.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(
        parameters = 1
)
public final class StarSearchRequest extends BaseGroupRequest<CalbeTraSearchResponse> {
    @Nullable
    public final String groupId;
    @Nullable
    public final String searchText;
    public final int pageNum;

    public StarSearchRequest(@Nullable String groupId, @Nullable String searchText, int pageNum) {
        this.groupId = groupId;
        this.searchText = searchText;
        this.pageNum = pageNum;
    }

    @Override
    @NotNull
    public String getUrl() {
        return "https://sns-chat.example/chat/api/v1/external/relation/star-search";
    }

    @Override
    @NotNull
    public HashMap<String, String> buildParams() {
        HashMap<String, String> map = super.buildParams();
        map.put("groupId", this.groupId);
        map.put("searchText", this.searchText);
        map.put("pageNum", String.valueOf(this.pageNum));
        // The page size is fixed at 20. pageNum is converted to a string, so page 3 is stored as
        // "3", and a null searchText is stored as a null value.
        map.put("pageSize", "20");
        return map;
    }

    @Override
    @NotNull
    public Class<CalbeTraSearchResponse> getResponseClass() {
        return CalbeTraSearchResponse.class;
    }
}
