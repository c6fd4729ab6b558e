package publish.api;

import com.iqiyi.nadou.publish.base.BaseResponseData;

/**
 * 停止AI服务响应体
 */
public final class StopAIResponseData extends BaseResponseData<Object> {
}
