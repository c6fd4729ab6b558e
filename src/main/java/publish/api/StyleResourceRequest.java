/*
 * Fetches style resources. It adds the current auth cookie to the base parameters and parses the
 * reply as StyleResourceResponseData.
 */
package publish.api;

import com.iqiyi.nadou.publish.base.BaseRequest;
import com.iqiyi.evvolio.publish.util.PassportUtilKt;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 风格资源获取
 */
public final class StyleResourceRequest extends BaseRequest<StyleResourceResponseData> {
    /**
     * requestType is handed unchanged to the base class.
     */
    public StyleResourceRequest(int requestType) {
        super(requestType);
    }

    @NotNull
    @Override
    public final String getUrl() {
        return "https://api.example/publish/er/userVideo/resource";
    }

    @NotNull
    @Override
    public final HashMap<String, String> getExtraParams() {
        HashMap<String, String> map = super.getExtraParams();

        // The cookie is fetched each time the parameters are built, so it reflects the login at
        // send time.
        map.put("authCookie", PassportUtilKt.getAuthCookie());

        return map;
    }

    @NotNull
    @Override
    public final Class<StyleResourceResponseData> getResponseClass() {
        return StyleResourceResponseData.class;
    }

}
