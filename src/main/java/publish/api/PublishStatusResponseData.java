package publish.api;

import com.iqiyi.nadou.publish.base.BaseResponseData;
import com.iqiyi.nadou.publish.http.entity.response.PublishStatusResponseEntity;

/**
 * 查询发布状态响应体
 */
public final class PublishStatusResponseData extends BaseResponseData<PublishStatusResponseEntity> {
}
