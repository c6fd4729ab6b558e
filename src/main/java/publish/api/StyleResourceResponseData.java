package publish.api;

import com.iqiyi.nadou.publish.base.BaseResponseData;
import com.iqiyi.nadou.publish.http.entity.response.StyleResourceResponseEntity;

/**
 * 风格资源列表请求响应体
 */
public final class StyleResourceResponseData extends BaseResponseData<StyleResourceResponseEntity> {
}
