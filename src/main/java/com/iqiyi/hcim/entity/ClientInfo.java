/*
 * Plain mutable holder for one client session's token, device, status, tags, extra text and create
 * and expire times.
 */
package com.iqiyi.hcim.entity;

public final class ClientInfo {
    public long expireTime;
    public String sessionId;
    public long createTime;
    public String userName;
    public String token;
    public int status;
    public String deviceId;
    public String[] tags;
    public String extra;
}
