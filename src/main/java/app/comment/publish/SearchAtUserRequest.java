package app.comment.publish;

import androidx.annotation.NonNull;

import app.request.ErrorAwareCallback;
import app.request2.ApiRequest;
import com.iqiyi.sns.publisher.api.data.response.SearchAtUserResponseData;
import com.velreren.baselib.utils.StringUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The users an @-mention may name: recommended users for an empty keyword, else the users found
 * for it. The comment service's host is the first commit's placeholder; the path is named from
 * the caller.
 */
public final class SearchAtUserRequest extends ApiRequest<SearchAtUserResponseData> {

    // The mention panel's pingback params, kept with the request.
    public HashMap<String, String> statParams;
    public String keyword = "";

    public SearchAtUserRequest(ErrorAwareCallback<SearchAtUserResponseData> callback) {
        super(callback);
    }

    @NonNull
    @Override
    public Class<SearchAtUserResponseData> getResponseType() {
        return SearchAtUserResponseData.class;
    }

    @Override
    public String getUrl() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("keyword", keyword == null ? "" : keyword);
        return StringUtils.appendParams("https://sns-comment.example/v3/comment/searchAtUser.action", params);
    }

    // Sent again on each search and clear, with the keyword set just before.
    public void sendRequest() {
        load();
    }
}
