/*
 * Plain mutable holder for one server endpoint: region, host, port as text, path and credentials.
 */
package com.iqiyi.hcim.entity;

public final class ServerConfig {
    public String region;
    public String host;
    public String port;
    public String key;
    public String secret;
    public String path;
}
