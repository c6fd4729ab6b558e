package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.nadou.publish.http.entity.response.WorkDetailResponseEntity;

/**
 * 作品详情信息响应体
 */
public final class WorkDetailResponseData extends BaseResponseData<WorkDetailResponseEntity> {
}
