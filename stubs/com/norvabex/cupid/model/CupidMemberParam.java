// Stand-in for the native ad engine (libcupid; not served by any registry): the signed-in member's
// status handed to the engine (vip status, passport id and cookie, user properties as JSON).
package com.norvabex.cupid.model;

public class CupidMemberParam {
    public final short vipStatus;
    public final String passportId;
    public final String passportCookie;
    public final String userProperty;

    public CupidMemberParam(short vipStatus, String passportId, String passportCookie, String userProperty) {
        this.vipStatus = vipStatus;
        this.passportId = passportId;
        this.passportCookie = passportCookie;
        this.userProperty = userProperty;
    }
}
