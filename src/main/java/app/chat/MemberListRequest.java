/*
 * Builds a paged request for a group's members and reads the reply as MemberListResponse. The
 * caller passes the group, the uid of the last member already seen and the page number, and the
 * page size is fixed here.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class MemberListRequest extends BaseGroupRequest<MemberListResponse> {

    public final @Nullable String groupId;
    public final @Nullable String lastUid;
    public final int page;

    public MemberListRequest(@Nullable String groupId,
                             @Nullable String lastUid,
                             int page) {
        this.groupId = groupId;
        this.lastUid = lastUid;
        this.page = page;
    }

    @Override
    public @NotNull String getUrl() {
        return "https://chat-api.example/chat/api/v1/external/members/list";
    }

    @Override
    public @NotNull HashMap<String, String> buildParams() {
        // Builds a new map rather than using super.buildParams(), so only these four keys are
        // sent. For example, page 3 becomes "3", and pageSize is always "20".
        return MapsKt.hashMapOf(
                TuplesKt.to("groupId", groupId),
                TuplesKt.to("lastUid", lastUid),
                TuplesKt.to("page", String.valueOf(page)),
                TuplesKt.to("pageSize", "20")
        );
    }

    @Override
    public @NotNull Class<MemberListResponse> getResponseClass() {
        return MemberListResponse.class;
    }
}
