/*
 * Fetches template information for a template id, creation type and video style. All three values
 * are added to the base parameters, and the reply is parsed as TemplateInfoResponseData.
 */
package publish.api;

import com.iqiyi.nadou.publish.base.BaseRequest;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 获取模板信息
 */
public final class TemplateInfoRequest extends BaseRequest<TemplateInfoResponseData> {
    @Nullable
    public final String templateId;
    @Nullable
    public final String createType;
    @Nullable
    public final String videoStyle;

    public TemplateInfoRequest(@Nullable String templateId, @Nullable String createType, @Nullable String videoStyle) {
        // The request type is fixed at 0. All three fields are nullable and are stored exactly as
        // given.
        super(0);
        this.templateId = templateId;
        this.createType = createType;
        this.videoStyle = videoStyle;
    }

    /**
     * This two-argument form fills videoStyle with "", not null, so ("t1", "2") gives the map ""
     * under videoStyle.
     */
    public TemplateInfoRequest(String templateId, String createType) {
        this(templateId, createType, "");
    }

    @NotNull
    @Override
    public final String getUrl() {
        return "https://api.example/publish/er/userVideo/templateInfo";
    }

    @NotNull
    @Override
    public final HashMap<String, String> getExtraParams() {
        HashMap<String, String> map = super.getExtraParams();
        map.put("templateId", templateId);
        map.put("createType", createType);
        // If the three-argument constructor was given null for videoStyle, the map gets a null
        // value under that key.
        map.put("videoStyle", videoStyle);
        return map;
    }

    @NotNull
    @Override
    public final Class<TemplateInfoResponseData> getResponseClass() {
        return TemplateInfoResponseData.class;
    }
}
