package app.diagnostics;

import android.content.Context;

import java.util.HashMap;

/**
 * Handles one kind of business jump: the jump interceptor picks a handler by the jump's sub id
 * and hands it the context and the jump's parameters.
 */
public interface BizJumpHandler {
    void handle(Context context, HashMap params);
}
