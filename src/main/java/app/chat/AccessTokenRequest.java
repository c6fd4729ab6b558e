/*
 * Describes a request to the comment service's access-token endpoint; it adds no parameters, so
 * the inherited buildParams output is used unchanged.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(
        parameters = 1
)
public final class AccessTokenRequest extends BaseGroupRequest<AccessTokenResponse> {

    @Override
    @NotNull
    public String getUrl() {
        return "https://sns-comment.example/v3/comment/getAccessToken.action";
    }

    @Override
    @NotNull
    public Class<AccessTokenResponse> getResponseClass() {
        return AccessTokenResponse.class;
    }
}
