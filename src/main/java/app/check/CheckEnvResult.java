/*
 * Mutable result of an environment check, holding code, message, level, page and auth type values
 * plus a token.
 */
package app.check;

import androidx.annotation.NonNull;

public final class CheckEnvResult {
    public String token;
    public String code;
    public int level;
    public int securePage;
    public int authType;
    public String msg;

    @Override
    @NonNull
    public final String toString() {
        // The output labels use snake_case for secure_page and auth_type, unlike the field names,
        // and print the token last.
        return "CheckEnvResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", level=" + level +
                ", secure_page=" + securePage +
                ", auth_type=" + authType +
                ", token='" + token + '\'' +
                '}';
    }
}
