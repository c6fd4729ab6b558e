/*
 * Holds one access token and the single pending TokenCallback. requestToken stores the listener
 * and fires a TokenRequest, and its TokenResponseCallback writes the token back and resumes the
 * stored upload.
 */
package publish.upload2;

import app.comment.publish.TokenRequest;

import com.velreren.baselib.utils.StringUtils;

public final class TokenManager {

    public String token;

    public ImageUploader.TokenCallback listener;

    /**
     * A null or empty token counts as absent. The singleton starts with "", so the first check is
     * false.
     */
    public final synchronized boolean hasToken() {
        return !StringUtils.isEmpty(token);
    }

    /**
     * Each call overwrites the listener, so only the latest caller's path is resumed or reported.
     */
    public final void requestToken(ImageUploader.TokenCallback listener) {
        synchronized (TokenManager.this) {
            this.listener = listener;
            new TokenRequest(new TokenResponseCallback(this)).execute();
        }
    }

    public static final class TokenHolder {

        // singleton
        public static final TokenManager instance;

        static {
            // Created once, when TokenHolder is first used, through JVM class initialisation.
            instance = new TokenManager();
            instance.token = "";
        }
    }
}
