package app.comment.publish;

import androidx.annotation.NonNull;

import app.request.ErrorAwareCallback;
import app.request2.ApiRequest;
import com.iqiyi.sns.publisher.api.data.response.TokenResponseData;

/**
 * The access token that the publisher's image upload needs (TokenManager). Sent to the comment
 * service's getAccessToken path on the first commit's placeholder host.
 */
public final class TokenRequest extends ApiRequest<TokenResponseData> {

    public TokenRequest(ErrorAwareCallback<TokenResponseData> callback) {
        super(callback);
    }

    @NonNull
    @Override
    public Class<TokenResponseData> getResponseType() {
        return TokenResponseData.class;
    }

    @Override
    public String getUrl() {
        return "https://sns-comment.example/v3/comment/getAccessToken.action";
    }

    public void execute() {
        load();
    }
}
