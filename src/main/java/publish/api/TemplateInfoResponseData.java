package publish.api;

import com.iqiyi.nadou.publish.base.BaseResponseData;
import com.iqiyi.nadou.publish.http.entity.response.TemplateInfoResponseEntity;

/**
 * 模板信息响应体
 */
public final class TemplateInfoResponseData extends BaseResponseData<TemplateInfoResponseEntity> {
}
