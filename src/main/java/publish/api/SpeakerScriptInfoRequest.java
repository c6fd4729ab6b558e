/*
 * Looks up a dialogue generation task by its speakerScriptId. It sends that one value with the
 * base parameters and parses the reply as QueryGenDialogueResponseData.
 */
package publish.api;

import com.iqiyi.nadou.publish.base.BaseRequest;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 通过id查询对话生成任务状态
 */
public final class SpeakerScriptInfoRequest extends BaseRequest<QueryGenDialogueResponseData> {
    @Nullable
    public final String speakerScriptId;

    public SpeakerScriptInfoRequest(@Nullable String speakerScriptId) {
        // The request type is fixed at 0.
        super(0);
        this.speakerScriptId = speakerScriptId;
    }

    @NotNull
    @Override
    public final String getUrl() {
        return "https://api.example/publish/er/userVideo/speakerScriptInfo";
    }

    @NotNull
    @Override
    public final HashMap<String, String> getExtraParams() {
        HashMap<String, String> map = super.getExtraParams();

        // speakerScriptId is nullable, and a null goes in as a null map value.
        map.put("speakerScriptId", speakerScriptId);
        return map;
    }

    @NotNull
    @Override
    public final Class<QueryGenDialogueResponseData> getResponseClass() {
        return QueryGenDialogueResponseData.class;
    }
}
