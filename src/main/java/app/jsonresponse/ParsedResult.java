/*
 * Typed holder for a reply's code, message and data. Success needs a non-empty code equal to
 * "A00000".
 */
package app.jsonresponse;

import android.text.TextUtils;

public final class ParsedResult<T> {
    public String code;
    public T data;
    public String msg;

    public final boolean isSuccess() {
        return !TextUtils.isEmpty(this.code) && this.code.equals("A00000");
    }
}
