package app.chat;

import com.iqiyi.interact.wechat.Constant;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The group owner's answer to one join application: approves or ignores it. The reply carries
 * no payload; only its success matters.
 */
public final class ProcessApplyRequest extends BaseGroupRequest<EmptyResponse2> {

    public final @Nullable String applyId;
    public final @Nullable String uid;
    public final @NotNull Constant.ApplicationStatus status;

    public ProcessApplyRequest(@Nullable String extra,
                               @Nullable String applyId,
                               @Nullable String uid,
                               @NotNull Constant.ApplicationStatus status) {
        super(extra);
        this.applyId = applyId;
        this.uid = uid;
        this.status = status;
    }

    @Override
    public @NotNull String getUrl() {
        return "https://chat-api.example/chat/api/v1/external/members/process-apply";
    }

    @Override
    public @NotNull HashMap<String, String> buildParams() {
        HashMap<String, String> map = super.buildParams();
        map.put("applyId", applyId);
        map.put("applyUid", uid);
        // The status travels by its name, as the application list reports it ("APPROVED", ...).
        map.put("status", status.name());
        return map;
    }

    @Override
    public @NotNull Class<EmptyResponse2> getResponseClass() {
        return EmptyResponse2.class;
    }
}
