package publish.api;

import com.iqiyi.nadou.publish.base.BaseResponseData;
import com.iqiyi.nadou.publish.http.entity.response.MyWorkResponseEntity;

/**
 * 我的作品响应体
 */
public final class MyWorkResponseData extends BaseResponseData<MyWorkResponseEntity> {
}
