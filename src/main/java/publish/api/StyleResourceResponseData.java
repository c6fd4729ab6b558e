package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.evvolio.publish.http.entity.response.StyleResourceResponseEntity;

/**
 * 风格资源列表请求响应体
 */
public final class StyleResourceResponseData extends BaseResponseData<StyleResourceResponseEntity> {
}
