/*
 * Pulls the "message" field out of a JSON push payload and passes it to the inherited
 * ParseMessageUseCase.invoke, which builds the ItemInfo. A payload without that field passes an
 * empty string.
 */
package app.push.usecase;

import app.zaldaza.AppLog;

import app.data.ItemInfo;

import com.iqiyi.kepler.domain.ParseMessageUseCase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class QiyiParseMessageUseCase extends ParseMessageUseCase {
    @NotNull
    public final String tag = "ParseQiyiMessageUseCase";

    @Override
    @NotNull
    public final String tag() {
        return this.tag;
    }

    @Override
    @Nullable
    public final ItemInfo invoke(@Nullable String raw) {
        String str;
        try {
            if (raw == null) {
                throw new IllegalStateException("content is null");
            }
            str = new JSONObject(raw).optString("message", "");
        }
        catch (Throwable throwable) {
            AppLog.logWarningWithThrowable(this.tag, "parseMessageEntity", throwable);
            // A null payload or invalid JSON is logged and reaches the parent as null instead of
            // throwing.
            str = null;
        }
        return super.invoke(str);
    }
}
