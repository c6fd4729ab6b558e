/*
 * Builds a request to delete one work. It adds qipuId and id to the base parameters and parses the
 * reply as DeleteWorkResponseData.
 */
package publish.api;

import com.iqiyi.nadou.publish.base.BaseRequest;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 删除作品
 */
public final class DeleteWorkRequest extends BaseRequest<DeleteWorkResponseData> {
    @Nullable
    public final String qipuId;
    @Nullable
    public final String id;

    /**
     * The request type is always 0. In defaultsMask, bit 1 blanks qipuId and bit 2 blanks id. With
     * arguments ("q1", "7"), mask 3 stores "" for both, while mask 2 keeps "q1" and stores "" for
     * id.
     */
    public DeleteWorkRequest(String qipuId, String id, int defaultsMask) {
        super(0);
        // Bit 1 and bit 2 of the mask replace the matching argument with an empty string
        String resolvedQipuId = (defaultsMask & 1) != 0 ? "" : qipuId;
        String resolvedId = (defaultsMask & 2) != 0 ? "" : id;
        this.qipuId = resolvedQipuId;
        this.id = resolvedId;
    }

    @NotNull
    @Override
    public final String getUrl() {
        return "https://api.example/publish/ew/userVideo/delete";
    }

    @NotNull
    @Override
    public final HashMap<String, String> getExtraParams() {
        HashMap<String, String> map = super.getExtraParams();

        // If a field is null, HashMap stores a null value under its key.
        map.put("qipuId", qipuId);
        map.put("id", id);
        return map;
    }

    @NotNull
    @Override
    public final Class<DeleteWorkResponseData> getResponseClass() {
        return DeleteWorkResponseData.class;
    }
}
