/*
 * Builds a request for all categories of a group and reads the reply as MemberOrderListResponse.
 * The group id is its only parameter.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class CategoryListRequest extends BaseGroupRequest<MemberOrderListResponse> {

    public final @Nullable String groupId;

    public CategoryListRequest(@Nullable String groupId) {
        this.groupId =groupId;
    }

    @Override
    public @NotNull String getUrl() {
        return "https://chat-api.example/chat/api/v1/external/members/list-all-category";
    }

    @Override
    public @NotNull HashMap<String, String> buildParams() {
        // Builds a new single-entry map rather than using the one super.buildParams() returns. A
        // null groupId is kept as a null value.
        return MapsKt.hashMapOf(
                TuplesKt.to("groupId", groupId)
        );
    }

    @Override
    public @NotNull Class<MemberOrderListResponse> getResponseClass() {
        return MemberOrderListResponse.class;
    }
}
