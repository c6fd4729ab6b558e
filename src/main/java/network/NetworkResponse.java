/*
 * Immutable pair of a numeric code and a message. toString prints a null message as empty, e.g.
 * code 404 with null gives NetworkResponse(code=404, message='').
 */
package network;

public final class NetworkResponse
{
    @SuppressWarnings("FieldCanBeLocal") public final int code;
    public final String message;

    public NetworkResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String toString()
    {
        String msg = this.message != null ? this.message : "";
        return "NetworkResponse(code=" + this.code + ", message='" + msg + "')";
    }
}
