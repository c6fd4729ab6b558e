package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.evvolio.publish.http.entity.response.MyWorkResponseEntity;

/**
 * 我的作品响应体
 */
public final class MyWorkResponseData extends BaseResponseData<MyWorkResponseEntity> {
}
