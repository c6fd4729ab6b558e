/*
 * Requests one page of material items of a given type within an album. It adds type, albumId and
 * pageNum to the base parameters and parses the reply as MaterialListResponseData.
 */
package publish.api;

import com.iqiyi.nadou.publish.base.BaseRequest;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 素材库列表获取
 */
public final class MaterialListRequest extends BaseRequest<MaterialListResponseData> {

    public final int type;
    @Nullable
    public final String albumId;
    public final int pageNum;

    public MaterialListRequest(int type, @Nullable String albumId, int pageNum) {
        // The request type is fixed at 0.
        super(0);
        this.type = type;
        this.albumId = albumId;
        this.pageNum = pageNum;
    }

    @NotNull
    @Override
    public final String getUrl() {
        return "https://api.example/publish/er/material/list";
    }

    @NotNull
    @Override
    public final HashMap<String, String> getExtraParams() {
        HashMap<String, String> map = super.getExtraParams();

        map.put("type", String.valueOf(type));
        // Unlike the two int fields, albumId is stored unconverted, so a null stays a null entry
        // in the map.
        map.put("albumId", albumId);
        // pageNum is sent as its decimal text, so 3 becomes "3".
        map.put("pageNum", String.valueOf(pageNum));
        return map;
    }

    @NotNull
    @Override
    public final Class<MaterialListResponseData> getResponseClass() {
        return MaterialListResponseData.class;
    }
}
