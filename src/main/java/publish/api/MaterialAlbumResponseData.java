package publish.api;

import com.iqiyi.nadou.publish.base.BaseResponseData;
import com.iqiyi.nadou.publish.http.entity.response.MaterialAlbumResponseEntity;

/**
 * 获取素材库专辑列表响应体
 */
public final class MaterialAlbumResponseData extends BaseResponseData<MaterialAlbumResponseEntity> {
}
