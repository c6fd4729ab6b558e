package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.nadou.publish.http.entity.response.TriggerAIResponseEntity;

/**
 * 触发AI接口响应体
 */
public final class TriggerAIResponseData extends BaseResponseData<TriggerAIResponseEntity> {
}
