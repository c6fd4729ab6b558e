package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.evvolio.publish.http.entity.response.MaterialSearchResponseEntity;

/**
 * 素材库搜索响应体
 */
public final class MaterialSearchResponseData extends BaseResponseData<MaterialSearchResponseEntity> {
}
