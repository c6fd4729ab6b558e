package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.nadou.publish.http.entity.response.GenDialogueByThemeResponseEntity;

/**
 * 生成对话演讲稿接口响应体
 */
public final class GenDialogueByThemeResponseData extends BaseResponseData<GenDialogueByThemeResponseEntity> {
}
