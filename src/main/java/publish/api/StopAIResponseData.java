package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;

/**
 * 停止AI服务响应体
 */
public final class StopAIResponseData extends BaseResponseData<Object> {
}
