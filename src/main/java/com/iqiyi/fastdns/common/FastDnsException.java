/*
 * An unchecked exception carrying a numeric error code and a text, thrown by the lookup classes.
 * The text lives in errinfo rather than in the superclass message, so getMessage returns null, and
 * the string-only constructor leaves the code at 0.
 */
package com.iqiyi.fastdns.common;

public final class FastDnsException extends RuntimeException {

    private static final long serialVersionUID = 1L;
    private int errnum;
    private String errinfo;

    public FastDnsException(int errnum) {
        this.errnum = 0;
        this.errinfo = "";
        this.errnum = errnum;
    }

    public FastDnsException(int errnum, String errinfo) {
        this.errnum = 0;
        this.errinfo = "";
        this.errnum = errnum;
        this.errinfo = errinfo;
    }

    public FastDnsException(String errinfo) {
        this.errnum = 0;
        this.errinfo = "";
        this.errinfo = errinfo;
    }

    public final String getErrinfo() {
        return this.errinfo;
    }

    public final int getErrnum() {
        return this.errnum;
    }

    public final void setErrinfo(String errinfo) {
        this.errinfo = errinfo;
    }

    public final void setErrnum(int errnum) {
        this.errnum = errnum;
    }
}
