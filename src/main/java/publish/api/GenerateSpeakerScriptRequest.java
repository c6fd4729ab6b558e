/*
 * Asks the server to generate a dialogue speaker script. It adds theme and qipuId to the base
 * parameters and parses the reply as GenDialogueByThemeResponseData.
 */
package publish.api;

import com.iqiyi.nadou.publish.base.BaseRequest;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 生成对话演讲稿
 */
public final class GenerateSpeakerScriptRequest extends BaseRequest<GenDialogueByThemeResponseData> {

    @Nullable
    public final String theme;
    @Nullable
    public final String qipuId;

    public GenerateSpeakerScriptRequest(@Nullable String theme, @Nullable String qipuId) {
        // The request type is fixed at 0; callers cannot choose another.
        super(0);
        this.theme = theme;
        this.qipuId = qipuId;
    }

    @NotNull
    @Override
    public final String getUrl() {
        return "https://api.example/publish/ew/userVideo/generateSpeakerScript";
    }

    @NotNull
    @Override
    public final HashMap<String, String> getExtraParams() {
        HashMap<String, String> map = super.getExtraParams();
        // Both fields are nullable, and a null goes into the map as a null value.
        map.put("theme", theme);
        map.put("qipuId", qipuId);
        return map;
    }

    @NotNull
    @Override
    public final Class<GenDialogueByThemeResponseData> getResponseClass() {
        return GenDialogueByThemeResponseData.class;
    }
}
