/*
 * Request for the token needed before a video upload. It targets the access-token endpoint and
 * adds the current auth cookie to the base parameters. The reply is parsed as
 * UploadTokenResponseData.
 */
package publish.api;

import com.iqiyi.nadou.publish.base.BaseRequest;
import com.iqiyi.evvolio.publish.util.PassportUtilKt;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 获取上传视频时所需的token
 */
public final class AccessTokenRequest extends BaseRequest<UploadTokenResponseData> {
    /**
     * requestType is passed straight to the base class and is not otherwise used here.
     */
    public AccessTokenRequest(int requestType) {
        super(requestType);
    }

    @NotNull
    @Override
    public final String getUrl() {
        return "https://api.example/publish/er/userVideo/accessToken";
    }

    @NotNull
    @Override
    public final HashMap<String, String> getExtraParams() {
        HashMap<String, String> map = super.getExtraParams();

        // The cookie is read each time the parameters are built, not when the request is
        // constructed.
        map.put("authCookie", PassportUtilKt.getAuthCookie());

        return map;
    }

    @NotNull
    @Override
    public final Class<UploadTokenResponseData> getResponseClass() {
        return UploadTokenResponseData.class;
    }
}
