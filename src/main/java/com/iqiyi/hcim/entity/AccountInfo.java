/*
 * Plain mutable holder for an account's profile fields and its register and last-login times.
 */
package com.iqiyi.hcim.entity;

public final class AccountInfo {
    public String avatar;
    public String account;
    public long registerTime;
    public String nickname;
    public String email;
    public String region;
    public long lastLoginTime;
}
