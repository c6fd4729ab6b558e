package com.iqiyi.passportsdk.model;

import java.io.Serializable;

/**
 * A third-party account bound to the user (UserInfo.mBindMap, keyed by the sns type): the sns
 * type, the account's id and name there, and the access token. Kept with the user by Java
 * serialization.
 */
public class SNSBindInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int snstype;
    private String ouid;
    private String uname;
    private String atoken;

    public SNSBindInfo() {
    }

    /** A copy of other (an empty one for null). */
    public SNSBindInfo(SNSBindInfo other) {
        if (other != null) {
            this.snstype = other.snstype;
            this.ouid = other.ouid;
            this.uname = other.uname;
            this.atoken = other.atoken;
        }
    }

    public void setSnstype(int snstype) {
        this.snstype = snstype;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setAtoken(String atoken) {
        this.atoken = atoken;
    }
}
