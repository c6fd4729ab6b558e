package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.evvolio.publish.http.entity.response.PublishStatusResponseEntity;

/**
 * 查询发布状态响应体
 */
public final class PublishStatusResponseData extends BaseResponseData<PublishStatusResponseEntity> {
}
