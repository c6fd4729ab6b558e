package com.iqiyi.passportsdk.bean;

/**
 * The account-merge data of a sports-account login: filled from the merge-confirm answer and
 * the number the user entered, read back for the merge-login request.
 */
public class SportMergeBean {
    public String areaCode;
    public String authCode;
    public String cellPhoneNum;
    public int loginType;
    public String mergeConfirmToken;
    public String mergeConfirmType;
    public String requestType;
    public int serviceId;
    public String userEnterAreaCode;
    public String userEnterPhoneNum;
}
