/*
 * Immutable pair of a numeric result code and its message.
 */
package app.youth.result;

public final class ResultInfo {
    public final int code;
    public final String message;

    public ResultInfo(int i, String str) {
        this.code = i;
        this.message = str;
    }
}
