package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.evvolio.publish.http.entity.response.MaterialListResponseEntity;

/**
 * 素材列表响应体
 */
public final class MaterialListResponseData extends BaseResponseData<MaterialListResponseEntity> {
}
