package publish.api;

import com.iqiyi.nadou.publish.base.BaseResponseData;
import com.iqiyi.nadou.publish.http.entity.response.MaterialListResponseEntity;

/**
 * 素材列表响应体
 */
public final class MaterialListResponseData extends BaseResponseData<MaterialListResponseEntity> {
}
