package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.evvolio.publish.http.entity.response.MaterialAlbumResponseEntity;

/**
 * 获取素材库专辑列表响应体
 */
public final class MaterialAlbumResponseData extends BaseResponseData<MaterialAlbumResponseEntity> {
}
