/*
 * Builds a paged request for a group's join applications and reads the reply as ApplyListResponse.
 * The caller supplies the group, the id of the last application already seen and the page number,
 * and the page size is fixed here.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class ApplyListRequest extends BaseGroupRequest<ApplyListResponse> {

    public final @Nullable String groupId;
    public final @Nullable String lastApplyId;
    public final int page;

    public ApplyListRequest(@Nullable String groupId,
                            @Nullable String lastApplyId,
                            int page) {
        this.groupId = groupId;
        this.lastApplyId = lastApplyId;
        this.page = page;
    }

    @Override
    public @NotNull String getUrl() {
        return "https://chat-api.example/chat/api/v1/external/members/apply-list";
    }

    @Override
    public @NotNull HashMap<String, String> buildParams() {
        // Builds a new map instead of starting from super.buildParams(), so it holds only these
        // four keys. For example, page 2 is sent as "2" with pageSize "20".
        return MapsKt.hashMapOf(
                TuplesKt.to("groupId", groupId),
                TuplesKt.to("lastApplyId", lastApplyId),
                TuplesKt.to("page", String.valueOf(page)),
                TuplesKt.to("pageSize", "20")
        );
    }

    @Override
    public @NotNull Class<ApplyListResponse> getResponseClass() {
        return ApplyListResponse.class;
    }
}
