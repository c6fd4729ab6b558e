package publish.api;

import com.iqiyi.nadou.publish.api.entity.PublishData;
import com.iqiyi.nadou.publish.base.BaseResponseData;

/**
 * 作品发布接口响应体
 */
public final class PublishDataResponseData extends BaseResponseData<PublishData> {
}
