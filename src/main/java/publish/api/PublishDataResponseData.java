package publish.api;

import com.iqiyi.evvolio.publish.api.entity.PublishData;
import com.iqiyi.evvolio.message.base.BaseResponseData;

/**
 * 作品发布接口响应体
 */
public final class PublishDataResponseData extends BaseResponseData<PublishData> {
}
