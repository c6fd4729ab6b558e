/*
 * Asks the server to stop the AI service for the work with the given id. It adds id to the base
 * parameters and parses the reply as StopAIResponseData.
 */
package publish.api;

import com.iqiyi.nadou.publish.base.BaseRequest;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 停止AI服务
 */
public final class StopAIRequest extends BaseRequest<StopAIResponseData> {
    @Nullable
    public final String id;

    public StopAIRequest(@Nullable String id) {
        // The request type is fixed at 0.
        super(0);
        this.id = id;
    }

    @NotNull
    @Override
    public final String getUrl() {
        return "https://api.example/publish/ew/userVideo/stopAI";
    }

    @NotNull
    @Override
    public final HashMap<String, String> getExtraParams() {
        HashMap<String, String> map = super.getExtraParams();
        // A null id is stored as a null map value.
        map.put("id", id);
        return map;
    }

    @NotNull
    @Override
    public final Class<StopAIResponseData> getResponseClass() {
        return StopAIResponseData.class;
    }
}
