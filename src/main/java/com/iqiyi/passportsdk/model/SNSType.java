package com.iqiyi.passportsdk.model;

/**
 * The third-party sign-in a user picked (handed to the third-party login page as its page data):
 * the sign-in type sent to the server, the bind type of the account, and the name of the
 * platform's configuration.
 */
public class SNSType {

    /** The third-party platforms an account can be bound to; bind_type holds the ordinal. */
    public enum SNSBIND_TYPE {
        QZONE,
        SINA
    }

    public int login_type;
    public int bind_type;
    public String config_name;
    /** Whether the sign-in goes through scanning a QR code. */
    public boolean isQrScanType;
}
