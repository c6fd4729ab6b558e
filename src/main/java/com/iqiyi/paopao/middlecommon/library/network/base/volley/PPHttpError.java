/*
 * Checked exception for request failures that can carry a string code, which is set through a
 * chained setter.
 */
package com.iqiyi.paopao.middlecommon.library.network.base.volley;

public class PPHttpError extends Exception {
    private String mCode;

    public String getCode() {
        return mCode;
    }

    public PPHttpError setCode(String code) {
        mCode = code;
        return this;
    }

    public PPHttpError() {

    }

    public PPHttpError(Throwable cause) {
        super(cause);
    }

    public PPHttpError(String message) {
        super(message);
    }

    public PPHttpError(String message, Throwable cause) {

        super(message, cause);
    }

    public String toString() {
        // A null code leaves the prefix empty. Code "E1" with message "timeout" gives "E1:"
        // followed by the class name and ": timeout".
        return (mCode == null ? "" : mCode) + ":" + super.toString();
    }
}
