package im.http;

import com.iqiyi.im.ui.activity.IMChatSettingActivity;

import java.util.Map;
import java.util.TreeMap;

import app.debug.EvvolioLog;
import app.ui.util.ProgressTask;
import im.message.BlockUserAction;

/**
 * Builds the signed blacklist requests of the chat settings page and blacklists a user.
 */
public final class IMChatBlackHttpHelper {
    public static volatile IMChatBlackHttpHelper instance;

    public static IMChatBlackHttpHelper getInstance() {
        if (instance == null) {
            synchronized (IMChatBlackHttpHelper.class) {
                if (instance == null) {
                    instance = new IMChatBlackHttpHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The request sends no automatic params, so the common params, the other user's uid
     * ("blacker", as BlockUserAction names it) and their sign are put on the URL here.
     */
    public String buildBlackRequestUrl(long uid, String baseUrl) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("blacker", String.valueOf(uid));
        long timestamp = System.currentTimeMillis();
        HttpParamHelper.fillCommonParams(params, timestamp);
        params.put("sign", HttpParamHelper.generateSign(params, timestamp));
        StringBuilder url = new StringBuilder(baseUrl).append("?");
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                url.append("&");
            }
            first = false;
            url.append(entry.getKey()).append("=").append(entry.getValue());
        }
        EvvolioLog.debugVarargs("IMChatBlackHttpHelper", "buildBlackRequestUrl: ", url);
        return url.toString();
    }

    /** Sends the block request for uid in the background; success is toasted on the page. */
    public void addToBlacklist(IMChatSettingActivity activity, long uid) {
        ProgressTask.execute(activity, new BlockUserAction(uid));
    }
}
