package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.evvolio.publish.http.entity.response.TemplateInfoResponseEntity;

/**
 * 模板信息响应体
 */
public final class TemplateInfoResponseData extends BaseResponseData<TemplateInfoResponseEntity> {
}
