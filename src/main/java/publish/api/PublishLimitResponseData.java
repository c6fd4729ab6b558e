package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.nadou.publish.http.entity.response.PublishLimitResponseEntity;

/**
 * 获取当前账号限额响应结果
 */
public final class PublishLimitResponseData extends BaseResponseData<PublishLimitResponseEntity> {
}
