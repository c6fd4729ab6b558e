package com.iqiyi.passportsdk.mdevice;

/** A request to change the password, and which flow asked for it (its type). */
public class ModifyPwdCall {

    public final int type;

    private ModifyPwdCall(int type) {
        this.type = type;
    }

    public static ModifyPwdCall create(int type) {
        return new ModifyPwdCall(type);
    }
}
