/*
 * Loads a list of works from a profile endpoint. It adds the current user id and lastTvId to the
 * base parameters, and the reply is parsed as MyWorkResponseData.
 */
package publish.api;

import com.iqiyi.nadou.publish.base.BaseRequest;
import com.iqiyi.evvolio.publish.util.PassportUtilKt;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 获取用户作品信息
 */
public final class ProductionInfoRequest extends BaseRequest<MyWorkResponseData> {

    @Nullable
    public final String lastTvId;

    public ProductionInfoRequest(@Nullable String lastTvId) {
        // The request type is fixed at 0.
        super(0);
        this.lastTvId = lastTvId;
    }

    @NotNull
    @Override
    public final String getUrl() {
        return "https://api.example/profile/er/lib_production_info";
    }

    @NotNull
    @Override
    public final HashMap<String, String> getExtraParams() {
        HashMap<String, String> map = super.getExtraParams();
        // The user id is read when the parameters are built, so it follows the current login
        // rather than the login at construction time.
        map.put("iqiyi_uid", PassportUtilKt.getUserId());
        // These keys use snake_case, unlike the camelCase keys in the other publish requests.
        map.put("last_tv_id", lastTvId);
        return map;
    }

    @NotNull
    @Override
    public final Class<MyWorkResponseData> getResponseClass() {
        return MyWorkResponseData.class;
    }
}
