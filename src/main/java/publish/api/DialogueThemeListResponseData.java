package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.evvolio.publish.http.entity.response.DialogueThemeListResponseEntity;

/**
 * 获取对话主题列表接口响应体
 */
public final class DialogueThemeListResponseData extends BaseResponseData<DialogueThemeListResponseEntity> {
}
