package publish.api;

import com.iqiyi.nadou.publish.base.BaseResponseData;
import com.iqiyi.nadou.publish.http.entity.response.MaterialSearchResponseEntity;

/**
 * 素材库搜索响应体
 */
public final class MaterialSearchResponseData extends BaseResponseData<MaterialSearchResponseEntity> {
}
