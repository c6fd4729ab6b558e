/*
 * Requests one page of material-library album groups for a given type. Both int fields are turned
 * into strings for the parameter map, and the reply is parsed as MaterialAlbumResponseData.
 */
package publish.api;

import com.iqiyi.nadou.publish.base.BaseRequest;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 获取素材库专辑列表
 */
public final class MaterialAlbumRequest extends BaseRequest<MaterialAlbumResponseData> {

    public final int type;
    public final int pageNum;

    public MaterialAlbumRequest(int type, int pageNum) {
        // The request type is fixed at 0; only type and pageNum vary.
        super(0);
        this.type = type;
        this.pageNum = pageNum;
    }

    @NotNull
    @Override
    public final String getUrl() {
        return "https://api.example/publish/er/material/albumGroupV2";
    }

    @NotNull
    @Override
    public final HashMap<String, String> getExtraParams() {
        HashMap<String, String> map = super.getExtraParams();

        // String.valueOf gives plain decimal text, so type 2 and pageNum 1 become "2" and "1".
        map.put("type", String.valueOf(type));
        map.put("pageNum", String.valueOf(pageNum));
        return map;
    }

    @NotNull
    @Override
    public final Class<MaterialAlbumResponseData> getResponseClass() {
        return MaterialAlbumResponseData.class;
    }
}
