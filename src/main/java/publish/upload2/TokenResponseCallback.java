/*
 * Handles the result of a token request for a TokenManager. A response with code "A00000" stores
 * the access token, then resumes the pending path through uploadImage, or reports "EMPTY CODE" if
 * the token is empty. Every other outcome is reported as an error code to the pending uploader's
 * PictureCallback. With no pending listener, nothing is reported.
 */
package publish.upload2;

import android.text.TextUtils;

import app.request.ErrorAwareCallback;

import com.iqiyi.sns.publisher.api.data.response.TokenResponseData;

import http2.HttpResponse2;

import org.velreren.net.exception.HttpException;

public final class TokenResponseCallback implements ErrorAwareCallback<TokenResponseData> {

    public final TokenManager owner;

    public TokenResponseCallback(TokenManager owner) {
        this.owner = owner;
    }

    @Override
    public void onError(HttpException e) {
        // The code is the HTTP status when a response exists, "ERR002" when an exception has no
        // response, and "-1" when there is no exception. Example: a 503 response reports "503".
        String code;
        if (e != null) {
            HttpResponse2 response = e.getNetworkResponse();
            if (response != null) {
                code = String.valueOf(response.statusCode);
            } else {
                code = "ERR002";
            }
        } else {
            code = "-1";
        }
        if (owner.listener != null) {
            if (e != null) {
                e.getMessage();
            }
            owner.listener.imageUploader.uploader.onPictureEvent(code, owner.listener.url);
        }
    }

    @Override
    public void onSuccess(TokenResponseData data) {
        // A null body is reported as "NULL RESPONSE".
        if (data == null) {
            if (owner.listener != null) {
                owner.listener.imageUploader.uploader.onPictureEvent("NULL RESPONSE", owner.listener.url);
                return;
            }
        } else if (!"A00000".equals(data.getCode())) {
            if (owner.listener != null) {
                owner.listener.imageUploader.uploader.onPictureEvent(data.getCode(), owner.listener.url);
                return;
            }
        } else {
            // The cast assumes a successful response carries a Token payload.
            TokenResponseData.Token token = (TokenResponseData.Token) data.getData();
            // The token is stored even when empty, and hasToken then stays false, so the next
            // authorized upload requests a new one.
            owner.token = token.access_token;
            String refreshToken = token.refresh_token;
            if (owner.listener != null) {
                if (!TextUtils.isEmpty(owner.token)) {
                    // Resuming calls uploadImage directly rather than uploadImageAuthorized, so no
                    // further token request is made.
                    owner.listener.imageUploader.uploadImage(owner.listener.url);
                    owner.listener.getClass();
                } else {
                    owner.listener.imageUploader.uploader.onPictureEvent("EMPTY CODE", owner.listener.url);
                }
            }
        }
    }
}
